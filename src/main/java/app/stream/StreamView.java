/*
 * Screen contract for a list of stream items: callers replace or extend the list, toggle loading,
 * fill in the header and open a value-details dialog.
 */
package app.stream;

import quotation.ValueDetails;

import app.folder.FullArticleItem;

import com.welrenia.android.app.common.model.StreamItem;

import java.util.List;

public interface StreamView {
    void showItems(List<StreamItem> items);
    void appendItems(List<StreamItem> streamItemList);
    void setLoading(boolean loading);
    void setHeader(FullArticleItem item);
    void setCount(int size);
    void showDialog(final ValueDetails state);
}
