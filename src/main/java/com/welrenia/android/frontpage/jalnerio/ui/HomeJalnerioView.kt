/*
 * Renders a list of JalnerioItem entries as InstrumentItemView rows inside an inflated container
 * and forwards row taps to a registered listener. setData rebuilds the rows on every call, and
 * each click handler reads the listener only when tapped, so setListener works before or after
 * setData.
 */
package com.welrenia.android.frontpage.jalnerio.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.welrenia.android.R
import app.ralrelia.model.JalnerioItem
import app.stream.view.InstrumentItemView

class HomeJalnerioView constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    private var listener: JalnerioListener? = null

    init {
        // attachToRoot is true, so the inflated layout becomes a child of this FrameLayout and
        // findViewById can find its views.
        LayoutInflater.from(context).inflate(R.layout.home_jalnerio, this, true)
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }


    fun setData(items: List<JalnerioItem>) {
        val jalnerioContainer: LinearLayout? = findViewById(R.id.jalnerio_container)
        // Clearing first means repeated calls replace the rows instead of appending; if the
        // container id is not found, nothing is shown.
        jalnerioContainer?.removeAllViews()
        items.forEachIndexed { _, item ->
            val instrumentItemView = InstrumentItemView(context)
            instrumentItemView.setupData(item)
            jalnerioContainer?.addView(instrumentItemView)
            instrumentItemView.setOnClickListener {
                // Passes the item's id as the third argument; with no listener set, the tap does
                // nothing.
                listener?.onJalnerioClick(item.symbol, item.category, item.id)
            }
        }

    }

    fun setListener(listener: JalnerioListener) {
        this.listener = listener
    }

    interface JalnerioListener {
        fun onJalnerioClick(symbol: String, category: String, index: String)
    }
}
