/*
 * Maps navigation items to pager pages. getItem builds each page on demand and stores it by
 * position, so that refreshFrontPage and updateStoryPosition can reach pages that were already
 * built. Position 0 is always the front page, and other positions choose a fragment type from the
 * nav item's slug. Until getItem replaces a slot, it holds a plain Fragment, which the type checks
 * in those two methods pass over.
 */
package ui.pager

import androidx.fragment.app.Fragment
import com.welrenia.android.frontpage.ui.fragment.FrontPageFragment
import app.nav.NavItemModel
import app.ui.refresh.FolderListFragment
import com.welrenia.android.story.presentation.fragment.StoryActualityFragment
import com.welrenia.android.story.presentation.fragment.StoryAdviceFragment

class StoryPagerAdapter(private val navItems: List<NavItemModel>) {

    /**
     * Holds navItems.size + 2 slots: the front page, one slot per nav item, and a trailing slot. A
     * position indexes both this list and navItems.
     */
    private val fragments = ArrayList<Fragment>()

    init {
        // Placeholder for the front page
        fragments.add(Fragment())
        for (i in navItems.indices) {
            fragments.add(Fragment())
        }
        // Add empty nav item
        fragments.add(Fragment())

    }

    /**
     * getCount returns only the nav item count, so the trailing slot is never handed out as a
     * page.
     */
    fun getCount(): Int {
        return navItems.size
    }

    fun getTitle(position: Int): String {
        return navItems[position].label
    }

    fun getItem(position: Int): Fragment {
        if (position == 0) {
            fragments[position] = FrontPageFragment.getInstance()
        } else if (navItems[position].slug == "video") {
            fragments[position] = FolderListFragment.create()
        } else if (navItems[position].slug.contains("conseil")) {
            fragments[position] = StoryAdviceFragment.getInstance(navItems[position].subNavs)
        } else {
            fragments[position] = StoryActualityFragment.getInstance(navItems[position].id, navItems[position].subNavs,
                navItems[position].slug)
        }
        return fragments[position]
    }

    fun hasContent(position: Int): Boolean {
        return navItems[position].subNavs.isNotEmpty()
    }

    fun refreshFrontPage() {
        if (fragments[0] is FrontPageFragment) {
            val frag = fragments[0] as FrontPageFragment
            frag.reloadWatchList()
        }
    }

    fun updateStoryPosition(position: Int, newItemPosition: Int) {
        if (fragments[position] is StoryActualityFragment) {
            val frag = fragments[position] as StoryActualityFragment
            frag.setPage(newItemPosition)
        } else if (fragments[position] is StoryAdviceFragment) {
            val frag = fragments[position] as StoryAdviceFragment;
            frag.selectSubNav(newItemPosition)
        }
    }
}
