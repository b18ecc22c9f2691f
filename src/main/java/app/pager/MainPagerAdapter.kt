/*
 * Supplies pager pages by handing count, titles and fragment creation to an optional
 * StoryPagerAdapter. Without one it falls back to a single blank Fragment page with an empty
 * title. It also keeps a position-indexed cache of live fragments, filled in instantiateItem and
 * cleared in destroyItem, so code outside the adapter can look up the fragment at a position.
 */
package app.pager

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import ui.pager.StoryPagerAdapter

class MainPagerAdapter(manager: FragmentManager) : FragmentStatePagerAdapter(manager) {

    @JvmField
    val fragments = SparseArray<Fragment>()
    @JvmField
    var mainPagerManager: StoryPagerAdapter? = null

    // Drops the cached fragment when the pager removes its page.
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        fragments.remove(position)
        super.destroyItem(container, position, `object`)
    }

    override fun getCount(): Int {
        return mainPagerManager?.getCount() ?: 1
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return mainPagerManager?.getTitle(position) ?: ""
    }

    override fun getItem(position: Int): Fragment {
        return mainPagerManager?.getItem(position) ?: Fragment()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Fragment {
        val fragment = super.instantiateItem(container, position) as Fragment
        fragments.put(position, fragment)
        return fragment
    }

    fun setMainPagerManager(mainPagerManager: StoryPagerAdapter) {
        this.mainPagerManager = mainPagerManager
    }

}
