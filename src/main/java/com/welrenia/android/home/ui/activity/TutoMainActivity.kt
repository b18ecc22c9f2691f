/*
 * Runs a two-step tutorial that the user moves through by tapping its container. The first tap
 * hides the second panel and fourth icon and shows the first panel and third icon. The second tap
 * closes the screen with no transition.
 */
package com.welrenia.android.home.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.FrameImageBinding

class TutoMainActivity : AppCompatActivity() {

    val binding by lazy(LazyThreadSafetyMode.NONE) {
        FrameImageBinding.inflate(layoutInflater)
    }

    /**
     * Counts the taps handled so far. Only 0 and 1 are ever reached, because the tap after the
     * first one finishes the activity.
     */
    private var stepIndex = 0

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Left empty so the back button does nothing here, and only the tap sequence closes the
     * tutorial.
     */
    override fun onBackPressed() {}

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.container.setOnClickListener {
            handleNextClick(it)
        }
    }

    private fun handleNextClick(view: View) {
        if (stepIndex == 0) {
            binding.panelSecond.visibility = View.GONE
            binding.iconFourth.visibility = View.GONE
            binding.panelFirst.visibility = View.VISIBLE
            binding.iconThird.visibility = View.VISIBLE
            stepIndex++
        } else {
            finish()
        }
    }

    companion object TutoLauncher {
        fun createIntent(context: Context): Intent {
            return Intent(context, TutoMainActivity::class.java)
        }
    }
}
