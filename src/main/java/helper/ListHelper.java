/*
 * Both methods remove every null entry from the given list in place and keep the other rows in
 * order. The list must therefore be mutable.
 */
package helper;

import com.welrenia.android.app.common.model.StreamItem;

import java.util.Collections;
import java.util.List;

/**
 * Stream lists mark a row still loading with a null entry; the day headers are computed by the
 * adapters from the other rows, so these drop the null entries of an adapter's list.
 */
public final class ListHelper {

    public static void initializeDates(List<StreamItem> items) {
        items.removeAll(Collections.singleton(null));
    }

    public static void clearDates(List<StreamItem> items) {
        items.removeAll(Collections.singleton(null));
    }
}
