/*
 * Shows a video embed full screen in a WebView. onCreate reads the embed code from an extra, then
 * loadPlayer wraps it in one of two HTML templates from string resources and loads the result with
 * JavaScript and DOM storage turned on. A progress bar stays visible until the page-finished
 * callback hides it. onPause and onResume pass through to the WebView so playback follows the
 * activity's lifecycle.
 */
package com.welrenia.android.video.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.welrenia.android.R
import com.welrenia.android.app.core.BaseActivity

class VideoPlayerActivity : BaseActivity() {
    /**
     * Holds the raw embed code until loadPlayer replaces it with the full HTML document. If the
     * extra is missing it stays empty, and the second template then wraps an empty string.
     */
    var html: String = ""

    override fun hasExitAnimation(): Boolean {
        return true
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun loadPlayer() {
        val playerWebView = findViewById<WebView>(R.id.player)
        val progressBar = findViewById<ProgressBar>(R.id.progress)
        val settings = playerWebView.settings
        settings.builtInZoomControls = false
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        settings.javaScriptEnabled = true

        settings.domStorageEnabled = true

        // Holds direct references to the WebView and progress bar, so they can be switched when
        // loading finishes.
        playerWebView.webViewClient = PlayerWebViewClient(playerWebView, progressBar)

        playerWebView.webChromeClient = WebChromeClient()

        playerWebView.isFocusableInTouchMode = false
        // This is a case-sensitive substring check. Embed code containing "ultimedia" uses the
        // first template, and everything else uses the dailymotion template.
        html = if (html.contains("ultimedia")) {
            getString(R.string.ultimedia_player_html, html)
        } else {
            getString(R.string.dailymotion_player_html, html)
        }
        playerWebView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        CookieManager.getInstance().setAcceptCookie(true)

        progressBar.visibility = View.VISIBLE
        // The document is passed as inline data instead of a URL, declared as HTML in UTF-8.
        playerWebView.loadData(html, "text/html", "utf-8")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window is set to full screen before its content view is set.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        setContentView(R.layout.video_player_activity)

        val b = intent.extras
        if (b!=null) {
            if (b.containsKey(EXTRA_IFRAME)) {
                // If the key is present but holds null, the !! throws.
                html = b.getString(EXTRA_IFRAME)!!
            }
        }
        loadPlayer()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        val mWebView = findViewById<WebView>(R.id.player)
        // The null check lets pause and resume run even when the layout has no player view.
        if (mWebView!=null)
            mWebView.onPause()
    }

    override fun onResume() {
        super.onResume()
        val mWebView = findViewById<WebView>(R.id.player)
        if (mWebView!=null)
            mWebView.onResume()
    }

    private class PlayerWebViewClient(private val webView: WebView, private val progressBar: ProgressBar): WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            // Runs on every finished page load, not only the first.
            webView.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Returning false keeps every navigation inside this WebView instead of passing it to
            // another app.
            return false
        }
    }

    companion object {
        private const val EXTRA_IFRAME: String = "extra_iframe"

        /**
         * Starts the player directly from the given context, with the embed code stored under
         * EXTRA_IFRAME.
         */
        fun launch(context: Context, embedCode: String) {
            val intent = Intent(context, VideoPlayerActivity::class.java)
            intent.putExtra(EXTRA_IFRAME, embedCode)
            context.startActivity(intent)
        }
    }

}
