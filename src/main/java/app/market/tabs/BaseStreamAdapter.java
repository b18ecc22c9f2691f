/*
 * Base RecyclerView adapter for a mixed stream of StreamItem objects. Each item's StreamItemType
 * ordinal is its view type. onCreateViewHolder maps that type to a concrete item view, and
 * onBindViewHolder either hands the item to the view or, for ads, attaches an AdView cached by
 * adapter position. List changes pass through dispatchUpdates: it diffs the current list against
 * the new one with DiffUtil, refills the shared items list in place and then posts the change
 * notifications. The adViews cache lives across bindings, and pauseAds, resumeAds and releaseAds
 * act on every entry in it.
 */
package app.market.tabs;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.welrenia.android.app.common.ad.ui.view.AdView;
import com.welrenia.android.app.common.model.StreamItem;
import com.welrenia.android.app.common.model.StreamItemType;
import com.welrenia.android.article.ui.view.FolderItemLargeView;
import com.welrenia.android.favorite.ui.item.FavoriteItemView;
import com.welrenia.android.video.ui.view.HomeVideoView;
import com.welrenia.android.wallet.ui.item.WalletItemView;

import app.ads.AdItemView;
import app.alert3.AlertView;
import app.stream.view.AlertItemView;
import app.stream.view.InstrumentItemView;
import app.widget.InflatedItemView;
import app.stream.view3.ContentStreamItemView;
import app.stream.view3.SpacerStreamItemView;
import app.story.view.StoryItemView;
import watchlist3.ActionView;
import watchlist3.QuoteItemView;
import watchlist3.WatchListItemView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseStreamAdapter extends RecyclerView.Adapter<BaseStreamAdapter.StreamViewHolder> {

    /**
     * Ad views keyed by adapter position. Each position gets one AdView the first time it binds,
     * and the same instance is moved into whichever holder binds that position later.
     */
    @NonNull
    public final SparseArray<AdView> adViews;
    public Context context;
    /**
     * Mutated in place by dispatchUpdates and by subclasses; getItems returns this same list, not
     * a copy.
     */
    public List<StreamItem> items;

    public BaseStreamAdapter(Context context) {
        this.context = context;
        this.adViews = new SparseArray<>();
        this.items = new ArrayList<>();
    }

    /**
     * Copies the current items into a new list so the diff compares the untouched old list against
     * old plus new: 5 items plus 3 appended show up as inserts at positions 5 to 7.
     */
    public void appendItems(List<StreamItem> newItems) {
        List<StreamItem> mergedItems = new ArrayList<>(items);
        mergedItems.addAll(newItems);
        dispatchUpdates(mergedItems);
    }

    public List<StreamItem> getItems() {
        return items;
    }

    @NonNull
    @Override
    public StreamViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the ordinal returned by getItemViewType, so values()[viewType] recovers the
        // type; the two methods must keep using the same enum ordering.
        switch (StreamItemType.values()[viewType]) {
            case RAW_MATERIAL:
                return new StreamViewHolder(new AlertItemView(parent.getContext()));
            case CURRENCY:
                return new StreamViewHolder(new app.stream.view.FolderItemView(parent.getContext()));
            case INDEX:
                return new StreamViewHolder(new app.stream.view.ArticleItemView(parent.getContext()));
            case VALUE:
                return new StreamViewHolder(new InstrumentItemView(parent.getContext()));
            case ARTICLE_FULL:
            case ARTICLE_SHORT:
                // The two article types share one view class, so their holders can be recycled for
                // each other.
                return new StreamViewHolder(new FolderItemLargeView(parent.getContext()));
            case AD:
                return new StreamViewHolder(new AdItemView(parent.getContext()));

            case ALERT:
                return new StreamViewHolder(new AlertView(parent.getContext()));
            case BOOKMARK:
                return new StreamViewHolder(new app.feed.view.BookmarkStreamItemView(parent.getContext()));
            case FAVORITE:
                return new StreamViewHolder(new FavoriteItemView(parent.getContext()));
            case WALLET:
                return new StreamViewHolder(new WalletItemView(parent.getContext()));
            case FOLDER:
                return new StreamViewHolder(new FolderItemLargeView(parent.getContext()));
            case VIDEO:
                return new StreamViewHolder(new HomeVideoView(parent.getContext(), null));

            case STORY:
                return new StreamViewHolder(new StoryItemView(parent.getContext()));

            case ADVICE_OF_THE_DAY:
                return new StreamViewHolder(new app.advice.ui.StoryItemView(parent.getContext()));

            case FOLDER_STORY:
                return new StreamViewHolder(new app.story.view.ArticleItemView(parent.getContext()));
            case EVENT_STORY:
                return new StreamViewHolder(new app.story.view.BlankStreamItemView(parent.getContext()));
            case CURRENCY_ITEM:
                return new StreamViewHolder(new stream.view.StreamItemView(parent.getContext()));
            case RAW_MATERIAL_ITEM:
                return new StreamViewHolder(new app.stream5.StreamItemView(parent.getContext()));
            case QUOTE_ITEM:
                return new StreamViewHolder(new app.stream.ui.StreamItemView(parent.getContext()));
            case WATCH_LIST_ITEM:
                return new StreamViewHolder(new QuoteItemView(parent.getContext()));
            case WATCH_LIST_DETAIL_ITEM:
                return new StreamViewHolder(new WatchListItemView(parent.getContext()));
            case ADD_ITEM:
                return new StreamViewHolder(new ActionView(parent.getContext()));


            // Search result
            case SEARCH_ITEM:
                return new StreamViewHolder(new ContentStreamItemView(parent.getContext()));
            case MORE_RESULT_SEARCH:
                return new StreamViewHolder(new InflatedItemView(parent.getContext()));
            case REMOVE_HISTORY_SEARCH:
                return new StreamViewHolder(new SpacerStreamItemView(parent.getContext()));

        }

        // Reached only for a type that has no case above.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull StreamViewHolder holder, int position) {
        // First switch: every type except AD is bound by casting the item view to
        // app.stream.view2.StreamItemView and passing the item, so each view created for those
        // types must be of that type.
        switch (StreamItemType.values()[holder.getItemViewType()]) {
            case ALERT:
            case ARTICLE_FULL:
            case ARTICLE_SHORT:
            case CURRENCY:
            case FAVORITE:
            case FOLDER:
            case INDEX:
            case RAW_MATERIAL:
            case BOOKMARK:
            case VALUE:
            case VIDEO:
            case WALLET:

            case FOLDER_STORY:
            case EVENT_STORY:
            case STORY:
            case ADVICE_OF_THE_DAY:
            case CURRENCY_ITEM:
            case RAW_MATERIAL_ITEM:
            case QUOTE_ITEM:
            case WATCH_LIST_ITEM:
            case WATCH_LIST_DETAIL_ITEM:
            case ADD_ITEM:

            // Search result
            case SEARCH_ITEM:
            case MORE_RESULT_SEARCH:
            case REMOVE_HISTORY_SEARCH:
                ((app.stream.view2.StreamItemView) holder.itemView).setViewModel(items.get(position));
                break;
        }

        // The second switch handles only AD, so each holder goes through at most one of the two
        // switches.
        switch (StreamItemType.values()[holder.getItemViewType()]) {
            case AD:
                AdView adView = adViews.get(position);

                if (adView != null) {
                    // An Android view can have only one parent, so the cached ad is detached from
                    // the holder it last sat in; otherwise addView would throw
                    // IllegalStateException.
                    ViewParent viewParent = adView.getParent();

                    if (viewParent instanceof ViewGroup) {
                        ((ViewGroup) viewParent).removeView(adView);
                    }

                    ((AdItemView) holder.itemView).removeAllViews();
                    ((AdItemView) holder.itemView).addView(adView);

                } else {
                    // First bind at this position: creates an ad, sets its unit id from a string
                    // resource and caches it so that later binds reuse it.
                    adView = new AdView(context);
                    adView.setAdUnitId(context.getString(2131886424));
                    adViews.append(position, adView);

                    ((AdItemView) holder.itemView).removeAllViews();
                    ((AdItemView) holder.itemView).addView(adView);
                }

                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0.
        return items == null || items.isEmpty() ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list falls back to ordinal 0; otherwise the item at that position decides the
        // type.
        return items == null || items.isEmpty() ? 0 : items.get(position).getType().ordinal();
    }

    public void releaseAds() {
        // Clears the context reference and destroys every cached ad, but the adViews entries
        // themselves stay in the map.
        context = null;

        for (int i = 0; i < adViews.size(); i++) {
            int key = adViews.keyAt(i);
            AdView adView = adViews.get(key);
            adView.destroyAd();
        }
    }

    public void pauseAds() {
        // SparseArray is walked by index: keyAt gives the position key, and get then fetches the
        // ad stored under it.
        for (int i = 0; i < adViews.size(); i++) {
            int key = adViews.keyAt(i);
            AdView adView = adViews.get(key);
            adView.pauseAd();
        }
    }

    public void resumeAds() {
        for (int i = 0; i < adViews.size(); i++) {
            int key = adViews.keyAt(i);
            AdView adView = adViews.get(key);
            adView.resumeAd();
        }
    }

    /**
     * DiffUtil callback over two list snapshots. It holds references to the lists rather than
     * copies, so neither list may change while calculateDiff runs.
     */
    public static class StreamDiffCallback extends DiffUtil.Callback {
        public final List<StreamItem> oldItems;
        public final List<StreamItem> newItems;

        public StreamDiffCallback(List<StreamItem> oldItems, List<StreamItem> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public boolean areContentsTheSame(int oldPosition, int newPosition) {
            // When items are equal by equals, DiffUtil treats the row as unchanged and does not
            // rebind it.
            return (oldItems.get(oldPosition).equals(newItems.get(newPosition)));
        }

        @Override
        public boolean areItemsTheSame(int oldPosition, int newPosition) {
            // Uses identity, not equality: a new object that is equal to an old one counts as a
            // removal plus an insertion, not as the same row.
            return (oldItems.get(oldPosition) == newItems.get(newPosition));
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

    }

    /**
     * Plain holder used by SortedStreamAdapter for its sticky header rows.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public SimpleViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class StreamViewHolder extends RecyclerView.ViewHolder {
        public StreamViewHolder(@NonNull View view) {
            super(view);
        }
    }

    public interface ItemClickListener {
        void onItemClick(StreamItem item);
    }

    /**
     * Full replacement, still routed through the diff so that only the rows that changed are
     * notified.
     */
    public void replaceItems(List<StreamItem> newItems) {
        dispatchUpdates(newItems);
    }

    public final void dispatchUpdates(List<StreamItem> newItems) {
        // The diff must be computed before items is cleared, because the callback reads this same
        // list. For the same reason, newItems must not be the items list itself, or clearing it
        // would empty both.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new StreamDiffCallback(items, newItems));

        items.clear();
        items.addAll(newItems);

        // Notifications go out after the swap, so the RecyclerView reads the new contents when it
        // rebinds.
        diffResult.dispatchUpdatesTo(this);
    }
}
