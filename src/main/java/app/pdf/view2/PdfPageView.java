/*
 * Shows a page image sized to the view, with a title bar over its top and a footer over its
 * bottom; taps show or hide both bars together. loadPage decodes a bitmap from a file path,
 * displays it, sets the texts and refreshes the zoom controller. recycleBitmap releases that
 * bitmap when the page is thrown away. Taps reach the toggle both through the image's click
 * listener and through the zoom controller's tap listener. onMeasure places all three children by
 * hand before the frame layout measures itself.
 */
package app.pdf.view2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.zoom.PageZoomController;
import app.zoom.ZoomListener;

public final class PdfPageView extends FrameLayout {
    /**
     * Bitmap last decoded by loadPage. It is null until then, or when the file could not be
     * decoded, and in that case recycleBitmap does nothing.
     */
    public Bitmap currentBitmap;
    public final ImageView pageImage;
    public final TextView textViewTitle;
    public final TextView textViewFooter;
    public final PageZoomController pageZoomController;

    public PdfPageView(Context context) {
        super(context);
        // 10 dp converted to pixels and rounded, used as padding on every side of both bars; for
        // example, density 2.0 gives 20 px and density 1.5 gives 15 px.
        int marginDp = Math.round(context.getResources().getDisplayMetrics().density * 10.0f);
        this.pageImage = new ImageView(context);
        // Tapping the page toggles the title and footer overlays
        this.pageImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 8 is View.GONE and 0 is View.VISIBLE. If either bar is hidden, both are shown;
                // otherwise both are hidden. A mixed state therefore always ends with both
                // visible.
                if (PdfPageView.this.textViewTitle.getVisibility() == 8 || PdfPageView.this.textViewFooter.getVisibility() == 8) {
                    PdfPageView.this.textViewTitle.setVisibility(0);
                    PdfPageView.this.textViewFooter.setVisibility(0);
                } else {
                    PdfPageView.this.textViewTitle.setVisibility(8);
                    PdfPageView.this.textViewFooter.setVisibility(8);
                }
            }
        });
        addView(this.pageImage);
        this.textViewTitle = new TextView(context);
        this.textViewTitle.setTextColor(-1);
        this.textViewTitle.setGravity(17);
        this.textViewTitle.setBackgroundColor(-1728053248);
        this.textViewTitle.setPadding(marginDp, marginDp, marginDp, marginDp);
        this.textViewTitle.setTextSize(20.0f);
        this.textViewTitle.setTypeface(Typeface.DEFAULT_BOLD);
        addView(this.textViewTitle);
        this.textViewFooter = new TextView(context);
        this.textViewFooter.setTextColor(-1);
        this.textViewFooter.setPadding(marginDp, marginDp, marginDp, marginDp);
        this.textViewFooter.setBackgroundColor(-1728053248);
        this.textViewFooter.setTypeface(Typeface.DEFAULT, 2);
        this.textViewFooter.setTextSize(16.0f);
        this.textViewFooter.setGravity(17);
        addView(this.textViewFooter);
        this.pageZoomController = new PageZoomController(this.pageImage);
        // Same toggle as the image click listener, run when the zoom controller reports a tap; the
        // x and y coordinates are not used.
        this.pageZoomController.setOnTapListener(new ZoomListener() {
            @Override
            public void onTap(ImageView imageView, float x, float y) {
                if (PdfPageView.this.textViewTitle.getVisibility() == 8 || PdfPageView.this.textViewFooter.getVisibility() == 8) {
                    PdfPageView.this.textViewTitle.setVisibility(0);
                    PdfPageView.this.textViewFooter.setVisibility(0);
                } else {
                    PdfPageView.this.textViewTitle.setVisibility(8);
                    PdfPageView.this.textViewFooter.setVisibility(8);
                }
            }
        });
    }

    public static TextView getTitleView(PdfPageView view) {
        return view.textViewTitle;
    }

    public static TextView getFooterView(PdfPageView view) {
        return view.textViewFooter;
    }

    /**
     * The pager in PdfReaderView calls this just before it removes the page view. The field still
     * points at the recycled bitmap afterwards.
     */
    public void recycleBitmap() {
        Bitmap bitmap = this.currentBitmap;
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    public void loadPage(String path, String title, String footnote) {
        // decodeFile returns null for a file it cannot read, which leaves the image view empty.
        this.currentBitmap = BitmapFactory.decodeFile(path);
        this.pageImage.setImageBitmap(this.currentBitmap);
        // A null title or footnote keeps the earlier text instead of clearing it.
        if (title != null) {
            this.textViewTitle.setText(title);
        }
        if (footnote != null) {
            this.textViewFooter.setText(footnote);
        }
        // Called after the new bitmap is set, so the controller sees the current image.
        this.pageZoomController.update();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every child is measured and placed by hand: the image gets the full specs at the origin,
        // the title sits at the top, and the footer is placed using this spec height.
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        this.pageImage.measure(widthMeasureSpec, heightMeasureSpec);
        this.pageImage.getLayoutParams().width = this.pageImage.getMeasuredWidth();
        this.pageImage.getLayoutParams().height = this.pageImage.getMeasuredHeight();
        this.pageImage.setX(0.0f);
        this.pageImage.setY(0.0f);
        // A height spec of 0 is MeasureSpec.UNSPECIFIED with size 0, so the title takes its
        // natural text height at the given width.
        this.textViewTitle.measure(widthMeasureSpec, 0);
        this.textViewTitle.getLayoutParams().width = this.textViewTitle.getMeasuredWidth();
        this.textViewTitle.getLayoutParams().height = this.textViewTitle.getMeasuredHeight();
        this.textViewTitle.setX(0.0f);
        this.textViewTitle.setY(0.0f);
        // The footer is measured the same way as the title. With a spec height of 1000 px and a
        // measured footer of 120 px, the setY below puts its top at 880.
        this.textViewFooter.measure(widthMeasureSpec, 0);
        this.textViewFooter.getLayoutParams().width = this.textViewFooter.getMeasuredWidth();
        this.textViewFooter.getLayoutParams().height = this.textViewFooter.getMeasuredHeight();
        this.textViewFooter.setX(0.0f);
        // Footer sits at the bottom edge
        this.textViewFooter.setY(height - this.textViewFooter.getMeasuredHeight());
        // Runs last, so the frame layout measures its children with the layout params written just
        // above.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
