/*
 * Acts as launcher and host for the app under Robolectric. The nested Runner starts a Backend
 * server and publishes its URL as a system property before the application is created. open()
 * creates the manifest's providers on its first call, builds the activity an intent resolves to,
 * then keeps idling and following each activity the app starts. current always holds the
 * controller of the last activity built, and the other tests read the screen from it. The start
 * test draws that final screen to a PNG and prints its shown texts.
 */
package start

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.Backend
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The start command of the README (not part of `mvn verify`):
 *
 *     mvn -B -o test -Dtest=AppStart [-Ddeeplink=investir://settings]
 *
 * Robolectric, the app's host here, creates the application of the manifest; this class plays the
 * launcher: it starts the replacement server and points `welrenia.server` at it (before the
 * application exists), creates the manifest's content providers (which Robolectric leaves to the
 * test), opens the launcher activity and follows every activity the app starts for ten seconds of
 * app time. A deep link is then handed over as the VIEW intent Android would route.
 * The screen reached is drawn to target/start.png and its visible texts are printed.
 */
@RunWith(AppStart.Runner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    class Runner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
        companion object {
            init {
                // A companion init runs once, when the runner class is first used, which is before
                // Robolectric creates the application, so the app can read the address at startup.
                System.setProperty("welrenia.server", Backend.start(0).url())
            }
        }
    }

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Null until the first open, which is also how open knows to create the providers.
     */
    internal var current: ActivityController<out Activity>? = null

    @Test
    fun start() {
        // The package's own launch intent; the !! fails at once if the manifest declares no
        // launcher activity.
        open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        System.getProperty("deeplink")?.let { open(Intent(Intent.ACTION_VIEW, Uri.parse(it)).setPackage(app.packageName)) }
        val activity = current!!.get()
        val root = activity.window.decorView
        // The decor view has a size because setup().visible() laid it out; createBitmap throws on
        // a zero width or height.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // A relative path, so the file lands under target/ of the working directory; PNG is
        // lossless, so the quality value does not change the output.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: ${activity.javaClass.name} (target/start.png)")
        texts(root).forEach { println("  $it") }
    }

    /** Starts the activity the intent resolves to (the providers first, on the first call), then follows the activities started from it. */
    internal fun open(intent: Intent) {
        // Providers are created only once, because current is set by the first activity built.
        if (current == null) startProviders()
        var next: Intent? = intent
        // Each round advances app time by 100 ms, so the 100 rounds make 100 × 100 ms = 10 s of
        // following.
        repeat(100) {
            // An intent that no activity of the app takes (a browser, the store) leaves the app: it is skipped.
            val name = next?.let { it.component?.className ?: app.packageManager.resolveActivity(it, 0)?.activityInfo?.name }
            if (name == null && next != null) println("Left the app: $next")
            if (name != null) {
                // The previous screen is paused and stopped, and destroyed only when it is
                // finishing, so activities left in the back stack stay alive.
                current?.let { if (it.get().isFinishing) it.pause().stop().destroy() else it.pause().stop() }
                // setup() runs create, start and resume, and visible() attaches the window so
                // views are measured and laid out.
                @Suppress("UNCHECKED_CAST")
                current = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, next).setup().visible()
            }
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // A null here does not end the loop, so an activity started later within the ten
            // seconds is still followed.
            next = shadowOf(app).nextStartedActivity
        }
    }

    /**
     * Depth first, in child order. A hidden view drops its whole subtree, and a ViewGroup is
     * descended into rather than read as text.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}

/** Creates the content providers that the manifest declares, as Android does when the app's process starts. */
@Suppress("UNCHECKED_CAST")
internal fun startProviders() {
    val app = RuntimeEnvironment.getApplication()
    // providers is null when the manifest declares none, hence orEmpty; passing the ProviderInfo
    // to create gives each provider its declared authority.
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        .forEach { Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it) }
}
