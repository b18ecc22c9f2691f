/*
 * Binds a list of composition items into a RecyclerView, one inflated row per item, and reports
 * row taps through the onClick callback given to the constructor. The adapter owns the list and
 * passes the callback to each view holder it creates. Each holder looks up its three text views
 * once and refills them on every bind.
 */
package app.hilt.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.model3.CompositionAdapterItem as Composition
import app.util.DateUtils2 as DateUtils
import androidx.core.content.ContextCompat as ColorCompat
import com.welrenia.android.R

class CompositionAdapter(private val onClick: (Composition) -> Unit) :
    RecyclerView.Adapter<CompositionAdapter.CompositionViewHolder>() {

    /**
     * Null means no rows: getItemCount then reports 0, so RecyclerView never asks onBindViewHolder
     * for a position.
     */
    var compositions: List<Composition>? = null

    override fun onBindViewHolder(holder: CompositionViewHolder, position: Int) {
        holder.bind(compositions!![position])
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): CompositionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_composition, parent, false)
        return CompositionViewHolder(view, onClick)
    }

    override fun getItemCount(): Int {
        return compositions?.size ?: 0
    }

    class CompositionViewHolder(itemView: View, private val onClick: (Composition) -> Unit) :
            RecyclerView.ViewHolder(itemView) {

        val nameView: AppCompatTextView
        val dateView: AppCompatTextView
        val valueView: AppCompatTextView

        var composition: Composition? = null

        init {
            nameView = itemView.findViewById(R.id.name_view)
            dateView = itemView.findViewById(R.id.date_view)
            valueView = itemView.findViewById(R.id.value_view)
            // The listener is set once per holder but reads the composition field at tap time, so
            // a recycled row reports the item it was bound to last; before the first bind a tap
            // calls nothing.
            itemView.setOnClickListener {
                composition?.let(onClick)
            }
        }

        fun bind(composition: Composition) {
            this.composition = composition
            nameView.text = composition.name
            dateView.text = DateUtils.formatDate(composition.date, "dd/MM/yy", null)
            val value = itemView.context.resources.getString(R.string.value_variation)
            valueView.text = String.format(value, composition.variation)
            // trendColor is used as a color resource id and resolved against the row's context.
            val textColor = ColorCompat.getColor(itemView.context, composition.trendColor)
            valueView.setTextColor(textColor)
        }
    }
}
