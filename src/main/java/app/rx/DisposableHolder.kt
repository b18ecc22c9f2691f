/*
 * Collects RxJava subscriptions in one CompositeDisposable through the addDisposable extension, so
 * subclasses can cancel them together with disposeAll.
 */
package app.rx

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class DisposableHolder {

    val disposables = CompositeDisposable()

    fun disposeAll() {
        // Once disposed, the composite disposes anything added later at once, so the holder cannot
        // collect new subscriptions.
        disposables.dispose()
        disposables.clear()
    }

    fun Disposable.addDisposable(): Disposable {
        disposables.add(this)
        return this
    }
}
