/*
 * Shows a RecyclerView a single row inflated from the item_internet_connection layout and forwards
 * clicks on the whole row to the onClick callback given to the adapter.
 */
package app.portfolio4

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welrenia.android.R

class SingleButtonAdapter(private val onClick: (View) -> Unit) :
    RecyclerView.Adapter<SingleButtonAdapter.ButtonViewHolder>() {

    class ButtonViewHolder(itemView: View, onClick: (View) -> Unit) :
        RecyclerView.ViewHolder(itemView) {

        /**
         * The listener is set once per holder, and the callback receives the clicked row view
         * itself rather than any item.
         */
        init {
            itemView.setOnClickListener(onClick)
        }
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ButtonViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_internet_connection, parent, false)
        return ButtonViewHolder(view, onClick)
    }

    override fun onBindViewHolder(holder: ButtonViewHolder, position: Int) {
        // nothing to bind on this view
    }
}
