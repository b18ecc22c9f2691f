/*
 * Keeps one process-wide interstitial ad loaded and shows it either on demand or after a set
 * number of screens. initialize creates the single instance from a JSON config and getInstance
 * returns it. Construction parses the config, sets the countdown and starts the first load. Load
 * callbacks store or clear the held ad, and dismissing a shown ad starts the next load. The screen
 * count is stored through SettingsPrefs, so progress toward the next ad outlives the instance.
 */
package ads

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.welrenia.android.R
import app.log.Log2
import app.util.SettingsPrefs

class InterstitialAdManager 
    private constructor(private val application: Application, configJson: String) {

    @SuppressLint("VisibleForTests")
    private val adRequest: AdRequest = AdRequest.Builder().build()

    // Null whenever no loaded ad is ready: set by the load callback, cleared on dismiss, show
    // failure or load failure.
    private var interstitialAd: InterstitialAd? = null

    // Screens left before the next ad; with numberOfScreens 3 and 1 stored screen it starts at 2.
    private var countdown = 0

    var config = Gson().fromJson(configJson, AdConfig::class.java)
        private set
    
    private fun loadNextAd() {
        // Nothing loads when both display rules are off.
        if (!config.screenConfig.isEnabled && !config.backgroundRule.isEnabled) {
            return
        }

        Log2.broadcaster.logDebug("loadNextAd")

        InterstitialAd.load(
            application,
            application.getString(R.string.ad_interstitial_story),
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    Log2.broadcaster.logDebug("Ad was loaded.")

                    interstitialAd = ad

                    // Dismissal clears the used ad and loads a replacement at once; a show failure
                    // only clears it, so the next showAd or displayAdIfNeeded call starts the
                    // reload.
                    interstitialAd?.fullScreenContentCallback = object: FullScreenContentCallback() {
                        /** Called when fullscreen content is dismissed. */
                        override fun onAdDismissedFullScreenContent() {
                            interstitialAd = null

                            loadNextAd()
                        }

                        /** Called when fullscreen content failed to show. */
                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            interstitialAd = null
                        }

                        /** Called when fullscreen content is shown. */
                        override fun onAdShowedFullScreenContent() {
                        }

                        override fun onAdClicked() {
                        }

                        override fun onAdImpression() {
                        }
                    }
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    interstitialAd = null
                }
            }
        )
    }

    fun applyConfig(jsonConfigString: String) {
        config = Gson().fromJson(jsonConfigString, AdConfig::class.java)
        
        // The countdown is rebuilt from the new screen count minus screens already stored, and a
        // load starts only if no ad is held.
        countdown = config.screenConfig.numberOfScreens - SettingsPrefs.getStorySeen()

        if (interstitialAd == null) {
            loadNextAd()
        }
    }

    fun showAd(activity: Activity) {
        if (!config.screenConfig.isEnabled && !config.backgroundRule.isEnabled) {
            return
        }

        Log2.broadcaster.logDebug("showAd")
        
        // show returns Unit, so the elvis branch runs only when no ad is held, and then a load
        // starts instead.
        this.interstitialAd?.show(activity) ?: loadNextAd()
    }

    fun displayAdIfNeeded(activity: Activity) {
        if (!config.screenConfig.isEnabled) {
            return
        }

        // Increment story seen count.
        SettingsPrefs.setStorySeen(SettingsPrefs.getStorySeen() + 1)

        // Decrease countdown
        Log2.broadcaster.logDebug("displayAdIfNeeded : %s", --countdown)

        // Each call counts one screen; from countdown 2, the second call reaches 0, shows or loads
        // an ad, zeroes the stored count and restarts the countdown at numberOfScreens.
        if (countdown <= 0) {
            Log2.broadcaster.logDebug("displayAdIfNeeded : countdown <= 0")

            SettingsPrefs.setStorySeen(0)

            interstitialAd?.show(activity) ?: loadNextAd()

            countdown = config.screenConfig.numberOfScreens
        }
    }

    companion object {
        private var instance: InterstitialAdManager? = null

        @JvmStatic
        fun getInstance(): InterstitialAdManager {
            // initialize must run first; otherwise the !! throws NullPointerException.
            return instance!!
        }

        @JvmStatic
        fun initialize(application: Application, config: String) {
            // Later calls keep the first instance and ignore their config; applyConfig changes it.
            if (instance == null) {
                instance = InterstitialAdManager(application, config)
            }
        }
    }

    // Placed after the property declarations, so config is already parsed when the countdown reads
    // it.
    init {
        countdown = config.screenConfig.numberOfScreens - SettingsPrefs.getStorySeen()

        loadNextAd()
    }

    // Gson fills these fields by their SerializedName keys; a lateinit section missing from the
    // JSON throws when read.
    inner class AdConfig {
        @SerializedName("fromBackground")
        lateinit var backgroundRule : BackgroundConfig
            private set

        @SerializedName("afterScreenIsDisplayed")
        lateinit var screenConfig : ScreenConfig
            private set

        inner class BackgroundConfig {
            @SerializedName("enabled")
            var isEnabled: Boolean = false
                private set

            @SerializedName("delayInSeconds")
            var delaySeconds: Int = 0
                private set
        }

        inner class ScreenConfig {
            @SerializedName("enabled")
            var isEnabled: Boolean = false
                private set

            @SerializedName("numberOfScreens")
            var numberOfScreens: Int = 0
                private set
        }
    }
}
