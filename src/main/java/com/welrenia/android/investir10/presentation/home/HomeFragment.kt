/*
 * Shows the investment home screen in two modes, chosen in onResume from the stored profile.
 * Premium profiles get the content: loadData asks the view model for a performance summary, and
 * the observer registered in bindViews fills the synthesis view and three selection cards. It then
 * fetches quotes for the three index ids and adds prices and creation-to-date percentages to the
 * cards. Other profiles see a header, a subscribe button and sometimes a login button. Taps on the
 * cards go to the host activity through PriorityListener.
 */
package com.welrenia.android.investir10.presentation.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import app.analytics2.AnalyticsTracker
import app.analytics2.triggerConnexion
import app.analytics2.triggerInvestirEspacePlus
import app.hilt.HiltInjectedFragment
import app.hilt.HomeViewModel
import app.listeners.AlreadySubscribedDialogFragment
import app.model3.HomePerformance
import app.model3.QuoteI10 as Quote
import app.model3.StrategyPost
import app.ui3.hide
import app.ui3.show
import app.util.UserSession
import com.welrenia.android.investir10.ui.view.SelectionHomeView
import com.welrenia.android.investir10.ui.view.SynthesisHomeView
import com.welrenia.android.user.ui.activity.SubscriptionActivity
import com.welrenia.android.user.user_token.ui.login.LoginActivity
import refresh.Refreshable
import priority.Priority
import com.welrenia.android.R

