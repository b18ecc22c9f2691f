/*
 * Both calls answer once through an RxJava Single. search takes the typed text and the item type
 * to look for; getMostSeen takes no input.
 */
package searchdata;

import com.welrenia.android.app.common.model.StreamItemType;
import com.welrenia.android.search.model.SearchAtosEntry;
import com.welrenia.android.search.model.SearchAtosResult;

import io.reactivex.Single;

import java.util.List;

/**
 * The remote instrument search of the legacy search screen.
 */
public interface SearchRepository {
    Single<SearchAtosResult> search(String query, StreamItemType type);

    Single<List<SearchAtosEntry>> getMostSeen();
}
