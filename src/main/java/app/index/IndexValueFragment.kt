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
import com.welrenia.android.databinding.FragmentIndexValueBinding
import com.welrenia.android.value_detail.index.ui.activity.IndexActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class IndexValueFragment : BaseHiltFragment(R.layout.fragment_index_value), Cancellable, GraphicListener {

    private var indexCode: String? = null
    private var indexSymbol: String? = null
    private var indexLabel: String? = null
    private var chartRange: GraphicRange? = null

    private val viewModel: IndexViewModel by viewModels()
    private val binding: FragmentIndexValueBinding by viewBinding(FragmentIndexValueBinding::bind)

    override fun isCancelled(): Boolean = true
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

    private fun setupHeader() {
        binding.graphic.setListener(this)
        binding.graphic.setAllErrorText(getString(R.string.index_graphique_erreur))
    }

    override fun setRange(range: GraphicRange) {
        chartRange = range
        // The full chart is loaded only while chartLiveData is still observed; once the hasIssue
        // branch has removed its observers, range changes go to the preview loader.
        if (viewModel.chartLiveData.hasActiveObservers()) {
            viewModel.loadChart(indexCode!!, range)
        } else {
            viewModel.loadChartPreview(indexCode!!, range)
        }
    }

    override fun onPause() {
        super.onPause()
        // onResume reapplies the stored range after this subscription is cleared.
        viewModel.clearSubscription()
    }

    override fun onResume() {
        super.onResume()
        // chartRange stays null until the listener first calls setRange, so a first resume falls
        // back to one day.
        binding.graphic.setGraphicRange(chartRange ?: GraphicRange.ONE_DAY)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupHeader()

        // The host activity must be an IndexActivity, or this cast throws.
        indexCode = (requireActivity() as IndexActivity).getIndexCode()
        indexSymbol = (requireActivity() as IndexActivity).getIndexSymbol()
        indexLabel = (requireActivity() as IndexActivity).getIndexLabel()

        // indexCode must be non-null here and in every later load call.
        viewModel.loadChart(indexCode!!, GraphicRange.ONE_DAY)
        viewModel.chartLiveData.observe(viewLifecycleOwner) {
            when {
                // Branch order matters: loading wins over error, error over data, and hasIssue is
                // reached only with no error and no quoteItem.
                it.isLoading -> binding.graphic.setLoading(true)
                it.error.isNotEmpty() -> binding.graphic.hide()
                it.quoteItem != null -> binding.graphic.setGraphicViewModel(it.quoteItem)

                // Switch the header to five days and stop following this chart
                it.hasIssue -> {
                    binding.graphic.setGraphicRange(GraphicRange.FIVE_DAY)
                    // After this, setRange sends every later range to loadChartPreview.
                    viewModel.chartLiveData.removeObservers(viewLifecycleOwner)
                }
            }
        }

        // Observers count as active only once the view lifecycle is at least STARTED, which it is
        // not yet during onViewCreated, so this check runs before the chart observer is active.
        if (!viewModel.chartLiveData.hasActiveObservers()) {
            viewModel.chartPreviewLiveData.observe(viewLifecycleOwner) {
                when {
                    it.isLoading -> binding.graphic.setLoading(true)
                    it.error.isNotEmpty() -> binding.graphic.hide()
                    it.quoteItem != null -> binding.graphic.setGraphicViewModel(it.quoteItem)
                }
            }
        }

        viewModel.loadIndexInformation(indexCode!!)
        viewModel.indexInformationLiveData.observe(viewLifecycleOwner) {
            when {
                // A loading state leaves the section as it is; it is shown only once a quoteItem
                // arrives.
                it.isLoading -> Unit
                it.error.isNotEmpty() -> binding.information.hide()
                it.quoteItem != null -> {
                    binding.information.setInformation(it.quoteItem)
                    binding.information.show()
                }
            }
        }

        viewModel.loadHistory(indexCode!!)
        viewModel.historyLiveData.observe(viewLifecycleOwner) {
            when {
                it.isLoading -> Unit
                it.error.isNotEmpty() -> binding.history.hide()
                it.quoteItem != null -> {
                    binding.history.setQuoteItem(it.quoteItem)
                    binding.history.show()
                }
            }
        }

        viewModel.loadIndicator(indexCode!!)
        viewModel.indicatorLiveData.observe(viewLifecycleOwner) {
            when {
                it.isLoading -> Unit
                it.error.isNotEmpty() -> binding.indicator.hide()
                it.quoteItem != null -> {
                    binding.indicator.setQuoteItem(it.quoteItem)
                    binding.indicator.show()
                }
            }
        }

        viewModel.loadEstimated(indexCode!!)
        viewModel.estimatedLiveData.observe(viewLifecycleOwner) {
            when {
                it.isLoading -> Unit
                it.error.isNotEmpty() -> binding.consensus.hide()
                it.quoteItem != null -> {
                    binding.consensus.setQuoteItem(it.quoteItem)
                    binding.consensus.show()
                }
            }
        }

        viewModel.loadTrading(indexCode!!)
        viewModel.tradingLiveData.observe(viewLifecycleOwner) {
            when {
                it.isLoading -> Unit
                it.error.isNotEmpty() -> binding.analyse.hide()
                it.quoteItem != null -> {
                    binding.analyse.setQuoteItem(it.quoteItem)
                    binding.analyse.show()
                }
            }
        }
    }

    companion object {
        fun create(): IndexValueFragment {
            return IndexValueFragment()
        }
    }
}
