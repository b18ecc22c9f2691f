/*
 * Shows a folder's articles as plain TextView rows, taken from the list submitted to this
 * ListAdapter. A selected id set from outside makes the matching row bold. A tap hands that row's
 * id to the listener.
 */
package adapter

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import folder.view.FolderArticleItemView

/**
 * The articles of a folder's summary: one title per row, the article shown in bold; a tap reports
 * the article's id.
 */
class ArticleAdapter : ListAdapter<FolderArticleItemView, ArticleAdapter.ViewHolder>(DIFF) {

    interface Listener {
        fun onArticleClick(articleId: String)
    }

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    private var listener: Listener? = null
    private var selectedId: String? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setSelectedId(selectedId: String?) {
        this.selectedId = selectedId
        // Every row is rebound so the bold style moves from the old article to the new one; a null
        // id bolds no row.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val article = getItem(position)
        holder.textView.text = article.title
        holder.textView.setTypeface(null, if (article.id == selectedId) Typeface.BOLD else Typeface.NORMAL)
        // The lambda captures the article bound to this row, so a tap reports its id; before
        // setListener is called, taps do nothing.
        holder.textView.setOnClickListener { listener?.onArticleClick(article.id) }
    }

    companion object {
        /**
         * Rows count as the same item when their ids match, and are redrawn only when equals finds
         * old and new different.
         */
        private val DIFF = object : DiffUtil.ItemCallback<FolderArticleItemView>() {
            override fun areItemsTheSame(oldItem: FolderArticleItemView, newItem: FolderArticleItemView) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: FolderArticleItemView, newItem: FolderArticleItemView) = oldItem == newItem
        }
    }
}
