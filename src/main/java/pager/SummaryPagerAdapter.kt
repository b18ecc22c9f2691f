/*
 * Builds the same two pages as PeriodPagerAdapter with NewsletterFragment2: position 0 is the
 * 8-hour period, any other position the weekly one, with matching titles. Live fragments are
 * tracked in a SparseArray by position, added when the pager instantiates a page and removed when
 * it destroys one.
 */
package pager

import android.content.Context
import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.hilt.fragment2.NewsletterFragment2
import app.newsletter3.NewsType as Period
import com.welrenia.android.R

class SummaryPagerAdapter(val context: Context, fm: FragmentManager) :
    FragmentStatePagerAdapter(fm) {

    /**
     * Holds only attached pages, so a lookup after destroyItem returns null.
     */
    val fragments: SparseArray<Fragment> = SparseArray()

    override fun getCount(): Int = 2

    override fun getItem(position: Int): Fragment {
        return if (position == 0) NewsletterFragment2.newInstance(Period.HOUR_8) else
            NewsletterFragment2.newInstance(Period.WEEKLY)
    }

    override fun getPageTitle(position: Int): CharSequence =
        if (position == 0) context.getString(R.string.since_8_am) else context.getString(R.string.since_friday)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        fragments.put(position, fragment)
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        fragments.remove(position)
        super.destroyItem(container, position, obj)
    }
}
