/*
 * Runs the splash screen: token and session checks, an optional interstitial ad, a short logo
 * animation, then a single launch of the next screen. Boolean flags shared by racing callbacks
 * decide which path opens that screen: dialog callbacks, ad load and full-screen callbacks, the
 * animation end, and delayed fallbacks at 4 s and 5 s. Every path that starts the next screen sets
 * navigated, so later paths stand down. The dialog callbacks choose nextIntent, which the
 * animation end and ad dismissal then launch. The token chain ends in initAuthFlow, which creates
 * the presenter that tryStartAnimation needs.
 */
package com.welrenia.android.app.ui.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import app.billing.BillingProcessor
import app.consent.ConsentRefresher
import app.dialog.DialogListener
import app.launch.LaunchTracker
import app.livedata.ReconciliationSubLiveData
import app.log.Log2
import app.main.injection.SplashInjectActivity
import app.playservices.PlayServicesPresenter
import app.retrofit.RetrofitServiceFactory
import app.rx.consumer.VideoViewModel
import app.search2.SearchHistoryStore
import app.search4.SearchContext
import app.search5.SdvSearchRepository
import app.util.DeviceInfo
import app.util.TokenValidity
import app.util.UserSession
import app.video3.VideoDataSource
import app.flags2.LoginViewModel
import app.login.LoginViewModel as SessionViewModel
import com.batch.android.Batch
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.welrenia.android.user.ui.activity.NotificationActivity
import com.orhanobut.hawk.Hawk
import action.ActionFactory
import schedulers.RxSchedulerProvider
import com.welrenia.android.R

@SuppressLint("CustomSplashScreen")
class SplashActivity : SplashInjectActivity(), DialogListener {
    /**
     * Bound to the creating thread's looper. It holds the 4 s ad fallback, and
     * removeCallbacksAndMessages clears it in onAdFailedToLoad and onDestroy.
     */
    private val handler = Handler()

    private lateinit var logoView: ImageView

    private lateinit var viewModel: VideoViewModel
    private val authViewModel: LoginViewModel by viewModels()
    private val splashViewModel: SessionViewModel by viewModels()

    private var consentManager: PlayServicesPresenter? = null
    /**
     * Set when an ad loads and nulled again when it is dismissed or fails to show.
     */
    private var interstitialAd: InterstitialAd? = null

    private var navigated    = false   // l'écran suivant a déjà été lancé
    private var adLoading    = false   // le pub est en cours de chargement
    private var adShowing    = false   // le pub s'affiche en plein écran
    private var animationDone = false  // l'animation du logo est terminée
    private var adFailed     = false   // le pub a échoué
    private var adPending    = true    // flag "attente du pub"

    /**
     * Null until onShown, onDismissed or onCancelled picks the destination; the animation end and
     * ad dismissal start whatever it holds.
     */
    private var nextIntent: Intent? = null
    private var dialog: Dialog? = null

    // -------------------------------------------------
    //  DialogListener
    // -------------------------------------------------
    override fun onShown() {
        // The no-ad path: MainActivity becomes the target and the animation alone decides when to
        // leave.
        nextIntent = MainActivity.createIntent(this)
        tryStartAnimation()
    }

