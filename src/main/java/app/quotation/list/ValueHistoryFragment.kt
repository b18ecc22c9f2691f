/*
 * Shows a listing's price history as a swipe-to-refresh list, with the percent change between
 * neighbouring prices. onViewCreated copies ids from the host activity. setupRecyclerView builds
 * the list and calls loadHistory, which asks the activity-scoped view model for data and observes
 * its state and settings. Each finished state with data becomes rows, newest first. Each settings
 * value rewrites the period text and requests again, and cancel sends an analytics event.
 */
package app.quotation.list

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
import app.quotation.list.ValueHistoryViewModel.HistorySettings
import app.session.Cancellable
import app.util.DateUtils2
import com.welrenia.android.R
import app.ui.binding.SwipeListBinding as FragmentValueHistoryBinding
import base.BaseFragment as BaseFragment2
import com.welrenia.android.value_detail.valueAZ.ui.activity.ValueActivity
import androidx.core.content.ContextCompat as ColorCompat

class ValueHistoryFragment : BaseFragment2(R.layout.fragment_swipelist), Cancellable {
  private val binding by viewBinding(FragmentValueHistoryBinding::bind)
  /**
   * Scoped to the activity, so any fragment of the same activity that asks for this view model
   * gets this instance and its settings.
   */
  private val viewModel: ValueHistoryViewModel by activityViewModels()
  private val adapter = QuotationListAdapter()
  private var listingId: String? = null
  private var subject: String? = null
  private var trackingId: String? = null

  companion object {
    fun create(): ValueHistoryFragment = ValueHistoryFragment()
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(R.menu.menu_historique, menu)
    super.onCreateOptionsMenu(menu, inflater)
  }

  private fun setupRecyclerView() {
    // Without this call onCreateOptionsMenu is never invoked and the date menu item does not
    // appear.
    setHasOptionsMenu(true)
    binding.itemList.layoutManager = LinearLayoutManager(requireContext())
    // Orientation 1 is the vertical value, so a divider is drawn between stacked rows; the double
    // bang below throws if the drawable cannot be loaded.
    val dividerItemDecoration = DividerItemDecoration(binding.itemList.context, 1)
    dividerItemDecoration.setDrawable(
        ColorCompat.getDrawable(requireContext(), R.drawable.fiche_history_divider)!!
    )
    binding.itemList.addItemDecoration(dividerItemDecoration)
    binding.itemList.adapter = adapter
    loadHistory()
    binding.refreshLayout.setOnRefreshListener {
      loadHistory()
    }
  }

  private fun loadHistory() {
    // Throws if the host activity supplied no listing id.
    viewModel.requestHistory(listingId!!)
    viewModel.state.observe(
        viewLifecycleOwner
    ) {
      // Any finished result stops the refresh spinner; only a finished, error-free result with data
      // replaces the list.
      if (!it.isLoading) binding.refreshLayout.isRefreshing = false
      if (!it.isLoading && it.error.isEmpty() && it.quoteItem != null) {
        val relDiff: MutableList<Double> = mutableListOf()
        // For n prices this yields n - 1 changes, each in percent of the earlier price: 100 then
        // 110 gives 10.0, and 110 then 99 gives -10.0. An earlier price of 0 produces Infinity or
        // NaN rather than an exception.
        for (i in 1 until it.quoteItem.chartPrices.size) {
          val relativeDiff: Double =
            (100 * (it.quoteItem.chartPrices[i]
                .price - it.quoteItem.chartPrices[i - 1]
                .price) / it.quoteItem.chartPrices[i - 1].price)
          relDiff.add(relativeDiff)
        }
        // After reversing both lists, diff k is the change into price k counted from the newest,
        // and the oldest price has no diff.
        adapter.setData(it.quoteItem.chartPrices.reversed(), relDiff.reversed().toMutableList())
      }
    }
    // when the date range is updated, update the view parameters
    viewModel.settings.observe(
        viewLifecycleOwner
    ) { settings -> updateDateRange(settings!!) }
  }

  /**
   * Writes the period into the empty-list text, then requests the history again. With the default
   * settings, which start one month and one day before the end, an end on the 15th displays a
   * range starting on the 15th of the previous month.
   */
  private fun updateDateRange(settings: HistorySettings) {
    // the displayed range starts one day (in milliseconds) after the start date
    val fromDate =
      DateUtils2.formatDate(settings.startDate.timeInMillis + 86400000, "dd/MM/yyyy", null)
    val toDate = DateUtils2.formatDate(settings.endDate.timeInMillis, "dd/MM/yyyy", null)
    binding.emptyText.text = resources.getString(R.string.history_period, fromDate, toDate)
    viewModel.requestHistory(listingId!!)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The cast throws if any other activity hosts this fragment.
    listingId = (requireActivity() as ValueActivity).listingId
    subject = (requireActivity() as ValueActivity).subject
    trackingId = (requireActivity() as ValueActivity).trackingId
    setupRecyclerView()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Ad views held by the adapter are released with the view; they are paused and resumed with
    // the fragment below.
    adapter.destroyAds()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean =
    when (item.itemId) {
      R.id.historique_start_and_dudration_recup -> {
        // Adds the date screen over content_container on the back stack, so Back removes it and
        // returns to this list.
        requireFragmentManager()
            .beginTransaction()
            .add(R.id.content_container, ValueHistoryDateFragment.newInstance(),
                "VALUE_HISTORY_DATE")
            .addToBackStack(null)
            .commit()
        true
      }
      else -> {
        super.onOptionsItemSelected(item)
      }
    }

  override fun onPause() {
    super.onPause()
    adapter.pauseAds()
  }

  override fun onResume() {
    super.onResume()
    adapter.resumeAds()
  }

  override fun isCancelled(): Boolean = true

  override fun cancel() {
    // Throws unless both the tracker instance and trackingId are non-null.
    val tracker = AnalyticsTracker.getInstance()!!
    tracker.track(
        trackingId!!, 5, "fiches_actions", "historique",
        AnalyticsTracker.AnalyticsSection.VALUE, subject
    )
  }
}
