/*
 * Shows one priority's selection of securities as a performance chart, its figures and a list of
 * the securities, behind a premium-access check. The priority is passed in through newInstance;
 * onCreateView reads it back and binds the views. On each resume, onResume switches between the
 * subscription placeholder and the detail view and, for premium users, calls refresh, which
 * reloads everything through I10ViewModel. Compositions lead to a quotes request whose results
 * fill the composition adapter. The home selection's three index ids lead to a performance
 * request, whose quotes and segments are kept in valuesList and yieldList for renderChart; chart
 * range changes only re-render from those kept lists.
 */
package app.hilt.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import app.analytics2.AnalyticsTracker
import app.analytics2.triggerConnexion
import app.analytics2.triggerInvestirEspacePlus
import app.chart.ChartRangeListener
import app.listeners.AlreadySubscribedDialogFragment
import app.model3.CompositionAdapterItem as Composition
import app.model3.LargeCap
import app.model3.MidCap
import app.model3.QuoteI10 as Quote
import app.model3.Segment
import app.model3.Security
import app.model3.Yield
import app.util.UserSession
import com.welrenia.android.R
import com.welrenia.android.app.common.graphic.ui.view.GraphicWithButtonInvestir10View
import com.welrenia.android.investir10.ui.view.I10CompositionView
import com.welrenia.android.user.ui.activity.SubscriptionActivity
import com.welrenia.android.user.user_token.ui.login.LoginActivity
import dagger.hilt.android.AndroidEntryPoint
import app.graphic.GraphicRange10
import refresh.Refreshable
import priority.Priority

/**
 * Hilt-injected fragment; it also receives chart range changes and composition-list events through
 * the interfaces it implements.
 */
@AndroidEntryPoint
class Investir10Fragment : HiltFragment(), Refreshable, ChartRangeListener, I10CompositionView.Listener {

    /**
     * Scoped to this fragment by viewModels(), so each fragment instance has its own view model
     * and LiveData.
     */
    private val viewModel: I10ViewModel by viewModels()

    /**
     * Set from the arguments in onCreateView; many methods dereference it with !!, so a fragment
     * made with newInstance(null) fails in bindViews.
     */
    private var selection: Priority? = null
    private var compositionView: I10CompositionView? = null
    private var graphicView: GraphicWithButtonInvestir10View? = null
    /**
     * Chart range in effect; it starts at CREATION, is changed only by onRangeChanged, and is
     * pushed back to the chart view by refresh.
     */
    private var period = GraphicRange10.CREATION
    /**
     * Performance quotes in the order of the ids sent to loadPerformance (large cap, mid cap,
     * yield); while empty, renderChart does nothing.
     */
    private var valuesList: List<Quote>? = listOf()
    private var yieldLabel: TextView? = null
    private var changeLabel: TextView? = null
    private var changeContainer: ConstraintLayout? = null
    private var titleView: TextView? = null
    private var placeholderView: View? = null
    private var detailView: View? = null
    private var subscribeButton: Button? = null

    /**
     * Selection segments in the same order as valuesList; renderChart casts positions 0, 1 and 2
     * to LargeCap, MidCap and Yield.
     */
    private var yieldList: List<Segment>? = listOf()

    /**
     * Starts the composition and home-selection requests and attaches their observers; it runs
     * from refresh on every resume of a premium user.
     */
    private fun observeViewModel() {
        viewModel.loadCompositions(selection!!)
        var assetIds = arrayListOf<String>()
        var compositionList = arrayListOf<Security>()
        // Old observers are removed first because refresh runs on every resume; otherwise each
        // resume would add another observer to the same LiveData.
        viewModel.compositionsData.removeObservers(viewLifecycleOwner)
        viewModel.compositionsData.observe(viewLifecycleOwner, {
            // Only a finished, error-free, non-empty result is used; loading, failed or empty
            // states leave the list as it was.
            if (!it.isLoading && it.error.isEmpty() && it.compositions.isNotEmpty()) {

                for (composition in it.compositions) {
                    assetIds.add(composition.id)
                    viewModel.loadQuotes(assetIds)
                    compositionList.add(composition)
                }

                // The securities are passed on in the same order as their ids, so
                // updateCompositionList can pair each returned quote with the security at the same
                // index.
                updateCompositionList(compositionList)

            }
        })

        // The performance request needs the ids of the home selection's three indices, so it and
        // its observer are set up inside this observer.
        viewModel.loadHomeSelection()
        viewModel.selectionData.removeObservers(viewLifecycleOwner)
        viewModel.selectionData.observe(viewLifecycleOwner, { state ->
            if (!state.isLoading) {
                if (state.performance != null) {

                    // Order matters: renderChart reads the returned quotes by position, 0 for
                    // large cap, 1 for mid cap and 2 for yield.
                    val performanceList = listOf(
                        state.performance!!.largeCap.indice.id,
                        state.performance!!.midCap.indice.id,
                        state.performance!!.yield.indice.id
                    )

                    viewModel.loadPerformance(performanceList)
                    viewModel.performanceData.removeObservers(viewLifecycleOwner)
                    // Re-registered each time selectionData emits, after removing the previous
                    // observer, so only one performance observer stays attached.
                    viewModel.performanceData.observe(viewLifecycleOwner, {
                        if (!it.isLoading) {
                            if (it.quote.isNotEmpty()) {
                                // Both lists are filled before renderChart, which needs them
                                // non-empty; yieldList is taken from the selection state that
                                // started this request.
                                valuesList = it.quote
                                yieldList = listOf(
                                    state.performance!!.largeCap,
                                    state.performance!!.midCap,
                                    state.performance!!.yield
                                )
                                renderChart()
                            } else if (it.error.isNotEmpty()) {
                            }
                        }
                    })
                } else if (state.error.isNotEmpty()) {
                }
            }
        })

    }

