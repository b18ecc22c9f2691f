/*
 * Shows a folder's stream items in a paged, pull-to-refresh list, with a sort menu outside survey
 * mode and none inside it. Every load goes through the view model's loadFolder with a page value,
 * the sort index and the survey flag. renderState turns the Loading, Success and Failure results
 * of folderResource into spinner, list and scroll-listener updates. The result's pageNumber
 * decides whether the list is replaced or extended. page and sortIndex survive recreation through
 * the saved state bundle.
 */
package app.hilt.base

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.AnalyticsTracker
import app.article.model.FolderSortOption
import app.article3.ArticleListUseCase
import base.BaseFragment
import app.binding.viewBinding
import app.folder.FolderViewModel
import app.folder.FolderViewModel.FolderResource
import app.market.tabs.BaseStreamAdapter
import com.welrenia.android.article.ui.listener.PaginationScrollListener
import refresh.Refreshable
import livedata.Failure
import livedata.Loading
import livedata.Resource
import livedata.Success
import app.session.Cancellable
import app.stream.adapter.DateHeaderAdapter
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration as LoadStateAdapter
import app.util.StreamIntents
import article.data.ArticleRepository
import com.welrenia.android.R
import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.databinding.FragmentFolderListBinding

/**
 * Folder fragment
 */
class FolderListFragment : BaseFragment(R.layout.fragment_folder_list), Cancellable, Refreshable, BaseStreamAdapter.ItemClickListener {

    private val TAG = FolderListFragment::class.java.canonicalName

    /**
     * Return the binding
     */
    private val binding by viewBinding(FragmentFolderListBinding::bind)

    /**
     * Return viewModel
     */
    private val viewModel: FolderViewModel by lazy {
        // The factory builds the view model around a list use case over the repository instance;
        // being lazy, it is created on first access, normally in onViewCreated.
        ViewModelProviders.of(this, FolderViewModel.FolderViewModelFactory(ArticleListUseCase(ArticleRepository.getInstance())))
            .get(FolderViewModel::class.java)
    }

    /**
     * State for survey
     */
    private var isSurvey: Boolean = false

    /**
     * Return the adapter
     */
    private val adapter by lazy { DateHeaderAdapter(requireContext(), this) }

    /**
     * Return the loadingAdapter
     */
    private val loadingAdapter by lazy { LoadStateAdapter(adapter) }

    /**
     * Scroll listener for pagination
     */
    private lateinit var scrollListener: PaginationScrollListener

    /**
     * @see [BaseFragment]
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true)
        // Get survey behaviour
        isSurvey = arguments?.getBoolean("EXTRA_IS_SURVEY", false) ?: false
        // Restoring both values keeps the chosen sort and the paging position after recreation;
        // onSaveInstanceState writes them under the same keys.
        if (savedInstanceState != null) {
            sortIndex = savedInstanceState.getInt("STATE_SORT_INDEX", 0)
            page = savedInstanceState.getInt("STATE_PAGE", 0)
        }

        // cancel() only records an analytics event, so a survey screen logs its event on each
        // creation, while a non-survey screen logs nothing from this path.
        if (isSurvey) cancel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("STATE_SORT_INDEX", sortIndex)
        outState.putInt("STATE_PAGE", page)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (!isSurvey) {
            // inflate menu with sort option when it's not for survey
            inflater.inflate(R.menu.menu_sort, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Id of sort option selected
     */
    private var sortIndex: Int = 0

