/*
 * Supplies display metrics from the current PDF reader's activity, falls back to the last value it
 * cached, and wraps the tablet check.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.evdarix.lib.pdfreader.PdfReader;

import device.DeviceUtils;

public final class DisplayUtils {
    // Last known metrics, returned when no reader activity is available
    public static DisplayMetrics displayMetrics = new DisplayMetrics();

    /**
     * Each successful read replaces the cache. With no reader or no activity, the method returns
     * the previous result, or empty metrics if nothing has been read yet.
     */
    public static DisplayMetrics getDisplayMetrics() {
        PdfReader pdfReader = PdfReader.getCurrentReader();
        if (pdfReader == null) {
            return displayMetrics;
        }
        Activity activity = pdfReader.getActivity();
        if (activity == null) {
            return displayMetrics;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        displayMetrics = metrics;
        return metrics;
    }

    public static boolean isNotTablet(Context context) {
        return !DeviceUtils.isTablet(context);
    }
}
