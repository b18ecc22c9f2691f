/*
 * Shows a list of alerts, each cell giving a name, an upper and a lower threshold, and a marker
 * for each side whose status is BROKEN. The list is replaced through setItems. Each holder keeps
 * the item it last bound, so its row and delete clicks hand that item to the two callbacks given
 * to the adapter.
 */
package app.alerts

import alert.AlertItem
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import java.math.RoundingMode
import java.text.DecimalFormat
import com.welrenia.android.R

class AlertListAdapter(
  private val onItemClick: (AlertItem) -> Unit,
  private val onDeletedItem: (AlertItem) -> Unit
) : RecyclerView.Adapter<AlertListAdapter.AlertViewHolder>() {

  /**
   * Null until setItems is called, and getItemCount treats null as an empty list.
   */
  private var items: List<AlertItem>? = null

  class AlertViewHolder(
    itemView: View,
    private val onItemClick: (AlertItem) -> Unit,
    private val onDeletedItem: (AlertItem) -> Unit
  ) : RecyclerView.ViewHolder(itemView) {
    private val nameView: TextView = itemView.findViewById(R.id.name)
    private val deleteButton: AppCompatImageView = itemView.findViewById(R.id.delete)

    private val containerOne: LinearLayout = itemView.findViewById(R.id.container_one)
    private val containerTwo: LinearLayout = itemView.findViewById(R.id.container_two)

    private val valueOne: TextView = itemView.findViewById(R.id.value_one)
    private val valueTwo: TextView = itemView.findViewById(R.id.value_two)

    private val statusOne:TextView=itemView.findViewById(R.id.status_one)
    private val statusTwo:TextView=itemView.findViewById(R.id.status_two)

    /**
     * Set by bind; while it is still null before the first bind, row and delete clicks do nothing.
     */
    var alertItem: AlertItem? = null

    init {
      itemView.setOnClickListener(this::onItemClicked)
      deleteButton.setOnClickListener(this::onDeleteClicked)
    }

    private fun onItemClicked(view: View) {
      alertItem?.let { onItemClick(it) }
    }

    private fun onDeleteClicked(view: View) {
      alertItem?.let { onDeletedItem(it) }
    }

    fun bind(alertItem: AlertItem) {
      this.alertItem = alertItem

      nameView.text = alertItem.name

      // A threshold of exactly 0.0 counts as unset, so that whole side of the cell is hidden.
      if(alertItem.value.valueUp==0.0){
        containerOne.visibility=GONE
      }else{
        containerOne.visibility=VISIBLE
      }

      if(alertItem.value.valueDown==0.0){
        containerTwo.visibility=GONE
      }else{
        containerTwo.visibility=VISIBLE
      }

      // Status is only applied to a shown side: ACTIVE hides the marker and BROKEN shows it.
      if(containerOne.visibility==VISIBLE && alertItem.packStatus.statusUp!=null){
        if(alertItem.packStatus.statusUp == "ACTIVE"){
          statusOne.visibility= GONE
        }
        if(alertItem.packStatus.statusUp == "BROKEN"){
          statusOne.visibility= VISIBLE
        }
      }

      if(containerTwo.visibility==VISIBLE && alertItem.packStatus.statusDown!=null){
        if(alertItem.packStatus.statusDown == "ACTIVE"){
          statusTwo.visibility= GONE
        }
        if(alertItem.packStatus.statusDown == "BROKEN"){
          statusTwo.visibility= VISIBLE
        }
      }

      // FLOOR truncates to at most three decimals and trailing zeros are dropped, e.g. 2.71828
      // becomes 2.718 and 5.0 becomes 5. Replacing the comma forces a dot in locales that use a
      // decimal comma.
      val formatter = DecimalFormat("#.###")
      formatter.roundingMode = RoundingMode.FLOOR

      valueOne.text =
        formatter.format(alertItem.value.valueUp).replace(",", ".")
      valueTwo.text =
        formatter.format(alertItem.value.valueDown).replace(",", ".")
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlertViewHolder {
    val layoutInflater = LayoutInflater.from(parent.context)
    val itemView = layoutInflater.inflate(
      R.layout.alert_list_cell,
      parent,
      false
    )
    return AlertViewHolder(itemView, onItemClick, onDeletedItem)
  }

  override fun onBindViewHolder(holder: AlertViewHolder, position: Int) {
    // The unwrap holds because getItemCount reports 0 while items is null, so RecyclerView
    // requests no positions then.
    holder.bind(items!![position])
  }

  override fun getItemCount(): Int {
    return items?.size ?: 0
  }

  /**
   * Only swaps the reference and does not notify the adapter, so the caller must call a notify
   * method for the list to redraw.
   */
  fun setItems(items: List<AlertItem>?) {
    this.items = items
  }
}