    /**
     * Called when an item in the options menu is selected.
     *
     * @param item Option selected
     * @return Return true to consume the event here
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Sort items get ids 0 to count-1 in onPrepareOptionsMenu, so an id below the option count
        // is read as a sort index; any other id goes straight to the superclass.
        if (id < FolderSortOption.values().size) {
            item.isChecked = true
            sortIndex = id
            // A new sort restarts at page 0 and scrolls to the top, since a Success with
            // pageNumber 0 replaces the whole list.
            page = 0
            viewModel.loadFolder(0, sortIndex, isSurvey)
            binding.recyclerView.scrollToPosition(0)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        if (!isSurvey) {
            val sortMenu = menu.findItem(R.id.menu_sort).subMenu
            if (sortMenu != null) {
                // The submenu is rebuilt on every prepare call, and clearing it first keeps the
                // options from being added twice.
                sortMenu.clear()
                for (i in FolderSortOption.values().indices) {
                    sortMenu.add(Menu.NONE, i, Menu.NONE, FolderSortOption.values()[i].title)
                }
                // An exclusive checkable group makes the options behave like radio buttons;
                // sortIndex must be a valid index into the rebuilt items.
                sortMenu.setGroupCheckable(Menu.NONE, true, true)
                sortMenu.getItem(sortIndex).isChecked = true
            }
        }
    }

    /**
     * @see [BaseFragment]
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()

        // A null value emitted here would throw at the non-null assertion.
        viewModel.folderResource.observe(viewLifecycleOwner, FunctionObserver { renderState(it!!) })

        // After recreation no new load starts; the screen relies on the observed data still
        // holding the last result.
        if (savedInstanceState == null) viewModel.loadFolder(0, sortIndex, isSurvey)
    }

    private fun setupRecyclerView() = binding.recyclerView.apply {

        setHasFixedSize(true)
        adapter = this@FolderListFragment.adapter

        val manager = LinearLayoutManager(requireContext())
        layoutManager = manager
        // The sticky-header decoration wraps the same adapter, which is why renderState clears its
        // header cache when the list is replaced.
        addItemDecoration(loadingAdapter)

        val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(context, R.drawable.line_divider)?.let { decoration.setDrawable(it) }
        addItemDecoration(decoration)

        scrollListener = object : PaginationScrollListener(manager) {
            override fun onLoadMore() {
                // Loading also turns the refresh spinner on, so no further page is requested while
                // a refresh or earlier page load is in flight.
                if (!binding.refreshLayout.isRefreshing) {
                    setLoading(true)
                    loadNextPage()
                }
            }
        }
        addOnScrollListener(scrollListener)

        binding.refreshLayout.apply {
            setOnRefreshListener { refresh() }
            setColorSchemeColors(ResourcesCompat.getColor(resources, R.color.colorPrimary, null))
        }
    }

    /**
     * Refresh all
     */
    override fun refresh() {
        // Unlike a sort change, a refresh does not scroll back to the top.
        page = 0
        viewModel.loadFolder(0, sortIndex, isSurvey)
    }

    /**
     * Page for pagination
     */
    private var page = 0

    /**
     * Load the next page.
     */
    private fun loadNextPage() {
        // page holds the pageNumber of the last Success, so after the first page (0) this asks for
        // 15, and for 30 once a result reports 15.
        viewModel.loadFolder(page + 15, sortIndex, isSurvey)
    }

    /**
     * Render state
     *
     * @param resource is the resource listened
     */
    private fun renderState(resource: Resource<FolderResource>) {
        when (resource) {
            is Loading -> binding.refreshLayout.isRefreshing = true
            is Success -> {
                binding.refreshLayout.isRefreshing = false
                resource.data?.let { data ->
                    page = data.pageNumber
                    // pageNumber 0 means a fresh list, so items are replaced and stale sticky
                    // headers dropped. Any other value appends, and post defers both adapter
                    // changes until later on the UI thread.
                    if (data.pageNumber == 0) {
                        openFolder(data)
                        loadingAdapter.clearHeaderCache()
                    } else {
                        // It is not the first page so it means that it is pagination
                        binding.recyclerView.post { adapter.appendItems(data.streamItems) }
                    }
                }
                // Reset after every Success, even one without data, so the scroll listener can
                // request the next page again.
                scrollListener.setLoading(false)
            }
            is Failure -> {
                binding.refreshLayout.isRefreshing = false
                // A failed load also releases the listener, so further scrolling can retry the
                // next page.
                scrollListener.setLoading(false)
            }
            else -> {
            }
        }
    }

    /**
     * Open folder
     *
     * @param data is the folder content data.
     */
    private fun openFolder(data: FolderResource) = binding.recyclerView.post { adapter.replaceItems(data.streamItems) }

    /**
     * @see BaseStreamAdapter.ItemClickListener
     */
    override fun onItemClick(item: StreamItem) {
        // When intentFor returns null, the click does nothing.
        StreamIntents.intentFor(requireContext(), item)?.apply {
            // add survey extra
            putExtra("survey", isSurvey)
            startActivity(this)
            requireActivity().overridePendingTransition(R.anim.slide_in_right, android.R.anim.fade_out)
        }
    }

    override fun isCancelled(): Boolean = true

    /**
     * Records one analytics event whose name and number depend on survey mode.
     */
    override fun cancel() {
        if (isSurvey) {
            AnalyticsTracker.getInstance()!!.track("enquete_accueil", 22, "", "")
        } else {
            AnalyticsTracker.getInstance()!!.track("dossiers_accueil", 19, "", "")
        }
    }

    companion object {
        /**
         * onCreate reads this flag back as isSurvey; a fragment built without these arguments runs
         * with it false.
         */
        fun newInstance(isForSurvey: Boolean) = FolderListFragment().apply {
            arguments = Bundle().apply { putBoolean("EXTRA_IS_SURVEY", isForSurvey) }
        }
    }
}
