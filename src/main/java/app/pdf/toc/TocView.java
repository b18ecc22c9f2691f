/*
 * Builds a flat list of table-of-contents rows from the reader's summary and shows it in a
 * vertical RecyclerView. Header rows (kind 0) group article rows (kind 1) either by rubric or by
 * first page. The adapter turns each kind into a view type and creates a HeaderItemView or an
 * EntryItemView. Each row's bind looks at neighbouring items to set the gradient, the divider
 * indent or the header's click target. Entry holders are kept in a set so that scrollToEntry and
 * onMeasure can recolour the row matching the activity's current article. Binding and measuring
 * stop early once the reader is closed.
 */
package app.pdf.toc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.contents.Article;
import app.material.MaterialPage;
import app.util2.DisplayUtils;
import app.util2.WeakSet;

import com.evdarix.lib.pdfreader.PdfReader;
import com.evdarix.lib.pdfreader.ReaderStringIds;
import com.evdarix.lib.pdfreader.ui.PdfReaderActivity;
import com.evdarix.lib.pdfreader.ui.ReaderView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TocView extends RecyclerView {
  public final PdfReader reader;
  /**
   * Flat row list, filled only by buildItems in the constructor. Each TocItem's position equals
   * its index, because items.size() is passed when it is added; bind and indexOfEntry rely on
   * this.
   */
  public final List<TocItem> items = new ArrayList<>();
  /**
   * Read only by buildItems during construction: true groups rows by first page, false by rubric.
   * Changing it afterwards does not rebuild the list.
   */
  public boolean usePageNumbers;
  /**
   * Only entry holders are added, in onCreateViewHolder, so the recolouring loops touch entry rows
   * only.
   */
  public final WeakSet<EntryViewHolder> holders  = new WeakSet<>();

  /**
   * A kind of 0 is a header whose value is a rubric String or a MaterialPage (null when
   * getMaterialPage finds no material). A kind of 1 holds an Article.
   */
  public static class TocItem {
    public int kind;
    public Object value;
    public int position;

    public TocItem(int pos, int k, Object v) {
      kind = k;
      value = v;
      position = pos;
    }
  }

  /**
   * Article row: a gradient strip, a label, a bottom divider and a right border, all placed by
   * hand in onMeasure.
   */
  public class EntryItemView extends FrameLayout implements View.OnClickListener {
    public final TextView labelView;
    public final View dividerView;
    public final View gradientView;
    public final View rightBorder;
    public final int gradientHeight;
    public Article entry;
    /**
     * Both are reset or recomputed: setEntry sets width back to -1, and onMeasure derives both
     * from the width spec and the label height.
     */
    public int width = -1;
    public int height = -1;
    /**
     * 15dp in pixels, applied on each side; for example, density 2 gives 30px.
     */
    public final int padding = Math.round(15 * DisplayUtils.getDisplayMetrics().density);
    /**
     * Set by bind and read by onMeasure to inset the divider by the padding.
     */
    public boolean indented;

    public EntryItemView(Context c) {
      super(c);
      gradientHeight = Math.round(5 * DisplayUtils.getDisplayMetrics().density);
      gradientView = new View(getContext());
      // Sets gradient colors
      final GradientDrawable grad = new GradientDrawable(
        GradientDrawable.Orientation.TOP_BOTTOM,
        new int[] {-1250068, -328966});
      // updateColors later casts this background back to GradientDrawable and recolours it in
      // place.
      gradientView.setBackground(grad);
      // -1 is MATCH_PARENT, so the strip spans the row and is gradientHeight pixels tall.
      gradientView.setLayoutParams(new ViewGroup.LayoutParams(-1, gradientHeight));
      addView(gradientView);
      labelView = new TextView(getContext());
      labelView.setTextSize(13);
      labelView.setBackgroundColor(Color.TRANSPARENT);
      labelView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
      labelView.setLineSpacing(0, 1.1f);
      labelView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
      addView(labelView);
      dividerView = new View(getContext());
      dividerView.setBackgroundColor(-2236963);
      // A 1px divider across the full width; onMeasure may narrow it and moves it to the bottom
      // edge.
      dividerView.setLayoutParams(new ViewGroup.LayoutParams(-1, 1));
      addView(dividerView);
      rightBorder = new View(getContext());
      rightBorder.setBackgroundColor(-1250068);
      // A 1px-wide border; onMeasure sets its height to the row height and moves it to the last
      // pixel column.
      rightBorder.setLayoutParams(new ViewGroup.LayoutParams(1, -1));
      addView(rightBorder);
      setOnClickListener(this);
    }

    /**
     * The row counts as selected when its article's name equals the current article's name, so
     * separate Article instances with the same name both highlight. Nothing changes if the reader
     * is closed or has no activity.
     */
    public void updateColors() {
      if (reader.isClosed() || reader.getActivity() == null) return;
      final Article currentArticle = reader.getActivity().getCurrentArticle2();
      if (entry != null && currentArticle != null
        && currentArticle.getName().equals(entry.getName())) {
        // Selected item
        setBackgroundColor(-2105377);
        labelView.setTextColor(-10066330);
        ((GradientDrawable) gradientView.getBackground()).setColors(
          new int[] {-3355444, -2105377});
      } else {
        // Item without selection
        setBackgroundColor(-328966);
        labelView.setTextColor(Color.GRAY);
        ((GradientDrawable) gradientView.getBackground()).setColors(
          new int[] {-1250068, -328966});
      }
    }

    public void bind(TocItem item) {
      // Views are recycled, so every visual flag below is set on each bind rather than left from
      // an earlier item.
      if (reader.isClosed() || item.value == null) return;
      // Binding entry
      setEntry((Article) item.value);
      // Displays gradient marker if the previous item is a header
      if (item.position > 0 && items.get(item.position - 1).kind == 0) {
        gradientView.setVisibility(VISIBLE);
      } else {
        gradientView.setVisibility(View.INVISIBLE);
      }
      // Reset so a recycled row that was last in the list does not keep an earlier indent.
      indented = false;
      // If the item isn't last, shows the divider, indented unless a header follows
      if (item.position < items.size() - 1) {
        dividerView.setVisibility(View.VISIBLE);
        indented = items.get(item.position + 1).kind != 0;
      } else
        dividerView.setVisibility(View.INVISIBLE);

      updateColors();
    }

    public void setEntry(Article entry) {
      this.entry = entry;
      labelView.setText(entry.getTitle());
      width = -1;
    }

    /**
     * On non-tablets the article opens and the content is shown. On tablets openArticle is called
     * with true and showContent is not called.
     */
    @Override
    public void onClick(View view) {
      final PdfReaderActivity activity = reader.getActivity();
      if (activity == null) return;
      if (DisplayUtils.isNotTablet(activity)) {
        // If the device used isn't a tablet, opens the article and shows the content
        activity.openArticle(entry, false);
        activity.showContent();
      } else {
        // Selects article
        activity.openArticle(entry, true);
      }
    }

    /**
     * For example, width 400 and padding 30 give a label width of 340; a label height of 50 then
     * gives a row height of 110, a divider at y 109 and the border at x 399.
     */
    @Override
    public void onMeasure(int spec1, int spec2) {
      if (reader.isClosed()) {
        super.onMeasure(spec1, spec2);
        return;
      }
      width = MeasureSpec.getSize(spec1);
      labelView.getLayoutParams().width = width - padding * 2;
      // measureChild builds the label's spec from the layout-params width just set, so the text
      // wraps within the padded width.
      measureChild(labelView, spec1, spec2);
      height = padding * 2 + labelView.getMeasuredHeight();
      labelView.setX(padding);
      labelView.setY(padding);
      // Positions the divider view
      if (indented) {
        dividerView.getLayoutParams().width = width - padding * 2;
        dividerView.setX(padding);
      } else {
        dividerView.getLayoutParams().width = width;
        dividerView.setX(0);
      }
      dividerView.setY(height - 1);
      // Positions the right border
      rightBorder.setX(width - 1);
      rightBorder.getLayoutParams().height = height;
      // FrameLayout measures the children first, then the computed size replaces its result.
      super.onMeasure(spec1, spec2);
      setMeasuredDimension(width, height);
    }
  }

  /**
   * Bold group title row whose click opens the first article listed after it.
   */
  public class HeaderItemView extends FrameLayout implements View.OnClickListener {
    public final TextView labelView;
    public final View dividerView;
    public Article targetEntry;
    public int width = -1;
    public int height = -1;
    public final int padding = Math.round(18 * DisplayUtils.getDisplayMetrics().density);

    public HeaderItemView(Context c) {
      super(c);
      setBackgroundColor(Color.WHITE);
      labelView = new TextView(getContext());
      labelView.setTextSize(15);
      labelView.setTextColor(Color.BLACK);
      labelView.setBackgroundColor(Color.TRANSPARENT);
      labelView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
      labelView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
      addView(labelView);
      dividerView = new View(getContext());
      dividerView.setBackgroundColor(-2236963);
      dividerView.setLayoutParams(new ViewGroup.LayoutParams(-1, 1));
      addView(dividerView);
      setOnClickListener(this);
    }

    public void bind(TocItem item) {
      if (reader.isClosed() || item.value == null) return;
      // Any value other than a MaterialPage is cast to String, which matches what buildItems
      // stores for rubric headers.
      if (item.value instanceof MaterialPage) {
        setMaterial((MaterialPage) item.value);
      } else {
        setTitle((String) item.value);
      }
      targetEntry = null;
      // Searching first article after the header
      for (int i = item.position + 1; i < items.size(); i++) {
        final TocItem tocItem = items.get(i);
        if (tocItem.kind == 1) {
          targetEntry = (Article) tocItem.value;
          break;
        }
      }
    }

    public void setTitle(String title) {
      labelView.setText(title);
      width = -1;
    }

    public void setMaterial(MaterialPage material) {
      // A null Locale means no localization is applied; the primary resource string and the page
      // label are joined by a space.
      labelView.setText(String.format(null, "%s %s",
        new Object[] {getContext().getString(ReaderStringIds.primaryResId),
        material.getLabel()}));
      width = -1;
    }

    @Override
    public void onClick(View view) {
      final PdfReaderActivity activity = reader.getActivity();
      if (targetEntry == null || activity == null) return;
      if (DisplayUtils.isNotTablet(activity)) {
        // If the device used isn't a tablet, opens the article and shows the content
        activity.openArticle(targetEntry, false);
        activity.showContent();
      } else {
        // Selects article
        activity.openArticle(targetEntry, true);
      }
    }

    @Override
    public void onMeasure(int spec1, int spec2) {
      if (reader.isClosed()) {
        super.onMeasure(spec1, spec2);
        return;
      }
      width = MeasureSpec.getSize(spec1);
      labelView.getLayoutParams().width = width - padding * 2;
      // Row height is fixed at ARTICLE_TAB_HEIGHT whatever the text length. The label is offset to
      // padding times 0.84; for example, 36 gives 30.
      height = ReaderView.ARTICLE_TAB_HEIGHT;
      labelView.setX(padding);
      labelView.setY(Math.round(padding * 0.84f));
      dividerView.setY(height - 1);
      super.onMeasure(spec1, spec2);
      setMeasuredDimension(width, height);
    }
  }

  public static class EntryViewHolder extends RecyclerView.ViewHolder {
    public EntryItemView entryView;

    public EntryViewHolder(EntryItemView v) {
      super(v);
      entryView = v;
    }
  }

  public static class HeaderViewHolder extends RecyclerView.ViewHolder {
    public final HeaderItemView headerView;

    public HeaderViewHolder(HeaderItemView v) {
      super(v);
      headerView = v;
    }
  }

  /**
   * Walks the articles once, adding a header before an article whenever its group changes, then
   * the article itself. If an article throws, the error is printed and the loop moves on to the
   * next one.
   */
  private void buildItems() {
    Article[] articles = null;
    if (reader.getSummary() != null)
      articles = reader.getSummary().getAllArticles();

    if (articles != null) {
      // Starts empty so the first non-empty rubric always opens a header.
      String sectionName = "";
      // Starts at -1 so the first article gets a page header unless its first page is -1.
      int page = -1;
      for (final Article currentEntry : articles) {
        try {
          if (!usePageNumbers) {
            // Groups by rubric
            final String rubric = currentEntry.getRubric();
            // Rubrics are compared ignoring case: "News", "news", "Sport" give two headers. An
            // empty rubric adds no header and keeps sectionName, so "News", "", "News" stays under
            // one header.
            if (!TextUtils.isEmpty(rubric) && !sectionName.equalsIgnoreCase(rubric)) {
              sectionName = rubric;
              items.add(new TocItem(items.size(), 0, sectionName));
            }
          } else {
            // Groups using page number
            final int currentPage = currentEntry.getFirstPage();
            // Only a change from the previous article counts: pages 3, 3, 5, 3 give headers for 3,
            // 5 and 3 again.
            if (currentPage != page) {
              page = currentPage;
              items.add(new TocItem(items.size(), 0, getMaterialPage(page)));
            }
          }
          items.add(new TocItem(items.size(), 1, currentEntry));
        } catch (Throwable ex) {
          ex.printStackTrace();
        }
      }
    }
  }

  public TocView(Context ctx, PdfReader r, boolean useMaterialLabel) {
    super(ctx);
    this.reader = r;
    this.usePageNumbers = useMaterialLabel;
    setBackgroundColor(Color.WHITE);
    // Items must exist before the adapter is attached, because getItemCount reads the list
    // directly.
    buildItems();
    setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    Adapter<ViewHolder> adapter = new Adapter<ViewHolder>() {
      @Override
      public int getItemCount() {
        return items.size();
      }

      @Override
      public int getItemViewType(int position) {
        // The row kind doubles as the view type, so onCreateViewHolder receives 0 or 1.
        return items.get(position).kind;
      }

      @Override
      public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
          ((HeaderViewHolder) holder).headerView.bind(items.get(position));
        } else {
          ((EntryViewHolder) holder).entryView.bind(items.get(position));
        }
      }

      @Override
      public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any non-zero type creates an entry row, and only those holders are registered in
        // holders.
        if (viewType == 0) {
          return new HeaderViewHolder(new HeaderItemView(getContext()));
        } else {
          EntryViewHolder holder = new EntryViewHolder(new EntryItemView(getContext()));
          holders.add(holder);
          return holder;
        }
      }
    };
    setAdapter(adapter);
  }

  public final MaterialPage getMaterialPage(int page) {
    if (reader.getMaterial() != null) {
      // Passes page - 1 to getPage; for example, page 3 asks for getPage(2). When there is no
      // material, the header's value is null and its bind returns early.
      return reader.getMaterial().getPage(page - 1);
    } else {
      return null;
    }
  }

  /**
   * Recolours every entry row first so the highlight follows the current article, then scrolls to
   * the entry's row. Nothing scrolls if no adapter is attached or the entry is not found.
   */
  public void scrollToEntry(Article entry, boolean smooth) {
    if (getAdapter() == null)
      return;
    // Updates item colors
    final Iterator<EntryViewHolder> holderIterator = holders.iterator();
    while (holderIterator.hasNext()) {
        EntryViewHolder holder = holderIterator.next();
      holder.entryView.updateColors();
    }
    // Searches for the item with that name
    final int index = indexOfEntry(entry);
    if (index == -1) return;
    final LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
    final int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
    // If the target is at or above the first fully visible row, scroll to the row before it to
    // keep that row in view; for example, a first visible row of 6 and a target of 4 scroll to 3.
    // Index 0 and a first-visible result of -1 fall through to scrolling to the target itself.
    if (index <= firstVisibleItem && index > 0) {
      // Keeps the preceding item in view
      if (smooth)
        smoothScrollToPosition(index - 1);
      else
        scrollToPosition(index - 1);
    } else {
      if (smooth)
        smoothScrollToPosition(index);
      else
        scrollToPosition(index);
    }
  }

  public void smoothScrollToEntry(Article entry) {
    scrollToEntry(entry, true);
  }

  /**
   * Linear scan that skips headers and null values and matches articles by name. The entry must be
   * non-null because getName is called on it. The returned position equals the list index.
   */
  public final int indexOfEntry(Article entry) {
    for (int i = 0; i < items.size(); i++) {
      final TocItem item = items.get(i);
      if (item.value == null || item.kind != 1)
        continue;
      final Article current = (Article) item.value;
      if (current.getName().equals(entry.getName()))
        return item.position;
    }
    return -1;
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Once the reader is closed the adapter is detached, so no rows are bound or recoloured after
    // that.
    if (reader.isClosed()) {
      setAdapter(null);
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }
    // Every measure pass recolours all tracked entry rows against the current article.
    final Iterator<EntryViewHolder> holderIterator = holders.iterator();
    while (holderIterator.hasNext()) {
        EntryViewHolder holder = holderIterator.next();
      holder.entryView.updateColors();
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
