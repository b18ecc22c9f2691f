/*
 * Shows an index's detail screen: a chart header plus information, history, indicator, consensus
 * and trading sections, each fed by its own LiveData in IndexViewModel. onViewCreated reads the
 * index code, symbol and label from the hosting IndexActivity, starts every load and subscribes
 * each section, hiding it on error and showing it once an item arrives. The header calls back
 * onRangeSelected, which loads either the full chart or the chart preview, depending on whether
 * chartLiveData still has active observers. The chosen range is kept in chartRange so onResume can
 * restore it, and onPause clears the view model's subscription.
 */
package app.index

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.analytics2.AnalyticsTracker
import app.binding.viewBinding
import app.chart.GraphicListener
import app.graphic.GraphicRange
import app.session.Cancellable
import app.ui3.hide
import app.ui3.show
import com.welrenia.android.R
import app.ui.binding.QuotationBinding as FragmentIndexValueBinding
import com.welrenia.android.value_detail.index.ui.activity.IndexActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class IndexValueFragment : BaseHiltFragment(R.layout.fragment_index_value), Cancellable, GraphicListener {

    /**
     * Set in onViewCreated, so every indexCode!! throws if a load or range callback runs before
     * that.
     */
    private var indexCode: String? = null
    private var indexSymbol: String? = null
    private var indexLabel: String? = null
    /**
     * Last range the header reported; null until the first onRangeSelected call.
     */
    private var chartRange: GraphicRange? = null

    private val viewModel: IndexViewModel by viewModels()
    private val binding: FragmentIndexValueBinding by viewBinding(FragmentIndexValueBinding::bind)

    /**
     * Returns true whatever cancel has done.
     */
    override fun isCancelled(): Boolean = true
    /**
     * Sends a screen view with the symbol and label; indexSymbol!! throws if this runs before
     * onViewCreated has filled it.
     */
    override fun cancel() {
        AnalyticsTracker.getInstance()!!.trackScreen(
            indexSymbol!!,
            4,
            "fiches_indices",
            "cours",
            AnalyticsTracker.AnalyticsSection.INDEX,
            indexLabel
        )
    }

    /**
     * Registers this fragment as the header's GraphicListener, so range picks arrive in
     * onRangeSelected.
     */
    private fun setupHeader() {
        binding.graphicWithButtonHeaderView.setListener(this)
        binding.graphicWithButtonHeaderView.setAllErrorText(getString(R.string.index_graphique_erreur))
    }

    /**
     * Example: once a hasIssue state has removed the chart observers, picking ONE_DAY calls
     * loadChartPreview rather than loadChart.
     */
    override fun onRangeSelected(range: GraphicRange) {
        chartRange = range
        // LiveData counts an observer as active only while its owner is at least STARTED.
        if (viewModel.chartLiveData.hasActiveObservers()) {
            viewModel.loadChart(indexCode!!, range)
        } else {
            viewModel.loadChartPreview(indexCode!!, range)
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.clearSubscription()
    }

    /**
     * Uses ONE_DAY when no range has been picked yet, the same range onViewCreated loads first.
     */
    override fun onResume() {
        super.onResume()
        binding.graphicWithButtonHeaderView.setGraphicRange(chartRange ?: GraphicRange.ONE_DAY)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupHeader()

        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // IndexActivity.
        indexCode = (requireActivity() as IndexActivity).getIndexCode()
        indexSymbol = (requireActivity() as IndexActivity).getIndexSymbol()
        indexLabel = (requireActivity() as IndexActivity).getIndexLabel()

        viewModel.loadChart(indexCode!!, GraphicRange.ONE_DAY)
        viewModel.chartLiveData.observe(viewLifecycleOwner) {
            // The branches are checked in order, so a loading state wins over an error, and an
            // error hides the header even when an item is also present.
            when {
                it.isLoading -> binding.graphicWithButtonHeaderView.setLoading(true)
                it.error.isNotEmpty() -> binding.graphicWithButtonHeaderView.hide()
                it.quoteItem != null -> binding.graphicWithButtonHeaderView.setGraphicViewModel(it.quoteItem)

                // Stop following this chart, then switch the header to five days
                it.hasIssue -> {
                    // Removed first, so the five-day range set below already goes to loadChartPreview, as
                    // every later range does.
                    viewModel.chartLiveData.removeObservers(viewLifecycleOwner)
                    binding.graphicWithButtonHeaderView.setGraphicRange(GraphicRange.FIVE_DAY)
                }
            }
        }

        // The view lifecycle has not reached STARTED during onViewCreated, so the chart observer
        // added above does not count as active here.
        if (!viewModel.chartLiveData.hasActiveObservers()) {
            viewModel.chartPreviewLiveData.observe(viewLifecycleOwner) {
                when {
                    it.isLoading -> binding.graphicWithButtonHeaderView.setLoading(true)
                    it.error.isNotEmpty() -> binding.graphicWithButtonHeaderView.hide()
                    it.quoteItem != null -> binding.graphicWithButtonHeaderView.setGraphicViewModel(it.quoteItem)
                }
            }
        }

        viewModel.loadIndexInformation(indexCode!!)
        viewModel.indexInformationLiveData.observe(viewLifecycleOwner) {
            when {
                // Loading is ignored for this and the following sections, so each keeps its
                // current visibility until an error or an item arrives.
                it.isLoading -> Unit
                it.error.isNotEmpty() -> binding.informationView.hide()
                it.quoteItem != null -> {
                    binding.informationView.setInformation(it.quoteItem)
                    binding.informationView.show()
                }
            }
        }

        viewModel.loadHistory(indexCode!!)
        viewModel.historyLiveData.observe(viewLifecycleOwner) {
            when {
                it.isLoading -> Unit
                it.error.isNotEmpty() -> binding.historicalDataView.hide()
                it.quoteItem != null -> {
                    binding.historicalDataView.setQuoteItem(it.quoteItem)
                    binding.historicalDataView.show()
                }
            }
        }

        viewModel.loadIndicator(indexCode!!)
        viewModel.indicatorLiveData.observe(viewLifecycleOwner) {
            when {
                it.isLoading -> Unit
                it.error.isNotEmpty() -> binding.indicatorView.hide()
                it.quoteItem != null -> {
                    binding.indicatorView.setQuoteItem(it.quoteItem)
                    binding.indicatorView.show()
                }
            }
        }

        viewModel.loadEstimated(indexCode!!)
        viewModel.estimatedLiveData.observe(viewLifecycleOwner) {
            when {
                it.isLoading -> Unit
                it.error.isNotEmpty() -> binding.consensusView.hide()
                it.quoteItem != null -> {
                    binding.consensusView.setQuoteItem(it.quoteItem)
                    binding.consensusView.show()
                }
            }
        }

        viewModel.loadTrading(indexCode!!)
        viewModel.tradingLiveData.observe(viewLifecycleOwner) {
            when {
                it.isLoading -> Unit
                it.error.isNotEmpty() -> binding.technicalAnalyseTradingView.hide()
                it.quoteItem != null -> {
                    binding.technicalAnalyseTradingView.setQuoteItem(it.quoteItem)
                    binding.technicalAnalyseTradingView.show()
                }
            }
        }
    }

    companion object {
        /**
         * Takes no arguments; the index code, symbol and label come from the host activity
         * instead.
         */
        fun create(): IndexValueFragment {
            return IndexValueFragment()
        }
    }
}
