/*
 * Shows an index's price history as a list with each row's percentage change from the previous
 * price, and lets the user open a date-range screen from the options menu. The host must be an
 * IndexActivity: onViewCreated copies the listing id, code and symbol from it before
 * setupRecyclerView starts the first load. Loads go through the activity-scoped
 * IndexHistoryViewModel. Its historyState fills the adapter, and each settingsLiveData value
 * updates the date-range label and triggers another request. Adapter ads follow the fragment's
 * pause, resume and destroy callbacks.
 */
package app.ui.hilt

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.AnalyticsTracker
import app.binding.viewBinding
import app.log.Log2
import app.session.Cancellable
import androidx.core.content.ContextCompat as ColorCompat
import app.util.DateUtils2
import com.welrenia.android.R
import app.ui.binding.RecyclerRefreshListBinding as FragmentIndexHistoryBinding
import com.welrenia.android.value_detail.index.ui.activity.IndexActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class IndexHistoryFragment : HiltBaseLegacyFragment(R.layout.layout_refresh_recyclerview), Cancellable {
    /**
     * Read from the host activity in onViewCreated; loadHistory and updateDateRange dereference it
     * with !!, so they must only run after that.
     */
    private var listingId: String? = null
    private var indexCode: String? = null
    private var indexSymbol: String? = null
    /**
     * Name of the last successfully loaded history item, handed to the date fragment; stays null,
     * sent as an empty string, until a load succeeds.
     */
    private var selectedDate: String? = null

    private val binding by viewBinding(FragmentIndexHistoryBinding::bind)
    /**
     * Activity scope means other fragments of the same activity share this instance and its
     * settings.
     */
    private val viewModel by activityViewModels<IndexHistoryViewModel>()
    private val historyAdapter = IndexHistoryAdapter()

    private fun setupRecyclerView() {
        setHasOptionsMenu(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        val itemDecoration = DividerItemDecoration(binding.recyclerView.context, DividerItemDecoration.VERTICAL)
        val dividerDrawable = ColorCompat.getDrawable(requireContext(), R.drawable.line_divider_list_view)!!
        itemDecoration.setDrawable(dividerDrawable)

        binding.recyclerView.addItemDecoration(itemDecoration)
        binding.recyclerView.adapter = historyAdapter

        // First load runs here; pull-to-refresh repeats the same call.
        loadHistory()
        binding.refreshLayout.setOnRefreshListener { loadHistory() }
    }

    private fun loadHistory() {
        viewModel.requestHistory(this.listingId!!)
        viewModel.historyState.observe(viewLifecycleOwner) { state ->
            if (!state.isLoading) binding.refreshLayout.isRefreshing = false
            // The spinner stops on any finished load, errors included, but the list is replaced
            // only on an error-free result carrying data.
            if (!state.isLoading && state.error.isNullOrEmpty() && state.quoteItem != null) {
                binding.refreshLayout.isRefreshing = false
                selectedDate = state.quoteItem.name

                // Percentage change of each price relative to the previous one
                val pricesPercentages = ArrayList<Double>()
                // Starts at 1 because the first price has no predecessor, so the list is one
                // shorter than chartPrices; e.g. prices 100 then 110 give (110-100)*100/100 =
                // 10.0.
                for (position in 1 until  state.quoteItem.chartPrices.size) {
                    val result = (state.quoteItem.chartPrices[position].price - state.quoteItem.chartPrices[position - 1].price) * 100 / state.quoteItem.chartPrices[position - 1].price
                    pricesPercentages.add(result)
                }
                // Reversing both lists keeps them aligned: index i of the percentages is the
                // change into price i, and the final price has no percentage.
                historyAdapter.setData(state.quoteItem.chartPrices.reversed(), pricesPercentages.reversed().toMutableList());
            }
        }
        // LiveData hands a new observer the current value at once, so this also runs right after
        // observing, updating the label and requesting again.
        viewModel.settingsLiveData.observe(viewLifecycleOwner) { historySettings ->
            Log2.debug("new value: $historySettings")
            updateDateRange(historySettings!!)
        }
    }

    private fun updateDateRange(settings: IndexHistoryViewModel.HistorySettings) {
        // Shown to the user as day/month/year, e.g. 14/02/2024, unlike the yyyy-MM-dd form the
        // view model sends.
        val from = DateUtils2.formatDate(settings.startDate.timeInMillis, "dd/MM/yyyy", null)
        val to = DateUtils2.formatDate(settings.endDate.timeInMillis, "dd/MM/yyyy", null)
        binding.textView.text = this.resources.getString(R.string.date_between_format, from, to)
        this.viewModel.requestHistory(this.listingId!!)
    }

    override fun isCancelled(): Boolean {
        return true
    }

    /**
     * Sends an analytics event for this screen, using the index code and symbol taken from the
     * host activity.
     */
    override fun cancel() {
        val tracker = AnalyticsTracker.getInstance()!!
        tracker.track(indexCode!!, 4,
                "fiches_indices", "historique", AnalyticsTracker.AnalyticsSection.INDEX, indexSymbol)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_historic, menu);
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        historyAdapter.destroyAds()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            R.id.historic -> {
                val transaction = this.requireFragmentManager().beginTransaction()
                // Added on top of this fragment with a back-stack entry, so pressing back returns
                // to the history list.
                transaction.add(R.id.container, IndexHistoryDateFragment.Factory.newInstance(this.selectedDate ?: ""), "INDEX_HISTORY_DATE")
                transaction.addToBackStack(null)
                transaction.commit()
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        historyAdapter.pauseAds()
    }

    override fun onResume() {
        super.onResume()
        historyAdapter.resumeAds()
        Log2.debug("onResume")
        // Reloads on every resume, so the list is refreshed after returning from the date screen.
        loadHistory()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These casts throw if the fragment is hosted by any other activity.
        this.listingId = (requireActivity() as IndexActivity).getListingId()
        this.indexCode = (requireActivity() as IndexActivity).getIndexCode()
        this.indexSymbol = (requireActivity() as IndexActivity).getIndexSymbol()
        setupRecyclerView()
    }

    companion object {
        fun create(): IndexHistoryFragment {
            return IndexHistoryFragment()
        }
    }
}
