/*
 * Hosts the login screen. onCreate makes the toolbar the action bar with a back icon and no title,
 * then puts a new LoginFragment into the container. The up button cancels and closes the screen
 * with a fall-up transition.
 */
package com.welrenia.android.user.user_token.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import app.ui.binding.AppBarBinding
import app.login.HiltLoginActivity
import com.welrenia.android.R

/**
 * Activité de connexion utilisateur.
 * Enveloppe le LoginFragment.
 */
class LoginActivity : HiltLoginActivity() {

    /**
     * NONE skips locking, so the first read of the binding must happen on a single thread; here
     * that first read is in onCreate.
     */
    private val binding: Lazy<AppBarBinding> = lazy(LazyThreadSafetyMode.NONE) { AppBarBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.value.root)
        

        binding.value.toolbar.setNavigationIcon(R.drawable.leading_nav_back)
        setSupportActionBar(binding.value.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        supportFragmentManager.beginTransaction()
            .replace(R.id.container, LoginFragment.newInstance(), LoginFragment.getTag())
            .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != android.R.id.home) return super.onOptionsItemSelected(item)
        setResult(Activity.RESULT_CANCELED)
        finish()
        // This runs after finish so that the closing animation replaces the default one.
        overridePendingTransition(android.R.anim.fade_in, R.anim.fallup)
        return true
    }

    companion object intents {
        fun createIntent(context: Context?): Intent {
            return Intent(context, LoginActivity::class.java)
        }
    }

}
