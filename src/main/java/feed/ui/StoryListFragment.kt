/*
 * Shows a paged, pull-to-refresh list of stories for one navigation section, identified by a slug
 * and a sub-nav list read from the fragment arguments. newInstance stores those arguments,
 * onCreate reads them back, and onViewCreated sets up the list, observes the view model's state
 * and triggers the first load. Every load, reload and next-page request goes through
 * StoryListViewModel with the current page index, sub-navs and slug. Results return through
 * handleState, which drives the spinner and error toasts and decides whether the adapter's items
 * are replaced or extended; clicked stories open in a custom tab or in the in-app detail screen.
 */
package feed.ui

import base.BaseFragment
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.advice.StoryFolderItemModel
import app.advice.StoryItemModel
import app.analytics2.AnalyticsTracker
import app.binding.viewBinding
import refresh.Refreshable
import app.nav.SubNavItemModel
import app.session.Cancellable
import app.story.viewmodel.StoryListViewModel
import app.story2.StoryLiveData
import com.welrenia.android.R
import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.app.common.model.StreamItemType
import com.welrenia.android.article.ui.listener.PaginationScrollListener
import com.welrenia.android.databinding.FragmentListBinding
import com.welrenia.android.story.presentation.activity.StoryDetailActivity
import streams.StoryStreamAdapter

class StoryListFragment : BaseListFragment(R.layout.fragment_list), Refreshable, Cancellable, StoryStreamAdapter.StoryClickListener {
    private val binding by viewBinding(FragmentListBinding::bind)
    private val viewModel: StoryListViewModel by viewModels()
    /**
     * Lazy because requireContext only works once the fragment is attached; it is first touched in
     * setupRecyclerView.
     */
    private val adapter: StoryStreamAdapter by lazy { StoryStreamAdapter(requireContext(), this) }
    /**
     * Null when the arguments hold no sub-nav list; reloadCurrentPage, onLoadMore and
     * onRefreshRequested then skip loading.
     */
    private var subNavs: List<SubNavItemModel>? = null
    private lateinit var paginationListener: PaginationScrollListener

    private var navId: String = ""
    private var slug: String = ""
    /**
     * Stays -1 until setPage supplies an index, and is passed as is to every load call.
     */
    private var pageIndex: Int = -1

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            adapter = this@StoryListFragment.adapter
            layoutManager = LinearLayoutManager(this@StoryListFragment.context)
            // The sticky header decoration is given the same adapter instance that is set on the
            // list, so its headers come from that adapter's items.
            this@StoryListFragment.adapter.let { ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration(it) }.let { addItemDecoration(it) }

