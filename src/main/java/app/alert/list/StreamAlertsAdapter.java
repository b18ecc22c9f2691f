/*
 * Shows quotation items as alert rows grouped under sticky headers by stream item type, with an
 * optional footer row after them. setItems replaces the items and the footer flag together and
 * refreshes the whole list; positions below the item count are rows and the one position after
 * them is the footer. Tapping a row reports the item to the StreamAlertListener, its alert control
 * opens CreateAlertActivity for that quotation, and tapping the footer asks the listener for a new
 * alert.
 */
package app.alert.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;
import app.market.tabs.BaseStreamAdapter;
import app.stream.view2.TextStreamView;
import app.stream9.QuotationStreamItem;
import app.stream.view.SimpleTextView;
import app.widget.AlertItemView;
import app.widget.InflatedItemView;

import com.welrenia.android.R;
import com.welrenia.android.alert.ui.activity.CreateAlertActivity;
import com.welrenia.android.app.common.model.StreamItemType;

import java.util.ArrayList;
import java.util.List;

public class StreamAlertsAdapter extends BaseStreamAdapter implements StickyHeaderAdapter<BaseStreamAdapter.StreamViewHolder> {

    public final Context context;
    public final StreamAlertListener listener;
    public final List<QuotationStreamItem> items = new ArrayList<>();
    /**
     * Adds one position after the items; changed only through setItems.
     */
    public boolean hasFooter = false;
    /**
     * Applied only when an alert row view is created; setDisplayAlert does not refresh the list.
     */
    public boolean displayAlert = false;

    public StreamAlertsAdapter(Context context, StreamAlertListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Types without a case here get an empty label.
     */
    private String getTypeLabel(StreamItemType stockType) {
        switch (stockType) {
            case VALUE:
                return context.getString(R.string.title_stream_type_label_actions);
            case INDEX:
                return context.getString(R.string.title_stream_type_label_indexes);
            case RAW_MATERIAL:
                return context.getString(R.string.title_stream_type_label_rawmaterials);
            case CURRENCY:
                return context.getString(R.string.title_stream_type_label_currencies);
        }
        return "";
    }

    private void onItemConfigure(QuotationStreamItem model, View view) {
        context.startActivity(
           CreateAlertActivity.createIntent(context, model.getQuotationIdentifier().getCode(), model.getName())
        );
    }

    private void onItemClicked(QuotationStreamItem item, View view) {
        listener.onItemSelected(item);
    }

    // Items are grouped under a header per stream item type; the footer has none.
    @Override
    public long getHeaderId(int position) {
        if (getItemViewType(position) == 200) {
            // Uses the type's ordinal, so neighbouring items of the same type share one header;
            // the footer's -1 sets it apart from every type.
            return items.get(position).getType().ordinal();
        }
        return -1;
    }

    // View type 200 is an alert row, 300 the footer row.
    @Override
    public void onBindViewHolder(@NonNull StreamViewHolder holder, int position) {
        // The footer needs no binding: its click listener is attached once when its view is
        // created.
        if (getItemViewType(position) == 200) {
            final QuotationStreamItem item = items.get(position);
            ((AlertItemView) holder.itemView).setViewModel(item);
            ((AlertItemView) holder.itemView).setAlertOnClickListener(view -> onItemConfigure(item, view));
            holder.itemView.setOnClickListener(view -> onItemClicked(item, view));
        }
    }

    @NonNull
    @Override
    public StreamViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 200) {
            final AlertItemView itemView = new AlertItemView(parent.getContext());
            itemView.setDisplayAlert(displayAlert);
            return new StreamViewHolder(itemView);
        } else {
            // Any view type other than 200, which here can only be the footer's 300, builds the
            // footer view.
            final InflatedItemView itemView = new InflatedItemView(parent.getContext());
            itemView.setOnClickListener(this::onFooterClicked);
            return new StreamViewHolder(itemView);
        }
    }

    @Override
    public int getItemCount() {
        // Four items with the footer give 5 positions, the last one being the footer.
        return items.size() + (hasFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Without a footer no position reaches items.size(), so every position is a row.
        return position < items.size() ? 200 : 300;
    }

    public final void onFooterClicked(View view) {
        listener.onCreateAlertRequested();
    }

    @Override
    public void onBindHeaderViewHolder(BaseStreamAdapter.StreamViewHolder holder, int position) {
        // The footer position has no item to label, so its header is left unbound.
        if (position < items.size()) {
            ((TextStreamView) holder.itemView).setView(getTypeLabel(items.get(position).getType()));
        }
    }

    @Override
    public BaseStreamAdapter.StreamViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new BaseStreamAdapter.StreamViewHolder(new SimpleTextView(parent.getContext()));
    }

    public void setDisplayAlert(boolean displayAlert) {
        this.displayAlert = displayAlert;
    }

    /**
     * Both the flag and the items are set before the refresh so the next layout sees a matching
     * count and view types.
     */
    public void setItems(List<QuotationStreamItem> items, boolean hasFooter) {
        this.hasFooter = hasFooter;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public interface StreamAlertListener {
        void onItemSelected(QuotationStreamItem model);
        void onCreateAlertRequested();
    }
}
