/*
 * Supplies a two-page pager where position 0 shows an IssueGridFragment under the all-issues title
 * and position 1 an IssueListFragment under the rank title, while any other position gets an empty
 * title and a plain Fragment.
 */
package app.carousel

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.catalogue.IssueGridFragment
import app.catalogue.IssueListFragment
import com.welrenia.android.R

class HomePagerAdapter(fragmentManager: FragmentManager?, private val context: Context) : FragmentPagerAdapter(fragmentManager!!) {

    /**
     * Must stay in step with getItem and getPageTitle, which handle only positions 0 and 1.
     */
    override fun getCount(): Int {
        return 2
    }

    override fun getPageTitle(position: Int): CharSequence? {
        when (position) {
            0 -> return context.getString(R.string.app_cross_all_issues)
            1 -> return context.getString(R.string.app_issue_rank)
        }
        return ""
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> IssueGridFragment.newInstance()
            1 -> IssueListFragment.newInstance()
            else -> Fragment()
        }
    }

    companion object
}
