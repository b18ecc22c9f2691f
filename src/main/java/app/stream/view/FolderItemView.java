/*
 * Shows one FolderStreamItem as a row. Each constructor inflates a layout into this FrameLayout
 * and looks up three text views. setViewModel shows the description as the title and a formatted
 * item count. It also sets a level badge tinted with the item's level color.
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

import items.FolderStreamItem;

import androidx.core.content.ContextCompat;

public class FolderItemView extends FrameLayout implements StreamItemView {
    public TextView badgeView;
    public TextView countView;
    public FolderStreamItem folderItem;
    public TextView titleView;

    public FolderItemView(Context context) {
        this(context, null);
    }

    public FolderItemView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FolderItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated before bindViews looks up its children.
        inflateLayout();
        bindViews();
    }

    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(2131493178, this, true);
        // Fills the width and wraps the height as a LinearLayout child.
        setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
    }

    private void bindViews() {
        this.titleView = (TextView) findViewById(2131297175);
        this.countView = (TextView) findViewById(2131297781);
        this.badgeView = (TextView) findViewById(2131297796);
    }

    @Override
    public void setViewModel(StreamItem item) {
        // A null item leaves the previous values in place; a non-null item must be a
        // FolderStreamItem.
        if (item != null) {
            this.folderItem = (FolderStreamItem) item;
            // The title view shows the folder's description rather than a separate title.
            this.titleView.setText(this.folderItem.getDescription());
            this.countView.setText(String.format(getResources().getString(2131887339), this.folderItem.getCount()));
            // The level color resource is resolved through ContextCompat and multiplied into the
            // badge background.
            this.badgeView.getBackground().setColorFilter(ContextCompat.getColor(getContext(), this.folderItem.getLevelColor()), PorterDuff.Mode.MULTIPLY);
            this.badgeView.setText(String.format(getResources().getString(2131887337), this.folderItem.getLevel()));
        }
    }
}