    /**
     * Builds the adapter items by pairing each quote with the security at the same index, so it
     * relies on quotesData returning quotes in the order of the ids given to loadQuotes.
     */
    private fun updateCompositionList(compositionList: MutableList<Security>) {
        var list = arrayListOf<Composition>()
        viewModel.quotesData.removeObservers(viewLifecycleOwner)
        viewModel.quotesData.observe(viewLifecycleOwner, {
            if (!it.isLoading && it.error.isEmpty() && it.quotes.isNotEmpty()) {
                for ((index, quote) in it.quotes.withIndex()) {
                    // At most ten items are built; quotes past index 9 are dropped.
                    if (index < 10) {
                        // The third value is the quote's percent change against the security's
                        // rate: rate 50 and quote lastValue 52.5 give (52.5 - 50) / 50 * 100 =
                        // 5.0.
                        list.add(
                            Composition(
                                compositionList[index].name,
                                compositionList[index].timestamp,
                                ((quote.lastValue - compositionList[index].rate) / compositionList[index].rate) * 100,
                                compositionList[index].id,
                                compositionList[index].rate,
                                compositionList[index].lastValue,
                                compositionList[index].comment,
                                quote.variation,
                                quote.lastValue
                            )
                        )
                    }
                }

                // If ids repeat, each id keeps its first place and its latest composition.
                compositionView!!.adapter?.compositions = list.associateBy { item -> item.id }.values.toList()
                // The whole list is replaced, so every row is rebound.
                compositionView!!.adapter?.notifyDataSetChanged()
                compositionView!!.setSelection(selection)
            }
        })
    }

    /**
     * Looks up and sets up the views once per inflated layout; the nullable view fields set here
     * are dereferenced with !! elsewhere, so anything touching them must run after onCreateView.
     */
    private fun bindViews(view: View) {
        detailView = view.findViewById(R.id.investir_10_detail)
        placeholderView = view.findViewById(R.id.investir10_placeholder_layout)
        var i10Title = view.findViewById<TextView>(R.id.investir_10_title)
        // The title embeds the priority's own title string, and the flag shows the priority's
        // label.
        i10Title.text = getString(R.string.investir_10_title, getString(selection!!.titleRes))
        var textPriority = view.findViewById<TextView>(R.id.selection_flag)
        textPriority.text = selection!!.label
        graphicView = view.findViewById(R.id.i10_chart_container)
        graphicView!!.setListener(this)

        compositionView = view.findViewById(R.id.i10_composition_container)
        compositionView!!.setListener(this)

        changeLabel = view.findViewById(R.id.change_label)
        yieldLabel = view.findViewById(R.id.perfGlobaleValue)
        titleView = view.findViewById(R.id.featured_title)
        titleView!!.text = getString(R.string.investir_10_placeholder_featured_content,
            getString(R.string.subscription_banner_espace_plus))
        changeContainer = view.findViewById(R.id.change_container)

        // Users whose profile has the permission get a dialog instead of the subscription flow;
        // anyone else, including when there is no profile, is tracked and sent to
        // SubscriptionActivity with a slide-in transition.
        view.findViewById<View>(R.id.placeholderButton).setOnClickListener {
            if (UserSession.getProfile()?.permission?.hasPermission() == true) {
                AlreadySubscribedDialogFragment().show(requireActivity().supportFragmentManager,
                    "AlreadySubscribedDialog")
            } else {
                triggerInvestirEspacePlus()
                startActivity(SubscriptionActivity.createIntentWithType(context, 2))
                requireActivity().overridePendingTransition(R.anim.right_to_left,
                    android.R.anim.fade_out)
            }
        }
        subscribeButton = view.findViewById(R.id.subscribe_btn)
        // Sends the user to login, tracked under this screen's source name.
        subscribeButton!!.setOnClickListener {
            triggerConnexion("investir_10_espace_plus")
            startActivity(LoginActivity.createIntent(requireContext()))
        }

        // Only the MEDIUM selection replaces the featured value text; the others keep the text
        // from the layout.
        if (selection == Priority.MEDIUM) {
            var featuredValue = view.findViewById<View>(R.id.featured_value) as TextView
            featuredValue.setText(R.string.featured_value_medium)
        }


    }

