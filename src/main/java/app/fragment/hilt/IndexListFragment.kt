/*
 * Shows index quotes in a pull-to-refresh RecyclerView, loads them through WebfgIndexViewModel and
 * opens a detail screen when a quote is tapped. The observed state turns the refresh spinner on,
 * shows an error as a toast, or replaces the adapter's items. The sticky header decoration's cache
 * is cleared before items are replaced or resorted. A sort submenu built from IndexSort resorts
 * the adapter and sends an analytics interaction named after the chosen order.
 */
package app.fragment.hilt

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.AnalyticsTracker
import app.binding.viewBinding
import app.market.tabs.BaseStreamAdapter
import app.market.tabs.SortedStreamAdapter
import app.stream3.QuoteItemModel as QuoteItem
import app.session.Cancellable
import com.welrenia.android.R
import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.app.common.model.StreamItemType
import app.ui.binding.RefreshListBinding as FragmentListBinding
import com.welrenia.android.quotation.model.filter.IndexSort
import com.welrenia.android.value_detail.index.ui.activity.IndexActivity
import androidx.core.content.ContextCompat as ColorCompat
import consumers.WebfgIndexViewModel
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration as SectionDecoration
import filter.FilterEnabled
import refresh.Refreshable
import androidx.core.content.res.ResourcesCompat as ResourceCompat

/**
 * cancel() from Cancellable is used here only to send the sort analytics event; it stops no work.
 */
class IndexListFragment : HiltIndexListFragment(2131493129), BaseStreamAdapter.ItemClickListener, Refreshable, Cancellable, FilterEnabled {
    private val binding by viewBinding(FragmentListBinding::bind)
    private val viewModel: WebfgIndexViewModel by viewModels()
    /**
     * Lazy because requireContext() needs an attached fragment; the same adapter instance is kept
     * when the view is recreated.
     */
    private val adapter: SortedStreamAdapter by lazy { SortedStreamAdapter(
        requireContext(),
        this
    ) }
    /**
     * Set in setupRecycler and cleared in onDestroy; the !! uses below depend on being called
     * inside that window.
     */
    private var loadingAdapter: SectionDecoration? = null
    private fun setupRecycler() {
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.setAdapter(adapter)
        binding.recyclerView.setLayoutManager(
            LinearLayoutManager(
                context,
            )
        )
        loadingAdapter = SectionDecoration(adapter)
        binding.recyclerView.addItemDecoration(loadingAdapter!!)
        // 1 is DividerItemDecoration.VERTICAL, matching the vertical LinearLayoutManager.
        val decoration = DividerItemDecoration(
            binding.recyclerView.getContext(),
            1
        )
        val drawable =
            ColorCompat.getDrawable(requireContext(), 2131231010)
        // The !! throws if the drawable cannot be resolved.
        decoration.setDrawable(drawable!!)
        binding.recyclerView.addItemDecoration(decoration)
        binding.refreshLayout.setColorSchemeColors(ResourceCompat.getColor(resources, 2131099726, null))
        // Pull-to-refresh goes through reloadData, which also scrolls back to the top.
        binding.refreshLayout.setOnRefreshListener { reloadData() }
    }

    private fun afterReload() {
        binding.recyclerView.scrollToPosition(0)
    }

    private fun afterActivityStart() {
        // Must follow startActivity directly so that the transition applies to that start.
        requireActivity().overridePendingTransition(R.anim.slide_in_right, android.R.anim.fade_out)
    }

    private fun releaseResources() {
        loadingAdapter = null
    }

    fun setRefreshing(state: Boolean) {
        binding.refreshLayout.setRefreshing(state)
    }

    fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG)
            .show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
        // A loading state only turns the spinner on, and an error outranks quotes. A state with no
        // loading flag, an empty error and null quotes leaves the view as it is.
        viewModel.getWebfgState().observe(viewLifecycleOwner,
            { state ->
                if (state.isLoading) {
                    setRefreshing(state.isLoading)
                } else if (state.error.length > 0) {
                    setRefreshing(false)
                    showToast(state.error)
                } else if (state.quotes != null) {
                    setRefreshing(false)
                    // Cached headers describe the old rows, so they are dropped before the new
                    // items go in.
                    loadingAdapter!!.clearHeaderCache()
                    adapter.replaceItems(state.quotes)
                }
            })
        // The first load runs every time the view is created, including on return from the back
        // stack.
        viewModel.loadWebfg(requireContext())
    }

    override fun reloadData() {
        viewModel.loadWebfg(requireContext())
        // The scroll follows the load request directly and does not wait for the observer to
        // replace the items.
        afterReload()
    }

    override fun refresh() {
        reloadData()
    }

    /**
     * Only quote rows open a detail screen, and other item types are ignored. A null item throws
     * at the !!.
     */
    override fun onItemClick(item: StreamItem?) {
        if (item!!.type === StreamItemType.QUOTE_ITEM) {
            val quote =
                item as QuoteItem
            startActivity(
                IndexActivity.Companion.newIntent(
                    requireContext(),
                    quote.listingKey,
                    quote.name,
                    quote.mic
                )
            )
            afterActivityStart()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onPause() {
        super.onPause()
        // Ad handling follows the fragment lifecycle: paused here, resumed in onResume, released
        // in onDestroy.
        adapter.pauseAds()
    }

    override fun onResume() {
        super.onResume()
        adapter.resumeAds()
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter.releaseAds()
        releaseResources()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(2131623943, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val targetMenu = menu.findItem(R.id.option_sort)
            .subMenu
        if (targetMenu != null) {
            targetMenu.clear()
            // Each entry's item id is its position in IndexSort.values(), so onOptionsItemSelected
            // can map the id back to a sort; for example, the third sort gets id 2.
            for (index in IndexSort.values().indices) {
                targetMenu.add(
                    0,
                    index,
                    0,
                    IndexSort.values()[index].label
                )
            }
            // An exclusive checkable group, so checking one entry unchecks the others.
            targetMenu.setGroupCheckable(0, true, true)
            // Restores the check mark on the current sort each time the menu is rebuilt.
            targetMenu.findItem(sortIndex)
                .setChecked(true)
        }
    }

    /**
     * Position of the current sort in IndexSort.values(); it starts at 0.
     */
    private var sortIndex = 0
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Ids below the number of sorts belong to the submenu entries built above; any other item
        // goes straight to the superclass.
        if (id < IndexSort.values().size) {
            item.setChecked(true)
            sortIndex = id
            applySort(IndexSort.values()[id])
            // Sends the analytics event for the newly chosen sort.
            cancel()
        }
        return super.onOptionsItemSelected(item)
    }

    fun applySort(sort: IndexSort?) {
        // Scrolls to the top and drops cached headers before the adapter reorders its rows.
        binding.recyclerView.scrollToPosition(0)
        loadingAdapter!!.clearHeaderCache()
        adapter.setSortOrder(sort)
    }

    override fun isCancelled(): Boolean {
        return true
    }

    override fun cancel() {
        // sortIndex 1 and 2 get their own labels; 0 and any other value keep the by-region label.
        var interactionType =
            "indices_accueil_par_region"
        if (sortIndex == 1) {
            interactionType = "indices_de_a_z"
        } else if (sortIndex == 2) {
            interactionType =
                "indices_par_variation"
        }
        // The !! throws if the tracker has no instance.
        AnalyticsTracker.getInstance()!!
            .trackInteraction(
                interactionType,
                4,
                "indices_accueils",
                ""
            )
    }

    override val isFilterEnabled: Boolean
        get() {
            return true
        }

    companion object {
        fun newInstance(): IndexListFragment {
            val args = Bundle()
            val fragment = IndexListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
