/*
 * Card for one favorites list in a stream: the list name in upper case, a label and sub-label, and
 * up to two quote rows, or an empty message when the list has no entries. The constructors inflate
 * the layout and bind the views before any data arrives. setViewModel then casts the stream item
 * and shows rows according to the number of entries. Clicks on the card and listener calls are
 * accepted but do nothing.
 */
package com.welrenia.android.favorite.ui.item;

import app.favorites.model.FavoriteStreamItem;

import app.stream.view2.StreamItemView;

import app.model.QuotationStreamItem;

import listener.ItemListener;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welrenia.android.R;
import com.welrenia.android.app.common.model.StreamItem;

public class FavoriteItemView extends FrameLayout implements StreamItemView {

    public LinearLayout rowsContainer;
    public LinearLayout topRow;
    public LinearLayout flopRow;

    public TextView nameView;
    public TextView labelView;
    public TextView subLabelView;
    public TextView emptyView;

    public TextView topName;
    public TextView topDetail;
    public TextView topChange;

    public TextView flopName;
    public TextView flopDetail;
    public TextView flopChange;

    /**
     * Last bound item; it is replaced on every non-null setViewModel call.
     */
    public FavoriteStreamItem item;

    public FavoriteItemView(Context context) {
        this(context, null);
    }

    public FavoriteItemView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FavoriteItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
        bindViews();
    }

    private void bindViews() {
        nameView = findViewById(R.id.tv_favorite_item_name);

        labelView = findViewById(R.id.list_item_title);
        subLabelView = findViewById(R.id.list_item_sub_title);

        topRow = findViewById(R.id.st_top_favorite_item_view);
        // Both rows use the same child ids, so each lookup is scoped to its own row to get
        // separate TextViews.
        topName = topRow.findViewById(R.id.st_value_title);
        topDetail = topRow.findViewById(R.id.st_value_meta);
        topChange = topRow.findViewById(R.id.st_value_change);

        flopRow = findViewById(R.id.st_flop_favorite_item_view);
        flopName = flopRow.findViewById(R.id.st_value_title);
        flopDetail = flopRow.findViewById(R.id.st_value_meta);
        flopChange = flopRow.findViewById(R.id.st_value_change);

        rowsContainer = findViewById(R.id.row_container);
        emptyView = findViewById(R.id.tv_favorite_item_empty);

        // The click handler is set once, during construction.
        setOnClickListener(this::onRowClick);
    }

    public final void onRowClick(View v) {
        // Row clicks are ignored
    }

    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.component_favorite_item_view, this, true);

        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setListener(@Nullable ItemListener itemListener) {
        // no listener
    }

    @Override
    public void setViewModel(@Nullable StreamItem streamItem) {
        // A null item changes nothing, so the card keeps whatever the previous item showed.
        if (streamItem != null) {
            // The cast assumes a FavoriteStreamItem and throws ClassCastException for any other
            // type.
            item = (FavoriteStreamItem) streamItem;

            // getName() must not be null here; the name is upper-cased with the default locale.
            nameView.setText(item.getName().toUpperCase());

            // With no entries only the empty message shows, and the label and sub-label keep their
            // earlier text.
            if (item.getEntries().isEmpty()) {
                emptyView.setVisibility(VISIBLE);
                rowsContainer.setVisibility(GONE);
                topRow.setVisibility(GONE);
                flopRow.setVisibility(GONE);
            } else if (item.getEntries().size() == 1) {
                rowsContainer.setVisibility(VISIBLE);
                labelView.setText(item.getSource().getLabel());
                subLabelView.setText(item.getSource().getSubLabel());
                setTopRow((QuotationStreamItem) item.getEntries().get(0));
                flopRow.setVisibility(GONE);

                emptyView.setVisibility(GONE);
            } else {
                rowsContainer.setVisibility(VISIBLE);
                labelView.setText(item.getSource().getLabel());
                subLabelView.setText(item.getSource().getSubLabel());
                // With two or more entries, the second entry fills the top row and the first fills
                // the flop row, and later entries are not shown, e.g. entries [a, b, c] put b on
                // top and a below.
                setTopRow((QuotationStreamItem) item.getEntries().get(1));
                setFlopRow((QuotationStreamItem) item.getEntries().get(0));

                emptyView.setVisibility(GONE);
            }
        }
    }

    private void setTopRow(@Nullable QuotationStreamItem item) {
        // A null item leaves the row's visibility and texts as they were.
        if (item != null) {
            topRow.setVisibility(VISIBLE);
            topName.setText(item.getName());
            // Price and currency label are formatted into value_meta_detail; the change text takes
            // its color from the item's color resource and its value from getChangePercent().
            topDetail.setText(
                    String.format(
                            getResources().getString(R.string.value_meta_detail),
                            item.getPrice(),
                            item.getCurrencyLabel()));
            topChange.setTextColor(
                    ContextCompat.getColor(
                            getContext(),
                            item.getChangeColorRes()));
            topChange.setText(
                    String.format(
                            getResources().getString(R.string.component_percentage),
                            item.getChangePercent()));
        }
    }

    private void setFlopRow(@Nullable QuotationStreamItem item) {
        if (item != null) {
            // Fills the flop row's views the same way setTopRow fills the top row.
            flopRow.setVisibility(VISIBLE);
            flopName.setText(item.getName());
            flopDetail.setText(
                    String.format(
                            getResources().getString(R.string.value_meta_detail),
                            item.getPrice(),
                            item.getCurrencyLabel()));
            flopChange.setTextColor(
                    ContextCompat.getColor(
                            getContext(),
                            item.getChangeColorRes()));
            flopChange.setText(
                    String.format(
                            getResources().getString(R.string.component_percentage),
                            item.getChangePercent()));
        }
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }
}
