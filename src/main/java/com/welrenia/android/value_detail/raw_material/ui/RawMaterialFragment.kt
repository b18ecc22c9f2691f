/*
 * Shows a detail screen for one listing, identified by a key passed in the fragment arguments.
 * onCreate reads the key, onCreateView binds the views, and onViewCreated calls observeData.
 * observeData starts five view model loads and observes the matching state for each one; every
 * state drives one view: the header, the chart, information, history or trading. The menu either
 * shares a link through a chooser or opens a dialog, and a positive answer in that dialog opens
 * AddValueActivity in watchlist mode. When a chart range is picked, only the chart reloads;
 * onPause cancels the chart load and onResume puts the stored range back on the header.
 */
package com.welrenia.android.value_detail.raw_material.ui

import app.analytics2.AnalyticsTracker
import app.chart.GraphicListener
import app.dialog2.RawMaterialDialogFragment
import app.ui3.hide
import app.ui3.show
import app.graphic.GraphicRange
import app.log.Log2
import quote.QuoteItem
import app.injection2.InjectableFragment
import app.injection2.QuoteDetailViewModel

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

import com.welrenia.android.R
import com.welrenia.android.add_value.presentation.AddValueActivity
import com.welrenia.android.app.common.graphic.ui.view.GraphicWithButtonHeaderView
import com.welrenia.android.quotation.model.AddingMode
import com.welrenia.android.quotation.ui.view.HistoricalDataView
import com.welrenia.android.quotation.ui.view.InformationView
import com.welrenia.android.quotation.ui.view.RawMaterialHeaderView
import com.welrenia.android.quotation.ui.view.TechnicalAnalyseTradingView

import java.io.UnsupportedEncodingException
import java.net.URLDecoder

/**
 * Acts as the chart listener for range taps and as the dialog's action listener, so those
 * callbacks arrive back here.
 */
class RawMaterialFragment : InjectableFragment(), GraphicListener, RawMaterialDialogFragment.RawMaterialActionListener {

    private val viewModel by viewModels<QuoteDetailViewModel>()

    /**
     * Every load passes this key with !!, so the fragment needs a "listing_key" argument, as
     * newInstance provides.
     */
    private var listingKey: String? = null
    /**
     * Null until the first successful quote state sets it, so the share text and the dialog can
     * receive null before then.
     */
    private var shareTitle: String? = null

    /**
     * Taken from the host activity in onCreate and used only to show the dialog.
     */
    private var fragmentManager: FragmentManager? = null

    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var rawMaterialHeaderView: RawMaterialHeaderView? = null
    private var graphicHeaderView: GraphicWithButtonHeaderView? = null
    private var informationView: InformationView? = null
    private var historicalDataView: HistoricalDataView? = null
    private var technicalAnalyseTradingView: TechnicalAnalyseTradingView? = null

    /**
     * Makes trackView run at most once per fragment instance, because the quote state can arrive
     * again after a refresh.
     */
    private var analyticsSent: Boolean = false

