/*
 * Shows the detail screen for one currency, identified by a listing key passed in the fragment
 * arguments. After the views are bound, the fragment asks the view model to load the quote, a
 * chart, index information, history and trading data. It observes each result and fills, shows or
 * hides the matching view. The fragment also listens for chart range changes, which reload the
 * chart, and for confirm dialog answers, where a positive answer opens the add-to-watchlist
 * screen. The currency name set by the first successful quote is reused in the title, the dialog,
 * the share text and the watchlist intent.
 */
package com.welrenia.android.value_detail.currency.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.analytics2.AnalyticsTracker
import app.chart.GraphicListener
import app.currency.inject.HiltCurrencyFragment
import app.currency.inject.QuoteViewModel
import app.dialog2.ConfirmDialogFragment
import app.log.Log2
import app.ui3.hide
import app.ui3.show

import com.welrenia.android.R
import com.welrenia.android.add_value.presentation.AddValueActivity
import com.welrenia.android.app.common.graphic.ui.view.GraphicWithButtonHeaderView
import com.welrenia.android.quotation.model.AddingMode
import com.welrenia.android.quotation.ui.view.CurrencyHeaderView
import com.welrenia.android.quotation.ui.view.HistoricalDataView
import com.welrenia.android.quotation.ui.view.InformationView
import com.welrenia.android.quotation.ui.view.TechnicalAnalyseTradingView

import quote.QuoteItem

import app.graphic.GraphicRange

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

class CurrencyDetailFragment : HiltCurrencyFragment(), GraphicListener, ConfirmDialogFragment.ConfirmActionListener {

    /**
     * viewModels() scopes one QuoteViewModel to this fragment, so every load below and every
     * LiveData observed go through that single instance.
     */
    val viewModel by viewModels<QuoteViewModel>()

    /**
     * Last range picked through onRangeSelected. It stays null until the user picks one, and then
     * onResume falls back to ONE_DAY.
     */
    private var timeRange: GraphicRange? = null

    /**
     * Captured from the activity in onCreate and used only to show the confirm dialog.
     */
    private lateinit var fragmentManager: FragmentManager
    private var listingKey: String? = null
    /**
     * Makes sure the view is tracked once per fragment instance, even though refreshes and later
     * successful quotes reach the observer again.
     */
    private var analyticsSent = false
    private var currencyName: String? = null

