/*
 * Holds a scheduler provider, a viewer cache and store, a quotation repository and one listener,
 * and inherits disposal handling from DisposableHolder. The field named source holds the scheduler
 * provider, and the field named scheduler holds the quotation repository.
 */
package viewer;

import app.quotation.data.QuotationRepository;
import app.rx.DisposableHolder;
import schedulers.RxSchedulerProvider;
import viewerdata.ViewerCache;
import viewerdata.ViewerStore;

public class ViewerPresenter extends DisposableHolder {

    public final RxSchedulerProvider source;
    public final ViewerCache cache;
    public final ViewerStore store;
    public final QuotationRepository scheduler;
    /**
     * null until setListener is called, and each call replaces the previous listener.
     */
    public ViewerPresenter.Listener listener;

    public ViewerPresenter(RxSchedulerProvider source, ViewerCache cache, ViewerStore store, QuotationRepository scheduler) {
        this.source = source;
        this.cache = cache;
        this.store = store;
        this.scheduler = scheduler;
    }

    public void setListener(ViewerPresenter.Listener listener) {
        this.listener = listener;
    }

    /**
     * Declares no callbacks.
     */
    public interface Listener {
    }
}
