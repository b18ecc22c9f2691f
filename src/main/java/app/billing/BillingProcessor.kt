/*
 * Wraps the Play Billing client in one app-wide instance. The instance connects when created,
 * loads the subscription product list, tracks the user's current subscription and launches
 * purchase flows for subscriptions and one-time products. Every purchase result arrives in
 * purchasesListener. If a one-time product from queryInAppProduct is pending in productDetails,
 * the purchase is consumed and reported to paperCache. Otherwise purchased subscriptions are
 * acknowledged and checkSubscriptionPurchased updates the saved profile's permissions. State is
 * shared through PurchaseSession (product list and last subscription) and UserSession (profile).
 * init must run before getInstance, and queryInAppProduct must succeed before
 * launchPendingPurchase has anything to launch.
 */
package app.billing

import android.app.Activity
import android.app.Application
import app.issues2.BillingPresenter
import app.log.Log2
import app.paper.PaperGateway
import app.paper.PaperRepository
import app.user.model.AccountProfile
import app.user.model.UserPreferences
import app.user.model.UserProfile
import app.util.PurchaseSession
import app.util.UserSession
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.welrenia.android.billing.PurchaseBilling
import com.welrenia.android.user.model.SubscriptionType
import com.welrenia.android.user.model.UserPermission
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import schedulers.RxSchedulerProvider
import repository.SubscribeRightsRepository
import app.service2.SubscribeRightsClient
import app.scheduler.SchedulerProvider
import com.welrenia.android.R

/**
 * The private constructor means instances come only from init. The application is used for the
 * cache directory, string resources and the billing client.
 */
class BillingProcessor private constructor(val application: Application) {

    companion object {
        /**
         * Stays null until init runs. Every later getInstance call returns this same object.
         */
        private var instance: BillingProcessor? = null

        @JvmStatic
        fun getInstance(): BillingProcessor = instance!!

        @JvmStatic
        fun init(application: Application) {
            // Repeated calls keep the first instance and ignore the new application.
            if (instance == null)
                instance = BillingProcessor(application)
        }
    }

    /**
     * Written only by checkIsSubscribed's query callback. It stays false until that callback has
     * run at least once.
     */
    var isSubscribed = false
        private set
    /**
     * Receives the purchase, error and cancel events raised by the purchase listener,
     * queryProductsAndWait and launchSubscriptionFlow.
     */
    var listener: BillingCallback? = null
    /**
     * Set through setBillingPriceListener. It gets one call per paid price phase from
     * queryProductDetails, and a rights-update call after checkSubscriptionPurchased saves a found
     * subscription.
     */
    private var priceListener: PriceListener? = null
    private val subscribeRightsRepository: SubscribeRightsRepository =
        SubscribeRightsClient()
    /**
     * Filled by a successful queryProductsAndWait. acknowledgeIfNeeded checks against it, and
     * launchSubscriptionFlow falls back to it when PurchaseSession holds no products.
     */
    private var subscriptionProducts: List<ProductDetails>? = null
    /**
     * Holds the one-time product found by queryInAppProduct. While it is non-null, the next
     * purchase update takes the consume path. consumePurchase sets it back to null after a
     * successful consume.
     */
    private var productDetails: ProductDetails? = null
    /**
     * These three ids are stored by queryInAppProduct and passed to paperCache.purchase after a
     * consume. An id that is null is sent as an empty string.
     */
    private var obfuscatedProfileId: String? = null
    private var obfuscatedOfferId: String? = null
    private var obfuscatedAccountId: String? = null
    /**
     * Set by launchPendingPurchase. consumePurchase uses it to report readiness or an error once
     * the consume result is known.
     */
    private var listener2: BillingPresenter.BillingView? = null
    private val schedulers: SchedulerProvider =
        RxSchedulerProvider()
    /**
     * Backed by a "paperCache" directory inside the application's cache directory.
     */
    private val paperCache: PaperGateway =
        PaperRepository(File(application.cacheDir, "paperCache"))
    /**
     * Lazy, so the reconciler is created on the first notifyRightsToServer call.
     */
    private val rightsModel: SubscriptionReconciler by lazy {
        SubscriptionReconciler()
    }

