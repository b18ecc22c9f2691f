/*
 * Hosts the transaction form. onCreate copies the mode, portfolio key, instrument key, quantity
 * and wallet amount from the intent extras into public fields, then shows a
 * TransactionFormFragment built from the mode. createIntent writes the same five keys, so both
 * sides must keep the key strings in step. Closing through the toolbar's close icon reports
 * RESULT_CANCELED to the caller.
 */
package com.welrenia.android.wallet.ui.transaction

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.welrenia.android.value_detail.valueAZ.ui.activity.ValueActivity
import com.welrenia.android.wallet.ui.ptf.PortfolioFragment
import ui.dialog.DeleteAlertDialog
import injection.InjectableActivity
import app.portfolio2.TransactionType
import com.welrenia.android.R

class TransactionActivity: InjectableActivity(), DeleteAlertDialog.AlertListener {

    override fun onNotificationReceived(idAlert: String, message: String) {
        val dialog = DeleteAlertDialog(idAlert, message, this)
        dialog.show(supportFragmentManager, "AlertLaunchedDialog")
    }

    override fun onAlertDismissed(idAlert: String) {
        startActivity(ValueActivity.createIntent(this, idAlert, "",""))
    }

    var ptfKey : String?= null
    var instrumentKey : String?= null
    var walletAmount : Double?= null
    var actionQuantity : Int?= null
    var mode: TransactionType?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transaction)
        // A missing "mode" extra gives null, and that null is passed on to
        // TransactionFormFragment.newInstance.
        mode = intent.extras!!.getSerializable("mode") as TransactionType?
        ptfKey = intent.extras!!.getString("ptf_key")
        // Absent or null entries give 0.0 and 0, so after onCreate these two fields hold numbers
        // rather than null.
        walletAmount = intent.extras!!.getDouble("wallet_amount",0.0)
        actionQuantity = intent.extras!!.getInt("action_quantity",0)
        instrumentKey = intent.extras!!.getString("instrument_key")

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // Once the toolbar is set as the action bar, a tap on this icon arrives as
        // android.R.id.home in onOptionsItemSelected.
        toolbar.setNavigationIcon(R.drawable.icon_close)
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.title_text_color_primary))


        setSupportActionBar(toolbar)

        // The form is added only on first creation; after recreation the FragmentManager restores
        // the existing form, and replacing it would discard its state.
        if (savedInstanceState == null) {
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.container, TransactionFormFragment.newInstance(mode), PortfolioFragment.getLogTag())
                    .commit()
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId){
            android.R.id.home ->{
                // A caller that started this screen for a result learns that it was closed through
                // the icon.
                setResult(Activity.RESULT_CANCELED)
                finish()
                true}
            else -> super.onOptionsItemSelected(item)
        }
    }


    companion object Navigator {
        fun createIntent(context: Context?, ptfKey: String?, instrumentKey: String?, mode: TransactionType, actionQuantity: Int?, walletAmount: Double?): Intent {
            val intent = Intent(context, TransactionActivity::class.java)
            intent.putExtra("ptf_key", ptfKey)
            intent.putExtra("instrument_key", instrumentKey)
            intent.putExtra("mode", mode)
            intent.putExtra("action_quantity", actionQuantity)
            intent.putExtra("wallet_amount", walletAmount)
            return intent
        }
    }

}
