package start

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** The app's start as Android runs it: the manifest's application, then the launcher activity (the splash), which reaches the main screen. */
@RunWith(AppStart.Runner::class)
class StartTest {
    private val app = RuntimeEnvironment.getApplication()
    private val start = AppStart()

    /** One test: the app's process (and its one-time library set-up) starts once, as on a device. */
    @Test
    fun launcherReachesMainScreenThenDeepLinkOpensTheScreenOfItsHost() {
        assertEquals("com.welrenia.android.app.BaseApplication", app.javaClass.name)
        start.open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        assertEquals("com.welrenia.android.app.ui.activity.MainActivity", start.current!!.get().javaClass.name)
        start.open(Intent(Intent.ACTION_VIEW, Uri.parse("investir://settings")).setPackage(app.packageName))
        assertEquals("com.welrenia.android.settings.ui.activity.SettingsActivity", start.current!!.get().javaClass.name)
    }
}
