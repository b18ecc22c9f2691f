/*
 * Shows one IndexStreamItem as a row. Each constructor inflates a layout into this FrameLayout and
 * looks up four text views. setViewModel fills in the title, a formatted source line and the
 * summary. It also sets a level badge tinted with the item's level color.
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

import items.IndexStreamItem;

import androidx.core.content.ContextCompat;

public class ArticleItemView extends FrameLayout implements StreamItemView {
    public TextView badgeView;
    public IndexStreamItem articleItem;
    public TextView sourceView;
    public TextView summaryView;
    public TextView titleView;

    public ArticleItemView(Context context) {
        this(context, null);
    }

    public ArticleItemView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ArticleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation has to come before bindViews, or findViewById would find no children and the
        // fields would be null.
        inflateLayout();
        bindViews();
    }

    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(2131493188, this, true);
        // Full width and content height, as a LinearLayout child would expect.
        setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
    }

    private void bindViews() {
        this.titleView = (TextView) findViewById(2131296951);
        this.summaryView = (TextView) findViewById(2131296950);
        this.sourceView = (TextView) findViewById(2131296952);
        this.badgeView = (TextView) findViewById(2131296953);
    }

    @Override
    public void setViewModel(StreamItem item) {
        // A null item keeps the old content; a non-null item must be an IndexStreamItem.
        if (item != null) {
            this.articleItem = (IndexStreamItem) item;
            this.titleView.setText(this.articleItem.getTitle());
            this.sourceView.setText(String.format(getResources().getString(2131887342), this.articleItem.getSource()));
            // Unlike AlertItemView, the description is always shown here, with no visibility
            // toggle.
            this.summaryView.setText(this.articleItem.getDescription());
            // The level color is a resource id resolved through ContextCompat and multiplied into
            // the badge background.
            this.badgeView.getBackground().setColorFilter(ContextCompat.getColor(getContext(), this.articleItem.getLevelColor()), PorterDuff.Mode.MULTIPLY);
            this.badgeView.setText(String.format(getResources().getString(2131887337), this.articleItem.getLevel()));
        }
    }
}
