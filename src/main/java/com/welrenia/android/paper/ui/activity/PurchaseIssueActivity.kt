/*
 * Shows one issue's CatalogueDetailFragment, fed by a CarouselViewModel passed through the launch
 * Intent under "issue_view_model". createIntent stores the model there, onCreate reads it back and
 * places the fragment in R.id.content under its tag, and onActivityResult forwards every result to
 * that same fragment.
 */
package com.welrenia.android.paper.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.carousel.CarouselViewModel
import app.catalogue.CatalogueDetailFragment
import com.welrenia.android.R
import com.welrenia.android.app.core.BaseActivity

class PurchaseIssueActivity : BaseActivity() {


    /** -----------------------------------------------------------
     * Life Cycle
     * ------------------------------------------------------------ */
    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_purchase_issue)

        // Both `!!` and the cast throw when extras are missing, the model is null or it is not a
        // CarouselViewModel, so this screen must be started through createIntent with a non-null
        // model.
        val issueViewModel = intent.extras!!
            .getParcelable<Parcelable>("issue_view_model")!! as CarouselViewModel

        // The fragment is registered under CatalogueDetailFragment.getTag() so onActivityResult can
        // find it again.
        supportFragmentManager.beginTransaction().replace(
            R.id.content,
            CatalogueDetailFragment.newInstance(issueViewModel),
            CatalogueDetailFragment.getTag()
        ).commit()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val catalogueDetailFragment:Fragment? = supportFragmentManager.findFragmentByTag(CatalogueDetailFragment.getTag())
        // Throws if no fragment with that tag is attached when the result arrives.
        catalogueDetailFragment!!.onActivityResult(requestCode, resultCode, data)
    }

    companion object PurchaseIssueLauncher {

        fun createIntent(context: Context?, issueViewModel: CarouselViewModel?): Intent {
            val intent =Intent(context, PurchaseIssueActivity::class.java)
            // The same key is read by getParcelable in onCreate; a null model here makes onCreate
            // fail.
            intent.putExtra("issue_view_model", issueViewModel)
            return intent
        }

    }

}
