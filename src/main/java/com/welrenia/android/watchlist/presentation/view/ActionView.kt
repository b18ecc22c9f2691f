/*
 * A full-width view that inflates the watchlist list layout and forwards clicks on its add button
 * to the current listener. The listener can be replaced or cleared at any time, and a click with
 * no listener does nothing.
 */
package com.welrenia.android.watchlist.presentation.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.welrenia.android.R

class ActionView(context: Context) : FrameLayout(context) {

    private var listener: ActionViewListener? = null

    init {
        LayoutInflater.from(getContext()).inflate(
            R.layout.include_watchlist_list_layout,
            this,
            true
        )
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        findViewById<View>(R.id.addToWatchListBtn).setOnClickListener {
            listener?.onActionClicked()
        }
    }

    fun setListener(actionViewListener: ActionViewListener?) {
        listener = actionViewListener
    }

    interface ActionViewListener {
        fun onActionClicked()
    }
}
