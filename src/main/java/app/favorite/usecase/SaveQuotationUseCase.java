/*
 * Looks up the bookmark id stored for a quotation symbol and reports it to a SaveCallback.
 * findIdBySymbol runs on schedulers.io(), its result arrives on schedulers.ui(), and the
 * subscription is registered through addDisposable from DisposableHolder.
 */
package app.favorite.usecase;

import android.util.Log;

import androidx.annotation.NonNull;

import app.favorite.FavoriteStore;
import app.rx.DisposableHolder;
import app.scheduler.SchedulerProvider;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class SaveQuotationUseCase extends DisposableHolder {
    public final FavoriteStore repository;
    public final SchedulerProvider schedulers;
    public SaveCallback listener;

    public SaveQuotationUseCase(@NonNull FavoriteStore repository,
                                @NonNull SchedulerProvider schedulers) {
        this.repository = repository;
        this.schedulers = schedulers;
    }

    /**
     * This method writes nothing itself. The store's findIdBySymbol supplies the id, which is
     * unboxed to long for onSaved. Errors are logged and reported with a fixed integer. If no
     * listener is set, either outcome is dropped.
     */
    public void saveQuotation(@NonNull String qid) {
        repository.findIdBySymbol(qid).subscribeOn(schedulers.io()).observeOn(schedulers.ui()).subscribe(new SingleObserver<Long>() {
            @Override
            public void onSuccess(Long bookmarkId) {
                if (listener != null) listener.onSaved(bookmarkId);
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("UseCase", e.getMessage(), e);
                if (listener != null) listener.onSaveError(2131886725);
            }
        });
    }

    public void setListener(@NonNull SaveCallback listener) {
        this.listener = listener;
    }

    public interface SaveCallback {
        void onSaved(long bookmarkId);

        void onSaveError(int msgRes);
    }
}
