/*
 * Declares the single entry point through which the component injects an IndexListFragment.
 */
package app.fragment.hilt;

public interface IndexListFragmentInjector {
  /**
   * HiltIndexListFragment.injectOnce calls this at most once per fragment instance.
   */
  void injectIndexListFragment(IndexListFragment fragment);
}