    private lateinit var currencyHeaderView: CurrencyHeaderView
    private lateinit var graphicHeaderView: GraphicWithButtonHeaderView
    private lateinit var informationView: InformationView
    private lateinit var historicalDataView: HistoricalDataView
    private lateinit var technicalAnalyseView: TechnicalAnalyseTradingView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Stored by newInstance. Every later load and the share URI read it with !!, so it must be
        // present.
        listingKey = requireArguments().getString("listing_key")
        fragmentManager = requireActivity().supportFragmentManager
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_cellule, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_detail_currency, container, false)

        initViews(rootView)

        return rootView
    }

    /**
     * Returns true for the two handled items so the event stops here. Any other item goes to
     * super.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.action_currency_select -> {
            showAlertDialog()
            true
        }
        R.id.action_currency_share -> {
            shareCurrency()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Each pause cancels the pending chart request through the view model. The other loads are
        // not cancelled here.
        viewModel.cancelChartRequest()
    }

    override fun onResume() {
        super.onResume()
        // Re-applies the stored range, or ONE_DAY when none was picked, every time the fragment
        // resumes.
        graphicHeaderView.setGraphicRange(timeRange ?: GraphicRange.ONE_DAY)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    /**
     * Each section starts a load and then observes its result. The same method runs again on
     * swipe-to-refresh.
     */
    private fun observeViewModel() {
        viewModel.loadQuote(listingKey!!)
        viewModel.quoteDetail.observe(viewLifecycleOwner) {
            // The spinner stops on any state that is not loading, errors included, so a failed
            // refresh still ends the indicator.
            if (!it.isLoading) swipeRefreshLayout.isRefreshing = false
            it.value?.let { quoteItem ->
                if (!it.isLoading && it.error.isEmpty()) {
                    currencyHeaderView.setHeader(quoteItem)
                    // currencyName stays null until the first quote arrives that is neither
                    // loading nor in error. onPositive and the share text depend on it.
                    currencyName = quoteItem.name
                    (requireActivity() as AppCompatActivity).title = quoteItem.name

                    if (!analyticsSent) {
                        trackCurrencyView(quoteItem)
                    }
                }
            }
        }

        // The first chart load always asks for THREE_MONTH. Later ranges arrive through
        // onRangeSelected.
        viewModel.loadChart(listingKey!!, GraphicRange.THREE_MONTH)
        viewModel.chart.observe(viewLifecycleOwner) {
            val quoteItem = it.quoteItem
            when {
                // The branch order matters: loading wins over error, and error wins over data. A
                // state with none of the three leaves the chart untouched.
                it.isLoading -> graphicHeaderView.setLoading(true)
                it.error.isNotEmpty() -> graphicHeaderView.hide()
                quoteItem != null -> graphicHeaderView.setGraphicViewModel(quoteItem)
            }
        }


        viewModel.loadIndexInformation(listingKey!!)
        viewModel.index.observe(viewLifecycleOwner) {
            val quoteItem = it.quoteItem
            when {
                // Returning here keeps the view as it was while loading, rather than hiding it.
                it.isLoading -> return@observe
                it.error.isNotEmpty() -> informationView.hide()
                quoteItem != null -> informationView.run {
                    setInformation(quoteItem)
                    show()
                }
            }
        }

        viewModel.loadHistory(listingKey!!)
        viewModel.history.observe(viewLifecycleOwner) {

            val quoteItem = it.quoteItem
            when {
                it.isLoading -> return@observe
                it.error.isNotEmpty() -> historicalDataView.hide()
                quoteItem != null -> {
                    historicalDataView.setQuoteItem(quoteItem)

                    // On vérifie que l'élément à afficher n'est pas vide.
                    if (quoteItem.week == 0.0 && quoteItem.month == 0.0 &&
                            quoteItem.oneYear == 0.0 && quoteItem.thisYear == 0.0 &&
                            quoteItem.threeYear == 0.0 && quoteItem.fiveYear == 0.0) {
                        historicalDataView.hide()
                    } else {
                        historicalDataView.show()
                    }
                }
            }
        }

        viewModel.loadTrading(listingKey!!)
        viewModel.trading.observe(viewLifecycleOwner) {
            val quoteItem = it.quoteItem
            when {
                it.isLoading -> return@observe
                it.error.isNotEmpty() -> technicalAnalyseView.hide()
                quoteItem != null -> technicalAnalyseView.run {
                    setQuoteItem(quoteItem)
                    show()
                }
            }
        }
    }

    /**
     * The stored range is used again by onResume. The new chart arrives through the chart observer
     * above.
     */
    override fun onRangeSelected(range: GraphicRange) {
        timeRange = range
        viewModel.loadChart(listingKey!!, range)
    }

    /**
     * The dialog calls this because showAlertDialog set this fragment as its target.
     */
    override fun onPositive() {
        // The name is empty if this is triggered before a successful quote has set it.
        val addIntent = AddValueActivity.createIntentWithListing(requireContext(), AddingMode.WATCHLIST, listingKey!!, currencyName ?: "")
        startActivity(addIntent)
    }

    private fun initViews(rootView: View) {
        // The toolbar belongs to the activity layout. The up indicator is replaced with a clear
        // icon.
        with(requireActivity() as AppCompatActivity) {
            setSupportActionBar(findViewById(R.id.toolbar))
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_clear_24dp)
        }

        // The header and graphic views are looked up in the activity, not in rootView, so the
        // activity layout must contain them. The other views come from this fragment's own layout.
        currencyHeaderView = requireActivity().findViewById(R.id.currencyHeaderView)
        graphicHeaderView = requireActivity().findViewById(R.id.graphicHeaderView)
        graphicHeaderView.run {
            // Registering this fragment routes range clicks to onRangeSelected.
            setListener(this@CurrencyDetailFragment)
            setAllErrorText(getString(R.string.impossible_de_ajouter_la_valeur))
        }

        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh)
        swipeRefreshLayout.setColorSchemeColors(ResourcesCompat.getColor(resources, R.color.orangeSR, null))
        // A refresh re-runs all five loads. The quote observer clears the spinner once a result is
        // no longer loading.
        swipeRefreshLayout.setOnRefreshListener { observeViewModel() } // gestion du refresh

        informationView = rootView.findViewById(R.id.informationView)
        historicalDataView = rootView.findViewById(R.id.historicalDataView)
        technicalAnalyseView = rootView.findViewById(R.id.technicalAnalyseView)
    }

    /**
     * A negative answer needs no action.
     */
    override fun onNegative() {}

    private fun showAlertDialog() {
        // currencyName is still null if no quote has succeeded yet.
        val confirmDialogFragment = ConfirmDialogFragment.newInstance(currencyName)

        // The target fragment, with request code 0, is how the dialog reaches onPositive and
        // onNegative here.
        confirmDialogFragment.setTargetFragment(this, 0)
        confirmDialogFragment.show(fragmentManager, ConfirmDialogFragment.TAG)
    }

    fun shareCurrency() {
        val builder = Uri.Builder()
            .scheme(getString(R.string.scheme_investir))
            .authority(getString(R.string.path_tv_fiches))

        builder.appendPath(listingKey)

        try {
            val sharingIntent = Intent().apply {
                action = Intent.ACTION_SEND
                // The subject uses the same formatted string that is also embedded in the body
                // text.
                putExtra(Intent.EXTRA_SUBJECT, getString(R.string.module_partager_sous_joptim, currencyName))
                // URLDecoder.decode turns percent escapes added by the builder back into plain
                // characters, so "%20" becomes a space. It declares UnsupportedEncodingException,
                // which is caught and logged below.
                putExtra(
                    Intent.EXTRA_TEXT, getString(
                        R.string.module_partager_devise,
                        getString(R.string.module_partager_sous_joptim, currencyName),
                        URLDecoder.decode(builder.build().toString(), "UTF-8")
                    )
                )
                type = "text/plain"
            }

            // The chooser lets the user pick the app that receives the text.
            requireContext().startActivity(Intent.createChooser(sharingIntent, resources.getString(R.string.module_partager_por)))
        } catch (e: UnsupportedEncodingException) {
            Log2.debug("erreur d'encodage pour l'url de partage")
        }
    }

    fun trackCurrencyView(quoteItem: QuoteItem) {
        // The tracker instance is asserted non-null. The tracked event uses the quote's name and
        // market place, and the flag set afterwards stops the quote observer from tracking again.
        val analyticsTracker = AnalyticsTracker.getInstance()!!
        analyticsTracker.track(quoteItem.name, 7, "fiches_devises", "", AnalyticsTracker.ContentType.CURRENCY, quoteItem.marketPlace)
        analyticsSent = true
    }

    companion object {

        /**
         * The simple class name, "CurrencyDetailFragment", usable as a fragment tag.
         */
        val TAG = CurrencyDetailFragment::class.java.simpleName

        /**
         * This is the way shown here to supply the "listing_key" argument that onCreate requires.
         */
        fun newInstance(listingKey: String) = CurrencyDetailFragment().apply {
            arguments = Bundle().apply {
                putString("listing_key", listingKey)
            }
        }
    }
}
