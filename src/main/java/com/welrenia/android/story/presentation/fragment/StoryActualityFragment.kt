/*
 * Hosts a StoryListFragment in a plain container and forwards page changes to it. The child is
 * built from the arguments that getInstance puts in, and setPage reaches it through the child
 * fragment manager.
 */
package com.welrenia.android.story.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.nav.SubNavItemModel
import com.welrenia.android.R
import feed.ui.StoryListFragment

/**
 * A news section of the news pager: the story list of the section, showing one of its
 * sub-sections at a time.
 */
class StoryActualityFragment : Fragment() {

    /**
     * This is looked up on each access, so it is null until the child transaction has run.
     */
    private val listFragment: StoryListFragment?
        get() = childFragmentManager.findFragmentById(R.id.fragment_container) as StoryListFragment?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.fragment_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After a restore, the child fragment manager brings the list fragment back itself, and a
        // new replace would swap the restored one for a fresh copy.
        if (savedInstanceState == null) {
            // getInstance always puts all three arguments, so for fragments made there the !!
            // holds and the defaults are not used.
            val args = requireArguments()
            // commitNow adds the child before onViewCreated returns, so setPage works as soon as
            // the view exists.
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, StoryListFragment.newInstance(args.getString(ARG_NAV_ID, ""),
                    args.getParcelableArrayList<SubNavItemModel>(ARG_SUB_NAVS)!!, args.getString(ARG_SLUG, "")))
                .commitNow()
        }
    }

    /**
     * Shows the sub-section at that index of the section's sub-navigation.
     */
    fun setPage(index: Int) {
        // Before the child exists, the call is dropped rather than queued.
        listFragment?.setPage(index)
    }

    companion object {
        private const val ARG_NAV_ID = "arg_nav_id"
        private const val ARG_SUB_NAVS = "arg_sub_navs"
        private const val ARG_SLUG = "arg_slug"

        fun getInstance(navId: String, subNavs: List<SubNavItemModel>, slug: String): StoryActualityFragment =
            StoryActualityFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_NAV_ID, navId)
                    // Bundle stores only an ArrayList, so the list is copied into one.
                    putParcelableArrayList(ARG_SUB_NAVS, ArrayList(subNavs))
                    putString(ARG_SLUG, slug)
                }
            }
    }
}
