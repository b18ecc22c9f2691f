/*
 * Wraps a LogcatLogger behind an on/off switch. Every logging method, plain or formatted, does
 * nothing until setEnabled(true) is called; after that it hands the text to the wrapped logger at
 * the matching level. getInstance creates a shared instance lazily, and the constructor lets a
 * caller supply its own LogcatLogger.
 */
package app.perf.logging;

import java.util.Locale;

public class PerformanceLogger {
    public boolean enabled = false;
    public final LogcatLogger logger;
    public static volatile PerformanceLogger instance;

    public PerformanceLogger() {
        this(null);
    }

    public PerformanceLogger(LogcatLogger logger) {
        // A null logger falls back to the shared LogcatLogger instance, so this field is never
        // null after construction.
        this.logger = logger == null ? LogcatLogger.getInstance() : logger;
    }

    /**
     * Double-checked locking: the volatile field lets later calls skip the lock, and the second
     * null check inside the lock stops two threads that both saw null from creating two instances.
     */
    public static PerformanceLogger getInstance() {
        if (instance == null) {
            synchronized(PerformanceLogger.class) {
                if (instance == null) {
                    instance = new PerformanceLogger();
                }
            }
        }

        return instance;
    }

    public void debug(String message) {
        if (this.enabled) {
            this.logger.debug(message);
        }

    }

    /**
     * Formatting happens only when enabled, so a disabled logger neither builds the string nor
     * throws on a bad format. Locale.ENGLISH keeps output such as debugFormatted("%d ms", 12) as
     * "12 ms" whatever the device locale.
     */
    public void debugFormatted(String format, Object... args) {
        if (this.enabled) {
            this.logger.debug(String.format(Locale.ENGLISH, format, args));
        }

    }

    public void error(String message) {
        if (this.enabled) {
            this.logger.error(message);
        }

    }

    public void errorFormatted(String format, Object... args) {
        if (this.enabled) {
            this.logger.error(String.format(Locale.ENGLISH, format, args));
        }

    }

    public void info(String message) {
        if (this.enabled) {
            this.logger.info(message);
        }

    }

    public void infoFormatted(String format, Object... args) {
        if (this.enabled) {
            this.logger.info(String.format(Locale.ENGLISH, format, args));
        }

    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void warn(String message) {
        if (this.enabled) {
            this.logger.warn(message);
        }

    }

    public void warnFormatted(String format, Object... args) {
        if (this.enabled) {
            this.logger.warn(String.format(Locale.ENGLISH, format, args));
        }

    }
}
