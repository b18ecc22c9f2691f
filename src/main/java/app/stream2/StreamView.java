/*
 * Contract for a view that takes a StreamItem list, a row maximum and a click listener, can be
 * told to load by qid, and reports item taps.
 */
package app.stream2;

import androidx.annotation.NonNull;

import com.welrenia.android.app.common.model.StreamItem;

import java.util.List;

public interface StreamView {

    void setMaxRows(int maxRows);
    void setListener(@NonNull ItemClickListener listener);
    void setViewModel(@NonNull List<StreamItem> data);

    void load(@NonNull String qid, int solo, int sro);

    interface ItemClickListener {
        void onItemClick(@NonNull StreamItem streamItem);
    }
}
