/*
 * Supplies a RecyclerView with exactly one fixed cell labelled with the add-alert string. The
 * click callback is attached to the whole cell when its holder is created, so every tap passes the
 * cell view to it, and binding only resets the label text.
 */
package app.alerts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welrenia.android.R

class AddAlertAdapter(private val onClick: (View) -> Unit) :
  RecyclerView.Adapter<AddAlertAdapter.AddAlertViewHolder>() {

  class AddAlertViewHolder(itemView: View, onClick: (View) -> Unit) :
    RecyclerView.ViewHolder(itemView) {
    private val label: TextView = itemView.findViewById(R.id.label)

    init {
      itemView.setOnClickListener(onClick)
    }

    fun bindLabel() {
      label.text = itemView.resources.getString(R.string.add_alert)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddAlertViewHolder {
    val layoutInflater = LayoutInflater.from(parent.context)
    val itemView = layoutInflater.inflate(
      R.layout.add_alert_cell,
      parent,
      false
    )
    return AddAlertViewHolder(itemView, onClick)
  }

  override fun getItemCount(): Int {
    // Always one cell, whatever data the screen holds.
    return 1
  }

  override fun onBindViewHolder(holder: AddAlertViewHolder, position: Int) {
    holder.bindLabel()
  }
}
