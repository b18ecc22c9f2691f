/*
 * Renders one bookmark entry in a feed. The constructor inflates the layout, then caches its child
 * views and reads a styled attribute that decides whether details show. setViewModel fills in the
 * title, the formatted time and the source, or hides time and source when details are off. It then
 * loads a remote image or hides the image view.
 */
package app.feed.view

import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.stream7.BookmarkStreamItem
import app.styles.StyleableIds
import app.util.DateUtils2
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.welrenia.android.app.common.model.StreamItem
import timber.log.Timber
import com.welrenia.android.R

class BookmarkStreamItemView: FrameLayout, app.stream.view2.StreamItemView {
    private var titleView: TextView? = null
    private var timeView: TextView? = null
    private var sourceView: TextView? = null
    private var imageView: ImageView? = null
    private var showDetails = false

    private fun initViews(attrs: AttributeSet?): Unit {
        this.titleView = this.findViewById<TextView>(R.id.v_title)
        this.timeView = this.findViewById<TextView>(R.id.v_minor)
        this.sourceView = this.findViewById<TextView>(R.id.v_subtitle)
        this.imageView = this.findViewById<ImageView>(R.id.v_image)
        // Attribute index 0 is read with a default of true, so details show unless the layout
        // turns them off; the array is recycled in finally even if reading throws.
        val obtainStyledAttributes: TypedArray = context.obtainStyledAttributes(attrs, StyleableIds.bookmarkStreamItemView, 0, 0)
        try {
            this.showDetails = obtainStyledAttributes.getBoolean(0, true)
        } finally {
            obtainStyledAttributes.recycle()
        }
    }

    private fun inflateLayout(): Unit {
        LayoutInflater.from(getContext()).inflate(R.layout.bookmark_stream_item_view, this, true)
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        this.setLayoutParams(LinearLayout.LayoutParams(-1, -2))
    }

    override fun setViewModel(streamItem: StreamItem) {
        // Any other StreamItem subtype makes this cast throw.
        val viewModel2: BookmarkStreamItem = streamItem as BookmarkStreamItem
        if (this.showDetails) {
            this.titleView!!.setText(viewModel2.title)
            Timber.tag("time").d("time = %s", viewModel2.time)
            // time is scaled by 1000, from seconds to milliseconds. The pattern renders 14:05
            // as "14h05".
            val formatDate: String = DateUtils2.formatDate(viewModel2.time * 1000, "HH'h'mm", null)
            val string: String = getResources().getString(R.string.publication_date)
            val objArr: Array<out Any?> = arrayOf<Any?>(formatDate)
            // The publication_date string is a format whose single placeholder receives the clock
            // text.
            this.timeView!!.setText(String.format(string, *objArr))
            this.sourceView!!.setText(viewModel2.source)
            // Case-insensitive match: sources containing the fixed name get bold green text, and
            // all others get plain grey.
            if (viewModel2.source.contains("Northwind", true)) {
                this.sourceView!!.setTypeface(Typeface.DEFAULT_BOLD)
                this.sourceView!!.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_green))
            } else {
                this.sourceView!!.setTypeface(Typeface.SANS_SERIF)
                this.sourceView!!.setTextColor(ContextCompat.getColor(getContext(), R.color.text_grey2))
            }
        } else {
            this.titleView!!.setText(viewModel2.title)
            // 4 is INVISIBLE, so the hidden views still keep their space in the row.
            this.timeView!!.setVisibility(4)
            this.sourceView!!.setVisibility(4)
        }
        val image: String? = viewModel2.extra
        val imageId: String? = viewModel2.imageId
        // Only a non-empty extra triggers a load; it and imageId form the path, the size is fixed
        // at 318x212, and the placeholder shows until Glide finishes.
        if (!TextUtils.isEmpty(image)) {
            this.imageView!!.setVisibility(View.VISIBLE)
            val placeholder: VectorDrawableCompat? = VectorDrawableCompat.create(
                    resources, R.drawable.ic_stream_placeholder_17dp, null)
            val request = Glide.with(getContext())
                    .load("https://media.example/api/v1/images/view/$imageId/318x212/$image")
                    .placeholder(placeholder)
            request.into(this.imageView!!)
            // Returning here skips the GONE below.
            return
        }
        this.imageView!!.setVisibility(View.GONE)
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1) : super(context, attrs, defStyleAttr) {
        // Inflation must come first, since initViews looks up the inflated children by id.
        inflateLayout()
        initViews(attrs)
    }
}
