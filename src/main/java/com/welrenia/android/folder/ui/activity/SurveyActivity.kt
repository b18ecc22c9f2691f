/*
 * Hosts the folder list fragment in survey mode under a custom toolbar. onCreate sets the
 * binding's root as content, configures the toolbar, then places the fragment in its container.
 * Pressing Up finishes the activity with a fade exit animation. Callers start it through
 * createIntent.
 */
package com.welrenia.android.folder.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.welrenia.android.R
import app.ui.binding.AppBarBinding2
import app.hilt.base.FolderListFragment

class SurveyActivity : AppCompatActivity() {

    /**
     * Unsynchronized lazy is enough because the binding is only touched on the main thread; it is
     * first inflated when onCreate passes its root to setContentView.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        AppBarBinding2.inflate(layoutInflater)
    }

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, SurveyActivity::class.java)
        }
    }

    private fun initToolbar() {
        binding.toolbar.setNavigationIcon(R.drawable.ic_back)
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        // The title view is looked up by id rather than through the binding, so this must run
        // after setContentView.
        val title = findViewById<TextView>(R.id.toolbar_title)
        title.setText(R.string.folder_title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initToolbar()
        // Runs on every onCreate, including recreation, so a new fragment replaces whatever the
        // container restored.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.folder_list_fragment_container,
                FolderListFragment.newInstance(isForSurvey = true)
            )
            .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                // Called right after finish so the exit animation applies to this closing
                // transition.
                overridePendingTransition(android.R.anim.fade_in,R.anim.modal_fade_slide_out)
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

}
