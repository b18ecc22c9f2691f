/*
 * Runs favorite operations for a screen. Each public method subscribes to one FavoriteStore
 * stream, does the work on the scheduler from schedulers.io() and delivers the result on
 * schedulers.ui(), then turns it into one FavoriteCallback call. Each subscription's Disposable
 * goes to addDisposable, which comes from DisposableHolder. Results reach the callback only if a
 * listener is set when they arrive; otherwise they are dropped. Errors are logged under the
 * "UseCase" tag and, except in removeBookmark, passed to onFavoriteError as a fixed integer.
 */
package app.favorite.usecase;

import android.util.Log;

import androidx.annotation.NonNull;

import app.favorite.FavoriteStore;
import app.rx.DisposableHolder;
import app.scheduler.SchedulerProvider;

import com.welrenia.android.favorite.model.Favorite;
import com.welrenia.android.quotation.model.QuotationIdentifierEntity;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

public class FavoriteUseCase extends DisposableHolder {
    public final FavoriteStore repository;
    public final SchedulerProvider schedulers;
    /**
     * Read at each delivery, not at subscribe time. A null value means results are dropped.
     * Because the field is public, it can be replaced directly as well as through setListener.
     */
    public FavoriteCallback listener;

    public FavoriteUseCase(@NonNull FavoriteStore repository,
                           @NonNull SchedulerProvider schedulers) {
        this.repository = repository;
        this.schedulers = schedulers;
    }

    /**
     * On success onChecked fires, but it takes no argument, so the Boolean from isFavorite is not
     * passed on.
     */
    public void getFavoriteStatus(long bookmarkId) {
        repository.isFavorite(bookmarkId).subscribeOn(schedulers.io()).observeOn(schedulers.ui())
            .subscribe(new SingleObserver<Boolean>() {
                @Override
                public void onSuccess(Boolean bookmarkExist) {
                    if (listener != null) listener.onChecked();
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    // This runs before any result, so the Disposable is registered while the
                    // request is still running.
                    addDisposable(d);
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    Log.e("UseCase", e.getMessage(), e);
                    if (listener != null) listener.onFavoriteError(2131886728);
                }
            });
    }

    /**
     * Splits the entity into code, codification and market place for saveFavorite. onFavoriteAdded
     * fires on any success, whatever Boolean is emitted.
     */
    public void addFavorite(long bookmarkId, @NonNull QuotationIdentifierEntity quotationIdentifier) {
        repository.saveFavorite(bookmarkId,
                        quotationIdentifier.getCode(),
                        quotationIdentifier.getCodification(),
                        quotationIdentifier.getMarketPlace())
                .subscribeOn(schedulers.io()).observeOn(schedulers.ui()).subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (listener != null) listener.onFavoriteAdded();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("UseCase", e.getMessage(), e);
                        if (listener != null) listener.onFavoriteError(2131886729);
                    }
                });
    }

    /**
     * loadFavorite and loadFavoriteById differ only in the store method they call: loadFavorite
     * here, findFavorite there. Both report through onFavoriteLoaded and share one error integer,
     * so the listener cannot tell which method produced a result.
     */
    public void loadFavorite(long bookmarkId) {
        repository.loadFavorite(bookmarkId).subscribeOn(schedulers.io()).observeOn(schedulers.ui())
                .subscribe(new SingleObserver<Favorite>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(@NonNull Favorite bookmark) {
                        if (listener != null) listener.onFavoriteLoaded(bookmark);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e("UseCase", e.getMessage(), e);
                        if (listener != null) listener.onFavoriteError(2131886743);
                    }
                });
    }

    public void loadFavoriteById(long bookmarkId) {
        repository.findFavorite(bookmarkId)
                .subscribeOn(schedulers.io()).observeOn(schedulers.ui()).subscribe(new SingleObserver<Favorite>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(@NonNull Favorite bookmark) {
                        if (listener != null) listener.onFavoriteLoaded(bookmark);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e("UseCase", e.getMessage(), e);
                        if (listener != null) listener.onFavoriteError(2131886743);
                    }
                });
    }

    /**
     * The new name goes to the store unchanged. onRenamed fires on success whatever Boolean is
     * emitted.
     */
    public void renameFavorite(long bookmarkId, @NonNull String newName) {
        repository.renameFavorite(bookmarkId, newName).subscribeOn(schedulers.io()).observeOn(schedulers.ui())
            .subscribe(new SingleObserver<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    if (listener != null) listener.onRenamed();
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    addDisposable(d);
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("UseCase", e.getMessage(), e);
                    if (listener != null) listener.onFavoriteError(2131886766);
                }
            });
    }

    public void removeBookmark(long bookmarkId) {
        repository.deleteFavorite(bookmarkId).subscribeOn(schedulers.io()).observeOn(schedulers.ui())
                .subscribe(new CompletableObserver() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onComplete() {
                        Log.d("UseCase", "Bookmark updaté");
                        if (listener != null) listener.onBookmarkRemoved();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Failures here are only logged. The listener gets no onFavoriteError, so
                        // a screen waiting for onBookmarkRemoved gets no signal when deletion
                        // fails.
                        Log.e("UseCase", e.getMessage(), e);
                    }
                });
    }

    /**
     * Replaces any earlier listener, so only one is held at a time.
     */
    public void setListener(@NonNull FavoriteCallback listener) {
        this.listener = listener;
    }

    /**
     * Unlike the other methods, this one subscribes to a stream that can emit many times. Each
     * emission calls onFavoriteLoaded, so the listener can get repeated updates until the stream
     * completes, fails or is disposed.
     */
    public void updateFavorite(long bookmarkId, int value) {
        // subscribeWith returns the observer itself, and that observer is the Disposable
        // registered here. This is needed because DisposableObserver does not let subclasses
        // override onSubscribe.
        addDisposable(repository.observeFavorite(bookmarkId, value).subscribeOn(schedulers.io())
                .observeOn(schedulers.ui()).subscribeWith(new DisposableObserver<Favorite>() {

                    @Override
                    public void onNext(@NonNull Favorite bookmarkUpdated) {
                        if (listener != null) listener.onFavoriteLoaded(bookmarkUpdated);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e("UseCase", e.getMessage(), e);
                        if (listener != null) listener.onFavoriteError(2131886743);
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Every method here is called on the scheduler from schedulers.ui(), because each delivery
     * passes through observeOn there.
     */
    public interface FavoriteCallback {
        void onChecked();

        void onFavoriteAdded();

        void onRenamed();

        void onFavoriteLoaded(@NonNull Favorite bookmark);

        void onBookmarkRemoved();

        /**
         * msgRes is a fixed integer per operation: 2131886728 for the status check, 2131886729 for
         * add, 2131886743 for any load or update, and 2131886766 for rename.
         */
        void onFavoriteError(int msgRes);
    }
}
