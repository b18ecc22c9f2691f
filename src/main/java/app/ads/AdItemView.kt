package app.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A list row that holds the banner ad of its position.
 */
class AdItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
