/*
 * Static getters and setters over one private SharedPreferences file, "settingsPref", with one key
 * per setting. Methods that take a Context open the file through it, and the rest reach it through
 * BaseApplication.getAppContext() or getInstance(). Every write uses apply(), which updates the
 * in-memory values at once and persists them later, so a read right after a setter sees the new
 * value. Each getter passes its own default for the unset case, and read-modify-write helpers read
 * and then write without any locking.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.welrenia.android.app.BaseApplication;

import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class SettingsPrefs {
    public static int getAppOpenCount(Context context) {
        // Returns 0 until the count has been incremented.
        return context.getSharedPreferences("settingsPref", Context.MODE_PRIVATE).getInt("app_open_count", 0);
    }

    public static void resetAppOpenCount(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("settingsPref", Context.MODE_PRIVATE).edit();
        // After this reset, the next increment stores 1.
        editor.putInt("app_open_count", 0);
        editor.apply();
    }

    public static void incrementAppOpenCount(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("settingsPref", Context.MODE_PRIVATE).edit();
        // Reads the current count through getAppOpenCount and writes one more: a stored 4 becomes
        // 5, and an absent key reads as 0 and becomes 1.
        editor.putInt("app_open_count", getAppOpenCount(context) + 1);
        editor.apply();
    }

    // Always stores the current time; the given date is not used
    public static void setLastLaunchDate(Context context, Date lastLaunchDate) {
        SharedPreferences.Editor editor = context.getSharedPreferences("settingsPref", Context.MODE_PRIVATE).edit();
        // Stored as epoch milliseconds, the unit that getDaysSinceLastLaunch subtracts from the
        // current time.
        editor.putLong("date_last_launch", new Date().getTime());
        editor.apply();
    }

    public static int getDaysSinceLastLaunch(Context context) {
        // Defaults to 0 when nothing was stored, so the difference below spans the whole time
        // since the epoch and gives a very large day count.
        long lastLaunchDateMillis = context.getSharedPreferences("settingsPref", Context.MODE_PRIVATE).getLong("date_last_launch", 0);
        long diff = (new Date().getTime() - lastLaunchDateMillis);
        // toDays truncates toward zero: 36 hours, or 129,600,000 ms, gives 1, and a negative gap
        // of 12 hours gives 0.
        return (int) TimeUnit.MILLISECONDS.toDays(diff);
    }

    public static void setIssueOfTheWeekId(Context context, String idIssueOfTheWeek) {
        SharedPreferences.Editor editor = context.getSharedPreferences("settingsPref", Context.MODE_PRIVATE).edit();
        editor.putString("id_issue_of_the_week", idIssueOfTheWeek);
        editor.apply();
    }

    public static String getIssueOfTheWeekId(Context context) {
        // Returns null until an id has been stored.
        return context.getSharedPreferences("settingsPref", Context.MODE_PRIVATE).getString("id_issue_of_the_week", null);
    }

    public static String getOrCreateDeviceUuid(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("settingsPref", Context.MODE_PRIVATE);
        String deviceUuid = sharedPreferences.getString("deviceUuid", null);
        // The first call creates a random UUID and stores it, and later calls return that stored
        // value; removing the key makes the next call create a new one.
        if (deviceUuid == null) {
            deviceUuid = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("deviceUuid", deviceUuid);
            editor.apply();
        }
        return deviceUuid;
    }

    public static void setNewFavoriteId(Context context, int newFavoriteId) {
        SharedPreferences.Editor editor = context.getSharedPreferences("settingsPref", Context.MODE_PRIVATE).edit();
        editor.putInt("newFavoriteId", newFavoriteId);
        editor.apply();
    }

    public static void setNewWalletId(Context context, int newWalletId) {
        SharedPreferences.Editor editor = context.getSharedPreferences("settingsPref", Context.MODE_PRIVATE).edit();
        editor.putInt("newWalletId", newWalletId);
        editor.apply();
    }

    public static int getNewFavoriteId(Context context) {
        // Returns 1 when no id has been stored yet.
        return context.getSharedPreferences("settingsPref", Context.MODE_PRIVATE).getInt("newFavoriteId", 1);
    }

    public static int getNewWalletId(Context context) {
        // Returns 1 when no id has been stored yet.
        return context.getSharedPreferences("settingsPref", Context.MODE_PRIVATE).getInt("newWalletId", 1);
    }

    public static void setFontSize(Context context, int newFontSize) {
        SharedPreferences.Editor editor = context.getSharedPreferences("settingsPref", Context.MODE_PRIVATE).edit();
        // Stores the value without any range check; both getters below derive from it.
        editor.putInt("fontSize", newFontSize);
        editor.apply();
    }

    public static float getHalfWidthOffset(Context context) {
        // Float division keeps the half: with a resource value of 7 and a font size of 5, the
        // result is 5 - 3.5 = 1.5.
        return getFontSize(context) - context.getResources().getInteger(2131361804)/2.0f;
    }

    public static int getMaxFontPosition(Context context) {
        // Only the resource value is halved, and with integer division: with 7 and a font size of
        // 5, this gives 25 - 3 + 100 = 122.
        return (5*getFontSize(context)) - (context.getResources().getInteger(2131361804)) / 2 + 100;
    }

    public static int getFontSize(Context context) {
        // Returns 5 when no size has been stored.
        return context.getSharedPreferences("settingsPref", Context.MODE_PRIVATE).getInt("fontSize", 5);
    }

    public static void setNightMode(Context context, int nightMode) {
        SharedPreferences.Editor editor = context.getSharedPreferences("settingsPref", Context.MODE_PRIVATE).edit();
        editor.putInt("nightMode", nightMode);
        editor.apply();
    }

    public static int getNightMode(Context context) {
        // When unset, this falls back to AppCompatDelegate's global default night mode as it
        // stands at the time of the read.
        return context.getSharedPreferences("settingsPref", Context.MODE_PRIVATE).getInt("nightMode", androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode());
    }

    public static boolean isDidomiChoiceChosen() {
        // Returns false until setDidomiChoiceChosen runs; that setter only ever writes true, and
        // no method here writes false.
        return BaseApplication.getAppContext().getSharedPreferences("settingsPref", Context.MODE_PRIVATE).getBoolean("didomiChoiceChosen", false);
    }

    public static void setDidomiChoiceChosen() {
        SharedPreferences.Editor editor = BaseApplication.getAppContext().getSharedPreferences("settingsPref", Context.MODE_PRIVATE).edit();
        editor.putBoolean("didomiChoiceChosen", true);
        editor.apply();
    }

    public static boolean isDidomiDisagreeAll() {
        // Returns false when unset; the setter stores whatever value it is given.
        return BaseApplication.getAppContext().getSharedPreferences("settingsPref", Context.MODE_PRIVATE).getBoolean("DIDOMI_DISAGREE_ALL", false);
    }

    public static void setDidomiDisagreeAll(boolean shouldAllStay) {
        SharedPreferences.Editor editor = BaseApplication.getAppContext().getSharedPreferences("settingsPref", Context.MODE_PRIVATE).edit();
        editor.putBoolean("DIDOMI_DISAGREE_ALL", shouldAllStay);
        editor.apply();
    }

    public static int getStorySeen() {
        // Returns 0 when unset.
        return BaseApplication.getAppContext().getSharedPreferences("settingsPref", Context.MODE_PRIVATE).getInt("STORY_SEEN", 0);
    }

    public static void setStorySeen(int storySeen) {
        SharedPreferences.Editor editor = BaseApplication.getAppContext().getSharedPreferences("settingsPref", Context.MODE_PRIVATE).edit();
        editor.putInt("STORY_SEEN", storySeen);
        editor.apply();
    }

    public static boolean isPushEnabled() {
        // Returns true when unset, so push counts as enabled until it is explicitly set to false.
        return BaseApplication.getAppContext().getSharedPreferences("settingsPref", Context.MODE_PRIVATE).getBoolean("PUSH_ENABLED", true);
    }

    public static void setPushEnabled(boolean shouldEnabled) {
        SharedPreferences.Editor editor = BaseApplication.getAppContext().getSharedPreferences("settingsPref", Context.MODE_PRIVATE).edit();
        editor.putBoolean("PUSH_ENABLED", shouldEnabled);
        editor.apply();
    }

    public static boolean isPushOptinEnabled() {
        // Returns false when unset.
        return BaseApplication.getAppContext().getSharedPreferences("settingsPref", Context.MODE_PRIVATE).getBoolean("PUSH_OPTIN_ENABLED", false);
    }

    public static void setPushOptinEnabled(boolean shouldEnabled) {
        SharedPreferences.Editor editor = BaseApplication.getAppContext().getSharedPreferences("settingsPref", Context.MODE_PRIVATE).edit();
        editor.putBoolean("PUSH_OPTIN_ENABLED", shouldEnabled);
        editor.apply();
    }


    public static void setNotifPermissionGranted() {
        // Goes through getInstance() instead of getAppContext() but opens the same file; this
        // setter only ever writes true.
        SharedPreferences.Editor editor = BaseApplication.getInstance().getSharedPreferences("settingsPref", Context.MODE_PRIVATE).edit();
        editor.putBoolean("NOTIF_PERMISSION", true);
        editor.apply();
    }

    public static boolean isNotifPermissionGranted() {
        return BaseApplication.getInstance().getSharedPreferences("settingsPref", Context.MODE_PRIVATE).getBoolean("NOTIF_PERMISSION", false);
    }

    public static boolean isTutoAlertValue() {
        // Returns false until setTutoAlertValueSeen runs, and that setter only ever writes true.
        return BaseApplication.getAppContext().getSharedPreferences("settingsPref", Context.MODE_PRIVATE).getBoolean("TUTO_ALERT_VALUE", false);
    }

    public static void setTutoAlertValueSeen() {
        SharedPreferences.Editor editor = BaseApplication.getAppContext().getSharedPreferences("settingsPref", Context.MODE_PRIVATE).edit();
        editor.putBoolean("TUTO_ALERT_VALUE", true);
        editor.apply();
    }

    public static boolean isTutoAlertProfile() {
        // Returns false until setTutoAlertProfileSeen runs, and that setter only ever writes true.
        return BaseApplication.getAppContext().getSharedPreferences("settingsPref", Context.MODE_PRIVATE).getBoolean("TUTO_ALERT_PROFILE", false);
    }

    public static void setTutoAlertProfileSeen() {
        SharedPreferences.Editor editor = BaseApplication.getAppContext().getSharedPreferences("settingsPref", Context.MODE_PRIVATE).edit();
        editor.putBoolean("TUTO_ALERT_PROFILE", true);
        editor.apply();
    }

    public static boolean isTutoUpdateLaunched() {
        return BaseApplication.getAppContext().getSharedPreferences("settingsPref", Context.MODE_PRIVATE).getBoolean("TUTO_UPDATE_LAUNCHED", false);
    }

    public static void setTutoUpdateLaunched(boolean shouldShown) {
        SharedPreferences.Editor editor = BaseApplication.getAppContext().getSharedPreferences("settingsPref", Context.MODE_PRIVATE).edit();
        // Unlike the other tutorial setters, this one stores the given value, so it can reset the
        // flag to false.
        editor.putBoolean("TUTO_UPDATE_LAUNCHED", shouldShown);
        editor.apply();
    }
    public static long getWatchListFavoriteId() {
        // Returns -1 when unset.
        return BaseApplication.getAppContext().getSharedPreferences("settingsPref", Context.MODE_PRIVATE).getLong("watchListFavoriteId", -1);
    }

    public static void setWatchListFavoriteId(long watchListFavoriteId) {
        SharedPreferences.Editor editor = BaseApplication.getAppContext().getSharedPreferences("settingsPref", Context.MODE_PRIVATE).edit();
        editor.putLong("watchListFavoriteId", watchListFavoriteId);
        editor.apply();
    }

    public static String getPushXtor() {
        // Returns null when unset or after clearPushXtor.
        return BaseApplication.getAppContext().getSharedPreferences("settingsPref", Context.MODE_PRIVATE).getString("KEY_PUSH_XTOR", null);
    }

    public static void clearPushXtor() {
        SharedPreferences.Editor editor = BaseApplication.getAppContext().getSharedPreferences("settingsPref", Context.MODE_PRIVATE).edit();
        // Removes the key rather than storing an empty value, so the getter falls back to null.
        editor.remove("KEY_PUSH_XTOR");
        editor.apply();
    }

    public static void setPushXtor(String xtor) {
        SharedPreferences.Editor editor = BaseApplication.getAppContext().getSharedPreferences("settingsPref", Context.MODE_PRIVATE).edit();
        editor.putString("KEY_PUSH_XTOR", xtor);
        editor.apply();
    }

}
