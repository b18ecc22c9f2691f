package viewerdata;

/**
 * Cache that a ViewerPresenter is built with.
 */
public interface ViewerCache {
}
