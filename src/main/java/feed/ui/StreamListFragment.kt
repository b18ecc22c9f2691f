/*
 * Shows a pull-to-refresh list of stories for one selected sub-navigation entry and opens a tapped
 * story in-app or in a browser tab. The sub-nav list comes in through the fragment arguments; each
 * load, reload or next-page request passes it to StoryListViewModel2 together with the selected
 * position. The view model publishes StoryLiveData, and renderState either shows the spinner or an
 * error, or replaces or appends adapter rows depending on the view model's current page.
 */
package feed.ui

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.advice.AdviceOfDayItemModel
import app.advice.StoryFolderItemModel
import app.advice.StoryItemModel
import app.analytics2.AnalyticsTracker
import app.article2.ArticleIntents
import app.binding.viewBinding
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration as LoadStateAdapter
import app.links.isFollowingFox1Account
import app.links.openArticle
import app.log.Log2
import app.nav.SubNavItemModel
import app.story.viewmodel.StoryListViewModel2
import app.story2.StoryLiveData
import app.session.Cancellable
import app.ui.binding.RefreshListBinding
import refresh.Refreshable
import com.welrenia.android.R
import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.app.common.model.StreamItemType
import com.welrenia.android.article.ui.listener.PaginationScrollListener
import com.welrenia.android.story.presentation.activity.StoryDetailActivity
import streams.AdviceStreamAdapter
import streams.StoryStreamAdapter

