/*
 * Sets up the process in onCreate: the database and web service, then the persistence, billing,
 * analytics, push, ads, consent and remote configuration SDKs, the Welredor client, a portrait
 * lock, the RxJava error handler and night mode, and finally the restored user session and billing
 * state. A static instance exposes the application as a global context. The Welredor client lives
 * in one field that getWelredor fills once and rebuildWelredor overwrites. AdLifecycle shares the
 * main-thread Handler to re-enable ads after a background stay, and as a Batch dispatcher the
 * class stores the xtor value of opened notifications.
 */
package com.welrenia.android.app;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.inject.InjectableApplication;

import androidx.core.content.ContextCompat;

import setup.SdkSetup;

import app.billing.BillingProcessor;

import app.update.AppUpdateManagerImpl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.review.config.ReviewPrompt;

import ads.InterstitialAdManager;

import app.log.Log2;

import app.analytics2.AnalyticsTracker;
import app.analytics2.BatchProfile;
import app.analytics2.TrackingRequests;

import app.util.PrefsStore;
import app.util.PurchaseSession;
import app.util.SettingsPrefs;
import app.util.TokenValidity;
import app.util.UserSession;

import app.user.model.UserProfile;

import consent2.DidomiConsentListener;

import web.service.WebService;

import androidx.appcompat.app.AppCompatDelegate;

import androidx.multidex.MultiDex;

import sdk.SdkDependencies;

import com.atinternet.tracker.ATInternet;
import com.atinternet.tracker.Privacy;
import com.atinternet.tracker.SetConfigCallback;
import com.batch.android.Batch;
import com.batch.android.BatchActivityLifecycleHelper;
import com.batch.android.BatchEventDispatcher;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welrenia.android.R;
import com.welrenia.android.app.common.room.database.AppDatabase;
import com.orhanobut.hawk.Hawk;
import com.welredor.android.Alias;
import com.welredor.android.Welredor;
import com.welredor.android.aaid.AaidAliasProvider;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.DidomiInitializeParameters;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;
import java.util.UUID;

public class BaseApplication extends InjectableApplication implements BatchEventDispatcher {
    /**
     * Clé d'inclusion de paramètres pour le mode "exempté".
     */
    public static final String[] exemptIncludeKeys = {
            "Exempt",
            "s2",
            "ac",
            "ati",
            "atc",
            "xto",
            "s2click",
            "pclick",
            "ref",
            "stc",
            "stc/type_contenu",
            "stc/id_article",
            " stc/place_cotation",
            "stc/titre_article",
            "stc/date_publication",
            "stc/date_modification",
            "stc/source",
    };

    /**
     * Null until onCreate runs and assigned only once, so getAppContext and getInstance return
     * null if called earlier.
     */
    public static BaseApplication instance;
    /**
     * Created with the application object, which Android builds on the main thread, so posted work
     * runs on the main looper.
     */
    public final Handler mainHandler = new Handler();
    public Welredor welredor;

