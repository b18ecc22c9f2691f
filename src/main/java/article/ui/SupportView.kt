/*
 * Shows a support block inflated from include_support, wiring four clickable areas to a phone
 * dialer, LoginActivity, and the terms and privacy pages. The init block calls initViews, so
 * constructing the view is enough to attach its handlers.
 */
package article.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.analytics2.triggerConnexion
import app.analytics2.triggerContactUs
import app.util.AppLinkHelper
import com.welrenia.android.user.user_token.ui.login.LoginActivity
import com.welrenia.android.R

class SupportView(context: Context) : FrameLayout(context) {

    init {
        initViews()
    }

    fun initViews() {
        // With attach set to true, inflate returns this view itself, so the lookups below search
        // its new children.
        val view = LayoutInflater.from(context).inflate(R.layout.include_support, this, true)
        this.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // If an id is missing, findViewById returns null and that area is left without a listener.
        view?.findViewById<FrameLayout>(R.id.supportDial)?.setOnClickListener {
            onDialClick(it)
        }
        view?.findViewById<Button>(R.id.connexionButton)?.setOnClickListener {
            onLoginClick(it)
        }
        view?.findViewById<LinearLayout>(R.id.authenticationCgu)?.setOnClickListener {
            onAuthClick(it)
        }
        view?.findViewById<LinearLayout>(R.id.authenticationPric)?.setOnClickListener {
            onAuthAltClick(it)
        }
    }

    fun onDialClick(view: View) {
        triggerContactUs()
        val uri: Uri = Uri.parse("tel:" + resources.getString(R.string.investir_phone))
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        val intent = Intent(Intent.ACTION_DIAL, uri)
        context.startActivity(intent)
    }

    fun onLoginClick(view: View) {
        triggerConnexion("articles_dossier")
        context.startActivity(LoginActivity.createIntent(context))
    }

    fun onAuthClick(view: View) {
        AppLinkHelper.showTermsOfUse(
            context,
            14, "authentification")
    }
    fun onAuthAltClick(view: View) {
        AppLinkHelper.showPrivacyPolicy(
            context,14,
            "authentification")
    }
}
