/*
 * Lets the user choose a text size with a seek bar that is read from and written to SettingsPrefs.
 * setupViews seeds the seek bar from the stored size, and each user drag writes the new progress
 * at once, so leaving the screen needs no save step. The toolbar serves as the action bar, and its
 * up button finishes the screen. Each resume reports the screen to AnalyticsTracker.
 */
package com.welrenia.android.settings.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.SeekBar
import android.widget.TextView
import com.welrenia.android.R
import app.analytics2.AnalyticsTracker
import com.welrenia.android.app.core.BaseActivity
import app.ui.binding.SeekBarToolbarBinding
import app.util.SettingsPrefs
import kotlin.LazyThreadSafetyMode.NONE

class FontSizeActivity : BaseActivity() {

    /**
     * NONE skips synchronisation. The binding is first read in onCreate, which inflates the layout
     * before setContentView uses its root.
     */
    private val binding by lazy(NONE) { SeekBarToolbarBinding.inflate(layoutInflater) }

    private fun setupViews() {
        binding.toolbar.setNavigationIcon(2131231056)
        setSupportActionBar(binding.toolbar)
        // supportActionBar is only set after setSupportActionBar on the line above, so the !!
        // depends on this order.
        with(supportActionBar!!) {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        findViewById<TextView>(R.id.toolbar_title).setText(2131886124)

        // Progress is set before the listener is attached, so this seeding does not write back to
        // SettingsPrefs.
        binding.seekBar.progress = SettingsPrefs.getFontSize(this)
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only changes made by the user are stored. Programmatic progress changes arrive
                // with fromUser false and are ignored.
                if (fromUser) {
                    SettingsPrefs.setFontSize(this@FontSizeActivity, progress)
                    // Requests a redraw of the sample text right after the stored size changes.
                    binding.sizeText.invalidate()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupViews()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                overridePendingTransition(android.R.anim.fade_in, 2130772034)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.getInstance()!!.trackScreen(
            "taille_texte",
            14,
            "",
            ""
        )
    }

    companion object {

        fun createIntent(context: Context) = Intent(context, FontSizeActivity::class.java)
    }
}
