/*
 * inject is the component's one entry point; it fills the fragment's injected members.
 */
package quotationlist;

import app.quotation.list.ValueHistoryFragment;

/**
 * The generated component is cast to this type to inject ValueHistoryFragment.
 */
public interface QuotationListInjector {
    void inject(ValueHistoryFragment fragment);
}
