/*
 * Robolectric tests that open the offer screen by deep link through AppStart, buy a plan,
 * reconcile store entitlements, try a single-issue purchase and check the portfolio paywall. The
 * purchase test replaces BillingProcessor's private billingClient with TestStore by reflection and
 * puts the app's client back afterwards. The other tests use the app's own client, so what they
 * check is how its refusals are shown.
 */
package account

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.billing.BillingProcessor
import app.billing.SubscriptionReconciler
import app.carousel.CarouselViewModel
import app.util.UserSession
import com.android.billingclient.api.*
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.welrenia.android.R
import com.welrenia.android.frontpage.ui.view.FrontPageWalletView
import com.welrenia.android.paper.model.Issue
import com.welrenia.android.paper.ui.activity.PurchaseIssueActivity
import com.welrenia.android.user.model.SubscriptionType
import com.welrenia.android.user.model.UserPermission
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import start.AppStart

/**
 * The offer screen (deep link `subscribe`), the store entitlement sync, the single-issue purchase and
 * the paywall. The store under Robolectric is unavailable: nothing is paid. Only [TestStore], the
 * test's own store, is given a purchase, by the test's own call.
 */
@RunWith(AppStart.Runner::class)
class SubscriptionTest {
    private val app = RuntimeEnvironment.getApplication()
    private val start = AppStart()

    @Before
    fun signedOut() = UserSession.clear()

    private fun offerScreen(host: String = "subscribe"): FragmentActivity {
        start.open(Intent(Intent.ACTION_VIEW, Uri.parse("investir://$host")).setPackage(app.packageName))
        return start.current!!.get() as FragmentActivity
    }

    @Test
    fun offerScreenShowsMonthlyThenAnnualPlansAndBuyingAsksForAnAccount() {
        val screen = offerScreen()
        assertEquals("SubscriptionActivity", screen.javaClass.simpleName)
        // The monthly price is the default: before the switch is touched, both the button text and
        // the footer format the monthly privilege price.
        assertEquals(app.getString(R.string.subscribe_month, app.getString(R.string.price_privilege_month)),
            screen.findViewById<TextView>(R.id.subscribe_text).text.toString())
        assertEquals(app.getString(R.string.offer_privilege_footer, app.getString(R.string.price_privilege_month)),
            screen.findViewById<TextView>(R.id.footer_text_view).text.toString())
        // Setting the switch fires its change listener, which the test expects to swap the text to
        // the annual price.
        screen.findViewById<CompoundButton>(R.id.annual_switch).isChecked = true
        assertEquals(app.getString(R.string.subscribe_year, app.getString(R.string.price_privilege_year)),
            screen.findViewById<TextView>(R.id.subscribe_text).text.toString())
        // While signed out, buying starts registration rather than the store, and the offer type
        // travels as an extra.
        screen.findViewById<View>(R.id.subscribe_button).performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals("RegistrationActivity", next.component!!.className.substringAfterLast('.'))
        assertEquals("offre_abo_privilege_1mois", next.getStringExtra("typeOffer"))
    }

    @Test
    fun trialAndSubscriptionLinksPreselectTheirPlans() {
        // Each host preselects a plan: trial shows the advise-news monthly price and subscription
        // shows the privilege monthly price, in that order.
        val prices = listOf("trial", "subscription").map { offerScreen(it).findViewById<TextView>(R.id.subscribe_text).text.toString() }
        assertEquals(listOf(R.string.price_advise_news_month, R.string.price_privilege_month).map { app.getString(R.string.subscribe_month, app.getString(it)) }, prices)
    }

