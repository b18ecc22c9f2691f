package web.service;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Process-wide holder for the endpoint strings and texts. init must run before getInstance.
 */
public class WebService {

    /**
     * Only the application context is kept, so this static field holds no Activity.
     */
    @SuppressLint("StaticFieldLeak")
    public static WebService instance;
    public final Context context;

    public WebService(Context c) {
        this.context = c.getApplicationContext();
    }

    public static WebService getInstance() {
        if (instance == null) {
            // Calling this before init fails here rather than with a later NullPointerException.
            throw new IllegalStateException("WebService not initialized");
        }

        return instance;
    }

    /**
     * Each call replaces any earlier instance.
     */
    public static void init(Context c) {
        instance = new WebService(c);
    }

    public String getBaseUrl() {
        return "https://markets-api.example/";
    }

    public String getJsonUrl() {
        return "https://portal.example/webservice/json/";
    }

    public String getPersonalSpaceUrl() {
        return "https://markets-api.example/espace-perso/";
    }

    public String getStockUrl() {
        return "https://markets-api.example/bourse/";
    }

    public String getRootUrl() {
        return "https://markets-api.example";
    }

    public String getTitleText() {
        return context.getString(R.string.custom_titleText);
    }

    public String getMobileWsUrl() {
        return "https://mobile-ws.example/v4/";
    }

    public String getEvdarixUrl() {
        return "https://api.evdarix.com/4.0/";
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
