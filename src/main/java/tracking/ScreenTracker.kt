/*
 * Declares one no-argument call with no result, so any outcome must surface elsewhere.
 */
package tracking

/**
 * A currency screen that (re)loads its rates for the filter it shows.
 */
interface ScreenTracker {
    fun loadCurrencies()
}
