package account

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.billing.BillingProcessor
import app.billing.SubscriptionReconciler
import app.carousel.CarouselViewModel
import app.util.UserSession
import article.ui.ArticlePaywallView
import com.android.billingclient.api.*
import com.google.gson.Gson
import com.welrenia.android.R
import com.welrenia.android.paper.model.Issue
import com.welrenia.android.paper.ui.activity.PurchaseIssueActivity
import com.welrenia.android.user.model.SubscriptionType
import com.welrenia.android.user.model.UserPermission
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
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
 * the paywall. The store under Robolectric is unavailable: nothing is paid. Only [StoreWithPurchase],
 * the test's own store, holds a purchase.
 */
@RunWith(AppStart.Runner::class)
class SubscriptionTest {
    private val app = RuntimeEnvironment.getApplication()
    private val start = AppStart()

    @Before
    fun signedOut() = UserSession.clear()

    private fun offerScreen(): FragmentActivity {
        start.open(Intent(Intent.ACTION_VIEW, Uri.parse("investir://subscribe")).setPackage(app.packageName))
        return start.current!!.get() as FragmentActivity
    }

    @Test
    fun offerScreenShowsTheMonthlyPlansAndBuyingAsksForAnAccount() {
        val screen = offerScreen()
        assertEquals("SubscriptionActivity", screen.javaClass.simpleName)
        assertEquals(app.getString(R.string.subscribe_month, app.getString(R.string.price_privilege_month)),
            screen.findViewById<TextView>(R.id.subscribe_text).text.toString())
        assertEquals(app.getString(R.string.offer_privilege_footer, app.getString(R.string.price_privilege_month)),
            screen.findViewById<TextView>(R.id.footer_text_view).text.toString())
        screen.findViewById<View>(R.id.subscribe_button).performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals("RegistrationActivity", next.component!!.className.substringAfterLast('.'))
        assertEquals("offre_abo_privilege_1mois", next.getStringExtra("typeOffer"))
    }

    @Test
    fun buyingWithAnAccountEndsUnpaidWhenTheStoreHasNoOffer() {
        logIn()
        val screen = offerScreen()
        screen.supportFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>().forEach { it.dismiss() }
        screen.findViewById<View>(R.id.subscribe_button).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(app.getString(R.string.billing_error), ShadowToast.getTextOfLatestToast())
        assertEquals(null, UserSession.getProfile()!!.purchase)
    }

    @Test
    fun storePurchaseGivesItsPermissionAndIsSentToTheServer() {
        logIn()
        val purchase = Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"${app.packageName}\",\"productId\":\"${SubscriptionType.PRIVILEGE.productId}\"," +
            "\"purchaseTime\":1765700000000,\"purchaseState\":0,\"purchaseToken\":\"token-1\",\"acknowledged\":true}", "signature")
        BillingProcessor::class.java.getDeclaredField("billingClient").apply { isAccessible = true }.set(BillingProcessor.getInstance(), StoreWithPurchase(purchase))
        BillingProcessor.getInstance().checkSubscriptionPurchased(true)
        // The replacement server refuses the receipt (it can't verify it); the app keeps the link either way.
        await { UserSession.getProfile()?.takeIf { it.isSubscriptionLinkedToSdv } }
        val profile = UserSession.getProfile()!!
        assertEquals(UserPermission.PERMISSION_1, profile.permission)
        assertEquals("token-1", profile.purchase!!.purchaseToken)
        assertTrue(profile.isSubscriptionLinkedToSdv)
    }

    @Test
    fun reconciliationWithoutProfileIsAnError() {
        SubscriptionReconciler().reconcile().test().assertError(Exception::class.java)
    }

    private fun issueScreen(): FragmentActivity {
        val issue = Gson().fromJson("{\"date\":\"2026-12-12\",\"mid\":\"2746\",\"number\":2746,\"price\":\"3.90\",\"product_ids\":[\"issue_2746\"],\"has_right\":false}", Issue::class.java)
        return Robolectric.buildActivity(PurchaseIssueActivity::class.java, PurchaseIssueActivity.createIntent(app, CarouselViewModel(issue))).setup().get() as FragmentActivity
    }

    @Test
    fun singleIssueCannotBeBoughtWithoutTheStoreAndItsCoverLeadsToTheOffer() {
        val screen = issueScreen()
        assertEquals("N°2746 du 12/12/2026", screen.findViewById<TextView>(R.id.tv_page_title).text.toString())
        screen.findViewById<View>(R.id.btn_cover_page_buy).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(app.getString(R.string.game_problem), ShadowToast.getTextOfLatestToast())
        screen.findViewById<View>(R.id.layout_cover_page_top).performClick()
        assertEquals("SubscriptionActivity", shadowOf(app).nextStartedActivity.component!!.className.substringAfterLast('.'))
    }

    @Test
    fun subscriberIsToldHeAlreadyHasAnOffer() {
        logIn()
        val screen = issueScreen()
        screen.findViewById<View>(R.id.layout_cover_page_top).performClick()
        ShadowLooper.idleMainLooper()
        assertNotNull(screen.supportFragmentManager.findFragmentByTag("AlreadySubscribedDialog"))
    }

    @Test
    fun articlePaywallOffersLoginAndSubscription() {
        val article = Robolectric.buildActivity(Activity::class.java).setup().get()
        val paywall = ArticlePaywallView(article)
        assertEquals(View.VISIBLE, paywall.binding.button.visibility)
        paywall.binding.button.performClick()
        assertEquals("LoginActivity", shadowOf(app).nextStartedActivity.component!!.className.substringAfterLast('.'))
        paywall.binding.frameContainer.performClick()
        assertEquals(2, shadowOf(app).nextStartedActivity.getIntExtra("typeOffer", 0))
        logIn()
        assertEquals(View.GONE, ArticlePaywallView(article).binding.button.visibility)
    }
}

/** The test's own store: ready, holding one purchase; it answers no product and starts no flow. */
class StoreWithPurchase(private val purchase: Purchase) : BillingClient() {
    private val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
    override fun isReady() = true
    override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) = listener.onQueryPurchasesResponse(ok, mutableListOf(purchase))
    override fun queryPurchasesAsync(type: String, listener: PurchasesResponseListener) = listener.onQueryPurchasesResponse(ok, mutableListOf(purchase))
    override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) = listener.onProductDetailsResponse(ok, mutableListOf())
    override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) = listener.onAcknowledgePurchaseResponse(ok)
    override fun getConnectionState() = BillingClient.ConnectionState.CONNECTED
    override fun startConnection(listener: BillingClientStateListener) = listener.onBillingSetupFinished(ok)
    override fun endConnection() {}
    override fun isFeatureSupported(feature: String): BillingResult = TODO()
    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult = TODO()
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