    /**
     * The billing client calls this for every purchase update. That includes flows started by
     * launchSubscriptionFlow and by launchPendingPurchase.
     */
    private val purchasesListener = PurchasesUpdatedListener { billingResult: BillingResult,
                                                               list: MutableList<Purchase>?
        ->
        if (billingResult.responseCode == BillingResponseCode.OK && !list.isNullOrEmpty()) {
            // Both refreshes are asynchronous. They update PurchaseSession's last subscription and
            // isSubscribed later, not before the branch below runs.
            querySubscriptionPurchases()
            checkIsSubscribed()
            // A stored one-time product means this update came from launchPendingPurchase. In that
            // case only the first purchase in the list is consumed.
            if (productDetails != null) {
                consumePurchase(list.first())
            } else {
                // Purchases still in the pending state are skipped. The billing client was built
                // with pending purchases enabled, so such purchases can arrive here.
                list.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                    .forEach {
                        acknowledgeIfNeeded(it)
                        listener?.onPurchase(it)
                    }
                // Runs once after all acknowledgements have been started, not once per purchase.
                checkSubscriptionPurchased(true)
            }
        } else {
            // This branch also covers an OK code with a null or empty list. For example, code OK
            // with an empty list is reported as billing_error, because only USER_CANCELED maps to
            // billing_canceled.
            if (billingResult.responseCode == BillingResponseCode.USER_CANCELED) {
                listener?.onError(application.getString(R.string.billing_canceled))
            } else {
                listener?.onError(application.getString(R.string.billing_error))
            }
        }
    }


    /**
     * Declared after purchasesListener because property initializers run in declaration order.
     * Placed before it, the listener would still be null when passed to setListener.
     */
    private val billingClient: BillingClient =
        BillingClient.newBuilder(application)
            .setListener(purchasesListener)
            .enablePendingPurchases()
            .build()

    /**
     * Connecting on GlobalScope lets the constructor return at once. The init block runs after
     * billingClient is built because it comes later in the class body.
     */
    init {
        GlobalScope.launch {
            connect()
        }


    }

    /**
     * Callers implement this to get prices from queryProductDetails and rights changes from
     * checkSubscriptionPurchased.
     */
    interface PriceListener {
        fun onRightsUpdated()
        fun onPriceLoaded(price: String, subscriptionType: SubscriptionType)
    }

    fun setBillingPriceListener(billingPriceListener: PriceListener) {
        priceListener = billingPriceListener
    }

