/*
 * Collects Rx subscriptions in one CompositeDisposable, and onCleared disposes them all before the
 * base clearing runs. All four add methods end in addDisposable and return the same disposable, so
 * calls can be chained. The receiver forms get distinct JVM names because they would otherwise
 * compile to the same signature as the member forms.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * View model whose subscriptions, once added, are disposed when the view model is cleared.
 */
abstract class DisposableViewModel : ViewModel() {

    private val disposables = CompositeDisposable()

    fun addDisposable(disposable: Disposable): Disposable {
        disposables.add(disposable)
        return disposable
    }

    @JvmName("addReceiverDisposable")
    fun Disposable.addDisposable(): Disposable = addDisposable(this)

    fun addTo(disposable: Disposable): Disposable = addDisposable(disposable)

    @JvmName("addReceiverTo")
    fun Disposable.addTo(): Disposable = addDisposable(this)

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
