/*
 * Front-page wallet card acting as a PaywallView, switching among a login card, a content card, a
 * remote-configured kill-switch card and a wallet item. Construction inflates the layout, binds
 * the views, and then picks the starting card from the user profile and a JSON remote-config
 * value. Later calls to hide, lock, setViewModel, setPtf and setupKillSwitch each set visibilities
 * directly, so the most recent call decides what shows. Button taps go to the listener, which is
 * read at tap time.
 */
package com.welrenia.android.frontpage.ui.view

import app.analytics2.AnalyticsTracker
import app.analytics2.triggerConnexion
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.google.gson.Gson
import com.welrenia.android.R
import com.welrenia.android.wallet.ui.item.WalletItemView
import androidx.core.content.ContextCompat as ColorCompat
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig
import app.migration.MigrationHidingParameter
import app.paywall.PaywallView
import app.portfolio2.PortfolioHeaderDetail
import app.util.UserSession
import wallet.WalletItem

class FrontPageWalletView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = -1) :
    FrameLayout(context, attrs, defStyle), PaywallView {

    private var contentCard: CardView? = null
    private var loginCard: CardView? = null
    private var walletItem: WalletItemView? = null
    private var priceText: TextView? = null
    private var killSwitchCard: CardView? = null

    // Null until setListener is called; until then, taps only run their analytics or connexion
    // calls.
    internal var listener: PaywallView.Listener? = null

    init {
        inflateLayout()
        // bindViews must follow inflateLayout, since every findViewById here resolves into the
        // inflated layout.
        bindViews()
    }

    // Shows the content card and hides the login and kill-switch cards; the wallet item's
    // visibility is left as it was.
    override fun hide() {
        loginCard!!.visibility = View.GONE
        contentCard!!.visibility = View.VISIBLE
        killSwitchCard!!.visibility = View.GONE
        killSwitchCard!!.visibility = View.GONE
    }

    fun bindViews() {
        contentCard = findViewById(R.id.frontpage_portfolio_content)
        loginCard = findViewById(R.id.frontpage_portfolio_login)
        killSwitchCard = findViewById(R.id.kill_switch_card)
        walletItem = findViewById(R.id.wallet_item)
        priceText = findViewById(R.id.price_text)


        findViewById<View>(R.id.close_button).setOnClickListener {
            // The analytics event is sent before the listener is notified, so it is logged even
            // when no listener is set.
            AnalyticsTracker.get()!!.trackEvent("hp_portefeuilles_je_mabonne", 13, "hp_portefeuilles", "hp_portefeuilles")
            listener?.onClose()

        }

        val button = findViewById<Button>(R.id.connect_button)

        button.setOnClickListener {
            triggerConnexion("hp_portefeuilles")
            listener?.onPurchaseClicked()
        }

        val profile = UserSession.profile
        // The remote-config string is parsed by Gson into MigrationHidingParameter, which decides
        // whether the kill-switch card replaces the wallet content.
        val json = RemoteConfig.getInstance().getString("wfg_kill_switch_android_5")
        val migrationHidingParameter: MigrationHidingParameter = Gson().fromJson(json, MigrationHidingParameter::class.java)
        // With no profile, no card visibility is changed here, so the layout's own defaults stay
        // until a later call.
        if (profile != null) {
            // The connect button is hidden when the profile's isNetworkReachable is true and is
            // shown otherwise.
            button.setVisibility(if (profile.isNetworkReachable) View.GONE else View.VISIBLE)
            // With the hide flag set, the kill-switch card is shown with its remote texts;
            // otherwise the content card is shown and both other cards are hidden.
            if (migrationHidingParameter.wfgMigrationHideWallets) {
                setupKillSwitch(migrationHidingParameter)
            } else {
                loginCard!!.visibility = View.GONE
                contentCard!!.visibility = View.VISIBLE
                killSwitchCard!!.visibility = View.GONE
            }
        }

        findViewById<View>(R.id.restore_purchase).setOnClickListener {
            listener?.onRestoreClicked()
        }

    }

    fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.front_page_wallet_view, this, true)
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    // The locked state shows only the login card and also hides the wallet item.
    override fun lock() {
        loginCard!!.visibility = View.VISIBLE
        contentCard!!.visibility = View.GONE
        killSwitchCard!!.visibility = View.GONE
        killSwitchCard!!.visibility = View.GONE
        walletItem!!.setVisible(false)
    }

    override fun setListener(listener: PaywallView.Listener) {
        this.listener = listener
    }

    override fun setPrice(price: String) {
        // The price is inserted into the paywall_wfg_price format string, replacing whatever text
        // was there.
        priceText!!.text = context.getString(R.string.paywall_wfg_price, price)
    }

    // Makes this view visible and shows the wallet item in place of the login and content cards;
    // the kill-switch card keeps its current visibility.
    fun setViewModel(viewModel: WalletItem) {
        visibility = View.VISIBLE
        loginCard!!.visibility = View.GONE
        contentCard!!.visibility = View.GONE
        walletItem!!.setVisible(true)
        walletItem!!.setViewModel(viewModel)
    }

    override fun setPtf(ptf: PortfolioHeaderDetail) {
        visibility = View.VISIBLE
        loginCard!!.visibility = View.GONE
        contentCard!!.visibility = View.GONE
        walletItem!!.setVisible(true)
        walletItem!!.setPortfolio(ptf)
        // Each call replaces the click handler, so a tap reports the ptfKey of the most recently
        // set portfolio through showError.
        walletItem!!.setOnClickListener {
            listener?.showError(ptf.ptfKey)
        }
    }

    // Hides every other card and the wallet item, then fills the kill-switch card's title and
    // description from the parameter and sets a fixed icon.
    override fun setupKillSwitch(migrationHidingParameter: MigrationHidingParameter) {
        loginCard!!.visibility = View.GONE
        contentCard!!.visibility = View.GONE
        killSwitchCard!!.visibility = View.VISIBLE
        walletItem!!.setVisible(false)
        val killSwitchCardTitle = killSwitchCard!!.findViewById<TextView>(R.id.kill_switch_card_title)
        val killSwitchCardDescription = killSwitchCard!!.findViewById<TextView>(R.id.kill_switch_card_description)
        val killSwitchCardIcon = killSwitchCard!!.findViewById<ImageView>(R.id.kill_switch_card_icon)
        killSwitchCardTitle.text = migrationHidingParameter.wfgMigrationTitle
        killSwitchCardDescription.text = migrationHidingParameter.wfgMigrationDescription
        killSwitchCardIcon.setImageDrawable(ColorCompat.getDrawable(context, R.drawable.ic_my_subscription_card))
    }
}
