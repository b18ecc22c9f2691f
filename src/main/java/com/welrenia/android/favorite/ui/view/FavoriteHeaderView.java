/*
 * Custom FrameLayout that inflates a header layout into itself, looks up three TextViews by id and
 * fills them from a TimeValue view model. The constructor must inflate before binding, because the
 * id lookups search the children the inflation just added. setViewModel copies the label, padded
 * hours and padded minutes into the three views, and leaves them unchanged when given null.
 */
package com.welrenia.android.favorite.ui.view;

import app.model.TimeValue;
import app.stream.binding.ViewModelAware;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrenia.android.R;

/**
 * Header view for favorite component
 */
public class FavoriteHeaderView extends FrameLayout implements ViewModelAware {

    public TextView titleView, subtitleView, detailView;

    public FavoriteHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FavoriteHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
        bindViews();
    }

    public final void bindViews() {
        titleView = (TextView) findViewById(R.id.favori_time_value_label);
        subtitleView = (TextView) findViewById(R.id.favori_time_value_hours);
        detailView = (TextView) findViewById(R.id.favori_time_value_minutes);
    }

    public final void inflateLayout() {
        // Attaching to this view (last argument true) is what lets findViewById in bindViews reach
        // the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.favorite_header, this, true);
        this.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setViewModel(TimeValue vm) {
        if (vm != null) {
            titleView.setText(vm.getLabel());
            subtitleView.setText(vm.getPaddedHours());
            detailView.setText(vm.getPaddedMinutes());
        }
    }
}
