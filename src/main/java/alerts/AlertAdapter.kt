/*
 * Shows a list of alert items in a RecyclerView and passes delete taps back through the onDelete
 * callback given to the constructor. The caller hands over a whole new list through submitList.
 * That method diffs it against the held copy, first by id and then by full equality, replaces the
 * copy and dispatches only the changed positions. Each view holder remembers the item it last
 * bound, so a tap on its icon hands that item to the callback. bind shows either an amount row or
 * a percentage row, depending on whether the alert is a performance alert.
 */
package alerts

import alert.pulse.AlertPulseItemModel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.welrenia.android.app.R

class AlertAdapter(private val onDelete: (AlertPulseItemModel) -> Unit) :
    RecyclerView.Adapter<AlertAdapter.AlertViewHolder>() {

    /**
     * Backing list for every position the adapter reports; only submitList changes it.
     */
    private val alerts = mutableListOf<AlertPulseItemModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlertViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_stream_alert, parent, false)
        return AlertViewHolder(view, onDelete)
    }

    override fun onBindViewHolder(holder: AlertViewHolder, position: Int) {
        val alert = alerts[position]
        holder.bind(alert)
    }

    override fun getItemCount(): Int = alerts.size

    fun submitList(new: List<AlertPulseItemModel>) {
        // The diff must run before the clear below, because the callback is given this same
        // mutable list as its old list; clearing first would make every old item look removed.
        val diffResult = DiffUtil.calculateDiff(AlertDiffCallback(alerts, new))

        alerts.clear()
        alerts.addAll(new)
        // Updates are dispatched only after the backing list holds the new items, so the rebinds
        // they trigger read the new data.
        diffResult.dispatchUpdatesTo(this)
    }

    private inner class AlertDiffCallback(
        private val oldList: List<AlertPulseItemModel>,
        private val newList: List<AlertPulseItemModel>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size

        /**
         * Items with the same id are treated as one item that moved or changed, rather than a
         * removal plus an insertion.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].id == newList[newItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Compared with equals; a false result makes RecyclerView rebind that row.
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

    class AlertViewHolder(
        itemView: View,
        private val onDeletedItem: (AlertPulseItemModel) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val titleText: TextView = itemView.findViewById(R.id.alert_title)
        private val iconView: AppCompatImageView = itemView.findViewById(R.id.alert_icon)
        private val subtitleText: TextView = itemView.findViewById(R.id.alert_subtitle)
        private val amountRow: View = itemView.findViewById(R.id.amount_row)
        private val amountText: TextView = itemView.findViewById(R.id.alert_amount)
        private val percentRow: View = itemView.findViewById(R.id.percent_row)
        private val priceText: TextView = itemView.findViewById(R.id.alert_price)
        private val percentText: TextView = itemView.findViewById(R.id.alert_percent)
        private val detailText: TextView = itemView.findViewById(R.id.alert_detail)
        private val timeText: TextView = itemView.findViewById(R.id.alert_time)

        /**
         * Null until the first bind, so a tap before any bind does nothing.
         */
        private var alert: AlertPulseItemModel? = null

        init {
            // The listener is set once per holder and reads the field at tap time, so a recycled
            // holder deletes the item it currently shows.
            iconView.setOnClickListener {
                alert?.let { onDeletedItem(it) }
            }
        }

        fun bind(alert: AlertPulseItemModel) {
            this.alert = alert
            titleText.text = alert.instrumentName
            subtitleText.text = alert.getProductLabel()

            // Both branches set the visibility of both rows because holders are reused and would
            // otherwise keep the previous item's layout; for example, a performance threshold of 5
            // shows "5 %".
            if (alert.isPerformance()) {
                amountRow.visibility = View.GONE
                percentRow.visibility = View.VISIBLE
                priceText.text = alert.threshold.getTrendLabel()
                percentText.text = "${alert.threshold.value} %"
            } else {
                amountRow.visibility = View.VISIBLE
                percentRow.visibility = View.GONE
                amountText.text = "${alert.threshold.value} ${alert.threshold.currency}"
            }

            detailText.text = alert.formatExpirationDate()
            timeText.text = alert.getNotificationsLabel()
        }
    }

    companion object
}
