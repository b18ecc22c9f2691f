/*
 * Static pass-through accessors: each method forwards its arguments unchanged to ConfigReader or
 * ConfigRangeReader and returns that result, so callers reach both readers through one class.
 */
package config;

public final class ConfigAccessorsKt {
    /**
     * getDefaultInt and getString go to ConfigReader; every other accessor here goes to
     * ConfigRangeReader.
     */
    public static final int getDefaultInt() {
        return ConfigReader.getDefaultInt();
    }

    /**
     * Any enforcement of min and max happens in ConfigRangeReader, not here.
     */
    public static final int getIntInRange(String key, int defaultValue, int min, int max) {
        return ConfigRangeReader.getIntInRange(key, defaultValue, min, max);
    }

    public static final long getLongInRange(String key, long defaultValue, long min, long max) {
        return ConfigRangeReader.getLongInRange(key, defaultValue, min, max);
    }

    public static final String getString(String key) {
        return ConfigReader.getString(key);
    }

    public static final String getStringOr(String key, String defaultValue) {
        return ConfigRangeReader.getStringOr(key, defaultValue);
    }

    public static final boolean getBoolean(String key, boolean defaultValue) {
        return ConfigRangeReader.getBoolean(key, defaultValue);
    }

    /**
     * mask and marker are forwarded as received; ConfigRangeReader decides how they affect the
     * result.
     */
    public static int getIntInRange$default(String key, int defaultValue, int min, int max, int mask, Object marker) {
        return ConfigRangeReader.getIntInRange$default(key, defaultValue, min, max, mask, marker);
    }

    public static long getLongInRange$default(String key, long defaultValue, long min, long max, int mask, Object marker) {
        return ConfigRangeReader.getLongInRange$default(key, defaultValue, min, max, mask, marker);
    }
}
