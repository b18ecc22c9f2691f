/*
 * Hosts the registration screen around a RegisterFragment built for an offer type taken from the
 * launching intent. The up button cancels. The back key returns RESULT_OK when a profile exists. A
 * result that arrives for request code 2345 is passed on to the caller, and then this screen
 * closes.
 */
package com.welrenia.android.user.user_token.ui.register

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.auth3.RegistrationActivityBase
import app.util.UserSession
import com.welrenia.android.R

/**
 * Activité d'inscription utilisateur.
 * Enveloppe le RegisterFragment.
 */
class RegistrationActivity : RegistrationActivityBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        toolbar.setNavigationIcon(R.drawable.leading_nav_back)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        val typeOffre: String? = intent.getStringExtra("typeOffer")
        // A missing or empty typeOffer extra falls back to offre_abo_privilege_1mois, so the
        // fragment always gets a non-empty offer type.
        val typeOffer = if(typeOffre == null || TextUtils.isEmpty(typeOffre)) "offre_abo_privilege_1mois" else typeOffre!!

        supportFragmentManager.beginTransaction()
            .replace(R.id.container, RegisterFragment.newInstance(typeOffer), RegisterFragment.tag)
            .commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 2345 is forwarded, with its result code and data unchanged; other
        // codes go only to super.
        if(requestCode == 2345) {
            setResult(resultCode, data)
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != android.R.id.home) return super.onOptionsItemSelected(item)
        // Up always reports RESULT_CANCELED, even when a profile exists, unlike onBackPressed.
        setResult(Activity.RESULT_CANCELED)
        finish()
        overridePendingTransition(android.R.anim.fade_in, R.anim.fallup)
        return true
    }

    /**
     * Otherwise the default back handling runs. When a profile exists, the caller receives
     * RESULT_OK with KEY_CONNECTED set to true.
     */
    override fun onBackPressed() {
        if (UserSession.profile != null) {
            val intent = Intent()
            intent.putExtra("KEY_CONNECTED", true)
            setResult(RESULT_OK, intent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        fun createIntent(context: Context, typeOffer: String): Intent {
            val intent: Intent = Intent(context, RegistrationActivity::class.java)
            // This uses the same typeOffer key that onCreate reads, and an empty value still leads
            // to the default offer.
            intent.putExtra("typeOffer", typeOffer)
            return intent
        }
    }
}
