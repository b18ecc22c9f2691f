/*
 * Related-stories section for a detail screen. bindItems rebuilds an inner list with at most three
 * entries, skipping the story being viewed. Story items get a StoryItemView and folder stories get
 * an ArticleItemView; both report clicks to the listener. setTitle shows an uppercase title with
 * one bold range.
 */
package com.welrenia.android.story.presentation.view

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.app.common.model.StreamItemType
import app.ui.binding.LinearTextBinding
import app.advice.StoryFolderItemModel
import app.advice.StoryItemModel
import app.story.view.ArticleItemView
import app.story.view.StoryItemView
import java.util.Locale

class StoryDetailListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {


    interface OnStoryClickListener {
        fun onItemClick(item: StreamItem)
    }

    private val binding = LinearTextBinding.inflate(LayoutInflater.from(context), this, true)

    private var listener: OnStoryClickListener? = null


    /**
     * A null or empty list hides the whole section; otherwise old rows are cleared before new ones
     * are added.
     */
    fun bindItems(itemId: Long?, stories: List<StreamItem>?) {
        if (stories == null || stories.isEmpty()) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            binding.innerLayout?.removeAllViews()
            // Only the first three added items are shown
            var count = 0
            for (item in stories) {
                if (count < 3) {
                    // Only STORY and FOLDER_STORY items are shown; the casts rely on the type
                    // matching the model class.
                    if (item.getType() == StreamItemType.STORY) {
                        // With a null itemId nothing is added, yet the section stays visible.
                        itemId?.let {
                            if ((item as StoryItemModel).id != itemId) {
                                val itemView = StoryItemView(context)
                                itemView.setViewModel(item)
                                itemView.setOnClickListener {
                                    // The listener is read at click time, so setListener can be
                                    // called after binding.
                                    listener?.onItemClick(item)
                                }
                                binding.innerLayout?.addView(itemView)
                                count++
                            }
                        }

                    } else if (item.type == StreamItemType.FOLDER_STORY) {
                        itemId?.let {
                            if ((item as StoryFolderItemModel).id != itemId) {

                                val itemView = ArticleItemView(context)
                                itemView.setViewModel(item)
                                itemView.setOnClickListener {
                                    listener?.onItemClick(item)
                                }
                                binding.innerLayout?.addView(itemView)
                                count++
                            }
                        }

                    }
                }

            }
        }

    }

    fun setTitle(title: String, start: Int, end: Int) {
        val content = SpannableString(title.uppercase(Locale.getDefault()))
        // The start and end indices refer to the uppercased string and bold the characters from
        // start up to, but not including, end.
        content.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.title?.setText(content)
    }

    fun setListener(listener: OnStoryClickListener) {
        this.listener = listener
    }

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }
}
