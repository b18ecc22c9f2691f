/*
 * Shows one market quotation as a list row. On construction it inflates its layout into itself,
 * gives itself full-width, content-height LinearLayout params and caches ten child views.
 * setViewModel then fills those children from a QuotationStreamItem: prices and counts go through
 * format strings from resources, and volume goes through the default-locale number format. The
 * constructor must finish before setViewModel is called, because the child fields stay null until
 * findViews runs. A null item leaves every child unchanged.
 */
package app.index.view;

import androidx.core.content.ContextCompat;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model.QuotationStreamItem;
import app.viewmodel3.ViewModelAware;

import com.welrenia.android.R;

import java.text.NumberFormat;

/**
 * The child view fields are public so callers can reach them, and they are filled once by
 * findViews during construction.
 */
public class IndexItemView extends FrameLayout implements ViewModelAware {
    public TextView nameView;
    public TextView changeView;
    public TextView percentView;
    public ImageView iconView;
    public TextView openView;
    public TextView highView;
    public TextView lowView;
    public TextView closeView;
    public TextView volumeView;
    public TextView countView;

    public IndexItemView(@NonNull Context context) {
        this(context, null);
    }

    public IndexItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Delegates to the three-argument constructor, so views built from code and from XML
        // inflate and look up their children the same way.
        this(context, attrs, -1);
    }

    public IndexItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation has to come before findViews, because the looked-up ids only exist once the
        // layout has been attached under this frame.
        inflateLayout();
        findViews();
    }

    public final void inflateLayout() {
        // Inflates the layout resource with attachToRoot set to true, so the layout's root becomes
        // a child of this FrameLayout rather than being returned on its own.
        LayoutInflater.from(getContext()).inflate(2131493182, this, true);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public final void findViews() {
        nameView = findViewById(R.id.nameView);
        changeView = findViewById(R.id.changeView);
        iconView = findViewById(R.id.iconView);
        percentView = findViewById(R.id.percentView);
        openView = findViewById(R.id.openView);
        highView = findViewById(R.id.highView);
        lowView = findViewById(R.id.lowView);
        closeView = findViewById(R.id.closeView);
        volumeView = findViewById(R.id.volumeView);
        countView = findViewById(R.id.countView);
    }

    @Override
    public void setViewModel(QuotationStreamItem item) {
        if (item != null) {
            nameView.setText(item.getName());

            // The format string receives value and then change as its two arguments, so its
            // placeholders must follow that order.
            changeView.setText(
                String.format(getResources().getString(2131887346), item.getValue(), item.getChange()));

            // The item supplies a colour resource id, which ContextCompat resolves against this
            // view's context.
            percentView.setTextColor(ContextCompat.getColor(getContext(), item.getColorRes()));
            percentView.setText(
                String.format(getResources().getString(2131887337), item.getPercent()));

            // A null theme is passed, so the drawable is loaded without resolving theme
            // attributes.
            iconView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), item.getIconRes(), null));

            // Open, high, low and close all share one format resource, so the four fields show the
            // same pattern.
            openView.setText(
                String.format(getResources().getString(2131887339), item.getDetails().getOpen()));
            highView.setText(
                String.format(getResources().getString(2131887339), item.getDetails().getHigh()));
            lowView.setText(
                String.format(getResources().getString(2131887339), item.getDetails().getLow()));
            closeView.setText(
                String.format(getResources().getString(2131887339), item.getDetails().getClose()));

            // Volume uses the default-locale NumberFormat, so grouping follows the device locale:
            // 1234567 shows as 1,234,567 in English and 1 234 567 in French.
            volumeView.setText(NumberFormat.getInstance().format(item.getDetails().getVolume()));
            // Count reuses the same format resource as the percent field, not the number format
            // used for volume.
            countView.setText(
                String.format(getResources().getString(2131887337), item.getDetails().getCount()));
        }
    }
}
