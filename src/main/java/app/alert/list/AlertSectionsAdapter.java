/*
 * Lays out one list in up to two sections: pulse alerts first, then, only when there are pulse
 * alerts, a create-alert row, then the remaining alerts. getItemCount, getItemViewType,
 * getHeaderId and onBindViewHolder each compute positions from pulseAlerts.size() under that
 * order, so they must change together. Row taps and the create row go to the AlertSectionListener,
 * while an item's alert control opens CreateAlertActivity directly.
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
import app.widget.InflatedView;

import com.welrenia.android.R;
import com.welrenia.android.alert.ui.activity.CreateAlertActivity;

import java.util.ArrayList;
import java.util.List;

public class AlertSectionsAdapter extends BaseStreamAdapter implements StickyHeaderAdapter<BaseStreamAdapter.StreamViewHolder> {

    public final Context context;
    public final AlertSectionListener listener;
    /**
     * The adapter keeps its own copies; later changes to a caller's list show only after another
     * setter call.
     */
    public final List<QuotationStreamItem> alerts = new ArrayList<>();
    public final List<QuotationStreamItem> pulseAlerts = new ArrayList<>();
    /**
     * Read only when a row view is created, and its setter does not refresh, so a change reaches
     * only rows built later.
     */
    public boolean displayAlert = false;

    public AlertSectionsAdapter(Context context, AlertSectionListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    public void setAlerts(List<QuotationStreamItem> alerts) {
        this.alerts.clear();
        this.alerts.addAll(alerts);
        notifyDataSetChanged();
    }

    /**
     * A null list is treated as empty, which also removes the create-alert row.
     */
    public void setPulseAlerts(List<QuotationStreamItem> pulseAlerts) {
        this.pulseAlerts.clear();
        if (pulseAlerts != null) {
            this.pulseAlerts.addAll(pulseAlerts);
        }
        notifyDataSetChanged();
    }

    // Pulse alerts and the create-alert row share one header, the other alerts another.
    @Override
    public long getHeaderId(int position) {
        // With 2 pulse alerts, positions 0 to 2 (the pulse rows and the create row at 2) get 99100
        // and positions 3 onward get 99200; with no pulse alerts every position gets 99200.
        if (pulseAlerts.isEmpty() || position > pulseAlerts.size()) {
            return 99200L;
        }
        return 99100L;
    }

    // View type 200 is an alert row, 400 the create-alert row.
    @Override
    public void onBindViewHolder(@NonNull StreamViewHolder holder, int position) {
        if (getItemViewType(position) == 200) {
            if (position < pulseAlerts.size()) {
                final QuotationStreamItem item = pulseAlerts.get(position);
                ((AlertItemView) holder.itemView).setViewModel(item);
                ((AlertItemView) holder.itemView).setAlertOnClickListener(view -> onPulseAlertConfigure(item, view));
                holder.itemView.setOnClickListener(view -> onPulseAlertClicked(item, view));
            } else {
                // Skips the pulse rows and the create row: with 2 pulse alerts, position 3 maps to
                // alerts index 3 - 2 - 1 = 0; with none, the position is used as is.
                final int pos = position - pulseAlerts.size() - (!pulseAlerts.isEmpty() ? 1 : 0);
                final QuotationStreamItem item2 = alerts.get(pos);
                ((AlertItemView) holder.itemView).setViewModel(item2);
                ((AlertItemView) holder.itemView).setAlertOnClickListener(view -> onAlertConfigure(item2, view));
                holder.itemView.setOnClickListener(view -> onAlertClicked(item2, view));
            }
        } else if (getItemViewType(position) == 400) {
            holder.itemView.setOnClickListener(this::onCreateAlertClicked);
        }
    }

    @NonNull
    @Override
    public StreamViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 400) {
            return new StreamViewHolder(new InflatedView(parent.getContext()));
        } else {
            // Any type other than 400 builds an alert row that takes the current displayAlert
            // value.
            final AlertItemView itemView = new AlertItemView(parent.getContext());
            itemView.setDisplayAlert(displayAlert);
            return new StreamViewHolder(itemView);
        }
    }

    @Override
    public int getItemCount() {
        // Pulse rows, plus one create-alert row when any exist, plus the other alerts: 2 pulse and
        // 3 others give 6.
        return alerts.size() + pulseAlerts.size() + (!pulseAlerts.isEmpty() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the slot right after the last pulse alert is the create row; with no pulse alerts
        // there is none, so every position is 200.
        return !pulseAlerts.isEmpty() && position == pulseAlerts.size() ? 400 : 200;
    }

    /**
     * Positions below the pulse count take the pulse title; all others, and every position when
     * there are no pulse alerts, take the alerts title, upper-cased in the default locale.
     */
    public final String getHeaderText(int position) {
        if (!pulseAlerts.isEmpty()) {
            if (position < pulseAlerts.size()) {
                return context.getString(R.string.title_alerts_pulse).toUpperCase();
            } else {
                return context.getString(R.string.title_alerts).toUpperCase();
            }
        }
        return context.getString(R.string.title_alerts).toUpperCase();
    }

    /**
     * Opens the alert editor for the quotation code and name without going through the listener.
     */
    public final void onPulseAlertConfigure(QuotationStreamItem model, View view) {
        context.startActivity(
           CreateAlertActivity.createIntent(context, model.getQuotationIdentifier().getCode(), model.getName())
        );
    }

    public final void onPulseAlertClicked(QuotationStreamItem model, View view) {
        listener.onPulseAlertSelected(model);
    }

    public final void onAlertConfigure(QuotationStreamItem model, View view) {
        context.startActivity(
           CreateAlertActivity.createIntent(context, model.getQuotationIdentifier().getCode(), model.getName())
        );
    }

    public final void onAlertClicked(QuotationStreamItem model, View view) {
        listener.onAlertToggled(model);
    }

    public final void onCreateAlertClicked(View view) {
        listener.onCreateAlertClicked();
    }

    @Override
    public void onBindHeaderViewHolder(BaseStreamAdapter.StreamViewHolder holder, int position) {
        ((TextStreamView) holder.itemView).setView(getHeaderText(position));
    }

    @Override
    public BaseStreamAdapter.StreamViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new BaseStreamAdapter.StreamViewHolder(new SimpleTextView(parent.getContext()));
    }

    public void setDisplayAlert(boolean displayAlert) {
        this.displayAlert = displayAlert;
    }

    /**
     * Receives row taps; the adapter itself only starts CreateAlertActivity from the alert
     * controls.
     */
    public interface AlertSectionListener {
        void onPulseAlertSelected(QuotationStreamItem model);
        void onAlertToggled(QuotationStreamItem model);
        void onCreateAlertClicked();
    }
}