    @Test
    fun signedInReaderWithoutAnOfferIsSentToTheStoreWhichRefuses() {
        // The login is reached as a user would reach it, from the profile tab of the launcher
        // screen.
        start.open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        start.current!!.get().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.tab5
        ShadowLooper.idleMainLooper()
        start.current!!.get().findViewById<View>(R.id.profile_login).performClick()
        // Opening the started intent through AppStart makes that login screen current, and that
        // very activity is passed to logIn.
        start.open(shadowOf(app).nextStartedActivity)
        logIn("lecteur@example.org", "lecteur1", start.current!!.get())
        offerScreen("subscription").findViewById<View>(R.id.subscribe_button).performClick()
        // The store error arrives as a toast after the request fails, so the test waits for it,
        // and only the billing_error text ends the wait.
        assertNotNull(await { ShadowToast.getTextOfLatestToast()?.takeIf { it == app.getString(R.string.billing_error) } })
        assertEquals(null, shadowOf(app).nextStartedActivity)
        // The failed attempt leaves the reader signed in, with no permission and no purchase.
        val profile = UserSession.getProfile()!!
        assertTrue(profile.isLoggedIn)
        assertEquals(UserPermission.NO_PERMISSION, profile.permission)
        assertEquals(null, profile.purchase)
    }

