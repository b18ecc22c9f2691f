/*
 * Hosts WatchListDetailFragment under a collapsing header for a single watchlist. newIntent packs
 * the id, listing count, name and up/down texts as extras, and onCreate reads them back, binds the
 * header and places the fragment in the container. Leaving through the toolbar home button or back
 * sets RESULT_OK with an empty Intent, so a caller that started this for a result always sees OK.
 * As a DeleteAlertDialog.AlertListener, a received notification shows the dialog, and dismissing
 * it opens ValueActivity for that alert id.
 */
package com.welrenia.android.watchlist.presentation.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import base.BaseActivity2
import com.welrenia.android.R
import com.welrenia.android.value_detail.valueAZ.ui.activity.ValueActivity
import app.ui.binding.CollapsingHeaderBinding
import watchlist.detail.WatchListDetailFragment
import ui.dialog.DeleteAlertDialog

class WatchListDetailActivity : BaseActivity2(), DeleteAlertDialog.AlertListener {

    /**
     * Stays null only when the intent carries no extras at all. Otherwise getLong yields 0 for a
     * missing key.
     */
    private var watchListId: Long? = null
    private var listingCount = 0
    private var name = ""
    private var upCount = ""
    private var downCount = ""

    /**
     * NONE is enough because the binding is only touched on the main thread; it is inflated on
     * first use in setContentView.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        CollapsingHeaderBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        // The !! relies on setSupportActionBar having just installed the toolbar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        intent.extras?.let {
            name = it.getString("EXTRA_NAME", "")
            upCount = it.getString("EXTRA_UP_COUNT", "")
            downCount = it.getString("EXTRA_DOWN_COUNT", "")
            watchListId = it.getLong("EXTRA_ID_WATCH_LIST")
            listingCount = it.getInt("EXTRA_LISTING_COUNT")
        }
        // Runs on every creation. After recreation, replace swaps any restored fragment for a new
        // one built from the same extras.
        showWatchListFragment()
    }

    override fun onAlertDismissed(idAlert: String) {
        // Only the alert id is passed; the other two arguments are empty strings.
        startActivity(ValueActivity.newIntent(this, idAlert, "", ""))
    }

    override fun onNotificationReceived(idAlert: String, message: String) {
        val deleteAlertDialog = DeleteAlertDialog(idAlert, message, this)
        deleteAlertDialog.show(supportFragmentManager, "AlertLaunchedDialog")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The result must be set before finish so it reaches the caller.
            android.R.id.home -> {
                setOkResult()
                finish()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onBackPressed() {
        // The result is set first because super.onBackPressed finishes the activity.
        setOkResult()
        super.onBackPressed()
    }

    fun bindHeader(id: Long?, name: String, upCount: String, downCount: String) {
        binding.headerView.bind(id, name, upCount, downCount)
    }

    fun setHeaderTitle(title: String) {
        binding.headerView?.setTitle(title)
    }

    fun showHeaderImage() {
        binding.headerView?.showImage()
    }

    private fun setOkResult() {
        setResult(Activity.RESULT_OK, Intent())
    }

    private fun showWatchListFragment() {
        bindHeader(watchListId, name, upCount, downCount)
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.container, WatchListDetailFragment.newInstance(
                    name, watchListId, listingCount
                ), "WatchListDetailFragment"
            )
            .commit()
    }

    companion object {

        /**
         * The extra keys here must match the ones read in onCreate, or onCreate falls back to "",
         * 0 and 0L.
         */
        fun newIntent(
            context: Context?,
            id: Long,
            listingCount: Int,
            name: String,
            upCountText: String,
            downCountText: String
        ): Intent {
            val intent = Intent(context, WatchListDetailActivity::class.java)
            intent.putExtra("EXTRA_ID_WATCH_LIST", id)
            intent.putExtra("EXTRA_LISTING_COUNT", listingCount)
            intent.putExtra("EXTRA_NAME", name)
            intent.putExtra("EXTRA_UP_COUNT", upCountText)
            intent.putExtra("EXTRA_DOWN_COUNT", downCountText)
            return intent
        }

    }

}