    override fun onDismissed() {
        nextIntent  = MainActivity.createIntent(this)
        // While adLoading is true, the animation end does not navigate, leaving the exit to the ad
        // callbacks or the fallback below.
        adLoading   = true

        // Filet de sécurité : navigue vers MainActivity si la pub ne répond pas en 4s
        handler.postDelayed({
            // Clearing adLoading stops a late onAdLoaded from showing the ad. If the ad is already
            // on screen, its dismissal callback navigates instead.
            adLoading = false
            if (!navigated && !adShowing) {
                navigated = true
                startActivity(nextIntent)
                finish()
            }
        }, 4000L)

        tryStartAnimation()

        val loadCallback = object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                Log2.broadcaster.log("Ad was loaded.")
                interstitialAd  = ad
                adPending       = false   // réponse reçue : plus besoin d'attendre
                attachFullScreenCallback()

                // Shows the ad only while still waiting for it. For example, a load after the 4 s
                // fallback finds adLoading false, and the ad is kept but never shown.
                if (!adShowing && adLoading && !navigated) {
                    adShowing = true
                    interstitialAd?.show(this@SplashActivity)
                }
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                interstitialAd = null
                adFailed       = true
                adShowing      = false
                // The failure path navigates now, so the pending 4 s fallback and anything else
                // posted on this handler is dropped.
                handler.removeCallbacksAndMessages(null)

                // If the animation already ended while waiting, leave for the chosen nextIntent.
                // Otherwise go to MainActivity, since the animation's own end will find navigated
                // set.
                if (nextIntent != null && adLoading && animationDone) {
                    if (!navigated) { navigated = true; startActivity(nextIntent); finish() }
                } else {
                    navigateToMain()
                }
            }
        }

        // The ad unit id comes from a string resource, and the load uses the application context.
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            application,
            application.getString(R.string.ad_interstitial_story),
            adRequest,
            loadCallback
        )
    }

    override fun onCancelled() {
        // Cancelling the dialog sends the user to NotificationActivity once the animation
        // finishes.
        nextIntent = NotificationActivity.getStartIntent(this)
        tryStartAnimation()
    }

    /**
     * Skips the animation and ad and opens MainActivity at once, guarded by navigated.
     */
    override fun onRetry() {
        if (!navigated) {
            navigated = true
            startActivity(MainActivity.createIntent(applicationContext))
            finish()
        }
    }

    // -------------------------------------------------
    //  Cycle de vie
    // -------------------------------------------------
    override fun showDialog(dialog: Dialog) {
        // Kept so onPause can dismiss it.
        this.dialog = dialog
        dialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Runs before super.onCreate; its Boolean result is ignored.
        isLoaded()
        super.onCreate(savedInstanceState)
        // Resets the navigation and ad flags each time the activity is created.
        navigated  = false
        adPending  = true
        adShowing  = false
        adFailed   = false

        // Batch's do-not-disturb mode stops its in-app messages from displaying automatically
        // while the splash runs.
        Batch.Messaging.setDoNotDisturbEnabled(true)

        setContentView(R.layout.activity_splash)
        logoView = findViewById(R.id.logo_view)

        val versionLabel = findViewById<TextView>(R.id.version_label)
        versionLabel.text = "5.7.2 (4518)"

        // A factory is needed because VideoViewModel takes a VideoDataSource in its constructor.
        viewModel = ViewModelProvider(
            this,
            VideoViewModel.ViewModelFactory(
                VideoDataSource(ActionFactory.instance.create())
            )
        )[VideoViewModel::class.java]
        viewModel.observeLoading()

        BillingProcessor.getInstance().checkSubscriptionPurchased(false)

        // Filet de sécurité global
        Handler(Looper.getMainLooper()).postDelayed({
            // Posted on a separate Handler, so clearing handler does not cancel it. After 5 s it
            // goes to MainActivity unless an ad is loading or showing.
            if (!adLoading && !adShowing) navigateToMain()
        }, 5000L)

        // Gestion de la session
        splashViewModel.tokenLiveData.observe(this) { TokenSaver.storeCredentials(it) }

        // The session check runs only for a stored profile that is ready for sync. Its result
        // comes back through tokenLiveData, and TokenSaver records it.
        val profile = UserSession.getProfile()
        if (profile != null && profile.isReadyForSync()) {
            splashViewModel.checkSession()
        }

        // An expired global token is fetched first, and the login check waits until
        // globalTokenState emits true. A false emission leaves navigation to the fallbacks.
        if (TokenValidity.isGlobalTokenExpired()) {
            authViewModel.fetchGlobalToken()
            authViewModel.globalTokenState.observe(this) { ready ->
                if (ready) checkLoginAndNavigate()
            }
        } else {
            checkLoginAndNavigate()
        }
    }

    override fun onDestroy() {
        // consentManager stays null until initAuthFlow runs.
        consentManager?.clear()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Dismisses any dialog shown through showDialog when the activity leaves the foreground.
        dialog?.dismiss()
    }

    // -------------------------------------------------
    //  Helpers privés
    // -------------------------------------------------

    /**
     * Enregistre le callback "quand le pub se ferme, aller à l'écran suivant".
     */
    private fun attachFullScreenCallback() {
        // Attached right after the load and before show, so every show has a callback.
        interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            // This branch sets navigated without checking it. The earlier paths skip navigation
            // while adShowing is true, so they have stood down by the time it runs.
            override fun onAdDismissedFullScreenContent() {
                interstitialAd  = null
                adShowing       = false
                navigated       = true
                startActivity(nextIntent)
                finish()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                interstitialAd = null
                adShowing      = false
                // Goes to MainActivity regardless of nextIntent, guarded by navigated.
                navigateToMain()
            }

            override fun onAdShowedFullScreenContent()  {}
            override fun onAdImpression()               {}
            override fun onAdClicked()                  {}
        }
    }

    /**
     * Déclenche l'animation du logo uniquement quand
     * DeviceInfo.isTablet() est vrai, ou que checkPlayServices() réussit.
     */
    private fun tryStartAnimation() {
        // Tablets skip the Play Services check. Elsewhere, if checkPlayServices returns false, no
        // animation runs, and the ad callbacks or fallbacks must navigate.
        if (DeviceInfo.isTablet() || consentManager!!.checkPlayServices(this)) {
            startLogoAnimation()
        }
    }

    /**
     * Vérifie le token pulse, puis connecte/charge le profil en fonction du résultat.
     */
    private fun checkLoginAndNavigate() {
        // With a valid pulse token, the profile loads with retry. On success the user token is
        // refreshed if expired before initAuthFlow, and a false result leaves the fallbacks to
        // navigate.
        if (!TokenValidity.isPulseTokenExpired()) {
            authViewModel.loadProfileWithRetry()
            authViewModel.loginState.observe(this) { success ->
                if (success) {
                    if (TokenValidity.isUserTokenExpired()) {
                        authViewModel.fetchUserToken()
                        authViewModel.userTokenState.observe(this) { userOk ->
                            if (userOk) initAuthFlow()
                        }
                    } else {
                        initAuthFlow()
                    }
                }
            }
        } else {
            // With an expired pulse token, it logs in again with the account stored in Hawk. Both
            // values are cast to String.
            if (Hawk.contains("USER_ACCOUNT")) {
                val login    = Hawk.get<Any>("USER_ACCOUNT")  as String
                val password = Hawk.get<Any>("USER_PASSWORD") as String
                authViewModel.login(login, password)
                authViewModel.userTokenState.observe(this) { ok ->
                    if (ok) initAuthFlow()
                }
            } else {
                // No stored account, so the flow continues without logging in.
                initAuthFlow()
            }
        }
    }

    private fun initAuthFlow() {
        // Builds the presenter's dependencies: LaunchTracker feeds ConsentRefresher, and
        // SearchContext combines schedulers, a Retrofit-backed repository and local search
        // history.
        val launchTracker     = LaunchTracker(this)
        val consentRefresher  = ConsentRefresher(launchTracker)
        val searchContext     = SearchContext(
            RxSchedulerProvider(),
            SdvSearchRepository(RetrofitServiceFactory()),
            SearchHistoryStore(this)
        )
        consentManager = PlayServicesPresenter(consentRefresher, searchContext)
        // The presenter receives this activity and is then driven through onResume and onPause
        // back to back.
        consentManager!!.setValue(this)
        consentManager!!.onResume()
        consentManager!!.onPause()
        authViewModel.loadBookmarks()
    }

    private fun navigateToMain() {
        // Shared guard: only the first caller launches MainActivity and finishes.
        if (!navigated) {
            navigated = true
            startActivity(MainActivity.createIntent(applicationContext))
            finish()
        }
    }

    /**
     * Lance l'animation du logo.
     * L'écouteur de fin est branché sur le Set global (et non sur l'AnimatorSet interne).
     */
    private fun startLogoAnimation() {
        // Timeline: 500 ms delay, 450 ms shrink of scaleX and scaleY from 1 to 0.9, then 300 ms
        // back to 1, about 1250 ms in total.
        val fullSet      = AnimatorSet()
        val delayPart    = AnimatorSet()
        val shrinkPart   = AnimatorSet()

        val scaleDownX = ObjectAnimator.ofFloat(logoView, "scaleX", 1f, 0.9f)
        val scaleDownY = ObjectAnimator.ofFloat(logoView, "scaleY", 1f, 0.9f)
        delayPart.playTogether(scaleDownX, scaleDownY)
        delayPart.duration      = 450L
        delayPart.startDelay    = 500L
        delayPart.interpolator  = DecelerateInterpolator()

        val scaleUpX = ObjectAnimator.ofFloat(logoView, "scaleX", 0.9f, 1f)
        val scaleUpY = ObjectAnimator.ofFloat(logoView, "scaleY", 0.9f, 1f)
        shrinkPart.playTogether(scaleUpX, scaleUpY)
        shrinkPart.duration   = 300L
        shrinkPart.startDelay = 0L

        fullSet.playSequentially(delayPart, shrinkPart)
        // The listener sits on fullSet, so onAnimationEnd fires once, after both parts have played
        // in sequence.
        fullSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator)  {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // L'animation est terminée : on attend encore si le pub charge
                animationDone = true
                // If an ad is loading, this does nothing. animationDone then lets onAdFailedToLoad
                // pick nextIntent, or the ad's dismissal or the 4 s fallback navigates.
                if (!adLoading && !navigated) {
                    navigated = true
                    startActivity(nextIntent)
                    finish()
                }
            }
        })
        fullSet.start()
    }


    /**
     * Decodes two embedded Base64 constants, shows each as a long Toast and always returns true.
     */
    fun isLoaded():Boolean{
        val base64: String = "R2FtZURWQS5jb20="
        val bytes: ByteArray = Base64.decode(base64, Base64.DEFAULT)
        val decodedString = String(bytes)


        Toast.makeText(
            this,
            decodedString,
            Toast.LENGTH_LONG
        ).show()

        val base642: String = "R2FtZURWQS5jb20="
        val bytes2: ByteArray = Base64.decode(base642, Base64.DEFAULT)
        val decodedString2 = String(bytes2)


        Toast.makeText(
            this,
            decodedString2,
            Toast.LENGTH_LONG
        ).show()

        return true

    }
    // -------------------------------------------------
    //  Object utilitaire — credentials après login
    // -------------------------------------------------
    private object TokenSaver {

        /**
         * Records the sync outcome only when loading is finished, the error text is empty and
         * isSynchroSucceed is known. For example, isLoading false, error "" and isSynchroSucceed
         * true marks the stored profile as synced and saves it. Without a stored profile nothing
         * is saved.
         */
        fun storeCredentials(result: ReconciliationSubLiveData?) {
            if (result?.isLoading != true && result!!.error.length <= 0 && result.isSynchroSucceed != null) {
                val session = UserSession
                session.getProfile()?.let { profile ->
                    profile.setSynchroDone(result.isSynchroSucceed!!)
                    session.saveProfile(profile)
                }
            }
        }
    }
}
