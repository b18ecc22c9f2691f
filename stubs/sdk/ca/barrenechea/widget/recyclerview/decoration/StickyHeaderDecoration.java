// Stand-in for header-decor's sticky-header decoration (not served by the registry): draws each section's header above its first row, the top one pinned until the next pushes it up.
package ca.barrenechea.widget.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    public static final long NO_HEADER_ID = -1L;

    @SuppressWarnings("rawtypes")
    private final StickyHeaderAdapter adapter;
    private final Map<Long, RecyclerView.ViewHolder> headers = new HashMap<>();

    @SuppressWarnings("rawtypes")
    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        this.adapter = adapter;
    }

    /** Forgets the laid-out headers, so that they are bound again after the adapter's data changed. */
    public void clearHeaderCache() {
        headers.clear();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int top = position != RecyclerView.NO_POSITION && startsSection(position) ? header(parent, position).getHeight() : 0;
        outRect.set(0, top, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        View pinned = null;
        float pinnedTop = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || adapter.getHeaderId(position) == NO_HEADER_ID) {
                continue;
            }
            boolean starts = startsSection(position);
            if (i == 0) {
                // The top row's section header stays at the top of the list.
                pinned = header(parent, position);
                pinnedTop = starts ? Math.max(parent.getPaddingTop(), child.getTop() - pinned.getHeight()) : parent.getPaddingTop();
            } else if (starts) {
                View header = header(parent, position);
                float top = child.getTop() - header.getHeight();
                draw(canvas, parent, header, top);
                if (pinned != null && top < pinnedTop + pinned.getHeight() && top > pinnedTop) {
                    // The next section's header pushes the pinned one up.
                    pinnedTop = top - pinned.getHeight();
                }
            }
        }
        if (pinned != null) {
            draw(canvas, parent, pinned, pinnedTop);
        }
    }

    private void draw(Canvas canvas, RecyclerView parent, View header, float top) {
        canvas.save();
        canvas.translate(parent.getPaddingLeft(), top);
        header.draw(canvas);
        canvas.restore();
    }

    private boolean startsSection(int position) {
        long id = adapter.getHeaderId(position);
        return id != NO_HEADER_ID && (position == 0 || adapter.getHeaderId(position - 1) != id);
    }

    /** The header view of the section holding {@code position}, bound to the section's first row and laid out. */
    @SuppressWarnings("unchecked")
    private View header(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        while (position > 0 && adapter.getHeaderId(position - 1) == id) {
            position--;
        }
        RecyclerView.ViewHolder holder = headers.get(id);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            headers.put(id, holder);
        }
        // Binds on every call, new holder or cached. header-decor binds a header only when it
        // first creates it, so there a cached header keeps its old data until clearHeaderCache is
        // called.
        adapter.onBindHeaderViewHolder(holder, position);
        View view = holder.itemView;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int width = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
        int height = ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0,
                params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.height);
        view.measure(width, height);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }
}
