/*
 * Builds a vertical pair of text views in code, with no layout file. Either binder fills both
 * lines, from a quote Member or from a company DialogOwner.
 */
package contact

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import company.DialogOwner
import quote.Member

/**
 * One officer of a company: the name, and the function under it.
 */
class ContactItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val nameText = TextView(context)
    private val titleText = TextView(context)

    init {
        orientation = VERTICAL
        // The order of addView sets the layout: the name on top, the second line below it.
        addView(nameText)
        addView(titleText)
    }

    fun setMember(member: Member) {
        nameText.text = member.name
        titleText.text = member.title
    }

    fun setViewModel(owner: DialogOwner) {
        nameText.text = owner.name
        // The job goes on the second line, below the name, even though DialogOwner lists job
        // first.
        titleText.text = owner.job
    }
}
