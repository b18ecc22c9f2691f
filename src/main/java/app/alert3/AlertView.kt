/*
 * Builds an alert card by inflating a fixed layout into itself and caching its child views in
 * late-initialized fields, all during construction. Only the title is filled from a stream item
 * through setViewModel. Every other cached view keeps whatever the layout defines.
 */
package app.alert3

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.stream.model.StreamItemImpl
import com.welrenia.android.R

class AlertView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = -1) : FrameLayout(context, attrs, defStyle) {

    lateinit var titleText: TextView
    lateinit var textLayout: LinearLayout
    lateinit var messageText: TextView
    lateinit var subtitleText: TextView
    lateinit var buttonLayout: LinearLayout
    lateinit var primaryButton: TextView

    lateinit var secondaryButton: TextView

    lateinit var footerText: TextView

    lateinit var iconView: ImageView

    /**
     * Inflation must come first, because findViewById searches this view's own children, and those
     * exist only after the layout is attached. Run the other way round, every lookup would find
     * nothing.
     */
    init {
        inflateLayout()
        bindViews()
    }

    fun bindViews() {
        findViewById<TextView>(R.id.header).also { titleText = it }
        findViewById<LinearLayout>(R.id.textLayout).also { textLayout = it }
        findViewById<TextView>(R.id.messageText).also { messageText = it }
        findViewById<TextView>(R.id.subtitleText).also { subtitleText = it }
        findViewById<LinearLayout>(R.id.buttonLayout).also { buttonLayout = it }
        findViewById<TextView>(R.id.primaryButton).also { primaryButton = it }
        findViewById<TextView>(R.id.secondaryButton).also { secondaryButton = it }
        findViewById<TextView>(R.id.footerText).also { footerText = it }
        findViewById<ImageView>(R.id.iconView).also { iconView= it }
    }

    fun inflateLayout() {
        // With attachToRoot set to true, the inflated views become direct children of this
        // FrameLayout, which is what lets bindViews find them.
        LayoutInflater.from(context).inflate(R.layout.alert_view, this, true)
        // Replaces any layout params given by the caller: the card fills its parent's width and
        // takes only the height its content needs.
        layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * Copies only the impression into the title. The message, subtitle, buttons, footer and icon
     * are left untouched.
     */
    fun setViewModel(alertViewModel: StreamItemImpl) {

        titleText.text = alertViewModel.impression
        return
    }

}
