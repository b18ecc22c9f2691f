package com.welrenia.android.user.ui.view

import app.analytics2.triggerAccueilEspacePlus
import app.analytics2.triggerConnexion
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.welrenia.android.user.ui.activity.SubscriptionActivity
import com.welrenia.android.user.user_token.ui.login.LoginActivity
import com.welrenia.android.R

/**
 * Composant d'en-tête pour les utilisateurs non connectés.
 * Affiche un bouton d'abonnement et un bouton de connexion.
 */
class HeaderProfileDefaultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var loginButton: View

    /**
     * Inflation must run first, because bindClickListeners looks the buttons up by id inside the
     * inflated layout.
     */
    init {
        inflateLayout()
        bindClickListeners()
    }

    /**
     * Branche les clics sur les boutons d'abonnement et de connexion.
     */
    private fun bindClickListeners() {
        findViewById<View>(R.id.subscribe_button)
            .setOnClickListener { openSubscription(it) }
        loginButton = findViewById(R.id.token_button)
        loginButton
            .setOnClickListener { openLogin(it) }
    }

    /**
     * These params are set on the view itself, so they override any the parent passed, and the
     * header always spans the full width.
     */
    private fun inflateLayout() {
        // Inflater le layout avec HeaderProfileDefaultView comme parent
        LayoutInflater.from(context).inflate(R.layout.header_profile_default, this, true)

        // Définir les paramètres de layout pour occuper toute la largeur
        this.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * The analytics event is sent before navigation, and the transition cast requires the view's
     * context to be an Activity.
     */
    private fun openSubscription(view: View) {
        triggerAccueilEspacePlus()
        context.startActivity(SubscriptionActivity.createIntentWithType(context, 2))
        (context as Activity).overridePendingTransition(R.anim.slide_up_subscription, android.R.anim.fade_out)
    }

    /**
     * This path requires an AppCompatActivity context, which is narrower than the subscription
     * path. The analytics label is fixed to the home screen.
     */
    private fun openLogin(view: View) {
        triggerConnexion("accueil_espace_plus")
        context.startActivity(LoginActivity.createIntent(context))
        (context as AppCompatActivity).overridePendingTransition(R.anim.slide_up_login, android.R.anim.fade_out)
    }

   }