    public static Context getAppContext() {
        return instance;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * The Void parameter only lets this serve as the fetch task's success listener; its value is
     * not used.
     */
    public static void applyRemoteConfig(Void task) {
        // Fetched values can only be read after activate, so the reads wait until it completes. A null or
        // empty string leaves the current ad or review settings unchanged.
        FirebaseRemoteConfig.getInstance().activate().addOnCompleteListener(activated -> {
            String adValue = FirebaseRemoteConfig.getInstance().getString("interstitialAds");
            if (adValue != null && !TextUtils.isEmpty(adValue)) {
                InterstitialAdManager.getInstance().applyConfig(adValue);
            }
            String toasterReview = FirebaseRemoteConfig.getInstance().getString("kioskToaster_Android");
            if (toasterReview != null && !TextUtils.isEmpty(toasterReview)) {
                ReviewPrompt.requireInstance().loadConfig(toasterReview);
            }
        });
    }

    /**
     * Installed as RxJava's global error handler in onCreate, so errors RxJava cannot deliver to a
     * subscriber are logged and sent to Crashlytics.
     */
    public static void logRxError(Throwable throwable) throws Exception {
        Log2.info("Rx error: %s", throwable.getMessage());
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    public static Handler getMainHandler(BaseApplication context) {
        return context.mainHandler;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate, so that classes in secondary dex files
        // can be loaded during startup.
        MultiDex.install(this);
    }

    @Override
    public void dispatchEvent(Batch.EventDispatcher.Type type, Batch.EventDispatcher.Payload payload) {
        // Only notification opens that carry a push payload are handled; every other event type is
        // ignored.
        if (Batch.EventDispatcher.Type.NOTIFICATION_OPEN.equals(type) && payload.getPushPayload() != null) {
            final String deeplink = payload.getPushPayload().getDeeplink();
            final String queryXtor = payload.getCustomValue("xtor");
            // When the deeplink mentions xtor, the value is parsed from it, with the custom xtor
            // value as fallback; otherwise the custom value is stored as is.
            SettingsPrefs.setPushXtor(deeplink != null && deeplink.contains("xtor") ? xtorFrom(deeplink, queryXtor) : queryXtor);
        }
    }

    /**
     * Returns the text between xtor= and the next ampersand or the end of the link, or fallback
     * when xtor= is absent or followed by nothing. For a=1&xtor=AB-12&b=2, indexOf gives 4, start
     * becomes 9 and end is the ampersand at 14, giving AB-12. A link that contains xtor but not
     * xtor= also yields fallback.
     */
    private static String xtorFrom(String deeplink, String fallback) {
        int start = deeplink.indexOf("xtor=");
        if (start < 0) {
            return fallback;
        }
        start += "xtor=".length();
        int end = deeplink.indexOf('&', start);
        String value = end < 0 ? deeplink.substring(start) : deeplink.substring(start, end);
        return value.isEmpty() ? fallback : value;
    }

    public Welredor getWelredor() {
        // The instance is built lazily, once, under the application lock. Later calls return the
        // cached instance even if the profile changes, until rebuildWelredor replaces it.
        if (welredor == null) {
            synchronized (this) {
                if (welredor == null) {
                    final UserProfile userProfile = UserSession.INSTANCE.getProfile();
                    // The user alias is added only when a profile exists, reports the network
                    // reachable and has a non-empty user id; every other case builds the client
                    // with the advertising-id alias provider alone.
                    if (userProfile != null && userProfile.isNetworkReachable() && !userProfile.getProfile().getUserId().isEmpty()) {
                        welredor = new Welredor.Builder()
                                .context(BaseApplication.this)
                                .workspaceId(UUID.fromString("00000000-0000-0000-0000-000000000000"))
                                .apiKey(UUID.fromString("00000000-0000-0000-0000-000000000001"))
                                .aliasProvider(new AaidAliasProvider(BaseApplication.this))
                                .customAlias(Alias.create("userID", userProfile.getProfile().getUserId()))
                                .build();
                    } else {
                        welredor = new Welredor.Builder()
                                .context(BaseApplication.this)
                                .workspaceId(UUID.fromString("00000000-0000-0000-0000-000000000000"))
                                .apiKey(UUID.fromString("00000000-0000-0000-0000-000000000001"))
                                .aliasProvider(new AaidAliasProvider(BaseApplication.this))
                                .build();
                    }
                }
            }
        }
        return welredor;
    }

    /**
     * Starts the app update manager; onCreate calls it after initSdks.
     */
    public final void initMonitoring() {
        AppUpdateManagerImpl.Companion.init(this);
    }

    /**
     * Didomi failures are logged and swallowed so startup continues, and the visitor mode check
     * below runs either way.
     */
    public final void initDidomi() {
        // Gestionnaire de consentement
        try {
            Didomi.getInstance().initialize(
                    BaseApplication.this,
                    new DidomiInitializeParameters(getString(R.string.didomiKey), null, null, null, false,
                            null, null, null, false, "fr", "FR")
            );
            Didomi.getInstance().addEventListener(new DidomiConsentListener());
        } catch (Exception e) {
            Log.e("App", "Error init Didomi", e);
        }

        // A visitor mode that is neither OptIn nor OptOut is switched to Exempt, after the Exempt
        // include buffer is extended with exemptIncludeKeys.
        if (!Privacy.VisitorMode.OptIn.toString().equals(Privacy.getVisitorModeString()) &&
                !Privacy.VisitorMode.OptOut.toString().equals(Privacy.getVisitorModeString())) {
            Privacy.extendIncludeBufferForVisitorMode("Exempt", exemptIncludeKeys);
            Privacy.setVisitorMode(Privacy.VisitorMode.Exempt);
            Log.i("BaseApplication", "Privacy is set to Exempt Mode");
        }
    }

    public final void initSdks() {
        SdkSetup.init(this);
        // Persistence
        Hawk.init(this).build();
        BillingProcessor.init(this);

        // *Internet Tracker
        AnalyticsTracker.getInstance().init(
                BaseApplication.this,
                getResources().getString(R.string.xitiSite));
        ATInternet.getInstance().getDefaultTracker()
                .setConfig("enableCrashDetection", true,
                        new SetConfigCallback() {
                            @Override
                            public void setConfigEnd() {
                                Log2.debug("Crash detection is enabled now");
                            }
                        });

        Batch.start(getString(R.string.batchApiKey));
        registerActivityLifecycleCallbacks(new BatchActivityLifecycleHelper());
        // setup icon push
        Batch.Push.setSmallIconResourceId(R.drawable.ic_push);
        Batch.Push.setNotificationsColor(ContextCompat.getColor(this, R.color.colorPrimary));
        // Flags night mode for Batch when the stored setting is 2 or -1, the AppCompat values for
        // always-night and follow-system; onCreate passes the same setting to AppCompatDelegate.
        BatchProfile.setNightMode(SettingsPrefs.getNightMode(this) == 2 || SettingsPrefs.getNightMode(this) == -1);

        // Registers this class so that dispatchEvent receives Batch events such as notification
        // opens.
        Batch.EventDispatcher.addDispatcher(this);

        InterstitialAdManager.initialize(this, getString(R.string.ad_manager_ad_unit_id));

        // RatingReview
        ReviewPrompt.init(this, getString(R.string.config_url_ratingreview));

        // Remote configuration
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0L)
                .build();
        // A minimum fetch interval of zero, together with fetch(0L) below, makes every launch
        // request fresh values instead of reusing cached ones; the XML defaults apply until
        // applyRemoteConfig activates what was fetched.
        FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(configSettings);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        FirebaseRemoteConfig.getInstance().fetch(0L).addOnSuccessListener(BaseApplication::applyRemoteConfig);

        // Runs on its own thread because the advertising id lookup blocks and may not be made on
        // the main thread.
        new Thread(this::fetchAdvertisingId).start();
        initDidomi();
        MobileAds.initialize(this);
        MobileAds.setAppVolume(0.02f);
        // The rule is checked once, with whatever config the ad manager holds now; the observer is
        // added only if the rule is enabled at this moment.
        if (InterstitialAdManager.getInstance().getConfig().getBackgroundRule().isEnabled()) {
            ProcessLifecycleOwner.get().getLifecycle().addObserver(new AdLifecycle());
        }
    }

    /**
     * Runs on the background thread started by initSdks. Session stats are sent only when an
     * advertising id is obtained, using the two integer resources and a URL built from the xiti
     * hostname and the session-stats path. Any of the three caught exceptions ends the call
     * without sending anything.
     */
    public final void fetchAdvertisingId() {
        try {
            AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
            if (idInfo != null) {
                String userId = idInfo.getId();
                TrackingRequests.sendSessionStats(userId, getResources().getInteger(R.integer.continuous_offset_days_in_millis), getResources().getInteger(R.integer.maximum_session_days_in_millis), WebService.serverUrl("https://" + getString(R.string.xiti_hostname) + getString(R.string.xiti_session_stats_path)));
            }
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            // The determined advertising identifier cannot be obtained.
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that the static accessors work for the code that follows; only the
        // first value is ever kept.
        if (instance == null) {
            instance = this;
        }

        // Initialize the database
        AppDatabase.Companion.init(this);

        // Initialize the web service
        WebService.init(this);

        // Init various SDKs (Logs, Analytics, Push...)
        initSdks();

        // Init monitoring framework
        initMonitoring();

        // Welredor SDK
        getWelredor();

        // Screen orientation
        lockPortraitOrientation();

        // RxJava
        RxJavaPlugins.setErrorHandler(BaseApplication::logRxError);
        // Applies the stored night mode app-wide; the same value drives the Batch flag set in
        // initSdks.
        AppCompatDelegate.setDefaultNightMode(SettingsPrefs.getNightMode(this));
        SettingsPrefs.incrementAppOpenCount(getApplicationContext());

        // Some various SDKs dependencies
        SdkDependencies.init(this);
        PrefsStore.INSTANCE.init(getApplicationContext());

        // Session Management
        UserSession.INSTANCE.restoreProfile();
        // The profile is restored only after getWelredor has built and cached its instance.
        // rebuildWelredor is what picks up the restored profile.
        PurchaseSession.INSTANCE.restoreBilling();
    }

    /**
     * Registers callbacks that force portrait on each created activity unless the isTablet
     * resource is true; the other callbacks do nothing.
     */
    public final void lockPortraitOrientation() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                if (!getResources().getBoolean(R.bool.isTablet)) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Construit l'outil Welredor.
     *
     * @param auth si vrai, l'outil est construit sans alias utilisateur
     */
    public void rebuildWelredor(boolean auth) {
        // Replaces the cached client unconditionally, without the lock that getWelredor takes.
        final UserProfile userProfile = UserSession.INSTANCE.getProfile();
        // Unlike getWelredor, this does not check network reachability. When auth is true, the
        // instance is always built without the user alias.
        if (userProfile == null || auth || userProfile.getProfile().getUserId().isEmpty()) {
            welredor = new Welredor.Builder()
                    .context(BaseApplication.this)
                    .workspaceId(UUID.fromString("00000000-0000-0000-0000-000000000000"))
                    .apiKey(UUID.fromString("00000000-0000-0000-0000-000000000001"))
                    .aliasProvider(new AaidAliasProvider(BaseApplication.this))
                    .build();
        } else {
            welredor = new Welredor.Builder()
                    .context(BaseApplication.this)
                    .workspaceId(UUID.fromString("00000000-0000-0000-0000-000000000000"))
                    .apiKey(UUID.fromString("00000000-0000-0000-0000-000000000001"))
                    .aliasProvider(new AaidAliasProvider(BaseApplication.this))
                    .customAlias(Alias.create("userID", userProfile.getProfile().getUserId()))
                    .build();
        }
    }

    /**
     * Process-wide observer that initSdks registers when the background rule is enabled; it times
     * how long the app stays in the background using the shared main Handler.
     */
    public class AdLifecycle implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onForeground() {
            // Returning to the foreground cancels the pending enableAds, so a background stay
            // shorter than the delay does not re-enable ads. removeCallbacksAndMessages(null)
            // clears every pending item on this shared Handler, not only that one.
            getMainHandler(BaseApplication.this).removeCallbacksAndMessages(null);
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onBackground() {
            // Re-enable ad display once the app has stayed in background for the configured delay
            getMainHandler(BaseApplication.this).removeCallbacksAndMessages(null);
            // Clearing first keeps at most one enableAds pending. The delay is seconds times
            // 1000L, computed as a long, so a rule of 30 seconds posts enableAds 30000 ms later.
            getMainHandler(BaseApplication.this).postDelayed(() -> enableAds(), InterstitialAdManager.getInstance().getConfig().getBackgroundRule().getDelaySeconds() * 1000L);
        }

        public void enableAds() {
            TokenValidity.setDisplayAd(true);
        }
    }
}
