/*
 * Full-width row that inflates two_cols_item_view into itself and shows the single string passed
 * to TextStreamView.setView in the TextView with id state.
 */
package app.stream.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.TextView
import app.stream.view2.TextStreamView
import com.welrenia.android.R

class SimpleTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = -1) : FrameLayout(context, attrs, defStyle), TextStreamView {
    private lateinit var textView: TextView

    init {
        inflateLayout()
        bindViews()
    }

    fun bindViews() {
        textView = findViewById(R.id.state)
    }

    fun inflateLayout() {
        val li = LayoutInflater.from(context)
        li.inflate(R.layout.two_cols_item_view, this, true)
        // Unqualified LayoutParams resolves to the inherited FrameLayout.LayoutParams here. init
        // calls inflateLayout before bindViews so the state view exists when it is looked up.
        layoutParams = LayoutParams(MATCH_PARENT, WRAP_CONTENT)
    }

    override fun setView(text: String) {
        textView.text = text
    }
}
