/*
 * Displays a pull-to-refresh list of currencies that the user can narrow with a filter chosen from
 * the options menu. loadCurrencies asks the view model for data using the current filter's label,
 * and the view model's state LiveData is observed here. handleUiState then turns each state into a
 * refresh indicator, a toast or an adapter update. The filter submenu is built from CurrencyFilter
 * values, with each item id equal to the filter's index. selectedFilterIndex links the menu,
 * loading, the list update and analytics tracking, and the adapter's ads follow the fragment
 * lifecycle.
 */
package app.currency2

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.AnalyticsTracker
import app.binding.viewBinding
import app.currency3.CurrencyLiveData as CurrencyState
import app.currency4.CurrencyViewModel
import app.session.Cancellable
import app.stream8.CurrencyStreamAdapter
import app.ui.binding.RefreshListBinding as FragmentListBinding
import com.welrenia.android.R
import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.app.common.model.StreamItemType
import com.welrenia.android.quotation.model.filter.CurrencyFilter
import com.welrenia.android.value_detail.currency.ui.CurrencyActivity
import currency.CurrencyItemModel as CurrencyItem
import dagger.hilt.android.AndroidEntryPoint
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration as AdapterItemDecoration
import refresh.Refreshable
import tracking.ScreenTracker

@AndroidEntryPoint
class CurrencyListFragment :
    HiltFragment(R.layout.refresh_list),
    Cancellable,
    ScreenTracker,
    CurrencyStreamAdapter.ClickListener,
    Refreshable {
    private val binding by viewBinding(FragmentListBinding::bind)

    private val viewModel by viewModels<CurrencyViewModel>()

    /**
     * Built on first access, which happens in setupRecyclerView; requireContext means it must not
     * be touched before the fragment is attached.
     */
    private val adapter: CurrencyStreamAdapter by lazy { CurrencyStreamAdapter(requireContext(), this) }
    /**
     * Sticky-header decoration created over the adapter in setupRecyclerView; handleUiState reads
     * it, so it must be assigned before any state arrives.
     */
    lateinit var scrollListener: AdapterItemDecoration

    override fun isCancelled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for the framework to call the options-menu callbacks below.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.filter_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Filter items get their filter's index as item id in onPrepareOptionsMenu, so an id below
        // the filter count marks a filter choice; e.g. with three filters, ids 0 to 2 qualify.
        if (id < CurrencyFilter.values().size) {
            item.isChecked = true
            // Stored before loading and tracking, since both read the index.
            selectedFilterIndex = id
            loadCurrencies()
            trackFilterSelection()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val groupMenu = menu.findItem(R.id.action_sort_by).subMenu
        groupMenu?.let {
            // Cleared and rebuilt on every preparation so items are not duplicated, then group 0
            // is made single-choice and the stored filter rechecked.
            it.clear()
            for (currencyFilter in CurrencyFilter.values().indices) {
                it.add(0, currencyFilter, 0, CurrencyFilter.values()[currencyFilter].label)
            }
            it.setGroupCheckable(0, true, true)
            it.findItem(selectedFilterIndex).isChecked = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The RecyclerView and scrollListener are set up before observing, because handleUiState
        // uses both.
        setupRecyclerView()
        viewModel.currencyState.observe(viewLifecycleOwner) {
            handleUiState(it)
        }
        loadCurrencies()
    }

    private fun handleUiState(currencyState: CurrencyState) {
        // Checked in order: loading wins over an error, and an error over a list, so one effect
        // runs per state; a state matching none changes nothing.
        when {
            currencyState.isLoading -> setRefreshing(currencyState.isLoading)
            currencyState.error.isNotEmpty() -> {
                setRefreshing(false)
                showToast(currencyState.error)
            }
            currencyState.currencies != null -> {
                setRefreshing(false)
                // The header cache is dropped before new items arrive so sticky headers are
                // recomputed for the new list.
                scrollListener.clearHeaderCache()
                adapter.updateItems(
                    currencyState.currencies,
                    currency = CurrencyFilter.values()[selectedFilterIndex]
                )
            }
        }
    }

    override fun cancel() {
        AnalyticsTracker.getInstance()!!.trackScreen("devises_accueil", 7, "", "")
    }

    override fun refresh() {
        loadCurrencies()
    }

    override fun isRefreshable(): Boolean = true

    override fun onStreamItemClick(item: StreamItem) {
        if (item.type == StreamItemType.CURRENCY_ITEM) {
            // The cast is done only after the type check; other item types are ignored.
            val currencyItem = item as CurrencyItem
            startActivity(CurrencyActivity.newIntentForListing(requireContext(), currencyItem.listingKey))
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Methods
    // ---------------------------------------------------------------------------------------------
    private fun setupRecyclerView() {
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        scrollListener = AdapterItemDecoration(adapter)
        binding.recyclerView.addItemDecoration(scrollListener)
        val dividerItemDecoration =
            DividerItemDecoration(
                binding.recyclerView.context,
                DividerItemDecoration.VERTICAL
            )
        dividerItemDecoration.setDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.list_divider
            )!!
        )
        binding.recyclerView.addItemDecoration(dividerItemDecoration)
        binding.refreshLayout.setColorSchemeColors(
            ResourcesCompat.getColor(
                resources, R.color.green, null
            )
        )
        // Swipe-to-refresh reloads with the current filter, the same as the menu and refresh().
        binding.refreshLayout.setOnRefreshListener { loadCurrencies() }
    }

    private fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    private fun setRefreshing(refreshing: Boolean) {
        binding.refreshLayout.isRefreshing = refreshing
    }

    private fun trackFilterSelection() {
        AnalyticsTracker.getInstance()!!.trackScreen(
            CurrencyFilter.values()[selectedFilterIndex].label,
            7,
            "",
            ""
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ads follow the lifecycle: paused in onPause, resumed in onResume, released here.
        adapter.releaseAds()
    }

    override fun onPause() {
        super.onPause()
        adapter.pauseAds()
    }

    override fun onResume() {
        super.onResume()
        adapter.resumeAds()
    }

    // ---------------------------------------------------------------------------------------------
    // Data
    // ---------------------------------------------------------------------------------------------
    override fun loadCurrencies() {
        // The filter is passed to the view model by its label, not by its index.
        viewModel.loadCurrency(requireContext(), CurrencyFilter.values()[selectedFilterIndex].label)
    }

    /**
     * Shared by the menu, loading, the list update and tracking; it starts at the first filter and
     * lives only in memory.
     */
    private var selectedFilterIndex: Int = 0

    companion object {
        fun newInstance() = CurrencyListFragment().apply {
            // Empty arguments bundle; no parameters are passed.
            arguments = Bundle()
        }
    }
}
