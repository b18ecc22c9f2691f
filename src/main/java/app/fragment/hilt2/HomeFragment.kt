/*
 * Shows a tabbed pager of story sections built from the navigation state that HomeViewModel
 * publishes, with a toolbar menu whose submenu lists the sub navs of the current section. Both
 * observed state streams feed setupPager, which builds new adapters each time. A page change
 * records selectedPosition, sends an analytics event and invalidates the options menu, so
 * onCreateOptionsMenu rebuilds the submenu for the new page. Choosing a submenu entry maps its
 * title back to a sub nav index through findTabIndex. A subscription banner is hidden for
 * logged-in profiles, and its screen's OK result refreshes the front page.
 */
package app.fragment.hilt2

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import app.analytics2.AnalyticsTracker
import app.analytics2.triggerHeader
import app.binding.viewBinding
import app.feature.HomeViewModel
import app.hilt.fragment.HiltFragment
import app.log.Log2
import app.nav.NavItemModel
import app.nav.SubNavItemModel
import app.pager.MainPagerAdapter
import refresh.Refreshable
import app.user.model.UserProfile
import app.util.UserSession
import com.welrenia.android.R
import com.welrenia.android.databinding.FragmentHomeBinding
import com.welrenia.android.search.presentation.activity.SearchStoryActivity
import com.welrenia.android.user.ui.activity.SubscriptionActivity
import dagger.hilt.android.AndroidEntryPoint
import navigation3.NavLiveData
import ui.pager.StoryPagerAdapter

@AndroidEntryPoint
class HomeFragment : HiltFragment(R.layout.tab_pager_2), Refreshable {

    private val binding by viewBinding(FragmentHomeBinding::bind)

    private var pagerAdapter: MainPagerAdapter? = null
    private var tabsAdapter: StoryPagerAdapter? = null

    private var viewPager: ViewPager? = null
    private var subscriptionBanner: View? = null
    /**
     * Assigned only in onCreateOptionsMenu, so reading it before the menu is first created throws.
     */
    private lateinit var homeMenu: Menu
    /**
     * Last navigation list received, read when the submenu is built and when an entry is chosen;
     * it stays null until a state with a list arrives.
     */
    private var sections: List<NavItemModel>? = null

    /**
     * Initial page taken from the arguments; setupPager jumps to it every time it runs.
     */
    private var selectedTab = 0

    /**
     * Page last reported by onPageSelected; it stays 0 until the user changes page.
     */
    private var selectedPosition: Int = 0

    private val viewModel: HomeViewModel by viewModels()

    /**
     * Declared as a field initializer so it is registered before the fragment starts, which the
     * Activity Result API requires.
     */
    private val loginLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onLoginResult(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true)

        if (arguments != null) {
            selectedTab = requireArguments().getInt("KEY_SELECTED_TAB", 0)
        }

