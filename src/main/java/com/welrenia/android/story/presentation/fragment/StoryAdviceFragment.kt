/*
 * Hosts a StreamListFragment built from the section's sub-navigation items and forwards
 * sub-section changes to it through the child fragment manager.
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
import feed.ui.StreamListFragment

/**
 * The advice section of the news pager: the advice stream, showing one of the section's
 * sub-sections at a time.
 */
class StoryAdviceFragment : Fragment() {

    private val listFragment: StreamListFragment?
        get() = childFragmentManager.findFragmentById(R.id.fragment_container) as StreamListFragment?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.fragment_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On a restore the child fragment manager brings the stream fragment back, so it is
        // created only on first creation. commitNow makes it findable before onViewCreated
        // returns.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container,
                    StreamListFragment.newInstance(requireArguments().getParcelableArrayList<SubNavItemModel>(ARG_SUB_NAVS)!!))
                .commitNow()
        }
    }

    /**
     * Shows the sub-section at that index of the section's sub-navigation.
     */
    fun selectSubNav(position: Int) {
        // With no child yet, the position is dropped, not kept for later.
        listFragment?.selectSubNav(position)
    }

    companion object {
        private const val ARG_SUB_NAVS = "arg_sub_navs"

        fun getInstance(subNavs: List<SubNavItemModel>): StoryAdviceFragment =
            StoryAdviceFragment().apply {
                // getInstance always puts this list, which the !! in onViewCreated relies on; it
                // is copied because Bundle stores only an ArrayList.
                arguments = Bundle().apply { putParcelableArrayList(ARG_SUB_NAVS, ArrayList(subNavs)) }
            }
    }
}
