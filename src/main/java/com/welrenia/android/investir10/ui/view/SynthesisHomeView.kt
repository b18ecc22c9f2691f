/*
 * Shows a strategy post as title, description and authors. A tap opens the post's story only once
 * setActivity, setLocked(false) and setView with a non-zero id have all been called. It starts
 * locked with no post, so taps do nothing until then.
 */
package com.welrenia.android.investir10.ui.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.model3.StrategyPost
import com.welrenia.android.story.presentation.activity.StoryDetailActivity

/**
 * The strategy synthesis on the I10 overview: title, short description and authors of the
 * strategy post; a tap opens the post unless the view is locked.
 */
class SynthesisHomeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val titleView = TextView(context)
    private val descriptionView = TextView(context)
    private val authorsView = TextView(context)
    private var activity: Activity? = null
    private var locked = true
    private var postId = 0

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(descriptionView)
        addView(authorsView)
        setOnClickListener {
            val host = activity
            // All three conditions are read at tap time, and a post whose id is 0 is never opened.
            if (!locked && host != null && postId != 0) {
                StoryDetailActivity.start(host, postId.toLong())
            }
        }
    }

    fun setActivity(activity: Activity) {
        this.activity = activity
    }

    fun setLocked(locked: Boolean) {
        this.locked = locked
        // Locking hides only the description; the title and authors stay visible.
        descriptionView.visibility = if (locked) View.GONE else View.VISIBLE
    }

    fun setView(strategyPost: StrategyPost) {
        postId = strategyPost.id
        titleView.text = strategyPost.title
        descriptionView.text = strategyPost.shortDescription
        // Authors are shown by signature, joined with a comma and a space; an empty list leaves
        // the line empty.
        authorsView.text = strategyPost.authors.joinToString(", ") { it.signature }
    }
}