    /**
     * Starts at three months and changes only in onRangeSelected; the chart load and onResume both
     * read it.
     */
    private var selectedRange: GraphicRange? = GraphicRange.THREE_MONTH

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // requireArguments throws if the fragment was created without an arguments bundle.
        listingKey = requireArguments().getString("listing_key")
        fragmentManager = requireActivity().supportFragmentManager
    }

    /**
     * The toolbar and the two header views are looked up in the activity layout, but the other
     * views come from the inflated fragment view.
     */
    private fun setupViews(view: View) {
        (requireActivity() as AppCompatActivity).setSupportActionBar((requireActivity() as AppCompatActivity).findViewById(R.id.toolbar))
        (requireActivity() as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        (requireActivity() as AppCompatActivity).supportActionBar!!.setHomeAsUpIndicator(R.drawable.arrow_icon)
        rawMaterialHeaderView = requireActivity().findViewById(R.id.rawMaterialHeaderView)
        graphicHeaderView = requireActivity().findViewById(R.id.graphicHeader)
        // Registering this fragment as listener routes range taps on the chart header to
        // onRangeSelected.
        graphicHeaderView!!.setListener(this)
        graphicHeaderView!!.setAllErrorText(getString(R.string.all_error_message))

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)

        swipeRefreshLayout!!.setColorSchemeColors(ResourcesCompat.getColor(resources, R.color.primary_color_over_transparent, null))
        // A pull-to-refresh calls observeData again, which issues all five loads once more.
        swipeRefreshLayout!!.setOnRefreshListener { observeData() }

        informationView = view.findViewById(R.id.informationView)
        historicalDataView = view.findViewById(R.id.historicalDataView)
        technicalAnalyseTradingView = view.findViewById(R.id.technicalAnalyseTradingView)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_raw_material, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_raw_material, container, false)!!
        // Runs before onViewCreated, so every view field is set before any observer can fire.
        setupViews(view)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeData()
    }

    /**
     * Each block pairs one load with an observer of the matching state, tied to viewLifecycleOwner
     * so updates stop when the view is destroyed.
     */
    private fun observeData() {
        viewModel.loadValueQuote(listingKey!!)
        viewModel.valueQuoteState.observe(viewLifecycleOwner, { quoteState ->
            if (!quoteState.isLoading) swipeRefreshLayout!!.isRefreshing = false
            // The header, title and share title change only on a finished, error-free state that
            // carries a value.
            if (!quoteState.isLoading && quoteState.error.isEmpty() && quoteState.value != null) {
                rawMaterialHeaderView!!.setHeader(quoteState.value)
                shareTitle = quoteState.value.name
                (requireActivity() as AppCompatActivity).title = quoteState.value.name
                if (!analyticsSent) {
                    trackView(quoteState.value)
                }
            }
        })

        // Falls back to three months if selectedRange is null.
        viewModel.loadChart(listingKey!!, selectedRange ?: GraphicRange.THREE_MONTH)
        viewModel.chartState.observe(viewLifecycleOwner, { state ->
            if (state.isLoading) {
                graphicHeaderView!!.setLoading(true)
            } else if (state.error.isNotEmpty()) {
                graphicHeaderView!!.hide()
            } else if (state.quoteItem != null) {
                graphicHeaderView!!.setGraphicViewModel(state.quoteItem)
            }
        })

        viewModel.loadIndexInfo(listingKey!!)
        // Loading states are ignored here. An error hides the section, and data fills it and then
        // shows it.
        viewModel.indexInfoState.observe(viewLifecycleOwner, { state ->
            if (!state.isLoading) {
                if (state.error.isNotEmpty()) {
                    informationView!!.hide()
                } else if (state.quoteItem != null) {
                    informationView!!.setInformation(state.quoteItem)
                    informationView!!.show()
                }
            }
        })

        viewModel.loadHistory(listingKey!!)
        viewModel.historyState.observe(viewLifecycleOwner, { state ->
            if (!state.isLoading) {
                if (state.error.isNotEmpty()) {
                    historicalDataView!!.hide()
                } else if (state.quoteItem != null) {
                    // The data is set before the zero check, so a block of all zeros is filled but
                    // hidden. For example, week through fiveYear all at 0.0 takes the hide branch,
                    // while a single 1.5 shows the block.
                    historicalDataView!!.setQuoteItem(state.quoteItem)
                    // Hide the history block when every value is zero
                    if (state.quoteItem.week == 0.0 &&
                            state.quoteItem.month == 0.0 &&
                            state.quoteItem.oneYear == 0.0 &&
                            state.quoteItem.thisYear == 0.0 &&
                            state.quoteItem.threeYear == 0.0 &&
                            state.quoteItem.fiveYear == 0.0) {
                        historicalDataView!!.hide()
                    } else {
                        historicalDataView!!.show()
                    }
                }
            }
        })

        viewModel.loadTrading(listingKey!!)
        viewModel.tradingState.observe(viewLifecycleOwner, { state ->
            if (!state.isLoading) {
                if (state.error.isNotEmpty()) {
                    technicalAnalyseTradingView!!.hide()
                } else if (state.quoteItem != null) {
                    technicalAnalyseTradingView!!.setQuoteItem(state.quoteItem)
                    technicalAnalyseTradingView!!.show()
                }
            }
        })
    }

    /**
     * Returning true marks the two known items as handled; any other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.shareResume -> {
                shareSummary()
                true
            }
            // Despite its id, this item opens the watchlist dialog rather than creating an alert.
            R.id.createAlertIcon -> {
                shareHeaderAction()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun shareSummary() {
        // The scheme and authority come from string resources, and appendPath percent-encodes the
        // listing key. The decode below turns those escapes back into plain characters before the
        // link goes into the share text.
        val dynamicLink = Uri.Builder()
                .scheme(getString(R.string.app_universal_link_host))
                .authority(getString(R.string.app_http_host))
                .appendPath(listingKey)
        try {
            val sharingIntent = Intent(Intent.ACTION_SEND)
                    .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_share_resume_subject, shareTitle))
                    .putExtra(
                            Intent.EXTRA_TEXT,
                            getString(R.string.all_share_resume, getString(R.string.email_share_resume_subject, shareTitle), URLDecoder.decode(dynamicLink.build().toString(), "UTF-8"))
                    )
                    .setType("text/plain")
            // The chooser uses the localized share title, and the text holds the subject followed
            // by the decoded link.
            requireContext().startActivity(Intent.createChooser(sharingIntent, resources.getString(R.string.share_object_title)))
        } catch (e: UnsupportedEncodingException) {
            Log2.debug("erreur d'encodage pour l'url de partage")
        }
    }

    /**
     * Sends one page view with the quote name and market place under the raw material section,
     * then sets the flag that stops repeats.
     */
    private fun trackView(quoteItem: QuoteItem) {
        AnalyticsTracker.get()!!.trackPage(
                quoteItem.name,
                7,
                "fiches_matieres_premieres",
                "",
                AnalyticsTracker.AnalyticsSection.RAW_MATERIAL,
                quoteItem.marketPlace
        )
        analyticsSent = true
    }

    override fun onPause() {
        super.onPause()
        // Cancels any chart load still in progress while the screen is not visible.
        viewModel.cancelChart()
    }

    override fun onResume() {
        super.onResume()
        // Puts the stored range back on the chart header so the selected button matches the data
        // loaded last.
        graphicHeaderView!!.setGraphicRange(selectedRange ?: GraphicRange.THREE_MONTH)
    }

    private fun shareHeaderAction() {
        // The dialog receives the current share title, which is null before the quote loads.
        val dialog = RawMaterialDialogFragment.newInstance(shareTitle)
        // Setting this fragment as the target lets the dialog deliver onPositive and onNegative
        // here.
        dialog.setTargetFragment(this, 0)
        dialog.show(fragmentManager!!, RawMaterialDialogFragment.TAG)
    }

    override fun onPositive() {
        // shareTitle is set only after the quote state arrives, so the name is empty if this runs
        // before that.
        startActivity(AddValueActivity.createIntentWithListing(requireContext(), AddingMode.WATCHLIST, listingKey!!, shareTitle ?: ""))
    }

    /**
     * Stores the range first so onResume and later reloads use it, then reloads only the chart.
     */
    override fun onRangeSelected(range: GraphicRange) {
        selectedRange = range
        viewModel.loadChart(listingKey!!, selectedRange!!)
    }

    /**
     * A negative answer in the dialog needs no action.
     */
    override fun onNegative() {
    }

    companion object {
        val TAG = RawMaterialFragment::class.java.simpleName

        /**
         * Puts the key under "listing_key", the same name onCreate reads, so every load receives
         * it.
         */
        fun newInstance(listingKey: String): RawMaterialFragment {
            val args = Bundle()
            args.putString("listing_key", listingKey)
            val fragment = RawMaterialFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
