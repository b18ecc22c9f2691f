/*
 * Builds the price detail screen shown inside ValueActivity. When the view is created it copies
 * the symbol, market code and id from the host activity, asks the view model for six data sets,
 * and observes each LiveData so its section view is filled on success or hidden on error. The
 * chart starts on one day through a sorted request. If that result reports an issue, the fragment
 * stops observing it, moves to five days, and later range changes go to loadChartData instead.
 * Three buttons each send an analytics event and open the alert, watchlist or wallet screen, and
 * the quote observer supplies the value handed to the alert screen.
 */
package app.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import app.analytics2.AnalyticsTracker
import app.binding.viewBinding
import app.chart.GraphicListener
import app.graphic.GraphicRange
import app.session.Cancellable
import app.ui3.hide
import app.ui3.show
import app.util.SettingsPrefs
import com.welrenia.android.R
import com.welrenia.android.add_value.presentation.AddValueActivity
import com.welrenia.android.alert.presentation.activity.AddAlertPulseActivity
import app.ui.binding.QuotationAnalysisBinding as FragmentValueItemBinding
import com.welrenia.android.quotation.model.AddingMode
import com.welrenia.android.tuto.TutoAlertActivity
import com.welrenia.android.value_detail.valueAZ.ui.activity.ValueActivity

/**
 * The host must be a ValueActivity: onViewCreated and onRangeSelected cast requireActivity() to it
 * and read its fields.
 */
class ValueItemFragment : BaseHiltFragment(R.layout.fragment_value_item), Cancellable, GraphicListener {

    // ----------
    // Private Properties
    // ----------

    private val binding by viewBinding(FragmentValueItemBinding::bind)

    // On utilise le viewmodel par delegates.
    private val viewModel by viewModels<ValueQuoteViewModel>()

    /**
     * Starts empty and only gets the quote's last value once a quote loads. An alert opened before
     * that receives an empty value.
     */
    private lateinit var pendingName: String

    /**
     * Copied from the host in onViewCreated. The watchlist and wallet actions need it non-null.
     */
    private var symbol: String? = null

    private var marketCode: String? = null

    //used for tracking
    private var quoteId: String? = null

    /**
     * Holds the market code, not a label. cancel() sends it as the section name.
     */
    private var quoteLabel: String? = null

    /**
     * Last range picked on the graph, or null until the user picks one, in which case onResume
     * falls back to one day.
     */
    private var range: GraphicRange? = null

    // ----------
    // Constructor
    // ----------

    init {
        pendingName = ""
    }

