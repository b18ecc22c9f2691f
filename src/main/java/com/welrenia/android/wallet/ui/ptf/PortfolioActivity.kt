/*
 * Shows one portfolio: onCreate reads a wallet id from the launching intent and puts a
 * PortfolioFragment built from that id into the container. createIntent writes the id under the
 * same "wallet_id" key that onCreate reads, so the two keys must match. A tap on the header is
 * passed to whatever fragment fills the container, cast to ScreenListener. An alert notification
 * opens a DeleteAlertDialog, and onAlertDismissed opens ValueActivity for that alert id.
 */
package com.welrenia.android.wallet.ui.ptf

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.portfolio4.InjectableBaseActivity
import com.welrenia.android.value_detail.valueAZ.ui.activity.ValueActivity
import screen.ScreenListener
import ui.dialog.DeleteAlertDialog
import com.welrenia.android.R

class PortfolioActivity: InjectableBaseActivity(), DeleteAlertDialog.AlertListener {

    override fun onNotificationReceived(idAlert: String, message: String) {
        val dialog = DeleteAlertDialog(idAlert, message, this)
        dialog.show(supportFragmentManager, "AlertLaunchedDialog")
    }

    override fun onAlertDismissed(idAlert: String) {
        startActivity(ValueActivity.createIntent(this, idAlert, "",""))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_portfolio)
        // The !! throws if the activity starts with no extras; createIntent always adds one.
        // walletId is null when the key is absent.
        val b = intent.extras!!
        val walletId= b.getString("wallet_id")

        val toolbar = findViewById<Toolbar>(R.id.toolbar)

        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // The header shows the portfolio's name: a tap on it renames the portfolio.
        findViewById<View>(R.id.toolbar_layout).setOnClickListener {
            (supportFragmentManager.findFragmentById(R.id.container) as ScreenListener).onRenameClick()
        }
        // This runs on every onCreate, recreation included, so the container always gets a new
        // fragment for the current walletId.
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, PortfolioFragment.newInstance(walletId), PortfolioFragment.getLogTag())
                .commit()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId){
            // The Up arrow only finishes, which returns to the activity below in the back stack.
            android.R.id.home ->{finish();true}
            else -> super.onOptionsItemSelected(item)
        }
    }


    companion object Navigator {
        fun createIntent(context: Context?, walletId: String): Intent {
            val intent = Intent(context, PortfolioActivity::class.java)
            intent.putExtra("wallet_id", walletId)
            return intent
        }
    }

}