class HomeFragment : HiltInjectedFragment(), Refreshable {
  /**
   * Fragment-scoped view model whose performance and quote LiveData states drive the observers
   * registered in bindViews.
   */
  private val viewModel by viewModels<HomeViewModel>()
  private lateinit var headerText: TextView
  private lateinit var subscribeView: View
  private lateinit var contentView: View
  private lateinit var loginButton: Button
  private lateinit var synthesisView: SynthesisHomeView
  private lateinit var firstSelectionView: SelectionHomeView
  private lateinit var secondSelectionView: SelectionHomeView
  private lateinit var thirdSelectionView: SelectionHomeView
  private lateinit var progressBar: ProgressBar
  private lateinit var scrollView: NestedScrollView

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.fragment_home, container, false)
    // The lateinit fields are read in onResume, so they must be bound here, before the fragment
    // resumes.
    bindViews(view)
    return view
  }

  private fun bindViews(view: View) {
    synthesisView = view.findViewById(R.id.primary_I10PrimaryView)
    // requireActivity throws if the fragment is not attached, so this only works once it is
    // attached.
    synthesisView.setActivity(requireActivity())
    firstSelectionView = view.findViewById(R.id.first_I10SelectionView)
    secondSelectionView = view.findViewById(R.id.second_I10SelectionView)
    thirdSelectionView = view.findViewById(R.id.third_I10SelectionView)
    progressBar = view.findViewById(R.id.progressbar)
    scrollView = view.findViewById(R.id.home_scroll_view)
    contentView = view.findViewById(R.id.content_group)
    // The header string takes the app name as its format argument.
    headerText = view.findViewById<TextView>(R.id.header_text).apply {
      text = getString(
        R.string.i10_header,
        getString(R.string.investir_10_appname)
      )
    }
    subscribeView = view.findViewById<View>(R.id.btn_subscribe).apply {
      setOnClickListener { onSubscribeClick(it) }
    }
    loginButton = view.findViewById<Button>(R.id.linkBtnLogin).apply {
      setOnClickListener { onLoginClick(it) }
    }
    firstSelectionView.setOnClickListener { onHighPriorityClick(it) }
    secondSelectionView.setOnClickListener { onMediumPriorityClick(it) }
    thirdSelectionView.setOnClickListener { onLowPriorityClick(it) }
    // Branches are tried in order, so loading wins over a present performance, and a state with
    // both a performance and an error takes the performance branch. A state that matches none
    // leaves the views unchanged.
    viewModel.performance.observe(viewLifecycleOwner) { performanceState ->
      when {
        performanceState.isLoading -> {
          progressBar.visibility = View.VISIBLE
        }

        performanceState.performance != null -> {
          val performance = performanceState.performance
          progressBar.visibility = View.GONE
          bindSelectionData(performance)
          bindSynthesis(performance.strategyPost)
          // The order is large cap, mid cap, yield, which must match the card order, because
          // bindSelectionItems pairs quotes with cards by position.
          val symbols =
            listOf(performance.largeCap.indice.id, performance.midCap.indice.id, performance.yield.indice.id)
          viewModel.fetchQuotes(requireContext(), symbols)
          // Quotes are only observed once a performance has been bound, and this lambda captures
          // that performance to supply the reference prices and percentages.
          viewModel.quote.observe(viewLifecycleOwner) { quoteState ->
            when {
              quoteState.isLoading -> {
                progressBar.visibility = View.VISIBLE
              }

              quoteState.quote.isNotEmpty() -> {
                progressBar.visibility = View.GONE
                // Creation-date price of each index, in the same order as the symbols.
                val values = listOf(
                  performance.largeCap.indice.creationDatePrice,
                  performance.midCap.indice.creationDatePrice,
                  performance.yield.indice.creationDatePrice
                )
                val percent = listOf(
                  performance.largeCap.performances.creationToDate,
                  performance.midCap.performances.creationToDate,
                  performance.yield.performances.creationToDate
                )
                bindSelectionItems(quoteState.quote, values, percent)
              }

              // Unlike performance errors, quote errors only hide the spinner and show no message.
              quoteState.error.isNotEmpty() -> {
                progressBar.visibility = View.GONE
              }
            }
          }
        }

        performanceState.error.isNotEmpty() -> {
          progressBar.visibility = View.GONE
          // A performance error reaches the user as a long toast with the raw error text.
          Toast.makeText(requireContext(), performanceState.error, Toast.LENGTH_LONG).show()
        }
      }
    }
  }

  /**
   * Pairs each card with the element at its index, so all three lists need at least three elements
   * or an IndexOutOfBoundsException is thrown.
   */
  private fun bindSelectionItems(
    quoteList: List<Quote>,
    value: List<Double>,
    percent: List<Double>
  ) {
    firstSelectionView.bindQuote(quoteList[0], value[0], percent[0])
    secondSelectionView.bindQuote(quoteList[1], value[1], percent[1])
    thirdSelectionView.bindQuote(quoteList[2], value[2], percent[2])
  }

  /**
   * The cards and the scroll view become visible only when the first performance is bound.
   */
  private fun bindSelectionData(homePerformance: HomePerformance) {
    firstSelectionView.bindSelection(homePerformance.largeCap)
    firstSelectionView.isVisible = true
    secondSelectionView.bindSelection(homePerformance.midCap)
    secondSelectionView.isVisible = true
    thirdSelectionView.bindSelection(homePerformance.yield)
    thirdSelectionView.isVisible = true
    scrollView.isVisible = true
  }

  private fun bindSynthesis(strategyPost: StrategyPost) {
    with(synthesisView) {
      setView(strategyPost)
    }
  }

  /**
   * A logged-in profile gets the already-subscribed dialog. A missing or logged-out profile
   * records an analytics event and opens the subscription screen, which slides in from the bottom.
   */
  private fun onSubscribeClick(view: View) {
    val profile = UserSession.getProfile()
    if (profile != null && profile.isLoggedIn) {
      val dialog = AlreadySubscribedDialogFragment()
      dialog.show(requireActivity().supportFragmentManager, "AlreadySubscribedDialog")
    } else {
      triggerInvestirEspacePlus()
      val intent = SubscriptionActivity.createIntentWithType(
        context,
        2
      )
      requireActivity().startActivity(intent)
      requireActivity().overridePendingTransition(R.anim.slide_in_bottom, android.R.anim.fade_out)
    }
  }

  private fun onLoginClick(view: View) {
    // The connexion event is tagged with this screen's source label before the login screen opens.
    triggerConnexion("investir_10_espace_plus")
    val intent = LoginActivity.createIntent(requireContext())
    startActivity(intent)
  }

  /**
   * The host activity must implement PriorityListener or this cast throws. I10Activity maps HIGH
   * to page 1.
   */
  private fun onHighPriorityClick(view: View) {
    (activity as PriorityListener).selectPriority(Priority.HIGH)
  }

  private fun onMediumPriorityClick(view: View) {
    (activity as PriorityListener).selectPriority(Priority.MEDIUM)
  }

  private fun onLowPriorityClick(view: View) {
    (activity as PriorityListener).selectPriority(Priority.LOW)
  }

  /**
   * The result arrives asynchronously through the performance observer set up in bindViews.
   */
  fun loadData() {
    viewModel.fetchPerformance(requireContext())
  }

  /**
   * The check runs on every resume, so a change in the premium flag shows up each time the screen
   * returns to the foreground.
   */
  override fun onResume() {
    super.onResume()
    val profile = UserSession.getProfile()
    // A missing profile counts as non-premium.
    val isPremium = profile != null && profile.isPremiumAccess
    synthesisView.setLocked(!isPremium)
    // Premium users see the content, the others get the subscription prompt
    if (isPremium) {
      contentView.show()
      synthesisView.show()
      headerText.hide()
      subscribeView.hide()
      loginButton.hide()
      loadData()
    } else {
      contentView.hide()
      synthesisView.hide()
      headerText.show()
      subscribeView.show()
      val currentProfile = UserSession.getProfile()
      // The login button is hidden when the profile reports the network as reachable. It shows
      // when there is no profile or the network is unreachable.
      if (currentProfile != null && currentProfile.isNetworkReachable) {
        loginButton.hide()
      } else {
        loginButton.show()
      }
    }
  }

  override fun setUserVisibleHint(isVisibleToUser: Boolean) {
    super.setUserVisibleHint(isVisibleToUser)
    // Tracks the screen view only when the fragment becomes visible. If getInstance returns null,
    // nothing is tracked.
    if (userVisibleHint) {
      val tracker = AnalyticsTracker.getInstance()
      tracker?.track("accueil_investir_10", 14, "", "")
    }
  }

  /**
   * Implemented by the host activity to switch pages. It accepts null, which I10Activity treats as
   * the overview page.
   */
  interface PriorityListener {
    fun selectPriority(priority: Priority?)
  }

  companion object Factory {
    fun newInstance(): HomeFragment {
      return HomeFragment()
    }
  }
}