    @Test
    fun planBoughtInTheTestStoreGivesItsPermissionAndIsSentToTheServer() {
        logIn()
        val billing = BillingProcessor.getInstance()
        // billingClient is private, so it is reached by reflection; the app's own client is kept
        // so the finally block can restore it for later tests.
        val client = BillingProcessor::class.java.getDeclaredField("billingClient").apply { isAccessible = true }
        val playStore = client.get(billing)
        // Each SubscriptionType gets one product priced by ordinal: the first type gets 1,50 €,
        // the second 2,50 €, and so on, so each card shows a distinct price.
        val store = TestStore(SubscriptionType.values().map { product(it, "${it.ordinal + 1},50 €") })
        client.set(billing, store)
        try {
            // Loads TestStore's products before the screen opens, so the screen can show their
            // prices.
            runBlocking { billing.queryProductsAndWait() } // as on the store's connection
            val screen = offerScreen()
            // Selecting the advice card makes the subscribe text show that plan's price, which the
            // test expects to be the first type's 1,50 €.
            screen.findViewById<View>(R.id.advice_card_view).performClick()
            assertEquals(app.getString(R.string.subscribe_month, "1,50 €"), screen.findViewById<TextView>(R.id.subscribe_text).text.toString())
            screen.findViewById<View>(R.id.subscribe_button).performClick()
            // TestStore's launchBillingFlow only records its parameters, so a non-null value shows
            // that the app reached the store.
            assertNotNull(store.launched)
            // The test's own call: the store reports the purchase to the app's listener.
            val purchase = Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"${app.packageName}\",\"productId\":\"${SubscriptionType.ADVISE.productId}\"," +
                "\"purchaseTime\":1765700000000,\"purchaseState\":1,\"purchaseToken\":\"token-1\",\"acknowledged\":false}", "signature")
            // The purchase is added to the store first, so any query the app makes while handling
            // the update also finds it.
            store.purchases += purchase
            // The listener is read from the same private field the app registers, so the call
            // below reaches the app's real handler.
            val listener = BillingProcessor::class.java.getDeclaredField("purchasesListener").apply { isAccessible = true }.get(billing) as PurchasesUpdatedListener
            listener.onPurchasesUpdated(store.ok, mutableListOf(purchase))
            // The replacement server refuses the receipt (it can't verify it); the app keeps the link either way.
            await { UserSession.getProfile()?.takeIf { it.isSubscriptionLinkedToSdv } }
            val profile = UserSession.getProfile()!!
            // The purchase grants PERMISSION_13, is kept with its token, and is acknowledged
            // exactly once through TestStore.
            assertEquals(UserPermission.PERMISSION_13, profile.permission)
            assertEquals("token-1", profile.purchase!!.purchaseToken)
            assertEquals(listOf("token-1"), store.acknowledged)
        } finally {
            // Restores the app's client even when an assertion above has failed.
            client.set(billing, playStore)
        }
    }

    /**
     * ProductDetails offers no public constructor here, so the private one that takes JSON is
     * used; the JSON carries the type's productId and one offer with a single pricing phase whose
     * formatted price is the given text.
     */
    private fun product(type: SubscriptionType, price: String): ProductDetails =
        ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }.newInstance(
            "{\"productId\":\"${type.productId}\",\"type\":\"subs\",\"title\":\"t\",\"name\":\"n\",\"description\":\"d\",\"skuDetailsToken\":\"s\"," +
                "\"subscriptionOfferDetails\":[{\"basePlanId\":\"b\",\"offerIdToken\":\"offer\",\"offerTags\":[],\"pricingPhases\":[{\"formattedPrice\":\"$price\"," +
                "\"priceAmountMicros\":1,\"priceCurrencyCode\":\"EUR\",\"billingPeriod\":\"P1M\",\"billingCycleCount\":0,\"recurrenceMode\":1}]}]}")

    @Test
    fun storeWithoutThePurchaseTakesTheStorePermissionBack() {
        logIn()
        // Grants the store permission and the link by hand, so the checks below have something to
        // take back.
        UserSession.getProfile()!!.apply { setStorePermission(UserPermission.PERMISSION_13); setSubscriptionLinkedToSdv(true) }
        // The query goes to the app's own client, which reports no purchase; idling lets that
        // result be handled before the splash check runs.
        BillingProcessor.getInstance().querySubscriptionPurchases() // as the settings screen does
        ShadowLooper.idleMainLooper()
        BillingProcessor.getInstance().checkSubscriptionPurchased(false) // as the splash does
        // Back to the offer of the account's rights (INWPRIV).
        assertNotNull(await { UserSession.getProfile()!!.takeIf { it.permission == UserPermission.PERMISSION_1 && !it.isSubscriptionLinkedToSdv } })
    }

    @Test
    fun reconciliationWithoutProfileIsAnError() {
        // signedOut has cleared the profile, so the reconcile Single fails; assertError with
        // Exception accepts any subclass of Exception.
        SubscriptionReconciler().reconcile().test().assertError(Exception::class.java)
    }

    private fun issueScreen(): FragmentActivity {
        // The issue is built with Gson from JSON whose has_right is false.
        val issue = Gson().fromJson("{\"date\":\"2026-12-12\",\"mid\":\"2746\",\"number\":2746,\"price\":\"3.90\",\"product_ids\":[\"issue_2746\"],\"has_right\":false}", Issue::class.java)
        return Robolectric.buildActivity(PurchaseIssueActivity::class.java, PurchaseIssueActivity.createIntent(app, CarouselViewModel(issue))).setup().get() as FragmentActivity
    }

    @Test
    fun singleIssueCannotBeBoughtWithoutTheStoreAndItsCoverLeadsToTheOffer() {
        val screen = issueScreen()
        // The title joins the issue number with its date rewritten day first, separated by
        // slashes.
        assertEquals("N°2746 du 12/12/2026", screen.findViewById<TextView>(R.id.tv_page_title).text.toString())
        ShadowLooper.idleMainLooper()
        // Counting toasts before the click lets the test require exactly one new toast, the
        // game_problem message.
        val shown = ShadowToast.shownToastCount()
        screen.findViewById<View>(R.id.btn_cover_page_buy).performClick()
        await { (ShadowToast.shownToastCount() > shown).takeIf { it } }
        assertEquals(shown + 1, ShadowToast.shownToastCount())
        assertEquals(app.getString(R.string.game_problem), ShadowToast.getTextOfLatestToast())
        // For a signed-out reader, the top of the cover leads to the offer screen.
        screen.findViewById<View>(R.id.layout_cover_page_top).performClick()
        assertEquals("SubscriptionActivity", shadowOf(app).nextStartedActivity.component!!.className.substringAfterLast('.'))
    }

    @Test
    fun subscriberIsToldHeAlreadyHasAnOffer() {
        logIn()
        val screen = issueScreen()
        screen.findViewById<View>(R.id.layout_cover_page_top).performClick()
        // For a signed-in subscriber the same tap shows the already-subscribed dialog instead, and
        // idling lets that fragment commit.
        ShadowLooper.idleMainLooper()
        assertNotNull(screen.supportFragmentManager.findFragmentByTag("AlreadySubscribedDialog"))
    }

    @Test
    fun walletPaywallShowsItsLoginCardUntilSignedIn() {
        // A bare Activity is enough to host the view, since only the view's own children are
        // checked.
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertEquals(View.GONE, FrontPageWalletView(home).findViewById<View>(R.id.frontpage_portfolio_content).visibility)
        logIn()
        // A new view is built after login, so the check covers what the view sets up from the
        // session when it is created.
        val wallet = FrontPageWalletView(home)
        assertEquals(View.VISIBLE, wallet.findViewById<View>(R.id.frontpage_portfolio_content).visibility)
        assertEquals(View.GONE, wallet.findViewById<View>(R.id.frontpage_portfolio_login).visibility)
    }
}

