/*
 * The history calls only complete or fail, with no value. The reads emit once: the stored items as
 * a list and the searchable values as one SearchSdvResult.
 */
package source;

import app.stream9.QuotationStreamItem;
import com.welrenia.android.search.model.SearchSdvResult;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

/**
 * The search history kept on the device, and the local list of searchable values.
 */
public interface SearchLocalSource {
    Completable clearHistory();

    Completable saveToHistory(QuotationStreamItem item);

    Single<List<QuotationStreamItem>> getHistory();

    Single<SearchSdvResult> getLocalSearchList();
}
