/*
 * Shows articles as a list numbered from one, with the selected title in bold. A tap on a
 * different row tells the listener, stores that row as the selection and redraws every row.
 */
package ui.articles

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TwoTextBinding
import folder.view.FolderArticleItemView

class ArticleListAdapter : RecyclerView.Adapter<ArticleListAdapter.ArticleViewHolder>() {
    var listener: ArticleClickListener? = null
    /**
     * While this is null, the first row is treated as selected and shown in bold.
     */
    var selectedId: String? = null
    var articles: List<FolderArticleItemView>? = null
        set(articles) {
            field = articles
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        val binding = TwoTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ArticleViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        // getItemCount returns 0 for a null list, so bind is only reached once articles is set.
        val articleItem = articles!![position]
        val binding = holder.binding
        // The position is zero-based, so the first row shows 1.
        binding.firstText.text = (position + 1).toString()
        binding.secondText.text = articleItem.title
        if (selectedId == null && position == 0) {
            binding.secondText.setTypeface(Typeface.DEFAULT_BOLD)
        } else if (selectedId != null && selectedId == articleItem.id) {
            binding.secondText.setTypeface(Typeface.DEFAULT_BOLD)
        } else {
            binding.secondText.setTypeface(Typeface.DEFAULT)
        }
        binding.root.setOnClickListener {
            // A tap on the row that is already selected does nothing. With selectedId null, a tap
            // on the bold first row still notifies the listener.
            if (selectedId != articleItem.id) {
                listener?.onArticleClick(articleItem.id)
                selectedId = articleItem.id
                // A full refresh is needed so that the previously bold row returns to the default
                // typeface.
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return articles?.size ?: 0
    }

    inner class ArticleViewHolder(val binding: TwoTextBinding) : RecyclerView.ViewHolder(binding.root)

    interface ArticleClickListener {
        fun onArticleClick(id: String)
    }
}
