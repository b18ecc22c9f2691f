/*
 * Hosts a SearchFragment whose starting SearchNavigation comes from the launching intent.
 * createIntent stores it as a serializable extra, and onCreate reads it back and hands it to
 * SearchFragment.newInstance. The fragment is added only on first creation, because the fragment
 * manager restores it after a configuration change. An alert notification opens a
 * DeleteAlertDialog, and dismissing that dialog opens ValueActivity for the alert id.
 */
package com.welrenia.android.search.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.welrenia.android.R
import app.search.di.SearchStoryBaseActivity
import app.ui.layout.SearchFragment
import com.welrenia.android.search.ui.enum.SearchNavigation
import ui.dialog.DeleteAlertDialog
import com.welrenia.android.value_detail.valueAZ.ui.activity.ValueActivity

class SearchStoryActivity : SearchStoryBaseActivity(), DeleteAlertDialog.AlertListener {

	/**
	 * Stays SEARCH when the intent has no extra_navigation, for example after
	 * createIntent(context) with navigation left null.
	 */
	private var navigation: SearchNavigation = SearchNavigation.SEARCH

	override fun onNotificationReceived(idAlert: String, message: String) {
		DeleteAlertDialog(idAlert, message, this).show(supportFragmentManager, "AlertLaunchedDialog")
	}

	override fun onAlertDismissed(idAlert: String) {
		startActivity(ValueActivity.createIntent(this, idAlert, "", ""))
	}

	/**
	 * The exit animation is set after super.finish so it applies to this closing transition.
	 */
	override fun finish() {
		super.finish()
		overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_bottom)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(2131492896)
		// The key must match the one createIntent writes, and the cast throws if any other type is
		// stored under it.
		if (intent != null && intent.getSerializableExtra("extra_navigation") != null) {
			navigation = intent.getSerializableExtra("extra_navigation") as SearchNavigation
		}
		// Adding only when savedInstanceState is null avoids stacking a second SearchFragment over
		// the restored one.
		if (savedInstanceState == null) {
			supportFragmentManager.beginTransaction().add(R.id.container, SearchFragment.newInstance(navigation), "SearchStoryFragment").commit()
		}
	}

	/**
	 * Every menu item, not just home, closes the screen.
	 */
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		finish()
		return true
	}

	companion object {

		fun createIntent(context: Context, navigation: SearchNavigation? = null): Intent {
			val i = Intent(context, SearchStoryActivity::class.java)
			if (navigation != null) i.putExtra("extra_navigation", navigation)
			return i
		}
	}
}
