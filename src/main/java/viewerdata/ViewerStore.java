package viewerdata;

/**
 * Store that a ViewerPresenter is built with.
 */
public interface ViewerStore {
}
