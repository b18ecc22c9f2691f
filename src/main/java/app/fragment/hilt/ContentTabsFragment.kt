/*
 * Hosts a tabbed ViewPager whose pages come from IndexPagerAdapter, with a toolbar search action
 * and a subscribe button. onCreate reads the starting tab from the arguments and builds the
 * adapter before onCreateView runs setupViews, which attaches that adapter to the pager and the
 * TabLayout. Each onResume checks UserSession.profile again, so the subscribe button appears only
 * when no logged-in profile is present. refresh passes the call on to the page in the current tab.
 */
package app.fragment.hilt

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import base.BaseFragment
import com.google.android.material.tabs.TabLayout
import com.welrenia.android.R
import com.welrenia.android.search.presentation.activity.SearchStoryActivity
import com.welrenia.android.user.ui.activity.SubscriptionActivity
import refresh.Refreshable
import app.util.UserSession
import app.market.tabs.IndexPagerAdapter
import app.user.model.UserProfile

class ContentTabsFragment : BaseFragment(), Refreshable {

    companion object {

        val className: String = ContentTabsFragment::class.java.name

        /**
         * The bundle may carry "KEY_SELECTED_TAB"; a null bundle or a missing key opens the first
         * tab.
         */
        fun newInstance(bundle: Bundle?): ContentTabsFragment {
            val fragment = ContentTabsFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Starts SubscriptionActivity with type 2 and, while the fragment is still attached, plays
         * the slide-up transition; the view argument is not read.
         */
        fun openSubscription(fragment: ContentTabsFragment, view: View) {
            val intent = SubscriptionActivity.createIntentWithType(
                fragment.requireContext(),
                2
            )
            fragment.startActivity(intent)
            // requireActivity throws when the fragment is detached, so the transition is skipped
            // rather than crashing.
            if (fragment.activity != null) {
                fragment.requireActivity().overridePendingTransition(R.anim.slide_up, android.R.anim.fade_out)
            }
        }
    }

    private var selectedTab = 0

    private var pagerAdapter: IndexPagerAdapter? = null

    private var viewPager: ViewPager? = null
    private var subscribeButton: View? = null

    /**
     * The host must be an AppCompatActivity, or the casts below fail; the support action bar
     * exists only after setSupportActionBar.
     */
    private fun setupViews(view: View) {
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar!!.setDisplayShowTitleEnabled(false)

        val title = view.findViewById<TextView>(R.id.toolbarTitle)
        title.setText(R.string.txt_search_title)

        subscribeButton = view.findViewById(R.id.subscribeButton)
        subscribeButton!!.setOnClickListener { v -> openSubscription(this, v) }

        viewPager = view.findViewById<ViewPager>(R.id.viewPager)
        // Keeps up to three pages on each side of the current one alive, so moving between nearby
        // tabs does not rebuild them.
        viewPager!!.setOffscreenPageLimit(3)
        viewPager!!.setAdapter(pagerAdapter)

        val tabLayout = view.findViewById<TabLayout>(R.id.tabLayout)
        tabLayout.setupWithViewPager(viewPager)

        // Set after the adapter and tabs are attached, so both the pager and the tab indicator
        // start on the chosen tab.
        viewPager!!.currentItem = selectedTab
    }

    /**
     * Needs subscribeButton from setupViews, so it must not run before onCreateView.
     */
    fun updateSubscriptionVisibility(profile: UserProfile?) {
        if (profile != null && profile.isLoggedIn) {
            subscribeButton!!.setVisibility(View.GONE)
        } else {
            subscribeButton!!.setVisibility(View.VISIBLE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        if (arguments != null) {
            // For example, an argument of 2 opens the third tab.
            selectedTab = requireArguments().getInt("KEY_SELECTED_TAB", 0)
        }
        // childFragmentManager nests the page fragments in this fragment's lifecycle.
        pagerAdapter = IndexPagerAdapter(childFragmentManager)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_home, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_index_tabs, container, false)
        setupViews(view)
        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == R.id.menu_search) {
            if (activity != null) {
                requireActivity().startActivity(SearchStoryActivity.Companion.createIntent(requireContext()))
                requireActivity().overridePendingTransition(R.anim.slide_up, android.R.anim.fade_out)
            }
            // Returning true marks the search item as handled.
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so a login made in another screen hides the button on return.
        updateSubscriptionVisibility(UserSession.profile)
    }

    // Forwards the refresh to the fragment shown in the current tab.
    override fun refresh() {
        (pagerAdapter!!.instantiateItem(viewPager!!, viewPager!!.currentItem) as Refreshable).refresh()
    }
}