        // Temporary adapter; setupPager replaces it once navigation arrives.
        pagerAdapter = MainPagerAdapter(childFragmentManager)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.main, menu)
        this.homeMenu = menu

        // Before the first setupPager there is no tabs adapter, so the search item keeps its
        // inflated visibility.
        tabsAdapter?.let { adapter ->
            val menuItemSearch = menu.getItem(0)
            menuItemSearch.isVisible = adapter.hasContent(selectedPosition)
        }

        // Any exception from the lookups below is logged, and the submenu is left as it was.
        try {
            val viewPager = binding.viewPager
            val popup = homeMenu.getItem(0).subMenu
            val sections = sections
            if (popup != null && sections != null) {
                // Rebuild the submenu: an "all" entry first, then the current tab's sub sections
                popup.clear()
                val index = viewPager.currentItem
                val firstElement =
                    sectionFor(sections[viewPager.currentItem].path).label
                // The "all" entry gets id 0 and sub navs get i + 1, so subNavs [A, B] produce ids
                // 0, 1 and 2.
                popup.add(Menu.NONE, 0, 0, firstElement)

                sections[index].subNavs.forEachIndexed { i, sub ->
                    popup.add(Menu.NONE, i + 1, Menu.NONE, sub.label)
                }
                popup.setGroupCheckable(Menu.NONE, true, true) // set only one to be checked
                // Each menu rebuild, including the one after every page change, resets the check
                // mark to the "all" entry.
                popup.findItem(0).isChecked = true
            }
        } catch (e: Exception) {
            Log2.broadcaster.error(e)
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_article_search -> {
                if (activity != null) {
                    requireActivity().startActivity(
                        SearchStoryActivity.createIntent(
                            requireContext()
                        )
                    )
                    requireActivity().overridePendingTransition(
                        R.anim.slide_left_in,
                        android.R.anim.fade_out
                    )
                }
                true
            }
            // Consumed without any action.
            R.id.action_place_holder -> true
            else -> {

                // Every other item is treated as a submenu entry.
                item.isChecked = true

                // The item's string form serves as its title. The "all" entry matches no sub nav
                // and passes -1. viewPager and sections must already be set, by initViews and by a
                // loaded navigation state.
                tabsAdapter?.updateStoryPosition(selectedPosition, findTabIndex(item.toString(), viewPager!!.currentItem, sections!!))
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Returns the index of the first sub nav in the current section whose label equals the title,
     * or -1 when none matches. For example, with labels [A, B], "A" gives 0, "B" gives 1 and the
     * "all" entry gives -1.
     */
    fun findTabIndex(menuItemTitle: String, currentPosition: Int, sections: List<NavItemModel>): Int {
        // Throws if currentPosition is outside the sections list.
        sections[currentPosition].subNavs.forEachIndexed { index: Int, sub: SubNavItemModel ->
            if (sub.label == menuItemTitle) {
                return index
            }
        }
        return -1
    }

    override fun onResume() {
        super.onResume()
        // Rechecked on every resume, so a login made on another screen updates the banner.
        updateSubscriptionBanner(UserSession.profile)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)

        viewModel.getNavigationUpdateState().observe(viewLifecycleOwner) { navLiveData ->
            applyStateKeepSections(navLiveData)
            // Stored after the pager is updated, on every emission of the update stream.
            sections = navLiveData.navList
        }

        viewModel.getNavigationState().observe(viewLifecycleOwner) { navLiveData ->
            applyState(navLiveData)
        }

        // Loading starts only after both observers are attached.
        viewModel.loadNavigation(requireContext())
    }

    fun applyState(navLiveData: NavLiveData) {
        // Loading takes precedence over an error, and an error over the list. A state with none of
        // the three changes nothing.
        if (navLiveData.isLoading) {
            setProgressVisible(navLiveData.isLoading)
        } else if (navLiveData.error.isNotEmpty()) {
            showError(navLiveData.error)
        } else if (navLiveData.navList != null) {
            setProgressVisible(false)
            this.sections = navLiveData.navList
            setupPager(navLiveData.navList!!)
        }
    }

    /**
     * Unlike applyState, this leaves sections untouched and skips an empty list, so an empty
     * update keeps the current pager.
     */
    fun applyStateKeepSections(navLiveData: NavLiveData) {
        if (navLiveData.isLoading) {
            setProgressVisible(navLiveData.isLoading)
        } else if (navLiveData.error.isNotEmpty()) {
            showError(navLiveData.error)
        } else if (navLiveData.navList != null) {
            setProgressVisible(false)
            if (navLiveData.navList.isNotEmpty()) {
                setupPager(navLiveData.navList!!)
            }
        }
    }

    /**
     * Builds new adapters on each call and then returns to selectedTab, so a reload shows the
     * initial tab rather than the page the user was on.
     */
    fun setupPager(sections: List<NavItemModel>) {
        try {
            val manager = childFragmentManager

            // Pager adapters

            pagerAdapter = MainPagerAdapter(manager)
            tabsAdapter = StoryPagerAdapter(sections)
            pagerAdapter!!.setMainPagerManager(tabsAdapter!!)

            binding.viewPager.adapter = pagerAdapter
            // setOnPageChangeListener replaces any earlier listener, so repeated setups do not
            // stack listeners.
            binding.viewPager.setOnPageChangeListener(
                object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                        Log2.broadcaster.debug("onPageScrolled $position")
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                        Log2.broadcaster.debug("onPageScrollStateChanged $state")
                    }

                    override fun onPageSelected(position: Int) {
                        this@HomeFragment.selectedPosition = position
                        Log2.broadcaster.debug("onPageSelected $position")

                        val inst = AnalyticsTracker.getInstance()
                        inst!!.trackEvent(buildTabTag(position, sections), 1, "sommaire", null)
                        // Forces onCreateOptionsMenu to run again and rebuild the submenu for the
                        // new page.
                        requireActivity().invalidateOptionsMenu()
                    }
                }
            )
            // Ties the tab strip to the pager, so tabs follow its pages.
            binding.tabLayout.setupWithViewPager(binding.viewPager)

            // Show default page

            binding.viewPager.setCurrentItem(selectedTab)
        } catch (e: Exception) {
            Log2.broadcaster.error(e)
        }
    }

    /**
     * Position 0 always yields "a-la-une" whatever its path. A path containing "video" yields
     * "videos"; any other path is used as is. For example, position 2 with path "placements" gives
     * "clic_tab_bar_placements".
     */
    fun buildTabTag(position: Int, sections: List<NavItemModel>): String {
        return "clic_tab_bar_" + if (position == 0) {
            "a-la-une"
        } else {
            if (sections[position].path.contains("video")) {
                "videos"
            } else {
                sections[position].path
            }
        }
    }

    /**
     * Only the label is filled in; every other field is empty. An unknown path gives an empty
     * label, which becomes the text of the submenu's first entry.
     */
    fun sectionFor(name: String): NavItemModel {
        return when (name) {
            "investir-responsable" -> {
                NavItemModel(
                    "", "Toutes les actus Investir Responsable", "", "", emptyList()
                )
            }
            "actu-des-valeurs" -> {
                NavItemModel("", "Toutes les actus des valeurs", "", "", emptyList())
            }
            "marches-indices" -> {
                NavItemModel("", "Toutes les actus Marchés et indices", "", "", emptyList())
            }
            "conseils-boursiers" -> {
                NavItemModel("", "Tous les conseils boursiers", "", "", emptyList())
            }
            "placements" -> {
                NavItemModel("", "Toutes les actus placements", "", "", emptyList())
            }
            else -> NavItemModel("", "", "", "", emptyList())
        }
    }

    private fun onLoginResult(result: ActivityResult) {
        // The front page is refreshed only on an OK result, with a profile present and the pager
        // adapter created.
        if (result.resultCode == Activity.RESULT_OK) {
            if (UserSession.profile != null && pagerAdapter != null) {
                tabsAdapter?.refreshFrontPage()
            }
        }
    }


    private fun initViews(view: View) {
        // Installing the toolbar as the support action bar is what places the options menu in it;
        // the title is then hidden.
        val toolbar: Toolbar = view.findViewById<View>(R.id.toolbarSubMenu) as Toolbar
        (activity as AppCompatActivity?)!!.setSupportActionBar(toolbar)

        (activity as AppCompatActivity?)!!.supportActionBar!!.setDisplayShowTitleEnabled(false)

        subscriptionBanner = view.findViewById(R.id.txt_sub_home)

        subscriptionBanner!!.setOnClickListener { onSubscribeClicked(it) }

        viewPager = view.findViewById<ViewPager>(R.id.viewPager)
    }

    private fun onSubscribeClicked(view: View) {
        triggerHeader()
        // Launched through loginLauncher so that its result reaches onLoginResult.
        loginLauncher.launch(SubscriptionActivity.createIntentWithType(requireContext(), 2))
        requireActivity().overridePendingTransition(
            R.anim.slide_left_in,
            android.R.anim.fade_out
        )
    }

    /**
     * Nothing to do when displayed.
     */
    override fun onDisplayed() = Unit

    private fun updateSubscriptionBanner(userProfile: UserProfile?) {
        // A null profile is treated as logged out, so the banner stays visible.
        if (userProfile != null && userProfile.isLoggedIn) {
            subscriptionBanner!!.visibility = View.GONE
        } else {
            subscriptionBanner!!.visibility = View.VISIBLE
        }
    }

    private fun showError(message: String) {
        // The spinner is hidden first, so an error never leaves it running behind the toast.
        setProgressVisible(false)
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    private fun setProgressVisible(visible: Boolean) {
        if (visible) {
            binding.progressBar.visibility = View.VISIBLE
        } else {
            binding.progressBar.visibility = View.GONE
        }
    }

    companion object {
        val TAG = HomeFragment::class.java.name

        /**
         * args may carry KEY_SELECTED_TAB, which onCreate reads as the initial page; null args
         * keep page 0.
         */
        fun newInstance(args: Bundle?): HomeFragment {
            val fragment = HomeFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
