/*
 * Supplies the current time in milliseconds through a replaceable interface.
 */
package clock;

/**
 * Source of the current time, in milliseconds.
 */
public interface Clock {
   long currentTimeMillis();
}
