/*
 * Decides whether to show an app review prompt from a JSON config of day and launch intervals,
 * parsed with Gson. A single instance is created by init and fetched by requireInstance, and
 * loadConfig can later replace the config. shouldShowPrompt can return true only in the quiet
 * window, using subscriber or general intervals compared against counters in SettingsPrefs.
 */
package app.review.config

import android.app.Application
import app.carousel.CarouselViewModel
import app.util.SettingsPrefs
import app.util.UserSession
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.util.Calendar

class ReviewPrompt private constructor(val application: Application, reviewJson: String) {

    private var config: ReviewConfig
    private var appOpenCount: Int? = 0

    init {
        val gson = Gson()
        config = gson.fromJson(reviewJson, ReviewConfig::class.java)
        appOpenCount = SettingsPrefs.getAppOpenCount(application.applicationContext)
    }

    companion object {
        private var instance: ReviewPrompt? = null

        @JvmStatic
        fun requireInstance() = instance!!

        @JvmStatic
        fun init(application: Application, config: String) {
            // Later calls are ignored even when they pass a different config; loadConfig replaces
            // it instead.
            if (instance == null) instance = ReviewPrompt(application, config)
        }
    }

    inner class ReviewConfig {

        @SerializedName("everyNDays")
        var everyNDays: Int? = null

        @SerializedName("everyNLaunches")
        var everyNLaunches: Int? = null

        @SerializedName("everyNDaysSubscriber")
        var everyNDaysSubscriber: Int? = null

        @SerializedName("everyNLaunchesSubscriber")
        var everyNLaunchesSubscriber: Int? = null
    }

    // True from Friday 20:00 through Tuesday 09:00.
    fun isQuietTime(): Boolean {
        val calendar = Calendar.getInstance()
        val friday = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY && calendar.get(Calendar.HOUR_OF_DAY) >= 20
        val tuesday = calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY && calendar.get(Calendar.HOUR_OF_DAY) <= 9

        return friday || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY || tuesday
    }

    fun loadConfig(jsonConfigString: String) {
        val gson = Gson()
        config = gson.fromJson(jsonConfigString, ReviewConfig::class.java)
    }

    fun shouldShowPrompt(issueViewModel: CarouselViewModel): Boolean {
        if (isQuietTime()) {
            // Within the quiet window, any issue other than the stored issue of the week prompts
            // straight away.
            if (issueViewModel.issueId != SettingsPrefs.getIssueOfTheWeekId(application.applicationContext)) return true
            // Profiles with newspaper access take the subscriber branch, which always returns;
            // everyone else falls through to the general fields.
            UserSession.getProfile()?.takeIf { it.permission != null && it.permission.hasAccessToNewspaper() }?.let {
                // Day rules win over launch rules, and both need an exact match: with
                // everyNDaysSubscriber 7, only day 7 since the last launch prompts.
                if (config.everyNDaysSubscriber != null) {
                    return config.everyNDaysSubscriber == SettingsPrefs.getDaysSinceLastLaunch(application.applicationContext)
                } else if (config.everyNLaunchesSubscriber != null) {
                    return config.everyNLaunchesSubscriber == SettingsPrefs.getAppOpenCount(application.applicationContext)
                }
                return false
            }
            if (config.everyNDays != null) {
                return config.everyNDays == SettingsPrefs.getDaysSinceLastLaunch(application.applicationContext)
            } else if (config.everyNLaunches != null) {
                // Unlike the other rules this is a threshold: with everyNLaunches 5, any count of
                // 5 or more prompts.
                if (config.everyNLaunches!! <= SettingsPrefs.getAppOpenCount(application.applicationContext)) {
                    // Counting starts again from the launch that prompts.
                    SettingsPrefs.resetAppOpenCount(application.applicationContext)
                    return true
                } else {
                    return false
                }
            }
            return false
        } else {
            return false
        }
    }

}
