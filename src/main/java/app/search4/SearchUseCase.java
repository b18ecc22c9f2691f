/*
 * Coordinates search for one screen. Remote lookups and most-seen entries come from the
 * repository, and the history and a local search list come from the local source; each call runs
 * on the io scheduler and delivers on the main thread. Results reach the UI only through the
 * listener set by setListener. Local filtering needs the list that loadLocalSearch loads, so a
 * search() made before then is held as a pending query and flags and replayed when the list
 * arrives. Each SingleObserver subscription is registered through addDisposable.
 */
package app.search4;

import android.text.TextUtils;
import android.util.Log;

import app.rx.DisposableHolder;
import app.stream9.QuotationStreamItem;
import com.welrenia.android.app.common.model.StreamItemType;
import com.welrenia.android.search.model.SearchAtosEntry;
import com.welrenia.android.search.model.SearchAtosResult;
import com.welrenia.android.search.model.SearchSdvEntry;
import com.welrenia.android.search.model.SearchSdvResult;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import app.scheduler.SchedulerProvider;
import source.SearchLocalSource;
import searchdata.SearchRepository;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.List;

public class SearchUseCase extends DisposableHolder {

    /**
     * atosSource serves remote search and most-seen entries; sdvRepository serves the history and
     * the local search list.
     */
    public final SearchRepository atosSource;
    public final SearchLocalSource sdvRepository;
    public final SchedulerProvider schedulers;
    public SearchListener listener;

    /**
     * Stays null until loadLocalSearch succeeds or fails; search() uses null to choose between
     * queuing and filtering.
     */
    public SearchSdvResult sdvResult;
    public String pendingQuery;
    /**
     * A value of -1 means no search is queued. A pending search made with flags of -1 is therefore
     * never replayed.
     */
    public long pendingFlags = -1;

    public SearchUseCase(SearchRepository atosSource, SearchLocalSource sdvRepository, SchedulerProvider schedulers) {
        this.atosSource = atosSource;
        this.sdvRepository = sdvRepository;
        this.schedulers = schedulers;
    }

    /**
     * A failure is only logged; the outcome of the save is never reported to the listener.
     */
    public void saveItem(QuotationStreamItem item) {
        sdvRepository.saveToHistory(item)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(() -> { }, e -> Log.e("UseCase", e.getMessage(), e));
    }

    /**
     * Both subscription and observation use the main-thread scheduler here, and a failure is only
     * logged.
     */
    public void reset() {
        sdvRepository.clearHistory()
                .subscribeOn(schedulers.mainThread())
                .observeOn(schedulers.mainThread())
                .subscribe(() -> { }, e -> Log.e("UseCase", e.getMessage(), e));
    }

    /**
     * Before the list loads, each call overwrites the pending pair, so only the latest query is
     * kept. After the list loads, the call filters at once if a listener is set; otherwise the
     * call is dropped rather than queued.
     */
    public void search(String query, long flags) {
        if (sdvResult == null) {
            // queue last search
            pendingQuery = query;
            pendingFlags = flags;
        } else {
            if (listener != null) {
                filterSdvResult(query, flags);
            }
        }
    }

    /**
     * Keeps, in input order, each entry whose name, mnemonic code or codif starts with the query,
     * ignoring case. For example, "ab" matches the name "ABC". An empty query matches every entry,
     * and a null query or field throws a NullPointerException.
     */
    public final List<SearchSdvEntry> filterEntries(List<SearchSdvEntry> from, String query) {
        List<SearchSdvEntry> entries = new ArrayList<>();
        for (SearchSdvEntry entry : from) {
            if (entry.getName().toLowerCase().startsWith(query.toLowerCase()) ||
                    entry.getCodeMnemo().toLowerCase().startsWith(query.toLowerCase()) ||
                    entry.getCodif().toLowerCase().startsWith(query.toLowerCase())) {
                entries.add(entry);
            }
        }
        return entries;
    }

