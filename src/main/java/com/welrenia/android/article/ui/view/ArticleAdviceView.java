/*
 * Shows an advice block inside an article: a rating line, an HTML ad tag rendered in a WebView
 * with the consent script added, an ItemView and a source summary. The constructor inflates the
 * layout and then looks up the child views, so the fields hold views only after initViews has run.
 * showAdvice reads the article's meta and the user's permissions from UserSession and decides what
 * to show. setVisible switches the whole block between VISIBLE and GONE.
 */
package com.welrenia.android.article.ui.view;

import app.video.VideoOverlay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.folder.FullArticleItem;
import app.section.ItemView;
import session.UserSession;
import app.util.AppLinkHelper;
import androidx.core.content.ContextCompat;

import com.welrenia.android.R;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.exceptions.DidomiNotReadyException;

public class ArticleAdviceView extends FrameLayout implements VideoOverlay {

    public WebView webView;
    public TextView ratingView;
    public TextView summaryView;
    public ItemView adView;

    public ArticleAdviceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ArticleAdviceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initLayout();
        initViews();
    }

    public final void initLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.component_detail_ad_layout, this, true);

        // Sets the view to match the parent's width and to wrap the height of the inflated
        // content.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initViews() {
        adView = findViewById(R.id.st_ad_itemview);

        webView = findViewById(R.id.ad_container);
        ratingView = findViewById(R.id.ad_rating_value_container);
        summaryView = findViewById(R.id.ad_summary);

        // JavaScript has to be on because the loaded HTML is an ad tag plus a consent script, and
        // both run as scripts.
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void showAdvice(@Nullable FullArticleItem articleItem, boolean forceDisplay) {
        // Hides the whole block and stops when there is no article, no meta, or no advice access;
        // every later step depends on meta being non-null.
        if (articleItem == null || articleItem.getMeta() == null || !UserSession.getInstance().getUser().getPermissions().hasAccessToAdvice()) {
            setVisibility(View.GONE);
            return;
        }

        // A quotation of 0 counts as no rating, so the line is hidden; a value such as 3 is
        // formatted into the rating string resource instead.
        if (articleItem.getMeta().getQuotation() != 0) {
            ratingView.setText(getResources().getString(R.string.component_advice_rating, articleItem.getMeta().getQuotation()));
            ratingView.setVisibility(View.VISIBLE);
        } else {
            ratingView.setVisibility(View.GONE);
        }

        if (!UserSession.getInstance().getUser().getPermissions().hasAccessToAdvice()) {
            webView.setVisibility(View.GONE);
            ratingView.setVisibility(View.GONE);
            adView.setVisible(false);
        } else {
            // Without Google consent, the ads tag requests non-personalized ads
            try {
                String htmlAdsTag;
                // The tag is left as it is only when the consent SDK's enabled-vendor set contains
                // "google". Otherwise the non-personalized call is inserted just before
                // collapseEmptyDivs, so the replace does nothing if the tag lacks that exact text.
                if (Didomi.getInstance().getUserStatus().getVendors().getConsent().getEnabled().contains("google")) {
                    htmlAdsTag = articleItem.getMeta().getContent();
                } else {
                    htmlAdsTag = articleItem.getMeta().getContent().replace("googletag.pubads().collapseEmptyDivs(true);", "googletag.pubads().setRequestNonPersonalizedAds(1);googletag.pubads().collapseEmptyDivs(true);");
                }
                // A dark or a light page template wraps the tag and the consent script; the asset
                // base URL makes relative references resolve inside the app's assets.
                if (AppLinkHelper.isDarkMode(getContext())) {
                    webView.loadDataWithBaseURL("file:///android_asset/", getResources().getString(R.string.component_advice_motu_dark, htmlAdsTag, Didomi.getInstance().getJavaScriptForWebView()), "text/html", "UTF-8", null);
                } else {
                    webView.loadDataWithBaseURL("file:///android_asset/", getResources().getString(R.string.component_advice_motu_white, htmlAdsTag, Didomi.getInstance().getJavaScriptForWebView()), "text/html", "UTF-8", null);
                }
            } catch (DidomiNotReadyException e) {
                e.printStackTrace();
                // When the consent SDK is not ready, the unmodified tag is loaded in the light
                // template, with an empty string where the consent script would go.
                webView.loadDataWithBaseURL("file:///android_asset/", getResources().getString(R.string.component_advice_motu_white, articleItem.getMeta().getContent(),""), "text/html", "UTF-8", null);
            }

            // Runs whether or not the consent SDK was ready. The first argument is true when the
            // caller forces display or when the meta marks this as the advice of the day.
            adView.update(forceDisplay || articleItem.getMeta().getAdviceOfDay(), articleItem, false);
        }

        // Reached on every path that passes the first check, so the source label, colored grey, is
        // always refreshed.
        summaryView.setText(articleItem.getMeta().buildSourceLabel(ContextCompat.getColor(getContext(), R.color.colorGreyByl)));

        setVisibility(View.VISIBLE);
    }

    @Override
    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }
}