            val dividerItemDecoration = DividerItemDecoration(binding.recyclerView.context, RecyclerView.VERTICAL)
            dividerItemDecoration.setDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.dotted_divider
                )!!
            )
            addItemDecoration(dividerItemDecoration)
        }

        binding.refreshLayout.apply {
            setColorSchemeColors(androidx.core.content.res.ResourcesCompat.getColor(this@StoryListFragment.resources, R.color.colorPrimary, null))
            setOnRefreshListener { onRefreshRequested() }
        }

        // The cast holds only because the layout manager was set to a LinearLayoutManager just
        // above, so this must stay after that block.
        paginationListener = object : PaginationScrollListener(binding.recyclerView.layoutManager as LinearLayoutManager) {
            // Without sub-navs, scrolling to the end does nothing; otherwise the next page is
            // requested with the current page index and slug.
            override fun onLoadMore() = subNavs?.let { viewModel.loadNextPage(requireContext(), pageIndex, it, slug) } ?: Unit
        }.also { listener -> binding.recyclerView.addOnScrollListener(listener) }
    }

    fun onRefreshRequested() {
        // A refresh reloads when sub-navs exist;
        // otherwise it only stops the refresh spinner.
        if (subNavs != null)
            viewModel.reloadStories(requireContext(), pageIndex, subNavs!!, slug)
        else
            setRefreshing(false)
    }

    private fun setRefreshing(refreshing: Boolean) = binding.refreshLayout?.setRefreshing(refreshing)

    /**
     * The spinner is stopped first so a failed load does not leave it running behind the toast.
     */
    private fun showError(error: String) {
        setRefreshing(false)
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
    }

    /**
     * The stored slug is never null, so a null argument never matches.
     */
    fun isCurrentSlug(slug: String?): Boolean = this.slug == slug

    /**
     * Only STORY and FOLDER_STORY items react; both casts depend on the type field matching the
     * item's class.
     */
    override fun onStoryClick(streamItem: StreamItem) {
        if (streamItem.type == StreamItemType.STORY) {
            val story = streamItem as StoryItemModel
            if (story.isExternalUrl) {
                try {
                    val customTabIntent =
                        androidx.browser.customtabs.CustomTabsIntent.Builder()
                            .setToolbarColor(ContextCompat.getColor(requireContext(), R.color.darkText)).build()
                    customTabIntent.launchUrl(requireContext(), Uri.parse(story.url))
                } catch (e: Exception) {
                    // Any exception from building the custom tab or launching the URL is only
                    // logged, so the user sees nothing happen.
                    timber.log.Timber.e(e)
                }
            } else {
                StoryDetailActivity.start(requireContext(), story.id)
                // Called right after starting the detail screen so that it slides up while this
                // one fades out.
                requireActivity().overridePendingTransition(R.anim.slide_up, android.R.anim.fade_out)
            }
        } else if (streamItem.type == StreamItemType.FOLDER_STORY) {
            val folderStory = streamItem as StoryFolderItemModel
            if (folderStory.isExternalLink()) {
                try {
                    val customTabIntent = androidx.browser.customtabs.CustomTabsIntent.Builder()
                        .setToolbarColor(ContextCompat.getColor(requireContext(), R.color.darkText)).build()
                    customTabIntent.launchUrl(requireContext(), Uri.parse(folderStory.url))
                } catch (e: Exception) {
                    timber.log.Timber.e(e)
                }
            } else {
                StoryDetailActivity.start(requireContext(), folderStory.id)
                requireActivity().overridePendingTransition(R.anim.slide_up, android.R.anim.fade_out)
            }
        }
    }

    override fun isCancelled(): Boolean = true


    /**
     * Reports a screen view for analyticsPage; when the slug matches no known section that page
     * name is empty.
     */
    override fun cancel() {
        AnalyticsTracker.getInstance()!!.trackScreen(analyticsPage, 2, "actu_accueils", null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing nav id or slug falls back to an empty string.
        navId = requireArguments().getString(EXTRA_NAV_ID, "")
        slug = requireArguments().getString(EXTRA_SLUG, "")
        setHasOptionsMenu(true)
        pageIndex = -1

        subNavs = requireArguments().getParcelableArrayList<SubNavItemModel>(EXTRA_SUB_NAV)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        // handleState relies on the view model's page to choose replace or append, so the page is
        // reset before observing and loading.
        viewModel.resetPage()
        // Tied to the view lifecycle so state updates stop once the view, and its binding, are
        // gone.
        viewModel.state.observe(viewLifecycleOwner) { state -> handleState(state) }

        reloadCurrentPage()
    }

    /**
     * Resets the view model page, switches to the given index, loads it and scrolls to the top;
     * the sub-nav list must be present here.
     */
    fun setPage(index: Int) {
        viewModel.resetPage()
        pageIndex = index

        viewModel.loadStories(requireContext(), pageIndex, subNavs!!, slug)
        if (binding.recyclerView != null) {
            binding.recyclerView.scrollToPosition(0)
        }
    }

    val analyticsPage: String
        get() {
            // Matching is case-sensitive and the first hit wins, so a slug containing both
            // "actu-des-valeurs" and "budget" gives "actu_valeurs".
            if (slug.contains("conseils-boursiers", false)) {
                return "conseils_boursiers"
            } else if (slug.contains("actu-des-valeurs", false)) {
                return "actu_valeurs"
            } else if (slug.contains("marches-indices", false)) {
                return "marches_indices"
            } else if (slug.contains("investir-responsable", false)) {
                return "actu_rse"
            } else if (slug.contains("placements", false)) {
                return "actu_placements"
            } else if (slug.contains("budget", false)) {
                return "actu_budget"
            } else if (slug.contains("grand-prix", false)) {
                return "actu_grand_prix"
            }
            return ""
        }

    /**
     * Used by both the first load and onRetry; it does nothing without a sub-nav list.
     */
    fun reloadCurrentPage() {
        subNavs?.let {
            viewModel.loadStories(requireContext(), pageIndex, it, slug)
        }
    }

    override fun onRetry() {
        reloadCurrentPage()
    }

    fun handleState(state: StoryLiveData) {
        // The branches are exclusive in order: loading wins over an error, and a non-empty error
        // wins over any story list in the same state.
        when {
            state.isLoading -> setRefreshing(state.isLoading)
            state.error.isNotEmpty() -> showError(state.error)
            state.storyList != null -> {
                isCurrentSlug(state.slugExtra)
                setRefreshing(false)
                // The first page replaces the list, later pages are appended
                if (viewModel.getPage() != null) {
                    if (viewModel.getPage() == null || viewModel.getPage() != 1) {
                        adapter.appendItems(state.storyList)
                    } else {
                        adapter.replaceItems(state.storyList)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * These keys are shared by newInstance, which writes the arguments, and onCreate, which
         * reads them.
         */
        const val EXTRA_NAV_ID: String = "EXTRA_NAV_ID"
        const val EXTRA_SLUG: String = "EXTRA_SLUG"
        const val EXTRA_SUB_NAV: String = "EXTRA_SUB_NAV"

        fun newInstance(navId: String, subNas: List<SubNavItemModel>, slug: String): StoryListFragment {
            return StoryListFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_NAV_ID, navId)
                    // The list must be an ArrayList at runtime, because it is cast before being
                    // put into the bundle.
                    putParcelableArrayList(EXTRA_SUB_NAV, subNas as ArrayList<SubNavItemModel>)
                    putString(EXTRA_SLUG, slug)
                }
            }
        }
    }
}
