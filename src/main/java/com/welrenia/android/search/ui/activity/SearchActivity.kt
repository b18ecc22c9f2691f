/*
 * Hosts app.search3's SearchFragment and passes it two intent extras: start_for_result, which is
 * false when absent, and filter_type, a nullable StreamItemType. The fragment is added under its
 * TAG only on first creation. The up button closes the screen with a fade-in and slide-out-bottom
 * transition.
 */
package com.welrenia.android.search.ui.activity

import android.os.Bundle
import android.view.MenuItem
import com.welrenia.android.R
import com.welrenia.android.app.common.model.StreamItemType
import com.welrenia.android.app.core.BaseActivity
import app.search3.SearchFragment

class SearchActivity : BaseActivity() {

    override fun finish() {
        super.finish()
        overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_bottom)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131492896)
        val startForResults = intent.getBooleanExtra("start_for_result", false)
        // The nullable cast yields null when filter_type is missing, but it throws if a different
        // serializable type is stored.
        val streamItemType = intent.getSerializableExtra("filter_type") as StreamItemType?

        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(R.id.container, SearchFragment.newInstance(startForResults, streamItemType), SearchFragment.TAG)
            .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }

        // Items other than home fall through to the base handling.
        return super.onOptionsItemSelected(item)
    }


    companion object
}