/** The test's own store: ready, offering [products]; it holds only the purchases the test gives it. */
class TestStore(private val products: List<ProductDetails>) : BillingClient() {
    /**
     * One OK result is shared by every reply and by the test's own listener call.
     */
    val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
    /**
     * Only the test fills this list, and queries hand out copies of it made with toMutableList.
     */
    val purchases = mutableListOf<Purchase>()
    val acknowledged = mutableListOf<String>()
    /**
     * Parameters of the last launchBillingFlow call; the value stays null until the app starts a
     * purchase.
     */
    var launched: BillingFlowParams? = null
    override fun isReady() = true
    /**
     * The listener is answered synchronously, before the query call returns.
     */
    override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) = listener.onQueryPurchasesResponse(ok, purchases.toMutableList())
    override fun queryPurchasesAsync(type: String, listener: PurchasesResponseListener) = listener.onQueryPurchasesResponse(ok, purchases.toMutableList())
    override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) = listener.onProductDetailsResponse(ok, products.toMutableList())
    override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        acknowledged += params.purchaseToken
        listener.onAcknowledgePurchaseResponse(ok)
    }
    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult = ok.also { launched = params }
    /**
     * Reports being connected and finishes setup at once, so the app never waits for a connection.
     */
    override fun getConnectionState() = BillingClient.ConnectionState.CONNECTED
    override fun startConnection(listener: BillingClientStateListener) = listener.onBillingSetupFinished(ok)
    override fun endConnection() {}
    override fun isFeatureSupported(feature: String): BillingResult = TODO()
    override fun showAlternativeBillingOnlyInformationDialog(activity: Activity, listener: AlternativeBillingOnlyInformationDialogListener): BillingResult = TODO()
    override fun showExternalOfferInformationDialog(activity: Activity, listener: ExternalOfferInformationDialogListener): BillingResult = TODO()
    override fun showInAppMessages(activity: Activity, params: InAppMessageParams, listener: InAppMessageResponseListener): BillingResult = TODO()
    override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) = TODO()
    override fun createAlternativeBillingOnlyReportingDetailsAsync(listener: AlternativeBillingOnlyReportingDetailsListener) = TODO()
    override fun createExternalOfferReportingDetailsAsync(listener: ExternalOfferReportingDetailsListener) = TODO()
    override fun getBillingConfigAsync(params: GetBillingConfigParams, listener: BillingConfigResponseListener) = TODO()
    override fun isAlternativeBillingOnlyAvailableAsync(listener: AlternativeBillingOnlyAvailabilityListener) = TODO()
    override fun isExternalOfferAvailableAsync(listener: ExternalOfferAvailabilityListener) = TODO()
    override fun queryPurchaseHistoryAsync(params: QueryPurchaseHistoryParams, listener: PurchaseHistoryResponseListener) = TODO()
    override fun queryPurchaseHistoryAsync(type: String, listener: PurchaseHistoryResponseListener) = TODO()
    override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) = TODO()
}
