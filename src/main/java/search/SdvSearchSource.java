package search;

/**
 * The remote source of the local search list (SdvSearchRepository).
 */
public interface SdvSearchSource {
}
