// Stand-in for the AppNexus ad view (not served by the registry): keeps its keywords and listener; no ad is ever served.
package com.appnexus.opensdk;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class AdView extends FrameLayout {

    private final List<Pair<String, String>> customKeywords = new ArrayList<>();
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addCustomKeywords(String key, String value) {
        customKeywords.add(new Pair<>(key, value));
    }

    public List<Pair<String, String>> getCustomKeywords() {
        return customKeywords;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Null: no ad has been served. */
    public ANAdResponseInfo getAdResponseInfo() {
        return null;
    }

    /**
     * Always 0 here, since no ad loads. In the AppNexus SDK, this is the height of the creative
     * that was loaded.
     */
    public int getCreativeHeight() {
        return 0;
    }
}
