/*
 * Shows a web page whose address and title come from the launching intent, inside a screen with a
 * custom toolbar title and a back arrow. onCreate has to set the layout before it looks up the
 * views, and it has to install the toolbar as the support action bar before reading it back. The
 * WebViewClient shows the progress bar when each page starts and hides it when the page finishes.
 * The home button closes the screen with a fade and slide transition.
 */
package com.welrenia.android.settings.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.welrenia.android.R;
import com.welrenia.android.app.core.BaseActivity;

public class WebViewActivity extends BaseActivity {

    public WebView webView;
    public ProgressBar progressBar;

    /**
     * Static accessor used by the anonymous WebViewClient. It reads the field at call time, so it
     * returns whatever view initViews stored.
     */
    public static ProgressBar getProgressBar(WebViewActivity activity) {
        return activity.progressBar;
    }

    private void initViews() {
        // Both lookups return null unless setContentView has already run, which is why onCreate
        // calls this method after setting the layout.
        webView = findViewById(R.id.webview_webfragment);
        progressBar = findViewById(R.id.progressbar_webfragment);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_web);
        initViews();

        // Either extra may be absent, in which case it is null. The url is checked before loading,
        // while the title is passed straight to the text view.
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        Toolbar mActionBarToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mActionBarToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_navigation_back);
            // The toolbar's built-in title is hidden, so the title appears only through the custom
            // toolbar_title view set below.
            actionBar.setDisplayShowTitleEnabled(false);
        }
        TextView mTitleTextView = mActionBarToolbar.findViewById(R.id.toolbar_title);
        mTitleTextView.setText(title);

        // JavaScript is turned on for every loaded page, and the SuppressLint annotation on
        // onCreate silences the lint warning about it.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        webView.setScrollbarFadingEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the bar once the page finishes, so the spinner covers only the loading
                // time of each navigation.
                WebViewActivity.getProgressBar(WebViewActivity.this).setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                WebViewActivity.getProgressBar(WebViewActivity.this).setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
        // When the url is missing or empty, nothing is loaded and the web view stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Called right after finish so that the exit uses fade_in for the screen being
            // revealed and slide_out_right for this one.
            overridePendingTransition(android.R.anim.fade_in,R.anim.slide_out_right);
        } else {
            return super.onOptionsItemSelected(item);
        }
        // Returning true marks the home press as handled, so the superclass never sees it.
        return true;
    }

}
