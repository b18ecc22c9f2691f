/*
 * A front-page card that picks its content from the login state and a remote-config flag.
 * bindContent clears the container, then shows one of three things. A logged-in user with the hide
 * flag sees the kill-switch card filled from config. Otherwise a logged-in user has a saved
 * favorite id reported to the listener, or gets an ActionView if none is saved. A logged-out user
 * sees a PriceView. setPrice caches the price so a PriceView created later shows it too.
 * showWatchListItem replaces the container content with one clickable card.
 */
package com.welrenia.android.watchlist.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.welrenia.android.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig
import app.migration.MigrationHidingParameter
import watchlist2.WatchListItem
import app.ui.ticker.WatchListCardView as StreamItemView
import app.util.SettingsPrefs
import app.util.UserSession

class FrontPageWatchListView(context: Context, attrs: AttributeSet?) : FrameLayout(
    context, attrs
) {
    private var container: LinearLayout? = null
    private var killSwitchCard: CardView? = null
    private var priceView: PriceView? = null
    /**
     * Kept so bindContent can apply the latest price to a freshly created PriceView.
     */
    private var price: String = ""

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.watchlist_front_page_layout, this, true)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        container = findViewById(R.id.layoutContainer)
        killSwitchCard = findViewById(R.id.killSwitchCard)
    }

    fun bindContent(
        priceCallback: PriceView.PriceViewListener?, actionCallback: ActionView.ActionViewListener?,
        listener: FrontPageWatchListListener?
    ) {
        // Clearing first keeps repeated binds from stacking views. In the kill-switch branch the
        // container stays empty.
        container?.removeAllViews()

        val profile = UserSession.profile
        val remoteConfig = RemoteConfig.getInstance()
        val configJson: String = remoteConfig.getString("wfg_kill_switch_android_5")
        // The config is fetched and parsed again on every bind, so it reflects the currently
        // activated remote values.
        val config: MigrationHidingParameter = Gson().fromJson(configJson, MigrationHidingParameter::class.java)

        // A store-only profile (no account) counts as logged out.
        if (profile?.isLoggedIn == true) {
            if (config.wfgMigrationHideWatchlists) {
                setupKillSwitch(config)
            } else {
                killSwitchCard!!.visibility = View.GONE
                // Only ids above 0 count as a saved favorite; 0 or less falls through to the
                // add-action view.
                if (SettingsPrefs.getWatchListFavoriteId() > 0) {
                    listener?.onWatchListIdSelected(SettingsPrefs.getWatchListFavoriteId())
                } else {
                    val actionView = ActionView(context)
                    actionView.setListener(actionCallback)
                    container?.addView(actionView)
                }
            }
        } else {
            // Logged-out path: the kill-switch card is hidden whatever the config says.
            killSwitchCard!!.visibility = View.GONE
            priceView = PriceView(context)
            priceView?.setListener(priceCallback)
            priceView?.setPrice(price)
            container?.addView(priceView)
        }
    }

    /**
     * Removes any action or price view, so a later bindContent is needed to show them again.
     */
    fun showWatchListItem(listener: FrontPageWatchListListener?, watchListItemModel: WatchListItem) {
        container?.removeAllViews()
        val streamItemView = StreamItemView(context)
        streamItemView.setViewModel(watchListItemModel)
        streamItemView.setOnClickListener { listener?.onItemSelected(watchListItemModel) }
        container?.addView(streamItemView)
    }

    fun setPrice(price: String) {
        this.price = price
        priceView?.setPrice(price)
    }

    private fun setupKillSwitch(config: MigrationHidingParameter) {
        // Assumes the layout contains killSwitchCard; the !! throws otherwise.
        killSwitchCard!!.visibility = View.VISIBLE
        val titleView = killSwitchCard!!.findViewById<TextView>(R.id.tvSalutation)
        val descriptionView = killSwitchCard!!.findViewById<TextView>(R.id.tvDescription)
        val iconImageView = killSwitchCard!!.findViewById<ImageView>(R.id.ivQuestion)

        titleView.setText(config.wfgMigrationTitle)
        descriptionView.setText(config.wfgMigrationDescription)
        iconImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_question_memberships))
    }

    interface FrontPageWatchListListener {
        fun onWatchListIdSelected(id: Long)
        fun onItemSelected(watchListItemModel: WatchListItem)
    }
}
