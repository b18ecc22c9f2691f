/*
 * Title bar view that inflates include_rv_title into itself, sizes itself to full width and
 * content height, and sets the text of the tv_news_title_details TextView from a string resource
 * or a plain string.
 */
package app.titlebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.welrenia.android.R;

public class TitleView extends FrameLayout {
    public TextView titleView;

    public TitleView(Context context) {
        super(context);
        // Inflation must come before bindViews, or findViewById finds no title view and titleView
        // stays null.
        inflateLayout();
        bindViews();
    }

    public final void bindViews() {
        titleView = (TextView) findViewById(R.id.tv_news_title_details);
    }

    public final void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.include_rv_title, this, true);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(@StringRes int title) {
        titleView.setText(title);
    }
    public void setTitle(String title) {
        titleView.setText(title);
    }
}
