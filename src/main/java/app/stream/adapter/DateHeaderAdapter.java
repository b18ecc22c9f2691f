/*
 * Adapts stream items to a list that shows sticky date headers above folder items and a progress
 * row in place of null items. getHeaderId gives each folder position the id of the first position
 * seen for the same calendar day and records that day's timestamp in headerDates.
 * onBindHeaderViewHolder reads the same map to label a header with a fixed string for today or a
 * weekday date. appendItems initializes item dates once per list, and replaceItems resets dates,
 * the flag and the map so ids are rebuilt. Row clicks go to an optional ItemClickListener.
 */
package app.stream.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import app.folder.FullArticleItem;
import app.market.tabs.BaseStreamAdapter;
import app.stream.view.SimpleTextView;
import app.stream.view2.TextStreamView;
import app.util.DateUtils2;

import com.welrenia.android.app.common.model.StreamItem;
import com.welrenia.android.app.common.model.StreamItemType;

import helper.ListHelper;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import java.util.List;

public class DateHeaderAdapter extends BaseStreamAdapter implements StickyHeaderAdapter<BaseStreamAdapter.SimpleViewHolder> {

    public final Context context2;
    /**
     * Keys are header ids, which are item positions; values are the timestamp of the folder item
     * that first claimed that day.
     */
    public final SparseArray<Long> headerDates = new SparseArray<>();
    /**
     * Whether ListHelper.initializeDates has run since construction or the last replaceItems.
     */
    public boolean initialized = false;
    public final ItemClickListener listener;

    public DateHeaderAdapter(Context context, ItemClickListener listener) {
        super(context);
        this.listener = listener;
        this.context2 = context;
    }

    public final void onItemClick(StreamViewHolder holder, View view) {
        int position = holder.getAdapterPosition();
        // A negative adapter position means the holder is no longer bound to a row, so the click
        // is dropped.
        if (position < 0) {
            return;
        }
        StreamItem item = this.items.get(position);
        // A null listener leaves clicks ignored rather than failing.
        if (this.listener != null) {
            this.listener.onItemClick(item);
        }
    }

    @Override
    public void appendItems(List<StreamItem> items) {
        super.appendItems(items);
        // Only the first append after construction or a replace initializes dates; later pages are
        // appended without it.
        if (!this.initialized) {
            ListHelper.initializeDates(this.items);
            this.initialized = true;
        }
    }

    // Folder items of the same day share the header id of the first position seen for that day.
    @Override
    public long getHeaderId(int position) {
        // Positions past the end get id 0, while null or non-folder items get -1.
        if (position >= this.items.size()) {
            return 0;
        }
        StreamItem item = this.items.get(position);
        if (item == null || item.getType() != StreamItemType.FOLDER) {
            return -1;
        }
        // Folder items are read as FullArticleItem; comparing yyyyMMdd strings groups by calendar
        // day and ignores time.
        String itemDate = DateUtils2.formatDate(((FullArticleItem) item).getTimestamp(), "yyyyMMdd", null);
        // Example: folders at positions 0 and 3 share a day and position 1 is another day;
        // querying 0 stores 0 and returns 0, 1 stores 1 and returns 1, and 3 matches key 0 and
        // returns 0. The first position queried for a day becomes its id, and this scan grows with
        // the number of distinct days.
        for (int i = 0; i < this.headerDates.size(); i++) {
            if (itemDate.equals(DateUtils2.formatDate(this.headerDates.get(this.headerDates.keyAt(i)).longValue(), "yyyyMMdd", null))) {
                return this.headerDates.keyAt(i);
            }
        }
        this.headerDates.put(position, ((FullArticleItem) item).getTimestamp());
        return position;
    }

    @Override
    public SimpleViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new SimpleViewHolder(new SimpleTextView(parent.getContext()));
    }

    @Override
    public void onBindHeaderViewHolder(SimpleViewHolder holder, int position) {
        // Only positions stored as header ids get text; any other position leaves the holder's
        // text as it was.
        if (this.headerDates.get(position) != null) {
            if (DateUtils.isToday(this.headerDates.get(position).longValue())) {
                ((TextStreamView) holder.itemView).setView(this.context2.getString(2131887390));
                return;
            }
            ((TextStreamView) holder.itemView).setView(DateUtils2.formatDate(this.headerDates.get(position).longValue(), "EEEE dd MMMM", null));
        }
    }

    @Override
    public void onBindViewHolder(StreamViewHolder holder, int position) {
        // Loading rows of type 300 get neither binding nor a click listener.
        if (getItemViewType(position) != 300) {
            super.onBindViewHolder(holder, position);
            holder.itemView.setOnClickListener(view -> onItemClick(holder, view));
        }
    }

    @Override
    public StreamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 300) {
            ProgressBar pb = new ProgressBar(parent.getContext());
            // Full width (MATCH_PARENT) and wrap-content height for the indeterminate spinner row.
            pb.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            pb.setIndeterminate(true);
            return new StreamViewHolder(pb);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    // A null item is shown as the loading row (view type 300).
    @Override
    public int getItemViewType(int position) {
        return this.items.get(position) != null ? super.getItemViewType(position) : 300;
    }

    @Override
    public void replaceItems(List<StreamItem> items) {
        super.replaceItems(items);
        // Order matters: dates are cleared on the new list after super replaces it, and the flag
        // is reset so the next append initializes again. headerDates is emptied because its keys
        // were positions in the old list.
        ListHelper.clearDates(this.items);
        this.initialized = false;
        this.headerDates.clear();
    }
}
