package app.fragment.hilt;

public interface HostActivityInjector {
  /**
   * HostActivityFragment.injectOnce calls this at most once per fragment instance.
   */
  void injectHostActivity(IndexListFragment activity);
}