    /**
     * Shows the yield, the change and the chart values for the current priority and period from
     * the kept lists. It does nothing until both lists are filled, so a range picked before the
     * data arrives stays in period and is applied on the next render.
     */
    private fun renderChart() {

        if (!valuesList.isNullOrEmpty() && !yieldList.isNullOrEmpty()) {
            // Each priority reads one position in both lists: HIGH uses 0, MEDIUM 1 and LOW 2.
            when (selection) {
                Priority.HIGH -> {
                    when (period) {
                        GraphicRange10.CREATION -> {
                            val perfData = (yieldList!![0] as LargeCap)
                            // The since-creation yield comes from the index's creation price:
                            // lastRate 110 and creationDatePrice 100 give (110 - 100) / 100 * 100
                            // = 10.0; the change uses the segment's creation-to-date performance.
                            setYieldText(((valuesList!![0].lastRate - perfData.indice.creationDatePrice) / perfData.indice.creationDatePrice) * 100)
                            setChangeText(perfData.performances.creationToDate)
                            graphicView!!.updateValues(perfData.performances.creationToDate,
                                ((valuesList!![0].lastRate - perfData.indice.creationDatePrice) / perfData.indice.creationDatePrice) * 100)
                        }
                        GraphicRange10.YEAR -> {
                            val perfData = yieldList!![0] as LargeCap
                            // For year and week, the yield is the quote's own performance field
                            // and the change is the segment's matching performance.
                            setYieldText(valuesList!![0].yearPerformance)
                            setChangeText(perfData.performances.yearToDate)
                            graphicView!!.updateValues(perfData.performances.yearToDate,
                                valuesList!![0].yearPerformance)
                        }
                        GraphicRange10.WEEK -> {
                            val perfData = (yieldList!![0] as LargeCap)
                            setYieldText(valuesList!![0].weekPerformance)
                            setChangeText(perfData.performances.weekly)
                            graphicView!!.updateValues(perfData.performances.weekly,
                                valuesList!![0].weekPerformance)
                        }
                    }
                }
                // Same steps as HIGH, on the mid-cap entries at position 1.
                Priority.MEDIUM -> {
                    when (period) {
                        GraphicRange10.CREATION -> {
                            val perfData = (yieldList!![1] as MidCap)
                            setYieldText(((valuesList!![1].lastRate - perfData.indice.creationDatePrice) / perfData.indice.creationDatePrice) * 100)
                            setChangeText(perfData.performances.creationToDate)
                            graphicView!!.updateValues(perfData.performances.creationToDate,
                                ((valuesList!![1].lastRate - perfData.indice.creationDatePrice) / perfData.indice.creationDatePrice) * 100)
                        }
                        GraphicRange10.YEAR -> {
                            val perfData = yieldList!![1] as MidCap
                            setYieldText(valuesList!![1].yearPerformance)
                            setChangeText(perfData.performances.yearToDate)
                            graphicView!!.updateValues(perfData.performances.yearToDate,
                                valuesList!![1].yearPerformance)
                        }
                        GraphicRange10.WEEK -> {
                            val perfData = (yieldList!![1] as MidCap)
                            setYieldText(valuesList!![1].weekPerformance)
                            setChangeText(perfData.performances.weekly)
                            graphicView!!.updateValues(perfData.performances.weekly,
                                valuesList!![1].weekPerformance)
                        }
                    }
                }
                // Same steps as HIGH, on the yield entries at position 2.
                Priority.LOW -> {
                    when (period) {
                        GraphicRange10.CREATION -> {
                            val perfData = (yieldList!![2] as Yield)
                            setYieldText(((valuesList!![2].lastRate - perfData.indice.creationDatePrice) / perfData.indice.creationDatePrice) * 100)
                            setChangeText(perfData.performances.creationToDate)
                            graphicView!!.updateValues(perfData.performances.creationToDate,
                                ((valuesList!![2].lastRate - perfData.indice.creationDatePrice) / perfData.indice.creationDatePrice) * 100)
                        }
                        GraphicRange10.YEAR -> {
                            val perfData = yieldList!![2] as Yield
                            setYieldText(valuesList!![2].yearPerformance)
                            setChangeText(perfData.performances.yearToDate)
                            graphicView!!.updateValues(perfData.performances.yearToDate,
                                valuesList!![2].yearPerformance)
                        }
                        GraphicRange10.WEEK -> {
                            val perfData = (yieldList!![2] as Yield)
                            setYieldText(valuesList!![2].weekPerformance)
                            setChangeText(perfData.performances.weekly)
                            graphicView!!.updateValues(perfData.performances.weekly,
                                valuesList!![2].weekPerformance)
                        }
                    }
                }
                // With no priority nothing is rendered.
                null -> {}
            }
        }
    }

