/*
 * Shows the newsletter tabs to a profile with newsletter access, and a subscription header with
 * subscribe and login buttons to everyone else. onCreate inflates the binding, records a view
 * event and wires up the toolbar, pager and buttons. onResume then picks which block is visible,
 * so the choice is made again whenever the screen comes back to the front, for instance after the
 * subscription or login screen closes. Alert notifications open a dialog, and dismissing it leads
 * to the matching value detail screen.
 */
package com.welrenia.android.newsletter.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import app.analytics2.AnalyticsTracker
import app.analytics2.triggerConnexion
import app.listeners.AlreadySubscribedDialogFragment
import app.ui.binding.TabPagerBinding
import app.ui3.hide
import app.ui3.show
import app.util.UserSession
import base.BaseActivity2
import com.welrenia.android.R
import com.welrenia.android.user.ui.activity.SubscriptionActivity
import com.welrenia.android.user.user_token.ui.login.LoginActivity
import com.welrenia.android.value_detail.valueAZ.ui.activity.ValueActivity
import pager.SummaryPagerAdapter
import ui.dialog.DeleteAlertDialog

class NewsletterActivity : BaseActivity2(), DeleteAlertDialog.AlertListener {
    /**
     * Inflated on first access, which must come after the activity has a layout inflater; onCreate
     * reads it first when setting the content view.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { TabPagerBinding.inflate(layoutInflater) }

    private val pagerAdapter = SummaryPagerAdapter(this, supportFragmentManager)

    private fun setupViews() {
        binding.toolbar.setNavigationIcon(R.drawable.back_dark)
        setSupportActionBar(binding.toolbar)
        // Non-null here because the toolbar was installed as the action bar on the line before.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        val title = findViewById<TextView>(R.id.toolbar_title)
        title.setText(R.string.title_newsletters)
        binding.viewPager.adapter = pagerAdapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        findViewById<View>(R.id.privileges_subpcribe_bt).setOnClickListener { onSubscribeClicked(it) }
        findViewById<TextView>(R.id.privileges_already_have_an_account_btn).setOnClickListener { onLoginClicked(it) }
        // Any stored profile hides the login button, whether or not isLoggedIn is true; this is
        // checked only here, at creation.
        if (UserSession.profile != null) {
            findViewById<View>(R.id.privileges_already_have_an_account_btn).hide()
        }

        binding.headerInclude.firstText.text =
            getString(R.string.privileges_header, getString(R.string.privileges_feature_newsletters))
    }

    private fun onSubscribeClicked(view: View) {
        val profile = UserSession.profile
        if (profile != null && profile.isLoggedIn && !profile.hasNewsletterAccess()) {
            AlreadySubscribedDialogFragment().show(
                supportFragmentManager,
                "AlreadySubscribedDialog"
            )
        } else {
            // Every other case, including no stored profile, logs the click and opens the
            // subscription screen with type 2.
            AnalyticsTracker.getInstance()?.trackClick("nl_privileges_espace_plus_je_mabonne", 13, "espace_plus", "nl_privileges_espace_plus")
            startActivity(SubscriptionActivity.createIntentWithType(this, 2))
            // Slides the subscription screen up while this one fades out
            overridePendingTransition(
                R.anim.slide_up_anim,
                android.R.anim.fade_out
            )
        }
    }

    private fun onLoginClicked(view: View) {
        triggerConnexion("nl_privileges_espace_plus")
        startActivity(LoginActivity.createIntent(this))
    }

    /**
     * The dialog gets this activity as its listener, so dismissing it calls onAlertDismissed with
     * the same idAlert.
     */
    override fun onNotificationReceived(idAlert: String, message: String) {
        val dialog = DeleteAlertDialog(idAlert, message, this)
        dialog.show(supportFragmentManager, "AlertLaunchedDialog")
    }

    fun trackPrivilegesView() {
        val profile = UserSession.profile
        // Nothing is tracked when no profile is stored or when the profile already has that
        // access.
        if (profile != null && !profile.hasInvestir10Access()) {
            AnalyticsTracker.getInstance()?.trackView("accueil_nl_privileges", 20, "", "")
        }
    }

    /**
     * Opens the value detail screen keyed by the alert id, passing empty strings for the other two
     * arguments.
     */
    override fun onAlertDismissed(idAlert: String) {
        // Display detail sheet //
        startActivity(
            ValueActivity.createIntent(
                this,
                idAlert,
                "",
                ""
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before setupViews, whose findViewById lookups would
        // otherwise return null.
        setContentView(binding.root)
        trackPrivilegesView()
        setupViews()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            // Slides this screen down while the previous one fades in
            overridePendingTransition(android.R.anim.fade_in, R.anim.slide_down_anim)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        val profile = UserSession.profile
        // A missing profile counts as having no access and shows the header.
        if (profile != null && profile.hasNewsletterAccess()) {
            binding.headerInclude.root.hide()
            binding.viewPager.show()
            binding.tabLayout.show()
        } else {
            binding.headerInclude.root.show()
            binding.viewPager.hide()
            binding.tabLayout.hide()
        }
    }

    companion object {
        /**
         * Builds an explicit intent with no extras; the screen reads nothing from it.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, NewsletterActivity::class.java)
        }
    }
}
