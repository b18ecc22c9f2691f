/*
 * Builds a PDF reader toolbar as a FrameLayout holding a title, a date subtitle, a back button, an
 * optional articles button and a bottom divider, all styled from the reader's configuration. The
 * constructor only creates and adds the children; layoutViews later sizes and positions them from
 * viewWidth and toolbarHeight. onMeasure recomputes the height from orientation and lays out the
 * children only when the measured width changes, then forces the view to that width and height.
 * Once the reader is closed, onMeasure and layoutViews leave the children alone.
 */
package app.pdf.navigation;

import androidx.core.content.res.ResourcesCompat;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.material.MaterialParser;
import app.util2.DisplayUtils;

import com.evdarix.lib.pdfreader.PdfReader;
import com.evdarix.lib.pdfreader.ui.PdfReaderActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class NavigationBar extends FrameLayout {

    public final PdfReader reader;

    public final TextView titleView;

    public final TextView subtitleView;

    public final ImageView backButton;

    public final ImageView articlesButton;

    public final View divider;

    /**
     * Starts at -1 so the first measure, whose size is never negative, always differs and triggers
     * layout.
     */
    public int viewWidth = -1;

    /**
     * Filled in onMeasure from getToolbarHeight before layoutViews reads it.
     */
    public int toolbarHeight = -1;

    public NavigationBar(Context context, PdfReader reader) {
        super(context);
        this.reader = reader;

        MaterialParser material = reader.getMaterial();

        setBackgroundColor(reader.getConfiguration().getNavigationTintColor(context));

        titleView = new TextView(getContext());
        if (material != null) {
            // A configured title takes precedence over the material title; with no material the
            // title stays empty.
            String documentTitle = reader.getConfiguration().getNavigationTitleForDocument();
            titleView.setText(documentTitle == null ? material.getTitle() : documentTitle);
        }
        titleView.setTextColor(reader.getConfiguration().getNavigationTextColor());
        titleView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        titleView.setTextSize(18f);
        titleView.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        titleView.setGravity(Gravity.CENTER);
        titleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        addView(titleView);

        subtitleView = new TextView(getContext());

        // With no material, or with a null issue date and no exception, the subtitle stays empty.
        if (material != null) {
            // First try to get date using issueDate field
            try {
                if (material.getIssueDate() != null) {
                    // Keeps the leading yyyy-MM-dd part of the issue date. A string shorter than
                    // 10 characters throws StringIndexOutOfBoundsException, which falls back to
                    // the separate fields below.
                    String rawDate = material.getIssueDate().substring(0, 10);
                    // Locale.US keeps the fixed numeric pattern parsing the same whatever the
                    // device locale.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    Date date = dateFormat.parse(rawDate);
                    // If the configured formatter returns an empty string, the capitalisation
                    // below throws StringIndexOutOfBoundsException and the field-based fallback
                    // runs instead.
                    String formattedDate = reader.getConfiguration().getNavigationSubTitleDateFormatter().format(date);
                    // Capitalize first letter only (if formatter returns lowercase)
                    formattedDate = formattedDate.substring(0, 1).toUpperCase() + formattedDate.substring(1);

                    subtitleView.setText(formattedDate);
                }
            } catch (ParseException | StringIndexOutOfBoundsException e) {
                // Fallback to separate day/month/year fields if issueDate parsing fails
                Calendar currentDate = Calendar.getInstance();
                // Calendar months are zero-based, so the value from getIssueMonth is read with
                // January as 0; the time of day stays that of now, which the date format does not
                // show.
                currentDate.set(material.getIssueYear(), material.getIssueMonth(), material.getIssueDay());
                // FULL style in the device locale gives the longest form of the date.
                DateFormat dateFormatter = DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault());
                String formattedDate = dateFormatter.format(currentDate.getTime());
                subtitleView.setText(formattedDate);
            }
        }
        subtitleView.setTextColor(this.reader.getConfiguration().getNavigationTextColor());
        subtitleView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        subtitleView.setTextSize(14f);
        subtitleView.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        subtitleView.setGravity(Gravity.CENTER);
        subtitleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        addView(subtitleView);

        backButton = new ImageView(getContext());
        backButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        backButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), this.reader.getConfiguration().getBackIcon(), null));
        backButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    // Translucent black as a pressed highlight, cleared on release or cancel.
                    backButton.setBackgroundColor(0x19000000);
                } else if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
                    backButton.setBackgroundColor(0x00000000);
                }
                // Returning false leaves the event unconsumed so the click listener below still
                // fires.
                return false;
            }
        });
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reader.close();
            }
        });

        // The icon is tinted only when the text colour is not black, so black text leaves the
        // drawable's own colours.
        if (this.reader.getConfiguration().getNavigationTextColor() != Color.BLACK) {
            backButton.setColorFilter(this.reader.getConfiguration().getNavigationTextColor());
        }

        addView(backButton);

        // The articles button exists only when articles mode is on and a summary with articles is
        // present; otherwise the field is null and layoutViews skips it.
        if (reader.getConfiguration().isArticlesModeEnabled() && reader.getSummary() != null && reader.getSummary().hasArticles()) {
            articlesButton = new ImageView(getContext());
            articlesButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            articlesButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), this.reader.getConfiguration().getArticlesIcon(), null));
            articlesButton.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent ev) {
                    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                        articlesButton.setBackgroundColor(0x19000000);
                    } else if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
                        articlesButton.setBackgroundColor(0x00000000);
                    }
                    return false;
                }
            });
            articlesButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PdfReaderActivity activity = reader.getActivity();
                    // Nothing happens once the activity is gone; otherwise the method called
                    // depends on DisplayUtils.isNotTablet.
                    if (activity != null) {
                        if (!DisplayUtils.isNotTablet(activity)) {
                            activity.T();
                        } else {
                            activity.l();
                        }
                    }
                }
            });

            if (this.reader.getConfiguration().getNavigationTextColor() != Color.BLACK) {
                articlesButton.setColorFilter(this.reader.getConfiguration().getNavigationTextColor());
            }

            addView(articlesButton);

        } else {
            this.articlesButton = null;
        }

        divider = new View(getContext());
        // One pixel high light grey line, placed on the toolbar's last row by layoutViews.
        divider.setBackgroundColor(0xFFCFCFCF);
        divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        addView(divider);
    }

    public void layoutViews() {
        if (reader.isClosed()) {
            return;
        }
        // Integer division throughout: with toolbarHeight 128, the title sits at y 6 with height
        // 64, and the subtitle at y 58 with height 64, so the two overlap slightly.
        titleView.setY(toolbarHeight / 20);
        // Layout params are changed in place without requestLayout; they take effect because
        // onMeasure calls super.onMeasure right after this method.
        titleView.getLayoutParams().width = viewWidth;
        titleView.getLayoutParams().height = toolbarHeight / 2;

        subtitleView.setY(toolbarHeight / 2 - toolbarHeight / 20);
        subtitleView.getLayoutParams().width = viewWidth;
        subtitleView.getLayoutParams().height = toolbarHeight / 2;

        // With toolbarHeight 128, each side gets 25 px of padding, leaving a 78 px square for the
        // icon.
        backButton.setPadding(toolbarHeight / 5, toolbarHeight / 5, toolbarHeight / 5, toolbarHeight / 5);
        backButton.getLayoutParams().height = toolbarHeight;
        backButton.getLayoutParams().width = toolbarHeight;

        if (articlesButton != null) {
            // Uses the back button width, which was just set to toolbarHeight, so both buttons get
            // identical padding.
            articlesButton.setPadding(backButton.getLayoutParams().width / 5, backButton.getLayoutParams().width / 5,
                    backButton.getLayoutParams().width / 5, backButton.getLayoutParams().width / 5);
            articlesButton.getLayoutParams().height = toolbarHeight;
            articlesButton.getLayoutParams().width = toolbarHeight;
            // Right-aligns the button: with a 1080 px width and a 128 px toolbar, x is 952.
            articlesButton.setX(viewWidth - articlesButton.getLayoutParams().width);
        }

        divider.setY(toolbarHeight - 1);
    }

    /**
     * 64 dp in portrait and 56 dp otherwise, rounded to pixels; at density 2.625 this gives 168
     * and 147.
     */
    public int getToolbarHeight() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return Math.round(DisplayUtils.getDisplayMetrics().density * 64);
        } else {
            return Math.round(DisplayUtils.getDisplayMetrics().density * 56);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After close, the view measures as a plain FrameLayout.
        if (reader.isClosed()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height is recomputed only when the width changes, so an orientation switch that
        // keeps the same width keeps the old height.
        if (viewWidth != width) {
            viewWidth = width;
            toolbarHeight = getToolbarHeight();
            layoutViews();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the measured size with the full given width and the toolbar height, whatever
        // the height spec asked for.
        setMeasuredDimension(viewWidth, toolbarHeight);
    }

}
