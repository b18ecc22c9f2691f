/*
 * Checks that an upper bound and a lower bound created together for one session come back as a
 * single listed alert, and that clearing both bounds removes it. Requests go through the
 * interactor, repository, API and client that the providers build. setUp installs trampoline
 * schedulers so that the work finishes on the test thread, and tearDown restores the defaults.
 */
package app.alerts

import alert.AlertItemBody
import android.app.Application
import android.os.Looper
import app.alert.AlertInteractor
import app.di.providers.AlertApiProvider
import app.di.providers.AlertRepositoryProvider
import app.di.providers.JalnerioClientProvider
import app.util.PrefsStore
import backend.ServerRule
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The bound alerts of a value: an upper and a lower bound created together are listed as one
 * alert, and clearing a bound deletes it; through the alert view models against the replacement
 * server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AlertsViewModelTest {
    @get:Rule
    val server = ServerRule()

    private lateinit var interactor: AlertInteractor

    @Before
    fun setUp() {
        PrefsStore.init(RuntimeEnvironment.getApplication())
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // One interactor serves both direct creation calls and the view models, so they all see
        // the same server state.
        interactor = AlertInteractor(AlertRepositoryProvider.provideAlertRepository(AlertApiProvider.provideAlertApi(JalnerioClientProvider.provideJalnerioClient())))
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /**
     * Each call builds a fresh view model, loads the alerts and idles the main looper, so the list
     * it returns reflects the server at that moment.
     */
    private fun alerts(): List<alert.AlertItem> {
        val list = AlertsViewModel(interactor)
        list.loadAlerts()
        shadowOf(Looper.getMainLooper()).idle()
        return list.alerts.value!!.alerts
    }

    @Test
    fun upperAndLowerBoundsOfOneSessionAreOneAlert() {
        // The two bodies share session s1 and the instrument and differ only in direction and
        // threshold. blockingGet waits for each creation to finish before the next one starts.
        interactor.fetchAlertBody(AlertItemBody("s1", "2030-01-01T00:00:00Z", "1010001-25-814", "UPPER", "PRICE", "VALUE", true, 70.0)).blockingGet()
        interactor.fetchAlertBody(AlertItemBody("s1", "2030-01-01T00:00:00Z", "1010001-25-814", "LOWER", "PRICE", "VALUE", true, 50.0)).blockingGet()
        // single() fails unless the server merged the two bodies into exactly one alert.
        val alert = alerts().single()
        // The upper bound keeps 70.0 and the lower bound keeps 50.0.
        assertEquals(70.0 to 50.0, alert.value.valueUp to alert.value.valueDown)
        assertEquals("Aurelis Energies", alert.name)

        // Submitting 0.0 for both bounds clears them, which deletes the alert, so the next listing
        // is expected to be empty.
        AlertViewModel(interactor).submitAlert(alert, 0.0, 0.0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, alerts().size)
    }
}
