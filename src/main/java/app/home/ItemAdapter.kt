/*
 * Shows a list of ShareHolder entries in a RecyclerView, one ProgressBinding row each with the
 * name, a formatted percentage and a progress bar. setItems replaces the whole list and redraws
 * every row, and getItemCount reports zero while the list is null.
 */
package app.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProgressBinding
import quote.ShareHolder
import com.welrenia.android.R

class ItemAdapter : RecyclerView.Adapter<ItemAdapter.ItemViewHolder?>() {
    @JvmField
    var items: List<ShareHolder>? = null
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // Only called for positions below getItemCount, which is above zero only when items is
        // non-null.
        val item = items!![position]
        holder.binding.run {
            title.text = item.name
            subtitle.text = root.context.getString(R.string.share_stats,item.percentage)
            // progress is the percentage scaled by ten
            progressBar.progress = (item.percentage*10).toInt()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(ProgressBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return if (items != null) items!!.size else 0
    }

    fun setItems(items: List<ShareHolder>?) {
        this.items = items
        notifyDataSetChanged()
    }

    class ItemViewHolder(val binding: ProgressBinding) :
        RecyclerView.ViewHolder(binding.root)
}
