/*
 * Holds the scheduler provider, search source and local search store passed to the constructor.
 * Apart from what it inherits from DisposableHolder, it defines no behaviour of its own.
 */
package app.search4;

import app.rx.DisposableHolder;
import source.SearchLocalSource;
import schedulers.RxSchedulerProvider;
import search.SdvSearchSource;

public class SearchContext extends DisposableHolder {

    public final SearchLocalSource sdvRepository;
    public final SdvSearchSource sdvSource;
    public final RxSchedulerProvider settings;

    public SearchContext(RxSchedulerProvider settings, SdvSearchSource sdvSource, SearchLocalSource sdvRepository) {
        this.settings = settings;
        this.sdvSource = sdvSource;
        this.sdvRepository = sdvRepository;
    }
}
