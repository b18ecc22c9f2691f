/*
 * Holds server endpoint URLs and a few display strings for the whole process. init must run before
 * getInstance, and each call to init replaces the instance. Every URL can be redirected to another
 * server through a system property.
 */
package web.service;

import android.annotation.SuppressLint;
import android.content.Context;

import com.welrenia.android.R;

public class WebService {

    @SuppressLint("StaticFieldLeak")
    public static WebService instance;
    public final Context context;

    public WebService(Context c) {
        // Only the application context is kept, so the static instance does not hold on to a
        // shorter-lived context.
        this.context = c.getApplicationContext();
    }

    public static WebService getInstance() {
        if (instance == null) {
            throw new IllegalStateException("WebService not initialized");
        }

        return instance;
    }

    public static void init(Context c) {
        instance = new WebService(c);
    }

    /**
     * With the system property welrenia.server set (e.g. http://127.0.0.1:8080), returns url with its
     * scheme and host replaced by that address and its path kept; unset, url itself.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("welrenia.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        // The path starts at the first slash after the scheme separator. The root URL has none, so
        // it maps to the server alone, while the base URL maps to the server followed by its
        // trailing slash.
        int path = url.indexOf('/', url.indexOf("://") + 3);
        // Trailing slashes on the server are stripped, so joining it with the path never doubles
        // them.
        return server.replaceAll("/+$", "") + (path < 0 ? "" : url.substring(path));
    }

    public String getBaseUrl() {
        return serverUrl("https://markets-api.example/");
    }

    public String getJsonUrl() {
        return serverUrl("https://portal.example/webservice/json/");
    }

    public String getPersonalSpaceUrl() {
        return serverUrl("https://markets-api.example/espace-perso/");
    }

    public String getStockUrl() {
        return serverUrl("https://markets-api.example/bourse/");
    }

    public String getRootUrl() {
        return serverUrl("https://markets-api.example");
    }

    public String getTitleText() {
        return context.getString(R.string.custom_titleText);
    }

    public String getMobileWsUrl() {
        return serverUrl("https://mobile-ws.example/v4/");
    }

    public String getEvdarixUrl() {
        return serverUrl("https://api.evdarix.com/4.0/");
    }

    public String getSubtitleText() {
        return context.getString(R.string.custom_subtitleText);
    }

    public String getErrorText() {
        return context.getString(R.string.custom_errorText);
    }

    public String getMessageText() {
        return context.getString(R.string.custom_messageText);
    }
}
