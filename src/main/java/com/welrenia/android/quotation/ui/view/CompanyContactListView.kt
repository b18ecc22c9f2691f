/*
 * Shows a list of contact rows, one ContactItemView per entry, and hides itself when the list is
 * empty. The constructor inflates the layout before binding, because listContainer can only be
 * found after inflation. Both fill methods follow the same flow and differ only in the item type.
 * Both rebuild the rows from scratch, so a repeated call replaces the rows instead of appending to
 * them.
 */
package com.welrenia.android.quotation.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.welrenia.android.quotation.R
import company.DialogOwner
import contact.ContactItemView
import quote.Member

class CompanyContactListView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var listContainer: LinearLayout
    lateinit var inflater: LayoutInflater

    init {
        inflateLayout()
        bindViews()
    }

    fun bindViews() {
        listContainer = findViewById(R.id.listContainer)
    }

    fun inflateLayout() {
        inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_company_contact_list, this, true)
        // Sets full width and content height from code, replacing any params that were in place
        // before.
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    fun setListMember(members: List<Member>) {
        // An empty list only hides the view. The old rows stay in the container until the next
        // non-empty call clears them.
        if (members.isEmpty()) {
            visibility = View.GONE
        } else {
            // Clearing first stops rows from earlier calls from piling up.
            listContainer.removeAllViews()
            members.forEach {
                val contactItemView = ContactItemView(context)
                contactItemView.setMember(it)
                listContainer.addView(contactItemView)
            }
            visibility = View.VISIBLE
        }
    }

    /**
     * Same flow as setListMember, but each row is bound from a DialogOwner instead of a Member.
     */
    fun setViewModel(contactItemViews: List<DialogOwner>) {
        if (contactItemViews.isEmpty()) {
            visibility = View.GONE
        } else {
            listContainer.removeAllViews()
            contactItemViews.forEach {
                val contactItemView = ContactItemView(context)
                contactItemView.setViewModel(it)
                listContainer.addView(contactItemView)
            }
            visibility = View.VISIBLE
        }
    }
}