    /**
     * Registered when the fragment is constructed, before it is created, as the Activity Result
     * API requires. An OK result with data shows the alert_added text with the "name" extra. A
     * cancelled result with data shows its "message" extra. Any other result does nothing.
     */
    private val resultLauncher = this.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            Toast.makeText(requireContext(), getString(R.string.alert_added, result.data!!.getStringExtra("name")), Toast.LENGTH_LONG).show()
        } else if (result.resultCode == Activity.RESULT_CANCELED && result.data != null) {
            val message = result.data!!.getStringExtra("message")
            Toast.makeText(requireContext(), message.toString(), Toast.LENGTH_LONG).show()
        }
    }

    companion object {
        // Crée une nouvelle instance de ValueItemFragment
        fun create(): ValueItemFragment {
            return ValueItemFragment()
        }
    }

    /**
     * Reports cancelled in every case.
     */
    override fun isCancelled() = true

    private fun openAlertActivity(view: View) {
        AnalyticsTracker.getInstance()!!.trackEvent("ajout_alerte_mid", 5, "actions", "")
        val context: Context = requireContext()
        // A missing market code or symbol is passed to the alert screen as an empty string instead
        // of failing.
        val marketCodeOrEmpty = marketCode ?: ""
        val symbolOrEmpty = symbol ?: ""
        startActivity(AddAlertPulseActivity.createIntent(context, marketCodeOrEmpty, symbolOrEmpty, pendingName))
    }

    private fun bindButtons() {
        binding.includedBinding.firstLayout.setOnClickListener(::onAlertButtonClick)
        binding.includedBinding.secondLayout.setOnClickListener(::onWatchlistButtonClick)
        binding.includedBinding.thirdLayout.setOnClickListener(::onWalletButtonClick)
    }

    private fun openAddToWallet(view: View) {
        AnalyticsTracker.getInstance()!!.trackEvent("ajout_ptf_mid", 5, "actions", "")
        val context: Context = requireContext()
        // The !! operators throw if onViewCreated has not set symbol and marketCode or the host
        // gave null.
        startActivity(AddValueActivity.createIntentWithListing(context, AddingMode.WALLET, symbol!!, marketCode!!))
    }

    private fun openAddToWatchlist(view: View) {
        AnalyticsTracker.getInstance()!!.trackEvent("ajout_liste_mid", 5, "actions", "")
        val context: Context = requireContext()
        startActivity(AddValueActivity.createIntentWithListing(context, AddingMode.WATCHLIST, symbol!!, marketCode!!))
    }

    override fun cancel() { //from Cancellable
        // quoteLabel is only set in onViewCreated. quoteId?.toString() passes null when no id is
        // known.
        AnalyticsTracker.getInstance()!!.trackSectionEvent(quoteLabel!!, 5, "fiches_actions", "cours", AnalyticsTracker.PageType.VALUE, quoteId?.toString())
    }

    override fun onPause() {
        super.onPause()
        // Stops any chart request in flight while the screen is paused.
        viewModel.cancelChartRequest()
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the range the user last chose, or ONE_DAY if none was chosen.
        binding.graphicView.setGraphicRange(if (range != null) range!! else GraphicRange.ONE_DAY)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws ClassCastException if the host is not a ValueActivity. The !! on symbol below
        // throws if the host has no symbol.
        symbol = (requireActivity() as ValueActivity).symbol
        marketCode = (requireActivity() as ValueActivity).marketCode
        quoteId = (requireActivity() as ValueActivity).quoteId
        // On fixe la tab de suivi pour notre tracker analytics au marketCode
        quoteLabel = (requireActivity() as ValueActivity).marketCode


        // ---------------
        // INITIALISATION
        // ---------------
        viewModel.loadChartSorted(symbol!!, GraphicRange.ONE_DAY)
        // Each load feeds the LiveData of the same name observed below. Only the chart request
        // takes a range.
        viewModel.loadQuote(symbol!!)
        viewModel.loadOrder(symbol!!)
        viewModel.loadHistory(symbol!!)
        viewModel.loadEstimated(symbol!!)
        viewModel.loadTrading(symbol!!)


        // -----------
        // LISTENERS
        // -----------


        binding.graphicView.setListener(this)
        binding.graphicView.setAllErrorText(getString(R.string.quotation_error))

        bindButtons()

        // ---------- GRAPHIC  -----------
        viewModel.chartLiveData.observe(viewLifecycleOwner) { result ->
            if (result.isLoading) {
                binding.graphicView.setLoading(true)
            } else if (result.error.isNotEmpty()) {
                binding.graphicView.hide()
            } else if (result.quoteItem != null)
                binding.graphicView.setGraphicViewModel(result.quoteItem)
            else if (result.hasIssue) {
                // On arrête d'observer ce graphique, puis on passe sur 5 jours: later results on
                // chartLiveData are ignored for the rest of this view's lifetime, and the five-day
                // range set here already goes to loadChartData.
                viewModel.chartLiveData.removeObservers(viewLifecycleOwner)
                binding.graphicView.setGraphicRange(GraphicRange.FIVE_DAY)
            }
        }

        // LiveData counts an observer as active only while its owner is at least STARTED. The
        // outcome therefore depends on the view lifecycle state at this point, not just on the
        // observer added above.
        if (!viewModel.chartLiveData.hasActiveObservers()) {
            viewModel.chartDataLiveData.observe(viewLifecycleOwner) { result ->
                if (result.isLoading) {
                    binding.graphicView.setLoading(true)
                } else if (result.error.isNotEmpty()) {
                    binding.graphicView.hide()
                } else if (result.quoteItem != null)
                    binding.graphicView.setGraphicViewModel(result.quoteItem)
            }
        }

        // ---------- QUOTE  -----------
        viewModel.quoteLiveData.observe(viewLifecycleOwner) { result ->
            if (!result.isLoading) {
                if (result.error.isNotEmpty()) {
                    binding.valueView.hide()
                } else if (result.quoteItem != null) {
                    // Stored for openAlertActivity, which passes it to the alert screen.
                    pendingName = result.quoteItem?.lastValue.toString()
                    binding.valueView.setQuoteItem(result.quoteItem)
                    binding.valueView.show()
                    // financialView is also filled by the estimated observer. An error there hides
                    // the whole view, including these two texts.
                    binding.financialView.setPreviousCloseText(result.quoteItem)
                    binding.financialView.setMarketCapText(result.quoteItem)
                }
            }

        }

        // ----------ORDER -----------
        viewModel.orderLiveData.observe(viewLifecycleOwner) { result ->
            if (!result.isLoading) {
                if (result.error.isNotEmpty()) {
                    binding.investmentView.hide()
                } else if (result.quoteItem != null) {
                    binding.investmentView.setQuoteItem(result.quoteItem)
                    binding.investmentView.show()
                }
            }
        }

        // ---------- HISTORY -----------
        viewModel.historyLiveData.observe(viewLifecycleOwner) { result ->
            if (!result.isLoading) {
                if (result.error.isNotEmpty()) {
                    binding.historicalView.hide()
                } else if (result.quoteItem != null) {
                    binding.historicalView.setQuoteItem(result.quoteItem)
                    binding.historicalView.show()
                }
            }
        }
        // ----------ESTIMATION -----------
        viewModel.estimatedLiveData.observe(viewLifecycleOwner) { result ->
            if (!result.isLoading) {
                if (result.error.isNotEmpty()) {
                    // One estimated result drives both the financial and the consensus sections,
                    // so they appear and disappear together.
                    binding.financialView.hide()
                    binding.consensusView.hide()
                } else if (result.quoteItem != null) {
                    binding.financialView.setQuoteItem(result.quoteItem)
                    binding.financialView.show()

                    binding.consensusView.setQuoteItem(result.quoteItem)
                    binding.consensusView.show()
                }
            }
        }

        // ----------TRADING -----------
        viewModel.tradingLiveData.observe(viewLifecycleOwner) { result ->
            if (!result.isLoading) {
                if (result.error.isNotEmpty()) {
                    binding.technicalView.hide()
                } else if (result.quoteItem != null) {
                    binding.technicalView.setQuoteItem(result.quoteItem)
                    binding.technicalView.show()
                }
            }
        }

        // The flag is saved before the tutorial starts, so the tutorial opens only on the first
        // view of this screen.
        if (!SettingsPrefs.isTutoAlertValue()) {
            SettingsPrefs.setTutoAlertValueSeen()
            startActivity(TutoAlertActivity.createIntent(requireContext(), false))
        }
    }

    private fun onWatchlistButtonClick(view: View) {
        openAddToWatchlist(view)
    }

    private fun onWalletButtonClick(view: View) {
        openAddToWallet(view)
    }

    fun onAlertButtonClick(view: View) {
        openAlertActivity(view);
    }

    override fun onRangeSelected(range: GraphicRange) {
        this.range = range
        // Picks the request by which chart stream is in use. While chartLiveData still has active
        // observers, the sorted load runs. After the five-day fallback removed them, loadChartData
        // feeds chartDataLiveData. Either way the range is remembered first so onResume can
        // restore it.
        if (viewModel.chartLiveData.hasActiveObservers())
            viewModel.loadChartSorted((requireActivity() as ValueActivity).symbol, range)
        else
            viewModel.loadChartData((requireActivity() as ValueActivity).symbol, range)
    }
}
