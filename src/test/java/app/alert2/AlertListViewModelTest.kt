/*
 * Creates, lists and deletes alerts through the alert view models, over the interactor,
 * repository, API and client that the providers build, with ServerRule around each test. setUp
 * replaces the IO and main-thread schedulers with trampoline so that each request runs on the
 * calling thread. tearDown resets them so later tests get the default schedulers. Each step idles
 * Robolectric's main looper before it reads the view model state, so posted results have arrived
 * by then.
 */
package app.alert2

import android.app.Application
import android.os.Looper
import app.alert.AlertPulseInteractor
import app.alert.model.AlertJson
import app.alert.model.AlertThresholdJson
import app.alert.network.AlertType
import app.di.providers.AlertClientProvider
import app.di.providers.AlertPulseApiProvider
import app.di.providers.AlertPulseRepositoryProvider
import app.util.PrefsStore
import backend.ServerRule
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Price and performance alerts: creating one, listing the active ones and deleting one, through
 * the alert view models over the alert repository the app builds, against the replacement server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AlertListViewModelTest {
    @get:Rule
    val server = ServerRule()

    private lateinit var interactor: AlertPulseInteractor

    @Before
    fun setUp() {
        // PrefsStore is initialised against the Robolectric application before any provider is
        // called.
        PrefsStore.init(RuntimeEnvironment.getApplication())
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        interactor = AlertPulseInteractor(AlertPulseRepositoryProvider.provideAlertPulseRepository(
            AlertPulseApiProvider.provideAlertPulseApi(AlertClientProvider.provideAlertClient())))
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /**
     * Every alert targets the same instrument with an upper threshold and both push and email
     * channels, and only the threshold value differs between them.
     */
    private fun alert(value: Float) = AlertJson("1010001-25-814", AlertThresholdJson("upper", value), listOf("push", "email"), "2030-01-01T00:00:00Z")

    @Test
    fun createdAlertIsListedUntilDeleted() {
        val create = AlertViewModel(interactor)
        create.sendAlert(alert(500f), AlertType.PRICE)
        // There is one alert of each type, so the listing below should hold a price entry and a
        // performance entry, in creation order.
        create.sendAlert(alert(20f), AlertType.PERFORMANCE)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, create.state.value!!.success)

        val list = AlertListViewModel(interactor)
        list.loadAlertList()
        shadowOf(Looper.getMainLooper()).idle()
        val alerts = list.alertList.value!!.alertsPulse!!
        // The labels are expected in creation order: the price alert first, then the performance
        // alert.
        assertEquals(listOf("Cours", "Variation"), alerts.map { it.getProductLabel() })
        // The channels push and email become two labels joined by a comma with no space.
        assertEquals("Notification,E-mail", alerts[0].getNotificationsLabel())
        // Two alerts must stay under whatever limit isAlertListFull checks.
        assertFalse(list.isAlertListFull())

        // fetchAlert is the delete call here. It should set alertStatus.deleted, and after it a
        // reload lists only the performance alert.
        list.fetchAlert(alerts[0].id)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, list.alertStatus.value!!.deleted)
        list.loadAlertList()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, list.alertList.value!!.alertsPulse!!.size)
    }

    @Test
    fun deletingAnUnknownAlertIsAnError() {
        val list = AlertListViewModel(interactor)
        // This id was never issued, so the failure must reach alertStatus.error instead of being
        // thrown.
        list.fetchAlert("none")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(list.alertStatus.value!!.error.isNotEmpty())
    }
}
