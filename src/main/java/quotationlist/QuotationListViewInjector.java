/*
 * Declares one inject call; the component's implementation of it sets the fragment's injected
 * members.
 */
package quotationlist;

import app.quotation.list.ValueHistoryDateFragment;

/**
 * The generated component is cast to this type to inject ValueHistoryDateFragment.
 */
public interface QuotationListViewInjector {
    void inject(ValueHistoryDateFragment fragment);
}
