/*
 * Keeps recent QuotationStreamItem searches as a serialized list in a private app file, and
 * exposes reading, saving and clearing as RxJava Single and Completable sources. Each source does
 * its file work only when subscribed, on the subscribing thread. A second file holds a
 * SearchSdvResult, which getLocalSearchList reads back.
 */
package app.search2;

import android.content.Context;
import android.content.SharedPreferences;

import app.log.Log2;
import app.stream9.QuotationStreamItem;

import com.welrenia.android.search.model.SearchSdvResult;

import io.reactivex.SingleEmitter;
import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Single;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import source.SearchLocalSource;

public class SearchHistoryStore implements SearchLocalSource {

    public            final Context           context;
    public            final SharedPreferences preferences;
    private static    final String            SEARCH_PREF = "searchPref";
    private static    final String            HISTORY = "history";
    private static    final String            LOCAL_SEARCH = "localSearch";
    private static    final int               MAX_SIZE = 5;

    public SearchHistoryStore(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(SEARCH_PREF, Context.MODE_PRIVATE);
    }

    @Override
    public Completable clearHistory() {
        return Completable.create(this::writeEmptyHistory);
    }

    @Override
    public Completable saveToHistory(QuotationStreamItem item) {
        return Completable.create(emitter -> writeHistory(item, emitter));
    }

    @Override
    public Single<List<QuotationStreamItem>> getHistory() {
        return Single.create(this::emitHistory);
    }

    @Override
    public Single<SearchSdvResult> getLocalSearchList() {
        return Single.create(this::readLocalSearch);
    }

    @SuppressWarnings("unchecked")
    public final List<QuotationStreamItem> readHistory() {
        List<QuotationStreamItem> hist = new ArrayList<>();
        // Any failure, including a missing file, yields an empty list. After clearHistory the file
        // holds a String, so the cast fails and an empty list is returned as well.
        try {
            FileInputStream fis = context.openFileInput(HISTORY);
            ObjectInputStream  oistream = new ObjectInputStream(fis);
            hist = (List<QuotationStreamItem>) oistream.readObject();
        } catch (Exception e) {
            Log2.error(e);
        }
        return hist;
    }

    public final void writeHistory(QuotationStreamItem item, CompletableEmitter emitter) throws Exception {
        List<QuotationStreamItem> hist = readHistory();
        // Caps the list at MAX_SIZE. With five entries, the oldest at index 0 is dropped first, so
        // a new item brings it back to five. An item already present, judged by equals, is not
        // added again, which leaves four.
        if (hist.size() >= MAX_SIZE) hist.remove(0);
        if (!hist.contains(item)) hist.add(item);
        // MODE_PRIVATE replaces the whole file with the updated list rather than appending to it.
        FileOutputStream fostream = context.openFileOutput(HISTORY, Context.MODE_PRIVATE);

        ObjectOutputStream oostream = new ObjectOutputStream(fostream);

        oostream.writeObject(hist);
        oostream.close();
        fostream.close();
        emitter.onComplete();
    }

    public final void writeEmptyHistory(CompletableEmitter emitter) throws Exception {
        FileOutputStream fostream = context.openFileOutput(HISTORY, Context.MODE_PRIVATE);
        ObjectOutputStream oostream = new ObjectOutputStream(fostream);
        oostream.writeObject("");
        oostream.close();
        fostream.close();

        emitter.onComplete();
    }

    public final void readLocalSearch(SingleEmitter emitter) throws Exception {
        FileInputStream fis = context.openFileInput(LOCAL_SEARCH);
        ObjectInputStream  oistream = new ObjectInputStream(fis);
        // Nothing is caught here: a missing file or a wrong type throws, and Single.create passes
        // that to the subscriber as an error.
        emitter.onSuccess((SearchSdvResult) oistream.readObject());
    }

    public final void emitHistory(SingleEmitter emitter) throws Exception {
        emitter.onSuccess(readHistory());
    }
}
