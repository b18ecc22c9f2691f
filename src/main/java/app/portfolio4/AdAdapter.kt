/*
 * Supplies a RecyclerView with exactly one row, an AdView whose ad unit id is read from a string
 * resource when the row is created.
 */
package app.portfolio4

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welrenia.android.app.common.ad.ui.view.AdView
import com.welrenia.android.R

class AdAdapter : RecyclerView.Adapter<AdAdapter.AdViewHolder>() {
    class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int {
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdViewHolder {
        return AdViewHolder(AdView(parent.context).apply {
            adUnitId = parent.context.getString(R.string.main_home_banner)
        })
    }

    /**
     * Left empty because the AdView is fully set up in onCreateViewHolder and nothing varies by
     * position.
     */
    override fun onBindViewHolder(holder: AdViewHolder, position: Int) {

    }
}