    /**
     * Called through the composition view's listener; it sends a detail analytics event named
     * after the current priority.
     */
    override fun onSelected() {
        when (selection) {
            Priority.HIGH -> {
                AnalyticsTracker.instance?.track("detail_grandes_valeurs_investir_10", 14, "", "")
            }
            Priority.MEDIUM -> {
                AnalyticsTracker.instance?.track("detail_moyennes_valeurs_investir_10", 14, "", "")
            }
            Priority.LOW -> {
                AnalyticsTracker.instance?.track("detail_rendements_investir_10", 14, "", "")
            }
            null -> {}
        }
    }

    /**
     * Only re-renders from the kept data; no new request is made.
     */
    override fun onRangeChanged(range: GraphicRange10) {
        period = range
        renderChart()
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Read before bindViews, which needs the priority for its texts.
        selection = requireArguments().getSerializable("arg_selection") as Priority?
        val view = inflater.inflate(R.layout.investir_10_selection_fragment, container, false)!!
        bindViews(view)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Access is checked on every resume, so a change in the session's premium access shows
        // when the user comes back; with no profile the user counts as not subscribed.
        val subscribed = UserSession.getProfile()?.isPremiumAccess ?: false
        updateVisibility(subscribed)
        // Data is loaded only for premium users; others see only the placeholder.
        if (subscribed) {
            refresh()
        }
    }


    /**
     * Sends the home analytics event for this priority whenever the fragment is marked visible to
     * the user.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (userVisibleHint) {
            when (selection) {
                Priority.HIGH -> {
                    AnalyticsTracker.instance?.track("accueil_grandes_valeurs_investir_10", 14, "", "")
                }
                Priority.MEDIUM -> {
                    AnalyticsTracker.instance?.track("accueil_moyennes_valeurs_investir_10", 14, "", "")
                }
                Priority.LOW -> {
                    AnalyticsTracker.instance?.track("accueil_rendements_investir_10", 14, "", "")
                }
                null -> {}
            }
        }
    }

    /**
     * True shows the detail view and hides the placeholder; false does the reverse and also sets
     * the login button, shown only when the profile's isNetworkReachable flag is not true, which
     * includes having no profile.
     */
    private fun updateVisibility(visible: Boolean) {
        if (visible) {
            placeholderView!!.visibility = View.GONE
            detailView!!.visibility = View.VISIBLE
        } else {
            if (UserSession.getProfile()?.isNetworkReachable == true) {
                subscribeButton!!.visibility = View.GONE
            } else {
                subscribeButton!!.visibility = View.VISIBLE
            }
            placeholderView!!.visibility = View.VISIBLE
            detailView!!.visibility = View.GONE
        }
    }

    override fun refresh() {
        // The chart view gets the kept range first so its state matches the period renderChart
        // will use; then all data is reloaded.
        graphicView!!.setGraphicRange(period)
        observeViewModel()
    }

    /**
     * Formats the value as given with the shared performance format; unlike setChangeText, it does
     * not scale it.
     */
    private fun setYieldText(yield: Double) {
        val format = resources.getString(R.string.performance_indice_value)
        yieldLabel!!.text = String.format(format, yield)
    }

    /**
     * The change arrives as a fraction and is shown times 100: 0.034 shows as 3.4 on the positive
     * color, while zero or below gets the negative color.
     */
    private fun setChangeText(change: Double) {
        val format = resources.getString(R.string.performance_indice_value)
        changeLabel!!.text = String.format(format, change * 100)
        val backgroundColor =
            if (change * 100 > 0.0) resources.getColor(R.color.positif_chart) else resources.getColor(
                R.color.negatif_chart)
        changeContainer!!.setBackgroundColor(backgroundColor)
    }

    companion object {
        /**
         * The priority travels in the arguments bundle, which is kept when the fragment is
         * re-created; onCreateView reads it back under the same key.
         */
        fun newInstance(selection: Priority?): Investir10Fragment {
            val fragment = Investir10Fragment()
            val bundle = Bundle()
            bundle.putSerializable("arg_selection", selection)
            fragment.arguments = bundle
            return fragment
        }
    }

}
