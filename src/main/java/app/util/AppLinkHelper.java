/*
 * Static helpers that open external screens from a Context. One opens a feedback email chooser
 * whose body carries device and subscription details. Another opens the Play Store page for this
 * package, with a web fallback. Three more open Custom Tabs pages for the terms of use, the legal
 * notice and the privacy policy. The terms and privacy helpers log an analytics event first, and
 * all three Custom Tabs helpers pass any exception to Log2 instead of throwing.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import app.analytics2.AnalyticsTracker;
import app.billing.BillingProcessor;
import app.log.Log2;
import app.user.model.SubscriptionItem;
import app.user.model.UserProfile;

import androidx.browser.customtabs.CustomTabsIntent;

import com.welrenia.android.R;

import androidx.core.content.ContextCompat;

import java.util.List;

public class AppLinkHelper {

    /**
     * Only mEmail is launched, through a chooser. The context must be an AppCompatActivity, because it
     * is cast after the chooser has already started.
     */
    public static void sendFeedbackEmail(Context context, boolean is_advice) {

        String recipients = context.getResources().getString(R.string.contact_us_mailto);

        Intent mEmail = new Intent();
        mEmail.setAction(Intent.ACTION_SEND);
        mEmail.setType("text/plain");
        // EXTRA_EMAIL takes a String array, even for one recipient.
        mEmail.putExtra(Intent.EXTRA_EMAIL, new String[]{recipients});

        if (is_advice) {
            mEmail.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.contact_us_email_subject_advice));
        } else {
            mEmail.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.contact_us_email_subject));
        }

        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setData(Uri.parse("mailto:" + context.getResources().getString(R.string.contact_us_mailto)));

        if (is_advice) {
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.contact_us_email_subject_advice));
        } else {
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.contact_us_email_subject));
        }

        UserProfile user = UserSession.INSTANCE.getProfile();
        // These defaults are sent when there is no user or profile: an empty dealer code, type
        // Store and an empty subscription label.
        String dealerCode = "", osType = "Store", osGLI = "";
        if (user != null && user.getProfile() != null) {
            if (user.getProfile().getCode() != null)
                dealerCode = user.getProfile().getCode();
            if (user.getSubscriptions() != null && !user.getSubscriptions().isEmpty()) {
                StringBuilder subTmp = new StringBuilder();
                // Names are appended with no separator. A single subscription such as INWCONS can
                // match a case in the switch below, but two or more form one joined string that
                // matches none and is sent as it is.
                for (SubscriptionItem product : user.getSubscriptions()) {
                    subTmp.append(product.getName());
                }
                osGLI = subTmp.toString();
            }

            // Logged-in users are reported as GLI; everyone else stays Store.
            if (user.isLoggedIn())
                osType = "GLI";

            // Only users who are not logged in but hold a store subscription get this label. It
            // replaces any subscription names and matches no case in the switch.
            if (!osType.equals("GLI") && BillingProcessor.getInstance().isSubscribed()) {
                osGLI = "abonné_store";
            }
            // Maps known subscription codes to a readable label. A value that matches no case,
            // including the empty default, is left unchanged.
            switch (osGLI) {
                case "INWCONS":
                case "IOSCONS":
                case "ANDCONS":
                case "INW_CONS":
                    osGLI = "INW_CONS-> Conseil";
                    break;
                case "INWPONS":
                case "IOSPONS":
                case "ANDPONS":
                case "INW_PONS":
                    osGLI = "INW_PONS -> PDF+Conseil";
                    break;
                case "INWPRIV":
                case "INWPRIVILEGE":
                case "INW_PRIVILEGE":
                    osGLI = "INW_PRIVILEGE -> Privilège";
                    break;
                case "ULTIMA ":
                case "INWULTIMA ":
                case "INW_ULTIMA":
                    osGLI = "INW_ULTIMA -> Ultima";
                    break;
            }
        }
        // Nine arguments fill contact_us_email_body in this order, so the string's placeholders
        // must match this order and count.
        mEmail.putExtra(
                Intent.EXTRA_TEXT,
                String.format(
                        context.getString(R.string.contact_us_email_body),
                        DeviceInfo.getAppName(context),
                        DeviceInfo.getDeviceModel(),
                        DeviceInfo.getOsVersion(),
                        "5.7.2",
                        DeviceInfo.getLocale(),
                        DeviceInfo.getInstallSource(context),
                        dealerCode,
                        osType,
                        osGLI
                )
        );

        context.startActivity(Intent.createChooser(mEmail, context.getString(R.string.info_send_email)));
        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_in_from_bottom, android.R.anim.fade_out);
    }

    public static boolean isDarkMode(Context context) {
        // Keeps only the night bits of uiMode. Only UI_MODE_NIGHT_YES counts as dark, so both NO
        // and UNDEFINED return false.
        int nightModeFlags = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        boolean isDarkMode = nightModeFlags == Configuration.UI_MODE_NIGHT_YES;
        return isDarkMode;
    }

    public static void rateApp(Context context) {

        String packageName = context.getPackageName();
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));

        boolean marketFound = false;

        // Find the Google Play app from among all apps capable of handling the intent.
        // Get all apps that can handle VIEW intents.
        final List<ResolveInfo> otherApps = context.getPackageManager()
                .queryIntentActivities(rateIntent, 0);

        // Only the first resolver whose package is com.android.vending is used; any other
        // resolvers are ignored.
        for (ResolveInfo otherApp : otherApps) {

            // look for Google Play application
            if (otherApp.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {

                ActivityInfo otherAppActivity = otherApp.activityInfo;
                ComponentName componentName = new ComponentName(
                        otherAppActivity.applicationInfo.packageName,
                        otherAppActivity.name
                );

                // Make sure it does NOT open in the stack of your activity.
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Task reparenting if needed
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                // if the Google Play was already open in a search result
                //  this make sure it still go to the app page you requested
                rateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // this make sure only the Google Play app is allowed to
                // intercept the intent
                rateIntent.setComponent(componentName);

                context.startActivity(rateIntent);
                marketFound = true;
                break;
            }
        }

        // if Google Play wasn't installed
        // then open it in the browser
        if (!marketFound) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            context.startActivity(webIntent);
        }
    }

    public static void showTermsOfUse(Context context, int mId, String mTitle) {
        try {
            // The event is logged before the tab opens. If logging throws, the catch below also
            // skips opening the page.
            AnalyticsTracker.getInstance().logEvent("cgu", mId, mTitle, null);
            // Dark mode picks the night variant of the terms URL. The toolbar colour is the same
            // in both branches.
            if (isDarkMode(context)) {
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary)).build();
                customTabsIntent.launchUrl(context, Uri.parse(context.getString(R.string.cg_url_night)));
            } else {
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary)).build();
                customTabsIntent.launchUrl(context, Uri.parse(context.getString(R.string.cg_url)));
            }

        } catch (Exception e) {
            // Failures, such as no app being able to open the URL, are logged and swallowed.
            Log2.error(e);
        }
    }

    public static void showLegalNotice(Context context) {
        try {
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary)).build();
            customTabsIntent.launchUrl(context, Uri.parse(context.getString(R.string.legal_notice_url)));
        } catch (Exception e) {
            Log2.error(e);
        }
    }


    public static void showPrivacyPolicy(Context context, int mId, String mName) {
        try {
            // Same order as showTermsOfUse: the analytics event first, then the page, with every
            // exception logged and swallowed.
            AnalyticsTracker.getInstance().logEvent("regles_vie_privee", mId, mName, null);
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary)).build();
            customTabsIntent.launchUrl(context, Uri.parse(context.getString(R.string.privacy_url)));
        } catch (Exception e) {
            Log2.error(e);
        }
    }

}
