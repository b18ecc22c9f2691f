/*
 * A FrameLayout that inflates the item_advice layout into itself, binds its child views to public
 * fields and turns clicks into SectionListener calls. A tap on the cv_any view hands the held
 * advice item to onSectionLoaded, and a tap on the footer calls onClose. Both constructors run
 * inflateLayout before initViews, because findViewById only finds the children once they are
 * attached. The listener and advice fields are set from outside, and each click is ignored while
 * what it needs is null.
 */
package com.welrenia.android.advice.ui.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.welrenia.android.R;

import app.folder.FullArticleItem;
import app.section.ItemView;
import app.section.SectionView;

import androidx.core.content.ContextCompat;

public class AdviceView extends FrameLayout implements SectionView {
    public ItemView rateView;
    public View container;
    public AppCompatTextView labelText;
    public TextView titleText;
    public TextView priceText;
    public TextView targetText;
    public ImageView iconView;

    public SectionListener listener;

    public FullArticleItem advice;

    public AdviceView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AdviceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
        initViews();
    }

    public final void inflateLayout() {
        // Passing this as root with attachToRoot true makes the inflated views descendants of this
        // view, so initViews can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.item_advice, this, true);
    }

    public final void initViews() {
        rateView = findViewById(R.id.view_item_advice_rating);
        labelText = findViewById(R.id.text_item_advice_label);
        priceText = findViewById(R.id.text_item_advice_price);
        targetText = findViewById(R.id.text_item_advice_target);
        titleText = findViewById(R.id.text_item_advice_title);
        container = findViewById(R.id.layout_item_advice_container);
        iconView = findViewById(R.id.image_item_advice_arrow);

        final View adviceContainer = findViewById(R.id.cv_any);
        adviceContainer.setOnClickListener(this::onAdviceClick);

        final View footer = findViewById(R.id.item_footer);
        final Drawable background = footer.getBackground();
        // The footer's background drawable is tinted by multiplying it with the cable color, so
        // the layout must give the footer a background.
        background.setColorFilter(ContextCompat.getColor(getContext(), R.color.cable), PorterDuff.Mode.MULTIPLY);
        footer.setOnClickListener(this::onFooterClick);
    }

    public final void onAdviceClick(View view) {
        // Both a listener and an advice item are required; otherwise the tap does nothing.
        if (listener != null && advice != null) {
            listener.onSectionLoaded(advice);
        }
    }

    public final void onFooterClick(View view) {
        if (listener != null) {
            listener.onClose();
        }
    }

    @Override
    public void setListener(SectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setSectionTitle(String title) {
        titleText.setText(title);
    }
}
