/*
 * Feeds a two-page ViewPager: page 0 is a NewsletterFragment for the 8-hour period titled "since 8
 * am", page 1 the weekly one titled "since Friday". The fragments SparseArray is filled in
 * instantiateItem and emptied in destroyItem, so it holds only pages the pager currently keeps
 * alive.
 */
package pager

import android.content.Context
import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.hilt.fragment2.NewsletterFragment
import app.newsletter3.NewsType as Period
import com.welrenia.android.R

class PeriodPagerAdapter(val context: Context, fm: FragmentManager) :
    FragmentStatePagerAdapter(fm) {

    /**
     * A missing key means the pager has destroyed that page or not yet created it.
     */
    val fragments: SparseArray<Fragment> = SparseArray()

    // The 8-hour page and the weekly page
    override fun getCount(): Int = 2

    override fun getItem(position: Int): Fragment {
        // Any position other than 0 gets the weekly page, and getPageTitle uses the same split.
        return if (position == 0) NewsletterFragment.newInstance(Period.HOUR_8) else
            NewsletterFragment.newInstance(Period.WEEKLY)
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