class StreamListFragment : BaseListFragment(R.layout.refresh_list),
    Refreshable,
    Cancellable,
    StoryStreamAdapter.StoryClickListener{
    /**
     * View binding for the refresh_list layout, usable only while the fragment's view exists.
     */
    private val binding by viewBinding(RefreshListBinding::bind)
    private var paginationListener: PaginationScrollListener? = null
    /**
     * Read once in onCreate from the arguments; when null, loadFirstPage and refreshItems do
     * nothing.
     */
    private var subNavItems: List<SubNavItemModel>? = null
    private val viewModel by viewModels<StoryListViewModel2>()
    /**
     * Lazy because requireContext() only works once the fragment is attached; the fragment itself
     * is the click listener.
     */
    private val adapter: AdviceStreamAdapter by lazy {
        AdviceStreamAdapter(requireContext(), this)
    }
    /**
     * Starts at -1, so the view model gets -1 until selectSubNav stores a real position.
     */
    private var selectedPosition = -1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments().getParcelableArrayList<SubNavItemModel>("EXTRA_SUB_NAV")
        subNavItems = args
        selectedPosition = -1
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        // Resetting the page before observing and loading means a recreated view starts over at
        // the first page, so the first result replaces rows instead of appending to stale ones.
        viewModel.resetPage()
        viewModel.getState().observe(viewLifecycleOwner, LiveDataObserver { state -> renderState(state) })
        loadFirstPage()
    }

    private fun showRefreshing(refreshing: Boolean) {
        binding.refreshLayout?.isRefreshing = refreshing
    }

    private fun showError(message: String) {
        showRefreshing(false)
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()

    }

    /**
     * Requests the first page for the selected position; nothing is requested when the arguments
     * held no sub-nav list.
     */
    private fun loadFirstPage() {
        subNavItems?.let {
            viewModel.loadStories(
                requireContext(),
                selectedPosition,
                it
            )
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // StickyHeaderDecoration imported under the alias LoadStateAdapter; it reads its headers
        // from the same adapter.
        binding.recyclerView.addItemDecoration(LoadStateAdapter(adapter))

        val dividerItemDecoration = DividerItemDecoration(
            binding.recyclerView.context,
            DividerItemDecoration.VERTICAL
        )
        // The !! throws if the divider drawable cannot be resolved.
        dividerItemDecoration.setDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.bg_divider
            )!!
        )
        binding.recyclerView.addItemDecoration(dividerItemDecoration)

        binding.refreshLayout.setColorSchemeColors(ResourcesCompat.getColor(resources, R.color.blue_new, null))
        binding.refreshLayout.setOnRefreshListener {
            refreshItems()
        }
        // The listener casts the layout manager just set above, so it must stay a
        // LinearLayoutManager.
        paginationListener = object : PaginationScrollListener(binding.recyclerView.layoutManager as LinearLayoutManager) {
            override fun onLoadMore() {
                if(subNavItems != null) {
                    // A further page is requested only once at least 20 stories are loaded; with,
                    // say, 15 stories, scrolling to the end requests nothing.
                    if(viewModel.stories.size >= 20) {
                        viewModel.loadNextPage(
                            requireContext(),
                            pos = selectedPosition,
                            subNavItems!!
                        )
                    }
                }
            }

        }


        binding.recyclerView.addOnScrollListener(paginationListener as PaginationScrollListener)

    }

    /**
     * Pull-to-refresh handler; reloads with the current position and sub-nav list.
     */
    private fun refreshItems() {
        subNavItems?.let {
            viewModel.reload(
                requireContext(),
                selectedPosition,
                it)
        }
    }

    /**
     * Routes a tapped row by its type: stories marked external open their URL, the others open
     * StoryDetailActivity with a slide-in transition; any other type is ignored.
     */
    override fun onStoryClick(streamItem: StreamItem) {
        when (streamItem.type) {
             StreamItemType.ADVICE_OF_THE_DAY -> {
                 val model = streamItem as AdviceOfDayItemModel
                 // External URLs open in a Custom Tab; a launch failure is only logged, so the tap
                 // then does nothing visible.
                 if (model.isExternal) {
                     try {
                         CustomTabsIntent.Builder().setToolbarColor(ContextCompat.getColor(requireContext(), R.color.transparent)).build().launchUrl(
                             requireContext(), Uri.parse(model.url)
                         )
                     } catch (ex: Exception) {
                         Log2.error(ex)
                     }
                 }else {
                     StoryDetailActivity.start(requireContext(), model.id)
                     requireActivity().overridePendingTransition(R.anim.slide_from_right, android.R.anim.fade_out)
                 }

             }
             StreamItemType.STORY -> {
                 val model = streamItem as StoryItemModel
                 if (model.isExternalUrl) {
                     try {
                         CustomTabsIntent.Builder().setToolbarColor(ContextCompat.getColor(requireContext(), R.color.transparent)).build().launchUrl(
                             requireContext(), Uri.parse(model.url)
                         )
                     } catch (ex: Exception) {
                         Log2.error(ex)
                     }
                 }else {
                     StoryDetailActivity.start(requireContext(), model.id)
                     requireActivity().overridePendingTransition(R.anim.slide_from_right, android.R.anim.fade_out)
                 }
             }
             // Folder stories use isExternalLink() instead of a flag property and never open a
             // Custom Tab.
             StreamItemType.FOLDER_STORY -> {
                 val model = streamItem as StoryFolderItemModel
                 if (model.isExternalLink()) {
                     // If isFollowingFox1Account() holds, the article opens by id; otherwise its
                     // URL goes to ArticleIntents.openUrl, and failures are logged at debug level
                     // only.
                     if(requireContext().isFollowingFox1Account()) {
                         requireContext().openArticle(model.id.toString())
                     }else {
                         try {
                             ArticleIntents.openUrl(
                                 context,
                                 model.url
                             )
                         } catch (ex: Exception) {
                             Log2.debug(ex.toString())
                         }
                     }
                 }else {
                     StoryDetailActivity.start(requireContext(), model.id)
                     requireActivity().overridePendingTransition(R.anim.slide_from_right, android.R.anim.fade_out)
                 }

             }
            else -> {}
        }
    }

    /**
     * Always reports true, whatever has happened.
     */
    override fun isCancelled(): Boolean {
        return true
    }

    /**
     * Only records an analytics event; no load is stopped here, and the !! throws if no tracker
     * instance exists.
     */
    override fun cancel() {
        val tracker = AnalyticsTracker.getInstance()!!
        tracker.trackEvent("conseils_boursiers", 2, "actu_accueils", null)
    }

    /**
     * Checks in a fixed order: loading first, then a non-empty error, then the list, so a state
     * that carries both an error and a list only shows the error.
     */
    private fun renderState(state: StoryLiveData) {
        if (state.isLoading) {
            showRefreshing(state.isLoading)
        } else if (state.error.isNotEmpty()) {
            showError(state.error)
        } else {
            if(state.storyList != null) {
                showRefreshing(false)
                // Page 1 replaces the rows, any later page appends; e.g. after loadNextPage moves
                // to page 2, the new stories go below the old ones. A null page leaves the adapter
                // unchanged.
                if(viewModel.getPage() != null) {
                    if(viewModel.getPage() != 1) {
                        adapter.appendItems(state.storyList)
                    }else {
                        adapter.replaceItems(state.storyList)
                    }
                }

            }
        }
    }



    /**
     * Retry runs the same first-page load as onViewCreated.
     */
    override fun onRetry() {
        loadFirstPage()
    }
    /**
     * Resets paging so the new position's first result replaces the list, then scrolls to the top;
     * the !! throws if the arguments held no sub-nav list.
     */
    fun selectSubNav(positon: Int) {
        viewModel.resetPage()
        selectedPosition = positon
        viewModel.loadStories(requireContext(), positon, subNavItems!!)
        binding.recyclerView?.scrollToPosition(0)
    }

    companion object {
        /**
         * The list is stored under EXTRA_SUB_NAV, which onCreate reads back; the cast requires the
         * list passed in to be an ArrayList.
         */
        fun newInstance(subNas: MutableList<SubNavItemModel>): StreamListFragment {
            return StreamListFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList("EXTRA_SUB_NAV", subNas as ArrayList<SubNavItemModel>)
                }
            }
        }
    }

}
