/*
 * Sorts index and quote rows by region, name or variation and supplies sticky section headers for
 * them. The current IndexSort drives two things: applySort, which reorders the inherited items
 * list, and getHeaderId, which fills the headers map with ids and titles lazily as rows are
 * queried. onBindHeaderViewHolder then reads titles back from that map. replaceItems and
 * setSortOrder both clear the headers and re-sort; replaceItems also appends an ad row for
 * logged-out sessions, and then both redraw every row. Clicks on quote rows go to the
 * ItemClickListener passed in at construction.
 */
package app.market.tabs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.welrenia.android.app.common.model.StreamItem;
import com.welrenia.android.app.common.model.StreamItemType;
import com.welrenia.android.quotation.model.filter.IndexSort;

import index.IndexStreamItem;
import app.stream.ad.AdStreamItem;
import app.stream3.QuoteItemModel;
import app.log.Log2;
import app.stream.view.SimpleTextView;
import app.stream.view2.TextStreamView;
import app.util.SessionChecks;
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SortedStreamAdapter extends BaseStreamAdapter implements StickyHeaderAdapter<BaseStreamAdapter.SimpleViewHolder> {
    public final ItemClickListener listener;

    public IndexSort sortOrder = IndexSort.REGION;

    /**
     * Regions in display order. regionOrder ranks them from this array, and regionOf returns these
     * same strings, so its results always find a rank.
     */
    public final static String[] regionNames = {
            "Paris",
            "États-Unis",
            "Europe",
            "Reste du monde"
    };

    public final static Map<String, Integer> regionOrder;
    public final HashMap<Integer, String> headers;

    static {
        HashMap<String, Integer> map = new HashMap<>();
        // Paris to first
        //, America second
        // Europe third
        // The rest fourth

        for (int i = 0; i < regionNames.length; i++) {
            // Ranks start at 1: Paris is 1, États-Unis 2, Europe 3 and Reste du monde 4.
            map.put(regionNames[i], i + 1);
        }
        // Wrapped as read-only, so the shared static ranking cannot change at runtime.
        regionOrder = Collections.unmodifiableMap(map);
    }

    /**
     * Maps an exchange code to one of the regionNames, and any code not listed lands in Reste du
     * monde. A null code throws NullPointerException, because a switch on a String calls its
     * hashCode.
     */
    public static String regionOf(String exchangeCode) {
        switch (exchangeCode) {
            case "XPAR":
                return "Paris";

            case "XAMS":
            case "XBRU":
            case "XETR":
            case "XLIS":
            case "XLON":
            case "XMCE":
            case "XMIL":
            case "XSWX":
            case "WDSTX":
                return "Europe";

            case "XNAS":
            case "XNYS":
                return "États-Unis";

            default:
                return "Reste du monde";
        }
    }

    public SortedStreamAdapter(Context context, ItemClickListener listener) {
        super(context);
        this.listener = listener;
        headers = new HashMap<>();
    }

    private void onItemClicked(StreamViewHolder holder, View view) {
        // Position is read at click time, since the row may have moved; a negative value means the
        // holder is no longer bound, so the click is dropped.
        int position = holder.getAdapterPosition();
        if (position < 0) {
            return;
        }
        StreamItem item = items.get(position);
        listener.onItemClick(item);
    }

    @Override
    public void onBindViewHolder(@NonNull StreamViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        if (StreamItemType.values()[holder.getItemViewType()] == StreamItemType.QUOTE_ITEM) {
            // Only quote rows get a listener. The lambda captures the holder rather than the
            // position, so a click after reordering resolves to the item now in that row.
            holder.itemView.setOnClickListener(view -> onItemClicked(holder, view));
        }
    }

    @NonNull
    @Override
    public StreamViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Returns 0 for mixed types and for unranked regions. Collections.sort is stable, so such
     * pairs keep their relative order.
     */
    public static int compareByRegion(StreamItem item1, StreamItem item2) {
        if (item1.getType() == StreamItemType.INDEX && item2.getType() == StreamItemType.INDEX) {
            Map<String, Integer> order = regionOrder;
            Integer o1 = order.get(regionOf(((IndexStreamItem) item1).getExchangeCode()));
            Integer o2 = order.get(regionOf(((IndexStreamItem) item2).getExchangeCode()));

            if (o1 != null && o2 != null) {
                return o1.compareTo(o2);
            }
        }

        if (item1.getType() == StreamItemType.QUOTE_ITEM && item2.getType() == StreamItemType.QUOTE_ITEM) {
            Map<String, Integer> order = regionOrder;
            Integer o1 = order.get(regionOf(((QuoteItemModel) item1).getMic()));
            Integer o2 = order.get(regionOf(((QuoteItemModel) item2).getMic()));

            if (o1 != null && o2 != null) {
                return o1.compareTo(o2);
            }
        }

        return 0;
    }

    /**
     * Case-insensitive, so "cac 40" and "CAC 40" compare equal.
     */
    public static int compareByName(StreamItem item1, StreamItem item2) {
        if (item1.getType() == StreamItemType.INDEX && item2.getType() == StreamItemType.INDEX) {
            return (((IndexStreamItem) item1).getLabel().compareToIgnoreCase(((IndexStreamItem) item2).getLabel()));
        }

        if (item1.getType() == StreamItemType.QUOTE_ITEM && item2.getType() == StreamItemType.QUOTE_ITEM) {
            return (((QuoteItemModel) item1).getName().compareToIgnoreCase(((QuoteItemModel) item2).getName()));
        }

        return 0;
    }

    /**
     * Index rows compare item2 against item1, so the larger variation comes first; quote rows
     * compare item1 against item2, so the smaller comes first. Index variations 1.5 and -0.3 sort
     * as 1.5, -0.3, while the same quote variations sort as -0.3, 1.5.
     */
    public static int compareByVariation(StreamItem item1, StreamItem item2) {
        if (item1.getType() == StreamItemType.INDEX && item2.getType() == StreamItemType.INDEX) {
            return (((IndexStreamItem) item2).getVariation().compareTo(((IndexStreamItem) item1).getVariation()));
        }

        if (item1.getType() == StreamItemType.QUOTE_ITEM && item2.getType() == StreamItemType.QUOTE_ITEM) {
            return (Double.valueOf(((QuoteItemModel) item1).getVariation()).compareTo(Double.valueOf(((QuoteItemModel) item2).getVariation())));
        }

        return 0;
    }

    @Override
    public long getHeaderId(int position) {
        // Ads get -1 and so no header. In REGION order, each quote or index row gets the id of the
        // first queried position where its region appeared, with the region name stored under that
        // id. Every other case returns 0.
        StreamItem item = items.get(position);

        if (item.getType() == StreamItemType.AD) {
            return -1;
        }

        if (item.getType() == StreamItemType.QUOTE_ITEM) {
            QuoteItemModel quoteItem = (QuoteItemModel) item;
            switch (sortOrder) {
                case REGION:
                    // The region name of the market code is both the header key and the header title here.
                    String region = regionOf(quoteItem.getMic());

                    // reuse the header id already assigned to this region
                    for (Map.Entry<Integer, String> header : headers.entrySet()) {
                        if (region.equals(header.getValue())) {
                            return header.getKey();
                        }
                    }

                    // First row seen for a region: its position becomes the header id. If rows 0
                    // to 3 are Paris and row 4 is Europe, and they are queried in order, the ids
                    // are 0 and 4.
                    headers.put(position, region);
                    return position;
            }
        }

        if (item.getType() == StreamItemType.INDEX) {
            IndexStreamItem indexStreamItem = (IndexStreamItem) item;
            switch (sortOrder) {
                case REGION:
                    String region = regionOf(indexStreamItem.getExchangeCode());

                    for (Map.Entry<Integer, String> header : headers.entrySet()) {
                        if (region.equals(header.getValue())) {
                            return header.getKey();
                        }
                    }

                    headers.put(position, region);
                    return position;
            }
        }

        return 0;
    }

    @Override
    public void replaceItems(List<StreamItem> newItems) {
        super.replaceItems(newItems);

        // Header ids belong to the old order, so they are dropped after the diff swap and before
        // re-sorting.
        headers.clear();

        // Sorting and ad insertion happen after dispatchUpdates has already sent its diff, so
        // notifyDataSetChanged is needed to redraw the reordered list.
        applySort();
        addAdItem();

        notifyDataSetChanged();
    }

    public final void addAdItem() {
        // The ad row goes at the end, and only for logged-out sessions; getHeaderId gives it no
        // header.
        if (SessionChecks.INSTANCE.isLoggedOut()) {
            items.add(new AdStreamItem());
        }
    }

    @Override
    public void onBindHeaderViewHolder(@NonNull SimpleViewHolder holder, int position) {
        try {
            TextStreamView streamItemView = ((TextStreamView) holder.itemView);
            // The position argument is the key into headers, so a missing key gives null text. A
            // failure such as a wrong view cast is logged instead of thrown.
            streamItemView.setView(headers.get(position));
        } catch (Exception e) {
            Log2.INSTANCE.error(e);
        }
    }

    @Override
    public SimpleViewHolder onCreateHeaderViewHolder(@NonNull ViewGroup parent) {
        return new SimpleViewHolder(new SimpleTextView(parent.getContext()));
    }


    public void setSortOrder(IndexSort sortOrder) {
        this.sortOrder = sortOrder;

        // Header ids are tied to the previous order, so they are cleared before the list is
        // re-sorted.
        headers.clear();
        applySort();

        notifyDataSetChanged();
    }

    public final void applySort() {
        switch (sortOrder) {
            case REGION:
                Collections.sort(items, (item1, item2) -> compareByRegion(item1, item2));
                break;

            case NAME:
                Collections.sort(items, (item1, item2) -> compareByName(item1, item2));
                // NAME and VARIATION use a single section stored under id 0, which matches the 0
                // that getHeaderId returns for every non-ad row under these orders.
                headers.put(0, "Alphabétique");
                break;

            case VARIATION:
                Collections.sort(items, (item1, item2) -> compareByVariation(item1, item2));
                headers.put(0, "VariationConfig");
                break;
        }
    }
}
