/*
 * Shows one AlertStreamItem as a row. Each constructor inflates a layout into this FrameLayout and
 * looks up four text views. setViewModel fills in the title, the formatted value and an optional
 * description. It also sets a level badge whose background is tinted with the item's level color.
 */
package app.stream.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.stream.view2.StreamItemView;

import com.welrenia.android.app.common.model.StreamItem;

import items.AlertStreamItem;

import androidx.core.content.ContextCompat;

public class AlertItemView extends FrameLayout implements StreamItemView {
    public TextView badgeView;
    public AlertStreamItem alertItem;
    public TextView detailView;
    public TextView titleView;
    public TextView valueView;

    public AlertItemView(Context context) {
        this(context, null);
    }

    public AlertItemView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AlertItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come first, since bindViews can only find the child views once the layout
        // is attached to this view.
        inflateLayout();
        bindViews();
    }

    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(2131493194, this, true);
        // Fills the width and wraps the height; the parent may replace these params when the view
        // is added.
        setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
    }

    private void bindViews() {
        this.titleView = (TextView) findViewById(2131297343);
        this.detailView = (TextView) findViewById(2131297342);
        this.valueView = (TextView) findViewById(2131297344);
        this.badgeView = (TextView) findViewById(2131297345);
    }

    @Override
    public void setViewModel(StreamItem item) {
        // A null item leaves the previous content on screen, and any non-null item must be an
        // AlertStreamItem or the cast throws.
        if (item != null) {
            this.alertItem = (AlertStreamItem) item;
            this.titleView.setText(this.alertItem.getTitle());
            this.valueView.setText(String.format(getResources().getString(2131887339), this.alertItem.getValue()));
            if (this.alertItem.getDescription() != null) {
                // 0 is VISIBLE and 8 is GONE; GONE also removes the space, so rows without a
                // description are shorter.
                this.detailView.setVisibility(0);
                this.detailView.setText(this.alertItem.getDescription());
            } else {
                this.detailView.setVisibility(8);
            }
            // getLevelColor supplies a color resource id that ContextCompat resolves; MULTIPLY
            // blends that color with the badge's existing background.
            this.badgeView.getBackground().setColorFilter(ContextCompat.getColor(getContext(), this.alertItem.getLevelColor()), PorterDuff.Mode.MULTIPLY);
            this.badgeView.setText(String.format(getResources().getString(2131887337), this.alertItem.getLevel()));
        }
    }
}
