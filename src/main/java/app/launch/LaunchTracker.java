/*
 * Keeps launch bookkeeping in the private preference file "lastLaunchPref" behind the
 * PlaybackController methods. pause() stamps the current time and bumps a launch counter, stop()
 * bumps a display counter, and the getters read these values back. shouldShowMainTuto combines
 * that timestamp with two stored flags.
 */
package app.launch;

import android.content.Context;
import android.content.SharedPreferences;

import app.playback.PlaybackController;
import app.util.SettingsPrefs;

public class LaunchTracker implements PlaybackController {

    public final SharedPreferences prefs;

    public LaunchTracker(Context context){
        prefs = context.getSharedPreferences("lastLaunchPref", Context.MODE_PRIVATE);
    }

    @Override
    public Long getSessionId() {
        // Returns 0 until pause() has run at least once.
        return prefs.getLong("lastLaunch", 0);
    }

    @Override
    public void stop() {
        int displayCount = prefs.getInt("crmDisplayCount", 0);
        prefs.edit()
                .putInt("crmDisplayCount", ++displayCount)
                .apply();
    }

    @Override
    public int getPosition() {
        return prefs.getInt("crmDisplayCount", 0);
    }

    @Override
    public void pause() {
        prefs.edit()
                .putLong("lastLaunch", System.currentTimeMillis())
                .apply();
        int displayCount = prefs.getInt("appLaunchCount", 0);
        prefs.edit()
                .putInt("appLaunchCount", ++displayCount)
                .apply();

    }

    @Override
    public int getDuration(){
        return prefs.getInt("appLaunchCount", 0);
    }

    public boolean isMainTutoNeeded() {
        return prefs.getBoolean("needShowTutoMain", false);
    }

    public boolean shouldShowMainTuto() {
        // The timestamp test passes once pause() has stored a time, because the unset value 0
        // fails it.
        return SettingsPrefs.isDidomiChoiceChosen() && getSessionId() > 1 &&
                !isMainTutoNeeded();
    }


    /**
     * After this, isMainTutoNeeded returns true, so shouldShowMainTuto returns false from then on.
     */
    public void markMainTutoShown() {
        // Mark as shown
        prefs.edit()
                .putBoolean("needShowTutoMain", true)
                .apply();
    }
}
