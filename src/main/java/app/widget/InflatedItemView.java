/*
 * Stream list row that inflates one fixed layout into itself, spanning the parent's width and
 * wrapping its height. It ignores any item passed to setViewModel.
 */
package app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.stream.view2.StreamItemView;

import com.welrenia.android.app.common.model.StreamItem;

public class InflatedItemView extends FrameLayout implements StreamItemView {

    public InflatedItemView(Context context) {
        this(context, null);
    }

    public final void inflateView() {
        LayoutInflater.from(getContext()).inflate(2131493196, this, true);
        setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public InflatedItemView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * All three constructors end here, so every instance inflates its layout on creation. The
     * shorter forms pass -1 on as the default style.
     */
    public InflatedItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateView();
    }

    /**
     * The row is the fixed "more" layout; the item carries nothing to show.
     */
    @Override
    public void setViewModel(StreamItem value) {
    }
}
