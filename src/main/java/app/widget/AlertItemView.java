/*
 * Row view that shows a quotation's name, its code with market place, and an exchange flag, plus
 * an alert icon that can be shown, hidden and given a click listener. The constructors inflate the
 * layout into the view and then look up the child views, so setters work right after construction.
 */
package app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrenia.android.R;

import app.util.ExchangeIcons;
import app.stream9.QuotationStreamItem;

public class AlertItemView extends FrameLayout {
    public ImageView alertImage;
    /**
     * Stored so the chosen visibility is remembered even when alertImage has not been found.
     */
    public boolean displayAlert;
    public ImageView flagImage;
    public TextView nameText;
    public TextView detailText;

    public AlertItemView(Context context) {
        this(context, null);
    }

    public final void bindViews() {
        nameText = (TextView) findViewById(R.id.nameText);
        detailText = (TextView) findViewById(R.id.detailText);
        alertImage = (ImageView) findViewById(R.id.alertImage);
        flagImage = (ImageView) findViewById(R.id.flagImage);
        // Reapplies the stored flag, which is false on a fresh view, so the alert icon starts
        // hidden.
        setDisplayAlert(displayAlert);
    }

    public final void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(2131493195, this, true);
        setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setAlertOnClickListener(View.OnClickListener listener) {
        if (alertImage != null) {
            alertImage.setOnClickListener(listener);
        }
    }

    public void setDisplayAlert(boolean visible) {
        displayAlert = visible;
        if (alertImage != null) {
            alertImage.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * A null item leaves the current texts and icon unchanged.
     */
    public void setViewModel(QuotationStreamItem quotationStreamItem) {
        if (quotationStreamItem != null) {
            nameText.setText(quotationStreamItem.getName());
            String codeMarket = quotationStreamItem.getCode();
            // Example: code "ABC" with market place "Paris" shows "ABC / Paris"; an empty or null
            // market place shows just "ABC".
            if (!TextUtils.isEmpty(quotationStreamItem.getMarketPlaceName())) {
                codeMarket = codeMarket + " / " + quotationStreamItem.getMarketPlaceName();
            }
            detailText.setText(codeMarket);
            flagImage.setImageResource(ExchangeIcons.getExchangeIcon(quotationStreamItem.getMarketPlaceName()));
        }
    }

    public AlertItemView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Inflation has to come before bindViews, or the findViewById lookups would return null.
     */
    public AlertItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout();
        bindViews();
    }
}