    /**
     * The result reaches the listener only if one is set when it is delivered. On failure the
     * error is logged and showError receives a fixed resource id.
     */
    public void searchAtos(String query, StreamItemType type) {
        atosSource.search(query, type)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(new SingleObserver<SearchAtosResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(SearchAtosResult result) {
                        if (listener != null) {
                            listener.showAtosResult(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("UseCase", e.getMessage(), e);
                        if (listener != null) {
                            listener.showError(2131886758);
                        }
                    }
                });
    }

    /**
     * Same delivery as searchAtos, except that a failure passes 0 to showError.
     */
    public void loadAtosEntries() {
        atosSource.getMostSeen()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(new SingleObserver<List<SearchAtosEntry>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(List<SearchAtosEntry> searchAtosEntries) {
                        if (listener != null) {
                            listener.showAtosEntries(searchAtosEntries);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("UseCase", e.getMessage(), e);
                        if (listener != null) {
                            listener.showError(0);
                        }
                    }
                });
    }

    /**
     * Precondition: setListener must have been called, because success calls showFavorites without
     * a null check. Failures are ignored silently.
     */
    public void loadHistory() {
        sdvRepository.getHistory()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(new SingleObserver<List<QuotationStreamItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(List<QuotationStreamItem> quotationStreamItems) {
                        listener.showFavorites(quotationStreamItems);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    public void loadLocalSearch() {
        sdvRepository.getLocalSearchList()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(new SingleObserver<SearchSdvResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(SearchSdvResult searchSdvResult) {
                        // Stored before the replay check so that filterSdvResult reads the newly
                        // loaded list.
                        sdvResult = searchSdvResult;
                        if (listener != null && !TextUtils.isEmpty(pendingQuery) && pendingFlags != -1) {
                            filterSdvResult(pendingQuery, pendingFlags);
                            // Clearing the pending pair stops a later load from replaying the same
                            // query.
                            pendingQuery = "";
                            pendingFlags = -1;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure, an empty four-list result is stored so that later searches
                        // filter to nothing instead of queuing forever.
                        sdvResult = new SearchSdvResult(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
                        Log.e("UseCase", e.getMessage(), e);
                        if (listener != null) {
                            listener.showError(2131886758);
                        }
                    }
                });
    }

    /**
     * Requires non-null sdvResult and listener. StreamItemType.getFlags turns the flags into a set
     * of types. Each of the four lists is filtered only when its type is in the set and is
     * otherwise empty; for example, a set holding only CURRENCY yields three empty lists plus the
     * matching currencies.
     */
    public final void filterSdvResult(String query, long flags) {
        AbstractCollection<StreamItemType> types = StreamItemType.getFlags(flags);
        // A flags value that selects no type is treated as selecting every type, so all four lists
        // are searched.
        if (types.size() == 0) {
            // load all types if nothing is passed
            types = StreamItemType.getFlags(StreamItemType.allFlags());
        }
        List<SearchSdvEntry> values = types.contains(StreamItemType.VALUE) ? filterEntries(sdvResult.getValues(), query) : new ArrayList<>();
        List<SearchSdvEntry> indexes = types.contains(StreamItemType.INDEX) ? filterEntries(sdvResult.getIndexes(), query) : new ArrayList<>();
        List<SearchSdvEntry> rawMaterials = types.contains(StreamItemType.RAW_MATERIAL) ? filterEntries(sdvResult.getRawMaterials(), query) : new ArrayList<>();
        List<SearchSdvEntry> currencies = types.contains(StreamItemType.CURRENCY) ? filterEntries(sdvResult.getCurrencies(), query) : new ArrayList<>();
        listener.showSdvResult(new SearchSdvResult(values, indexes, rawMaterials, currencies));
    }

    /**
     * Replaces any earlier listener. The callbacks read this field when results arrive, so setting
     * a new listener also redirects results that are still in flight.
     */
    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks from the Rx subscriptions arrive on the main-thread scheduler. When showSdvResult
     * is reached through search(), it runs on the caller's thread.
     */
    public interface SearchListener {
        void showSdvResult(SearchSdvResult result);

        void showFavorites(List<QuotationStreamItem> items);

        void showAtosEntries(List<SearchAtosEntry> entries);

        void showAtosResult(SearchAtosResult result);

        void showError(int resId);
    }
}
