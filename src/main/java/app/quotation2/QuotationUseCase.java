/*
 * Loads quotation values from a repository on the io scheduler and delivers the results to a
 * single callback on the ui scheduler. Each of the four load methods pairs a repository fetch, for
 * full or short values with or without a Live variant, with a SingleObserver that passes its
 * Disposable to addDisposable from DisposableHolder. Lists of short values are sorted by variation
 * before delivery. Results and errors are dropped when no listener is set, and every failure
 * reaches the listener as the same string resource id.
 */
package app.quotation2;

import android.util.Log;

import androidx.annotation.NonNull;

import app.quotation.data.QuotationRepository;
import app.rx.DisposableHolder;

import com.welrenia.android.quotation.model.QuotationIdentifierEntity;
import com.welrenia.android.quotation.model.ValueFull;
import com.welrenia.android.quotation.model.ValueShort;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import app.scheduler.SchedulerProvider;
import com.welrenia.android.R;

public class QuotationUseCase extends DisposableHolder {

    /**
     * onValueLoaded receives single full values, onValuesLoaded receives sorted lists, and
     * onError4 receives a string resource id rather than the exception.
     */
    public interface QuotationCallback {

        void onValueLoaded(ValueFull value);

        void onValuesLoaded(List<ValueShort> values);

        void onError4(int messageId);
    }

    public final QuotationRepository repository;

    public final SchedulerProvider schedulers;

    /**
     * Read when a result arrives, not at subscribe time, so clearing it drops results still in
     * flight.
     */
    public QuotationCallback listener;

    @Inject
    public QuotationUseCase(QuotationRepository repository, SchedulerProvider schedulers) {
        this.repository = repository;
        this.schedulers = schedulers;
    }

    /**
     * Splits the identifier into code, codification and market place for the non-live full fetch.
     */
    public void loadQuotation(QuotationIdentifierEntity identifier) {
        repository.fetchFullValue(identifier.getCode(), identifier.getCodification(), identifier.getMarketPlace())
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(new SingleObserver<ValueFull>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Registering the subscription lets the holder dispose of it before a
                        // result arrives.
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(@NonNull ValueFull value) {
                        if(listener != null) {
                            listener.onValueLoaded(value);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The exception is logged here; the listener only gets the generic message
                        // id.
                        Log.e("UseCase", e.getMessage(), e);
                        if(listener != null) {
                            listener.onError4(R.string.error_get_quotation);
                        }
                    }
                });
    }

    /**
     * Sorting runs in map before the switch to the ui scheduler, and any exception it throws
     * reaches onError.
     */
    public void loadQuotations(List<QuotationIdentifierEntity> identifiers) {
        repository.fetchShortValues(identifiers)
                .map(this::sortByVariation)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(new SingleObserver<List<ValueShort>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(@NonNull List<ValueShort> values) {
                        if(listener != null) {
                            listener.onValuesLoaded(values);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e("UseCase", e.getMessage(), e);
                        if(listener != null) {
                            listener.onError4(R.string.error_get_quotation);
                        }
                    }
                });
    }

    /**
     * Same flow as loadQuotation, but through the live full-value fetch.
     */
    public void loadFullQuotation(QuotationIdentifierEntity identifier) {
        repository.fetchFullValueLive(identifier.getCode(), identifier.getCodification(), identifier.getMarketPlace())
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(new SingleObserver<ValueFull>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(@NonNull ValueFull value) {
                        if(listener != null) {
                            listener.onValueLoaded(value);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e("UseCase", e.getMessage(), e);
                        if(listener != null) {
                            listener.onError4(R.string.error_get_quotation);
                        }
                    }
                });
    }

    /**
     * Same flow as loadQuotations, but through the live short-value fetch and sortByVariationDesc.
     */
    public void loadQuotationsDesc(List<QuotationIdentifierEntity> identifiers) {
        repository.fetchShortValuesLive(identifiers)
                .map(this::sortByVariationDesc)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(new SingleObserver<List<ValueShort>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(@NonNull List<ValueShort> values) {
                        if(listener != null) {
                            listener.onValuesLoaded(values);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.e("UseCase", e.getMessage(), e);
                        if(listener != null) {
                            listener.onError4(R.string.error_get_quotation);
                        }
                    }
                });
    }

    public void setListener(QuotationCallback listener) {
        this.listener = listener;
    }

    /**
     * Sorts the given list in place, largest variation first, and returns that same list:
     * variations 1.5, -2 and 3 come out as 3, 1.5 and -2. An immutable list or a null variation
     * can throw here, and the error reaches onError.
     */
    private List<ValueShort> sortByVariation(List<ValueShort> values) throws Exception {
        Collections.sort(values, (v1, v2) -> v2.getVariation().compareTo(v1.getVariation()));
        return values;
    }

    /**
     * Uses the same comparator as sortByVariation, so its order is also largest variation first.
     */
    private List<ValueShort> sortByVariationDesc(List<ValueShort> values) throws Exception {
        Collections.sort(values, (v1, v2) -> v2.getVariation().compareTo(v1.getVariation()));
        return values;
    }

}