    /**
     * Ignores the billing result code. It stores the first purchase that contains any of the six
     * subscription product ids. If none match, null is stored, which clears the last subscription
     * kept in PurchaseSession.
     */
    fun querySubscriptionPurchases() {
        // Query active subscriptions and handle status updates
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        ) { _, purchases ->
            val validPurchase = purchases.find { purchase ->
                purchase.products.contains(SubscriptionType.ADVISE.productId) ||
                        purchase.products.contains(SubscriptionType.ADVISE_NEWS.productId) ||
                        purchase.products.contains(SubscriptionType.PRIVILEGE.productId) ||
                        purchase.products.contains(SubscriptionType.ADVISE_ONE_YEAR.productId) ||
                        purchase.products.contains(SubscriptionType.ADVISE_NEWS_ONE_YEAR.productId) ||
                        purchase.products.contains(SubscriptionType.PRIVILEGE_ONE_YEAR.productId)
            }
            // Replaces only the last-subscription half of PurchaseSession.billing. The stored
            // product list is kept.
            processPurchase(validPurchase)
        }
    }

    /**
     * Always returns an empty string at once. Prices reach the caller only later, through
     * priceListener.onPriceLoaded.
     */
    fun queryProductDetails(subscriptionType: SubscriptionType): String {
        val productIds = ArrayList<String>()
        productIds.add(SubscriptionType.ADVISE.productId)
        productIds.add(SubscriptionType.ADVISE_NEWS.productId)
        productIds.add(SubscriptionType.PRIVILEGE.productId)
        productIds.add(SubscriptionType.ADVISE_ONE_YEAR.productId)
        productIds.add(SubscriptionType.ADVISE_NEWS_ONE_YEAR.productId)
        productIds.add(SubscriptionType.PRIVILEGE_ONE_YEAR.productId)
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(
                listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(SubscriptionType.ADVISE.productId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(SubscriptionType.ADVISE_NEWS.productId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(SubscriptionType.PRIVILEGE.productId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(SubscriptionType.ADVISE_ONE_YEAR.productId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(SubscriptionType.ADVISE_NEWS_ONE_YEAR.productId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(SubscriptionType.PRIVILEGE_ONE_YEAR.productId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                )
            )
            .build()

        // The query asks for all six subscription products, but only the one matching
        // subscriptionType is reported below.
        billingClient.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
            if (billingResult.responseCode == BillingResponseCode.OK && productDetailsList.isNotEmpty()) {
                // Report the formatted price of the requested subscription type
                for (productDetails in productDetailsList) {
                    // Product ids must match exactly. If the requested product is missing from the
                    // response, nothing is reported at all.
                    if (productDetails.productId == subscriptionType.productId) {
                        // Every offer and every pricing phase is walked, so one type can yield
                        // several prices. For example, an offer with a discounted intro phase plus
                        // a recurring phase produces two onPriceLoaded calls.
                        productDetails.subscriptionOfferDetails?.forEach { offerDetails ->
                            offerDetails.pricingPhases.pricingPhaseList.forEach { phase ->
                                if (phase.formattedPrice == "Free") {
                                    // The labeled return skips only this phase and moves on to the
                                    // next. It compares against the exact text "Free" in the
                                    // formatted price.
                                    return@forEach // Skip free offers
                                }
                                priceListener?.onPriceLoaded(
                                    phase.formattedPrice,
                                    subscriptionType
                                )
                            }
                        }
                    }
                }
            }
        }

        // The price is delivered asynchronously through the price listener
        return ""
    }


    /**
     * A purchase with no products is dropped, because products[0] is read when reporting the
     * consume.
     */
    private fun consumePurchase(purchase: Purchase) {
        if (purchase.products.isEmpty()) {
            return
        }
        val consumeParams =
            ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

        val listener =
            ConsumeResponseListener { billingResult: BillingResult, _: String ->
                if (billingResult.responseCode == BillingResponseCode.OK) { // Handle the success of the consume operation.
                    // Clearing this first sends later purchase updates down the subscription path
                    // again. On a failed consume it stays set, so the next update also takes the
                    // consume path.
                    productDetails = null
                    // Reports the consumed purchase to paperCache using the profile's
                    // echosConnectId (or an empty string), the three ids stored by
                    // queryInAppProduct, the first product id and the purchase token. The work
                    // runs on the io scheduler and the result is observed on the main thread.
                    paperCache.purchase(
                        UserSession.getProfile()?.getProfile()?.echosConnectId ?: "",
                        obfuscatedAccountId ?: "",
                        purchase.products[0],
                        purchase.purchaseToken,
                        obfuscatedProfileId ?: "",
                        obfuscatedOfferId ?: ""
                    ).subscribeOn(schedulers.io())
                        .observeOn(schedulers.mainThread())
                        .subscribe { result: Boolean ->
                            if (result)
                                // Only a true result notifies the view. A false result produces no
                                // callback.
                                listener2?.onBillingReady()
                        }.isDisposed
                } else {
                    // A non-OK consume result is shown to the view from launchPendingPurchase as
                    // the game_problem message.
                    listener2?.showError(R.string.game_problem)
                }
            }

        // The consume result arrives asynchronously in the listener defined above.
        billingClient.consumeAsync(consumeParams, listener)
    }

    /**
     * Looks up a single one-time (INAPP) product and hands it to callback. The details are also
     * kept so that launchPendingPurchase can start the purchase.
     */
    fun queryInAppProduct(
        obfuscatedAccountId: String?,
        obfuscatedProfileId: String?,
        obfuscatedOfferId: String?,
        productId: String,
        callback: BillingPresenter.BillingView?
    ) {

        ArrayList<String>().add(productId)
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(
                    listOf(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                )
                .build()
        // Stored before the query starts, so they are already in place when a later consume
        // reports the purchase.
        this.obfuscatedAccountId = obfuscatedAccountId
        this.obfuscatedProfileId = obfuscatedProfileId
        this.obfuscatedOfferId = obfuscatedOfferId

        billingClient.queryProductDetailsAsync(queryProductDetailsParams) { billingResult,
                                                                            productDetailsList ->
            if (billingResult.responseCode == BillingResponseCode.OK && productDetailsList.isNotEmpty()) {
                // Storing the product switches purchasesListener to the consume path for the next
                // purchase update.
                productDetails = productDetailsList.firstOrNull()
                // If the list is empty, the outer check has already sent the call to showError, so
                // the elvis return is reached only if the first element is null.
                callback?.onPurchased(productDetailsList.firstOrNull() ?: return@queryProductDetailsAsync)
            } else {
                // Covers both a failed response and an OK response with no matching product.
                callback?.showError(R.string.game_problem)
            }
        }

    }

    /**
     * Suspends the caller until the product query answers. It resumes with true after storing the
     * six subscription products, or with false on a failed or empty response.
     */
    suspend fun queryProductsAndWait(): Boolean = suspendCoroutine { continuation ->
        val productIds = ArrayList<String>()
        productIds.add(SubscriptionType.ADVISE.productId)
        productIds.add(SubscriptionType.ADVISE_NEWS.productId)
        productIds.add(SubscriptionType.PRIVILEGE.productId)
        productIds.add(SubscriptionType.ADVISE_ONE_YEAR.productId)
        productIds.add(SubscriptionType.ADVISE_NEWS_ONE_YEAR.productId)
        productIds.add(SubscriptionType.PRIVILEGE_ONE_YEAR.productId)
        // The same six subscription ids that queryProductDetails asks for, all as SUBS products.
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(
                listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(SubscriptionType.ADVISE.productId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(SubscriptionType.ADVISE_NEWS.productId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(SubscriptionType.PRIVILEGE.productId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(SubscriptionType.ADVISE_ONE_YEAR.productId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(SubscriptionType.ADVISE_NEWS_ONE_YEAR.productId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(SubscriptionType.PRIVILEGE_ONE_YEAR.productId)
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                )
            )
            .build()

        billingClient.queryProductDetailsAsync(
            queryProductDetailsParams,
            object : ProductDetailsResponseListener {
                override fun onProductDetailsResponse(
                    billingResult: BillingResult,
                    productDetailsList: MutableList<ProductDetails>
                ) {
                    // An OK code with an empty list counts as failure.
                    if (billingResult.responseCode == BillingResponseCode.OK && productDetailsList.isNotEmpty()) {
                        // Process the result and store the product details.
                        fillPriceList(productDetailsList)
                        // Kept in memory as well as in PurchaseSession, so that
                        // acknowledgeIfNeeded and launchSubscriptionFlow can use it.
                        this@BillingProcessor.subscriptionProducts = productDetailsList
                        // Starts an asynchronous refresh of the active subscription once the
                        // product list is saved. The coroutine resumes without waiting for it.
                        querySubscriptionPurchases()
                        listener?.onCancelled()
                        continuation.resume(true) // Resume the coroutine with success
                    } else {
                        // On failure, the last subscription is cleared while the stored product
                        // list is kept. The user is shown erreur_serveur.
                        processPurchase(null)
                        listener?.onError(application.getString(R.string.erreur_serveur))
                        // Handle error and resume with false
                        continuation.resume(false)
                    }
                }
            })
    }


    /**
     * Rebuilds the saved billing state: the product list is kept from the current state and the
     * last subscription is replaced. With no saved state, an empty list is used.
     */
    private fun processPurchase(lastSubscription: Purchase?) {
        val currentState = PurchaseSession.billing
        PurchaseSession.saveBilling(
            PurchaseBilling(
                currentState?.productDetailsList ?: mutableListOf(),
                lastSubscription
            )
        )
    }

    /**
     * The counterpart of processPurchase: it replaces the product list and keeps the last
     * subscription. Between them, the two asynchronous queries each update their own half of
     * PurchaseSession.billing without overwriting the other.
     */
    private fun fillPriceList(productDetailsList: MutableList<ProductDetails>) {
        // Process the result and store the product details.
        val currentState = PurchaseSession.billing
        PurchaseSession.saveBilling(
            PurchaseBilling(
                productDetailsList,
                currentState?.lastSubscription
            )
        )
    }

    /**
     * Returns without acknowledging when the products are not loaded yet, when the purchase's
     * first product id is not among them, when the purchase is already acknowledged, or when the
     * matching product is not a SUBS product.
     */
    private fun acknowledgeIfNeeded(purchase: Purchase) {
        // Only unacknowledged subscriptions are acknowledged.
        if (subscriptionProducts == null) return

        // This check guarantees that the first call on the next line finds a match, so it cannot
        // throw NoSuchElementException.
        if (subscriptionProducts!!.firstOrNull { it.productId == purchase.products.firstOrNull() } == null) return
        if (purchase.isAcknowledged || subscriptionProducts?.first { it.productId == purchase.products.firstOrNull() }?.productType != BillingClient.ProductType.SUBS)
            return

        // Acknowledge purchase and handle the result.
        val acknowledgePurchaseParams =
            AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
        // The outcome is only logged. A failed acknowledgement is not retried here.
        billingClient.acknowledgePurchase(acknowledgePurchaseParams)
        { billingResult ->
            if (billingResult.responseCode == BillingResponseCode.OK) {
                val cal = Calendar.getInstance()
                    .time.apply {
                        time = purchase.purchaseTime
                    }
                // The purchase has been acknowledged.
                Log2.broadcaster.info("acknowledge purchase $billingResult")
            } else Log2.broadcaster.debug("Failed to acknowledge purchase $billingResult")
        }
    }


    /**
     * Runs on GlobalScope. It first works from the saved last subscription, then, when the profile
     * is not yet linked, asks the store again and saves what it finds. If there is no saved
     * profile, a blank one is built with empty lists, false flags and empty account fields.
     */
    fun checkSubscriptionPurchased(passive: Boolean) {
        GlobalScope.launch {

            var lastSubscription: Purchase? = null
            val currentState = PurchaseSession.billing
            val userProfile = UserSession.getProfile() ?: UserProfile(
                listOf(),
                listOf(),
                UserPreferences(false, false, false),
                AccountProfile("", 0, "", "", "", "", 0, "", ""),
                listOf(),
                listOf(),
                null, listOf(),
                false,
                false,
                null
            )
            // Reads the subscription saved in PurchaseSession. This can be out of date, because
            // the refresh started just before this call in purchasesListener may not have
            // finished.
            lastSubscription = currentState?.lastSubscription ?: lastSubscription
            //Profile déjà vérouillé
            if (userProfile.isSubscriptionLinkedToSdv()) {
                //Profile vérouillé mais pas d'abonnement
                if (lastSubscription == null) {
                    // The profile is linked but no subscription is saved, so the link is removed.
                    // The permission is cleared further down.
                    userProfile.setSubscriptionLinkedToSdv(false)
                }
            } else {
                // Maps the subscription tier to a store permission. Monthly and one-year variants
                // map the same way: ADVISE gives PERMISSION_13, ADVISE_NEWS gives PERMISSION_14
                // and PRIVILEGE gives PERMISSION_1.
                if (lastSubscription != null) {
                    //Profile non vérouillé et abonnement au niveau 1 ou 2
                    if (lastSubscription.products.contains(
                            SubscriptionType.ADVISE.productId
                        ) || lastSubscription.products.contains(SubscriptionType.ADVISE_ONE_YEAR.productId)
                    ) {
                        userProfile.setStorePermission(UserPermission.PERMISSION_13)
                    } else if (lastSubscription.products.contains(
                            SubscriptionType.ADVISE_NEWS.productId
                        ) || lastSubscription.products.contains(SubscriptionType.ADVISE_NEWS_ONE_YEAR.productId)
                    ) {
                        userProfile.setStorePermission(UserPermission.PERMISSION_14)
                    } else if (lastSubscription.products.contains(
                            SubscriptionType.PRIVILEGE.productId
                        ) || lastSubscription.products.contains(SubscriptionType.PRIVILEGE_ONE_YEAR.productId)
                    ) {
                        userProfile.setStorePermission(UserPermission.PERMISSION_1)
                    }
                }
                // The store is queried only when the profile is not linked. The callback runs
                // after the save at the end of this method, so what it saves can replace that
                // save.
                Log2.broadcaster.debug("queryPurchasesAsync")
                billingClient.queryPurchasesAsync(
                    QueryPurchasesParams
                        .newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build()
                )
                { _, list ->
                    Log2.broadcaster.debug("queryPurchasesAsync : Success")
                    // The first purchase holding any of the six subscription ids wins. The billing
                    // result code is ignored.
                    val foundSubscription = list.find { purchase: Purchase ->
                        purchase.products.contains(SubscriptionType.ADVISE.productId) ||
                                purchase.products.contains(SubscriptionType.ADVISE_NEWS.productId) ||
                                purchase.products.contains(SubscriptionType.PRIVILEGE.productId) ||
                                purchase.products.contains(SubscriptionType.ADVISE_ONE_YEAR.productId) ||
                                purchase.products.contains(SubscriptionType.ADVISE_NEWS_ONE_YEAR.productId) ||
                                purchase.products.contains(SubscriptionType.PRIVILEGE_ONE_YEAR.productId)
                    }
                    // Applies the same tier-to-permission mapping as above, this time to the
                    // store's fresh answer.
                    foundSubscription?.let { lastSubscription ->
                        Log2.broadcaster.debug("queryPurchasesAsync : Success : lastSubscription != null")
                        //Profile non vérouillé et abonnement au niveau 1 ou 2
                        if (lastSubscription.products.contains(
                                SubscriptionType.ADVISE.productId
                            ) || lastSubscription.products.contains(SubscriptionType.ADVISE_ONE_YEAR.productId)
                        ) {
                            userProfile.setStorePermission(UserPermission.PERMISSION_13)
                        } else if (lastSubscription.products.contains(
                                SubscriptionType.ADVISE_NEWS.productId
                            ) || lastSubscription.products.contains(SubscriptionType.ADVISE_NEWS_ONE_YEAR.productId)
                        ) {
                            userProfile.setStorePermission(UserPermission.PERMISSION_14)
                        } else if (lastSubscription.products.contains(
                                SubscriptionType.PRIVILEGE.productId
                            ) || lastSubscription.products.contains(SubscriptionType.PRIVILEGE_ONE_YEAR.productId)
                        ) {
                            userProfile.setStorePermission(UserPermission.PERMISSION_1)
                        }
                        //TODO VERIFIER L'ABONNEMENT
                        val userProfile = UserSession.getProfile() ?: UserProfile(
                            listOf(),
                            listOf(),
                            UserPreferences(false, false, false),
                            AccountProfile("", 0, "", "", "", "", 0, "", ""),
                            listOf(),
                            listOf(),
                            null, listOf(),
                            false,
                            false,
                            null
                        )
                        // This declaration shadows the outer userProfile. The purchase is
                        // therefore set on, and saved to, the profile fetched again from
                        // UserSession at this point.
                        userProfile.purchase = lastSubscription
                        UserSession.saveProfile(userProfile)
                        // Starts linking the subscription on the server side. The listener is then
                        // told that rights changed.
                        notifyRightsToServer()
                        priceListener?.onRightsUpdated()
                    }
                    // Saves the store's answer, or null if nothing was found, as the last
                    // subscription.
                    processPurchase(foundSubscription)
                }
            }
            // Uses the saved subscription read at the start, not the store query, which may still
            // be running. With none saved, the store permission is cleared in both the linked and
            // the unlinked branch.
            if (lastSubscription == null) {
                //Profile vérouillé une fois déjà
                userProfile.setStorePermission(null)
            }
            // This save happens right away. A store query callback that finds a subscription saves
            // again later.
            UserSession.saveProfile(userProfile)
        }
    }

    /**
     * Starts a subscription purchase for subscriptionType. Product details come from
     * PurchaseSession first and from subscriptionProducts second. A product missing from the
     * chosen source, or no source at all, is reported as billing_error.
     */
    fun launchSubscriptionFlow(activity: Activity, subscriptionType: SubscriptionType) {
        val currentState = PurchaseSession.billing
        if (currentState != null && currentState.productDetailsList.isNotEmpty()) {
            val productDetails =
                currentState.productDetailsList.firstOrNull { it.productId == subscriptionType.productId }
            if (productDetails == null) {
                listener?.onError(application.getString(R.string.billing_error))
                return
            }
            // Always uses the first offer of the product.
            val offerToken = productDetails.subscriptionOfferDetails?.get(0)?.offerToken
            val productDetailsParamsList = listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                    .setProductDetails(productDetails)
                    // to get an offer token, call ProductDetails.getSubscriptionOfferDetails()
                    // for a list of offers that are available to the user
                    .setOfferToken(offerToken!!)
                    .build()
            )

            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()

            // The purchase result is not returned here. It arrives later in purchasesListener.
            billingClient.launchBillingFlow(activity, billingFlowParams)
        } else {
            // Used only when PurchaseSession has no saved product list. Otherwise it behaves the
            // same as the branch above.
            if (subscriptionProducts != null) {
                val productDetails =
                    subscriptionProducts!!.firstOrNull { it.productId == subscriptionType.productId }
                if (productDetails == null) {
                    listener?.onError(application.getString(R.string.billing_error))
                    return
                }
                val offerToken = productDetails.subscriptionOfferDetails?.get(0)?.offerToken
                val productDetailsParamsList = listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                        .setProductDetails(productDetails)
                        // to get an offer token, call ProductDetails.getSubscriptionOfferDetails()
                        // for a list of offers that are available to the user
                        .setOfferToken(offerToken!!)
                        .build()
                )

                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build()

                billingClient.launchBillingFlow(activity, billingFlowParams)
            } else {
                // Neither source has any products, which happens before queryProductsAndWait first
                // succeeds.
                listener?.onError(application.getString(R.string.billing_error))
            }
        }
    }


    /**
     * Launches the one-time product stored by queryInAppProduct. No offer token is set, because
     * this is an INAPP product. listener3 is kept as listener2 only when there is something to
     * launch; otherwise it gets game_problem at once.
     */
    fun launchPendingPurchase(activity: Activity, listener3: BillingPresenter.BillingView?) {
        productDetails?.let { productDetails ->
            listener2 = listener3
            val productDetailsParamsList = listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                    .setProductDetails(productDetails)
                    .build()
            )

            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()

            billingClient.launchBillingFlow(activity, billingFlowParams)
        } ?: listener3?.showError(R.string.game_problem)
    }

    /**
     * Does nothing unless the client is connected, in which case isSubscribed keeps its previous
     * value. Otherwise it becomes true when any purchase holds one of the six subscription ids.
     */
    fun checkIsSubscribed() {
        if (billingClient.isReady) {

            // Query active subscriptions and handle status updates
            billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            ) { _, purchaseList ->
                isSubscribed = purchaseList.any { purchase ->
                    purchase.products.contains(SubscriptionType.ADVISE.productId) ||
                            purchase.products.contains(SubscriptionType.ADVISE_NEWS.productId) ||
                            purchase.products.contains(SubscriptionType.PRIVILEGE.productId) ||
                            purchase.products.contains(SubscriptionType.ADVISE_ONE_YEAR.productId) ||
                            purchase.products.contains(SubscriptionType.ADVISE_NEWS_ONE_YEAR.productId) ||
                            purchase.products.contains(SubscriptionType.PRIVILEGE_ONE_YEAR.productId)
                }
            }
        }
    }

    /**
     * Runs the reconciler on the io scheduler and handles its result on the main thread.
     */
    private fun notifyRightsToServer() {
        Log2.broadcaster.debug("notifyRightsToSdv")
        rightsModel.reconcile()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe(object : SingleObserver<Boolean> {
                override fun onSubscribe(d: Disposable) {
                }

                // Marks the saved profile as linked. Nothing happens if no profile is saved.
                override fun onSuccess(t: Boolean) {
                    Log2.broadcaster.debug("notifyRightsToSdv : onSuccess")
                    val userProfile = UserSession.getProfile()
                    userProfile?.setSubscriptionLinkedToSdv(true)
                    if (userProfile != null) {
                        UserSession.saveProfile(userProfile)
                    }
                }

                //L'abonnement sera bien pris en compte :
                override fun onError(e: Throwable) {
                    // An error has the same effect as success: the profile is still marked as
                    // linked and saved.
                    Log2.broadcaster.debug("notifyRightsToSdv : onError")
                    val userProfile = UserSession.getProfile()
                    userProfile?.setSubscriptionLinkedToSdv(true)
                    if (userProfile != null) {
                        UserSession.saveProfile(userProfile)
                    }
                }
            })
    }

    /**
     * Suspends until the billing client finishes setup. If setup succeeds, it then loads the
     * subscription products.
     */
    private suspend fun connect() {
        // Connect and, if the result is okay, query the subscription products.
        if (billingClient.isReady) {
            // An already connected client skips both the connection step and the product query.
            return
        }
        // Turns the setup callback into a true or false result. Any code other than OK counts as
        // not ready.
        val isReady = suspendCoroutine { continuation ->
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    val responseCode = billingResult.responseCode
                    Log2.broadcaster.info("onBillingSetupFinished: $responseCode")
                    if (responseCode == BillingResponseCode.OK) {
                        continuation.resume(true)
                    } else {
                        continuation.resume(false)
                    }
                }

                // Nothing is done on disconnect, and connect is called only from init.
                override fun onBillingServiceDisconnected() {
                }
            })
        }
        if (!isReady) return
        // The product query's result is not used here. Its side effects fill PurchaseSession and
        // subscriptionProducts.
        queryProductsAndWait()
    }


}
