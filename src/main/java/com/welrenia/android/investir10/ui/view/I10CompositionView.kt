/*
 * A vertical list of a selection's compositions; each tap is reported to an optional listener and
 * then opens the composition detail with the current selection.
 */
package com.welrenia.android.investir10.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.hilt.fragment.CompositionAdapter
import com.welrenia.android.investir10.presentation.composition.I10CompositionDetailActivity
import priority.Priority

/**
 * The lines of a selection; a tap on a line tells the listener and opens its detail.
 */
class I10CompositionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    interface Listener {
        fun onSelected()
    }

    private var listener: Listener? = null
    private var selection: Priority? = null

    init {
        layoutManager = LinearLayoutManager(context)
        // The click lambda reads listener and selection when the tap happens, so setListener and
        // setSelection take effect even after init. With neither set, no listener is told and a
        // null selection is passed.
        adapter = CompositionAdapter { composition ->
            listener?.onSelected()
            context.startActivity(I10CompositionDetailActivity.createIntent(context, composition, selection))
        }
    }

    override fun getAdapter(): CompositionAdapter? = super.getAdapter() as CompositionAdapter?

    fun setSelection(selection: Priority?) {
        this.selection = selection
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }
}
