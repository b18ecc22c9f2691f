/*
 * One flag limits the analytics call to once per visit. countScreen sends the call only while the
 * flag is false and the screen is enabled, then sets the flag. onResume tries to count;
 * initScreen, onLeaveScreen and clearScreen only reset the flag, so the next resume counts again.
 */
package detail

import app.analytics2.AnalyticsTracker
import app.portfolio4.InjectableBaseFragment
import screen.ScreenListener

/**
 * Base of the portfolio detail: counts one view of the portfolio screen per visit, while the screen
 * is enabled.
 */
abstract class BaseWalletFragment : InjectableBaseFragment(), ScreenListener {

    private var screenCounted = false

    /** A new screen: its first resume is counted. */
    fun initScreen() {
        screenCounted = false
    }

    /** Coming back after another screen counts a new view. */
    fun onLeaveScreen() {
        screenCounted = false
    }

    /** A reload counts a new view when reloading is allowed. */
    fun reloadScreen() {
        if (isReloadAllowed()) {
            screenCounted = false
            // A reload counts right away instead of waiting for the next resume.
            countScreen()
        }
    }

    fun clearScreen() {
        screenCounted = false
    }

    override fun onResume() {
        super.onResume()
        countScreen()
    }

    private fun countScreen() {
        // While the screen is disabled the flag stays false, so a later resume once it is enabled
        // still counts.
        if (!screenCounted && isScreenEnabled()) {
            screenCounted = true
            // With no tracker instance nothing is sent, but the flag is already set for this
            // visit.
            AnalyticsTracker.getInstance()?.trackScreen("portefeuille_detail", 10, "portefeuilles", "", AnalyticsTracker.AnalyticsSection.WALLET)
        }
    }
}
