/*
 * Collapsible header that shows a folder summary list. Tapping the header toggles the expanded
 * flag, and updateExpansion then shows or hides the list and shadow and flips the arrow. The
 * layout is inflated and the views are looked up in init, before any setter runs. Assigning
 * summaryItemModels builds a fresh FolderAdapter around the current listener and fills it.
 */
package com.welrenia.android.story.presentation.view

import app.analytics2.AnalyticsTracker
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.welrenia.android.R
import app.ui3.hide
import app.ui3.show
import streams.FolderAdapter
import app.advice.FolderSummaryItemModel

class FolderSummaryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null
)
    : FrameLayout(context, attrs) {

    private var recyclerView: RecyclerView? = null

    private var adapter: FolderAdapter? = null

    private var header: LinearLayout? = null
    private var arrow: ImageView? = null
    private var shadow: ImageView? = null


    /**
     * Starts collapsed; changing it directly does not refresh the views, while toggleExpansion and
     * header taps do.
     */
    var expanded = false
    /**
     * Must be assigned before summaryItemModels, because the adapter captures the listener when it
     * is built.
     */
    var listener: FolderAdapter.FolderSelectListener? = null

    var summaryItemModels: List<FolderSummaryItemModel>
        set(summaryItemModels) {
            // Uses the divider drawable when it resolves; otherwise the default divider stays in
            // place.
            val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            ContextCompat.getDrawable(context, R.drawable.divider)?.let {
                divider.setDrawable(it)
            }
            recyclerView?.addItemDecoration(divider)

            // A new adapter is made on each assignment, so a later listener change reaches only
            // later assignments.
            adapter = FolderAdapter(listener)
            recyclerView?.adapter = adapter
            adapter?.setFolders(summaryItemModels)

        }
        get() = ArrayList()

    init {
        inflateLayout()
        initViews()
    }

    private fun initViews() {
        recyclerView = findViewById(R.id.recycler_view)
        header = findViewById(R.id.header)
        arrow = findViewById(R.id.arrow)
        shadow = findViewById(R.id.shadow)
        // Header taps also report an analytics event, but only when the tap expands the view.
        header?.setOnClickListener {
            expanded = !expanded
            updateExpansion()
            if (expanded) {
                AnalyticsTracker.getInstance()!!.sendEvent("clic_sommaire_haut", 19, "dossier", "")
            }
        }
        // Applies the initial collapsed state so the list starts hidden.
        updateExpansion()
    }

    /**
     * Public toggle that matches a header tap but sends no analytics event.
     */
    fun toggleExpansion() {
        expanded = !expanded
        updateExpansion()
    }

    private fun inflateLayout() {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.folder_summary, this, true)
        // Fills the parent's width and wraps its content height.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    private fun updateExpansion() {
        if (expanded) {
            recyclerView?.show()
            shadow?.show()
            // Rotates the arrow by 180 degrees to show the expanded state; 0 restores it.
            arrow?.rotation = 180f
        } else {
            recyclerView?.hide()
            shadow?.hide()
            arrow?.rotation = 0f
        }
    }

}
