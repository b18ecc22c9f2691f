/*
 * Each getter reads the raw text through ConfigReader.getString and returns the caller's default
 * when that text is null. Numbers are parsed as long and checked against an inclusive range; bad
 * values fail with IllegalStateException instead of falling back to the default.
 */
package config;

/**
 * Reads typed system properties, with a default for an unset one. The $default forms are the
 * Kotlin default-argument bridges: bit 4 of mask takes min as 1, bit 8 takes max as the type's
 * maximum.
 */
public final class ConfigRangeReader {

    private ConfigRangeReader() {
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        String value = ConfigReader.getString(key);
        // Any text other than "true", in any case, parses as false, so a set value of "yes" gives
        // false, not the default.
        return value != null ? Boolean.parseBoolean(value) : defaultValue;
    }

    public static int getIntInRange(String key, int defaultValue, int min, int max) {
        // Checked as a long against int bounds, so any value that passes always fits the int cast.
        return (int) getLongInRange(key, defaultValue, min, max);
    }

    /**
     * A value that is not a number, or lies outside min..max, throws IllegalStateException.
     */
    public static long getLongInRange(String key, long defaultValue, long min, long max) {
        String value = ConfigReader.getString(key);
        if (value == null) {
            // The default is returned as is, without the range check.
            return defaultValue;
        }
        long parsed;
        try {
            parsed = Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new IllegalStateException("System property '" + key + "' has unrecognized value '" + value + "'");
        }
        // Bounds are inclusive: with min 1 and max 10, "10" passes and "0" throws.
        if (parsed < min || parsed > max) {
            throw new IllegalStateException("System property '" + key + "' should be in range " + min + ".." + max + ", but is '" + parsed + "'");
        }
        return parsed;
    }

    public static String getStringOr(String key, String defaultValue) {
        String value = ConfigReader.getString(key);
        return value != null ? value : defaultValue;
    }

    public static int getIntInRange$default(String key, int defaultValue, int min, int max, int mask, Object marker) {
        // For mask 12 both bits are set, so min becomes 1 and max becomes Integer.MAX_VALUE; the
        // marker is never read.
        return getIntInRange(key, defaultValue, (mask & 4) != 0 ? 1 : min, (mask & 8) != 0 ? Integer.MAX_VALUE : max);
    }

    public static long getLongInRange$default(String key, long defaultValue, long min, long max, int mask, Object marker) {
        return getLongInRange(key, defaultValue, (mask & 4) != 0 ? 1 : min, (mask & 8) != 0 ? Long.MAX_VALUE : max);
    }
}
