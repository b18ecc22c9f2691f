package app.view.tracking;

/**
 * The build constants of the tracking module that the code reads (what the Android build
 * generates).
 */
public final class BuildConfig {
  /**
   * Metric tracking of the SDK's timings is built in.
   */
  public static final boolean ENABLE_METRIC_DATETIME = true;
}
