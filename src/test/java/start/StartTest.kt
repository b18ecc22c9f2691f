package start

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.welrenia.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The app's start as Android runs it: the manifest's application, then the launcher activity (the splash), which reaches the main screen. */
@RunWith(AppStart.Runner::class)
class StartTest {
    private val app = RuntimeEnvironment.getApplication()
    private val start = AppStart()

    /** One test: the app's process (and its one-time library set-up) starts once, as on a device. */
    @Test
    fun launcherReachesMainScreenWithItsTabsThenDeepLinkOpensTheScreenOfItsHost() {
        assertEquals("com.welrenia.android.app.BaseApplication", app.javaClass.name)
        start.open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // The cast gives the supportFragmentManager used below, and it throws if the screen
        // reached is not an AppCompatActivity.
        val main = start.current!!.get() as AppCompatActivity
        assertEquals("com.welrenia.android.app.ui.activity.MainActivity", main.javaClass.name)
        // The five tabs of the bottom bar, each with its screen.
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        val screens = listOf(R.id.tab2, R.id.tab3, R.id.tab4, R.id.tab5, R.id.stream).map { id ->
            tabs.selectedItemId = id
            // Runs what the selection posted to the main thread, so the lookup below sees the
            // fragment of the tab just chosen.
            ShadowLooper.idleMainLooper()
            main.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.javaClass.simpleName
        }
        assertEquals(listOf("ContentTabsFragment", "PortfolioHomeFragment", "WatchListFragment", "ProfileFragment", "HomeFragment"), screens)
        // Deep links: the host picks the screen.
        val opened = listOf("paper", "bookmark_list", "newsletter", "settings").map { host ->
            start.open(Intent(Intent.ACTION_VIEW, Uri.parse("investir://$host")).setPackage(app.packageName))
            start.current!!.get().javaClass.simpleName
        }
        assertEquals(listOf("PaperActivity", "BookmarkListActivity", "NewsletterActivity", "SettingsActivity"), opened)
    }
}
