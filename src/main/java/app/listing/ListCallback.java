/*
 * Callbacks that deliver QuotationStreamItem lists when they load, update or change, plus a
 * Boolean result; onItemsChanged also says whether to scroll.
 */
package app.listing;

import java.util.List;

import app.stream9.QuotationStreamItem;

public interface ListCallback {

    void onItemsLoaded(List<QuotationStreamItem> resultCallback);

    void onItemsUpdated(List<QuotationStreamItem> resultCallback);

    void onResult(Boolean isEmpty);

    void onItemsChanged(List<QuotationStreamItem> resultCallback, boolean doScroll);
}
