/*
 * Reader that loads a document description from a plist file and pages through its pages in a
 * ViewPager, with a close button laid over the pager. loadDocument builds a PdfDocument from
 * directory/configPath. It then sets an adapter that builds one PdfPageView per page from
 * directory/resources/resourceName, using the document title and the page caption. Pages that
 * leave the pager have their bitmaps recycled. Close clicks travel through CloseClickListener to
 * the OnCloseListener given to setCloseButtonClickListener, if one is set.
 */
package app.pdf.view2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import androidx.core.content.ContextCompat;

import com.evdarix.lib.pdfreader.ReaderIcons;
import com.evdarix.lib.pdfreader.internal.errors.ReaderException;

import app.pdf.model.PdfDocument;
import app.pdf.model.PdfPage;

import plist.PlistReader;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public final class PdfReaderView extends FrameLayout {
    public static final String TAG = "c";
    /**
     * Set only by a successful parse in loadDocument; the adapter reads it for every page title.
     */
    public PdfDocument document;
    /**
     * Optional; while it is null, close clicks do nothing.
     */
    public OnCloseListener listener;
    public final ViewPager pager;

    public interface OnCloseListener {
        void onCloseRequested();
    }

    public PdfReaderView(Context context) {
        super(context);
        this.pager = new ViewPager(context);
        this.pager.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        addView(this.pager);
        // Added after the pager, so it is drawn above it.
        ImageView close = new ImageView(context);
        close.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        close.setImageDrawable(ContextCompat.getDrawable(context, ReaderIcons.close));
        close.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_IN);
        close.setOnClickListener(new CloseClickListener(this));
        addView(close);
        setBackgroundColor(-16777216);
    }

    /**
     * Static entry point CloseClickListener uses to reach the instance method.
     */
    public static void dispatchCloseClick(PdfReaderView readerView, View view) {
        readerView.onCloseClicked(view);
    }

    public static PdfDocument getDocument(PdfReaderView readerView) {
        return readerView.document;
    }

    public final void onCloseClicked(View view) {
        if (this.listener != null) {
            this.listener.onCloseRequested();
        }
    }

    /**
     * String.format with a null Locale applies no localization, so the two parts are simply joined
     * with a slash. Both exceptions are logged and swallowed. The field then keeps its earlier
     * value, so a failed first load sets no adapter.
     */
    public void loadDocument(String cachedDocumentsDirectory, String configurationPath) {
        try {
            this.document = new PdfDocument(PlistReader.parse(String.format((Locale) null, "%s/%s", new Object[]{cachedDocumentsDirectory, configurationPath})));
        } catch (IOException exception) {
            Log.e(TAG, exception.getLocalizedMessage());
        } catch (ReaderException exception2) {
            Log.e(TAG, exception2.getLocalizedMessage());
        }
        if (this.document != null) {
            // pages is captured once here; getCount and instantiateItem read this list, not a
            // fresh one from the document.
            final List<PdfPage> pages = this.document.getPages();
            this.pager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return pages.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    // instantiateItem returns the page view itself as the item key, so an identity
                    // check matches view to item.
                    return view == object;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    PdfPage page = (PdfPage) pages.get(position);
                    PdfPageView pageView = new PdfPageView(PdfReaderView.this.getContext());
                    // The title is read from the document field at creation time, while the page
                    // comes from the captured list. Page files live under a resources folder
                    // inside the same directory.
                    pageView.loadPage(String.format((Locale) null, "%s/resources/%s", new Object[]{cachedDocumentsDirectory, page.getResourceName()}), PdfReaderView.this.document.getTitle(), page.getCaption());
                    container.addView(pageView);
                    return pageView;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    PdfPageView pageView = (PdfPageView) object;
                    // The bitmap is recycled before the view leaves the container; if that
                    // position comes back, instantiateItem builds a fresh PdfPageView.
                    pageView.recycleBitmap();
                    container.removeView(pageView);
                }
            });
        }
    }

    public void setCloseButtonClickListener(OnCloseListener listener) {
        this.listener = listener;
    }
}
