/*
 * Stream row that inflates a layout holding a create-watch-list button and forwards its clicks to
 * an optional ActionListener. setViewModel ignores the item and only wires the click handler, so
 * the button does nothing until setViewModel has run.
 */
package watchlist3

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.stream.view2.StreamItemView
import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.R

class ActionView(context: Context) : FrameLayout(context), StreamItemView {

    init {
        LayoutInflater.from(context).inflate(R.layout.watch_list_action_view, this, true)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * Read on each click, so it may be set before or after setViewModel.
     */
    var listener: ActionListener? = null

    override fun setViewModel(item: StreamItem?) {
        val createListButton = findViewById<TextView>(R.id.create_watch_list_button)

        createListButton?.setOnClickListener { onClick() }
    }

    private fun onClick() {
        listener?.onActionClick()
    }

    interface ActionListener {
        fun onActionClick()
    }
}
