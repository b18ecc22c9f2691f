/*
 * Lets the user add one value, known by the listing key held by AddValueActivity, either to a
 * portfolio or to a watch list, depending on the activity's mode. onCreate reads mode, key, title
 * and premium status from the activity, onCreateView builds the list screen for that mode, and
 * onResume picks between banner and list and then either swaps in AddValueFragment2 when a remote
 * config flag hides the section or calls refreshData. All loads and writes go through
 * PortfolioViewModel: the fragment starts a request, observes the matching LiveData and usually
 * removes the observer once a finished result arrives. Creating a portfolio chains three steps:
 * create it, add starting cash, then reload the list.
 */
package com.welrenia.android.add_value.presentation

import app.addvalue.di.AddValueInjectFragment
import app.addvalue.di.WatchListAdapter as PortfolioAdapter
import app.addvalue.di.PortfolioViewModel
import app.addvalue.di.StreamAdapter as WatchListAdapter
import app.analytics2.AnalyticsTracker
import app.analytics2.triggerConnexion
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.welrenia.android.R
import com.welrenia.android.quotation.model.AddingMode
import com.welrenia.android.user.ui.activity.SubscriptionActivity
import com.welrenia.android.user.user_token.ui.login.LoginActivity
import com.welrenia.android.wallet.ui.transaction.TransactionActivity
import app.ui.listener.WalletEditDialog as CreateWalletDialog
import editlist.WatchListEditDialog
import app.migration.MigrationHidingParameter
import app.portfolio2.CashItemRequest
import app.portfolio2.CreatePtfRequest
import app.portfolio2.TransactionType
import app.portfolio2.WebFgTransactionRequest
import app.util.DateUtils2 as DateUtils
import app.util.UserSession
import watchlist.WatchList

/**
 * Implements both dialog listeners so the create dialogs, shown with this fragment as target, call
 * back onWalletSaved and onWatchlistCreated.
 */
class AddValueFragment : AddValueInjectFragment(), CreateWalletDialog.Listener,
    WatchListEditDialog.Listener {

    /**
     * Set in onCreate from AddValueActivity; when it is null or another mode, every when in this
     * class falls to its empty else and no mode-specific view is set up.
     */
    private var addingMode: AddingMode? = null
    /**
     * Listing key of the value being added; later uses dereference it with !!, so they rely on the
     * activity supplying one.
     */
    private var symbol: String? = null
    private var title: String? = null
    /**
     * The activity's supportFragmentManager, used to show the two create dialogs.
     */
    private var fragmentManager: FragmentManager? = null

    private var swipeRefresh: SwipeRefreshLayout? = null
    private var listContainer: LinearLayout? = null
    private var walletOptions: LinearLayout? = null
    private var watchlistOptions: LinearLayout? = null
    private var walletPremiumBanner: ConstraintLayout? = null
    private var watchlistPremiumBanner: ConstraintLayout? = null
    /**
     * Set only in onCreate, from the profile's isNetworkReachable flag or false without a profile;
     * onResume and refreshData read this stored value rather than the current profile.
     */
    private var isPremium: Boolean? = null
    private var walletAdapter: PortfolioAdapter? = null
    private var watchlistAdapter: WatchListAdapter? = null
    private var watchlistEmptyText: TextView? = null
    private var walletEmptyText: TextView? = null
    /**
     * Key of the portfolio just created in onWalletSaved; if adding its starting cash fails, the
     * addCashResult observer reloads that portfolio.
     */
    private var pendingId: String? = null

    private val viewModel: PortfolioViewModel by viewModels()

    /**
     * Registered as a field initializer so registration happens before the fragment is started, as
     * the Activity Result API requires.
     */
    private val resultLauncher = registerForActivityResult(StartActivityForResult()) {
        onActivityResult(it)
    }

    /**
     * Handles the return from TransactionActivity: with data it reads the transaction request and
     * view model id put in the result intent and asks the view model to create the buy
     * transaction. Either way the host activity finishes, so one transaction attempt, even a
     * cancelled one, ends the flow.
     */
    private fun onActivityResult(result: ActivityResult) {
        if (result.data != null) {
            val data = result.data!!.getParcelableExtra<Parcelable>("transaction_result")!! as WebFgTransactionRequest
            val id = result.data!!.getStringExtra("view_model_id")
            viewModel.createBuyTransaction(id!!, data)
        }

        requireActivity().finish()
    }

    /**
     * Binds the inflated layout, wires the shared views, then sets up adapter, buttons, banner and
     * empty text for the current addingMode. Only that mode's branch assigns its fields, so the
     * other mode's views stay null.
     */
    private fun setupViews(view: View) {
        (view.findViewById<View>(R.id.walletTitle) as TextView).text = title
        listContainer = view.findViewById(R.id.listContainer)
        val addButton: View = view.findViewById(R.id.button_add)
        val buttonLabel = view.findViewById<TextView>(R.id.button_label)
        swipeRefresh = view.findViewById(R.id.swiperefresh)
        swipeRefresh!!.setColorSchemeColors(ResourcesCompat.getColor(resources, R.color.color_secondary, null))
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Rows are separated by a vertical divider drawn with the grey_30 drawable.
        val dividerItemDecoration = DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.grey_30)
        dividerItemDecoration.setDrawable(drawable!!)
        recyclerView.addItemDecoration(dividerItemDecoration)
        when (addingMode) {
            AddingMode.WALLET -> {
                requireActivity().setTitle(getString(R.string.title_fragment_wallet))
                swipeRefresh!!.setOnRefreshListener { onWalletRefresh() }
                // Picking a portfolio opens a buy transaction for the value in it
                walletAdapter = PortfolioAdapter { portfolio ->
                    viewModel.loadPortfolio(portfolio.portfolioKey)
                    // Fires on detail updates until the transaction screen opens. It opens only
                    // for a finished, error-free detail with data, and its result comes back through
                    // onActivityResult.
                    viewModel.portfolio.removeObservers(viewLifecycleOwner)
                    // Observers from an earlier pick were just removed, so only the latest picked
                    // portfolio can launch the transaction screen.
                    viewModel.portfolio.observe(viewLifecycleOwner) { result ->
                        if (!result.isLoading && result.error.isEmpty() && result.ptf != null) {
                            // Removed before launching so later emissions of the same LiveData
                            // cannot open a second transaction screen.
                            viewModel.portfolio.removeObservers(viewLifecycleOwner)
                            // Hands the picked portfolio's key, the value's listing key, BUY and
                            // the cash of the loaded detail to the transaction screen.
                            resultLauncher.launch(
                                TransactionActivity.createIntent(
                                    context, portfolio.portfolioKey, symbol!!, TransactionType.BUY, 0, result.ptf.cash
                                )
                            )
                        }
                    }
                }
                recyclerView.adapter = walletAdapter
                val addWalletListener = View.OnClickListener { v: View -> onWalletAddClick(v) }
                buttonLabel.setText(R.string.button_create_wallet)
                addButton.setOnClickListener(addWalletListener)
                walletOptions = view.findViewById(R.id.walletOptions)
                val buttonAddWallet: View = view.findViewById(R.id.buttonAddWallet)
                buttonAddWallet.setOnClickListener(addWalletListener)
                walletPremiumBanner = view.findViewById(R.id.walletPremiumBanner)
                val buttonSubscribeForListing: View = view.findViewById(R.id.buttonSubscribeForListing)
                buttonSubscribeForListing.setOnClickListener { v: View -> onWalletSubscribeClick(v) }
                // The login button is looked up inside the banner, so the one wired is the wallet
                // banner's own.
                walletPremiumBanner!!.findViewById<View>(R.id.buttonLogin).setOnClickListener { v: View -> onWalletLoginClick(v) }
                walletEmptyText = view.findViewById(R.id.walletEmpty)
                val profile = UserSession.getProfile()
                // When the profile's isNetworkReachable is true the banner hides its login button,
                // leaving only the subscribe action.
                if (profile != null && profile.isNetworkReachable) {
                    walletPremiumBanner!!.findViewById<View>(R.id.buttonLogin).visibility = View.GONE
                }
                walletEmptyText!!.text = getString(R.string.nb_wallets_add_empty, getString(R.string.portfolio))
            }
            AddingMode.WATCHLIST -> {
                requireActivity().setTitle(getString(R.string.title_fragment_watchlist))
                swipeRefresh!!.setOnRefreshListener { onWatchlistRefresh() }
                // Picking a list adds the value to it and closes the screen once a message arrives
                watchlistAdapter = WatchListAdapter { watchList: WatchList ->
                    viewModel.addValue(watchList.watchlistKey, symbol!!)
                    // An observer is added on each pick; any non-empty message finishes the
                    // activity, whatever its content.
                    viewModel.message.observe(viewLifecycleOwner) { message: String ->
                        if (message.isNotEmpty()) {
                            requireActivity().finish()
                        }
                    }
                }
                recyclerView.adapter = watchlistAdapter
                val addWatchlistListener = View.OnClickListener { v: View -> onWatchlistAddClick(v) }
                buttonLabel.setText(R.string.button_create_watchlist)
                addButton.setOnClickListener(addWatchlistListener)
                watchlistOptions = view.findViewById(R.id.watchlistOptions)
                val buttonAddWatchlist: View = view.findViewById(R.id.buttonAddWatchlist)
                buttonAddWatchlist.setOnClickListener(addWatchlistListener)
                watchlistPremiumBanner = view.findViewById(R.id.watchlistPremiumBanner)
                val buttonSubscribe: View = view.findViewById(R.id.buttonSubscribe)
                buttonSubscribe.setOnClickListener { v: View -> onWatchlistSubscribeClick(v) }
                watchlistPremiumBanner!!.findViewById<View>(R.id.buttonLogin).setOnClickListener { v: View -> onWatchlistLoginClick(v) }
                watchlistEmptyText = view.findViewById(R.id.watchlistEmpty)
                watchlistEmptyText!!.text = getString(R.string.nb_wallets_add_empty, getString(R.string.portfolio))
                val profile = UserSession.getProfile()
                if (profile != null && profile.isNetworkReachable) {
                    watchlistPremiumBanner!!.findViewById<View>(R.id.buttonLogin).visibility = View.GONE
                }
            }
            else -> {}
        }
    }

    /**
     * Swipe-to-refresh in wallet mode; the portfolios observer in refreshData turns the spinner
     * off once loading ends.
     */
    private fun onWalletRefresh() {
        refreshData()
    }

    private fun onWalletAddClick(view: View) {
        showCreateWalletDialog()
    }

    /**
     * Records the subscribe tap when an AnalyticsTracker instance exists, then opens
     * SubscriptionActivity with a slide-up entry and fade-out exit.
     */
    private fun onWalletSubscribeClick(view: View) {
        val tracker = AnalyticsTracker.getInstance()
        tracker?.trackClick("ajout_fiche_valeur_portefeuilles_je_mabonne", 13, "portefeuilles", "ajout_fiche_valeur_portefeuilles")
        startActivity(SubscriptionActivity.createIntent(context))
        requireActivity().overridePendingTransition(R.anim.slide_up, android.R.anim.fade_out)
    }

    /**
     * Reports the login trigger with this screen's wallet label, then opens LoginActivity.
     */
    private fun onWalletLoginClick(view: View) {
        triggerConnexion("ajout_fiche_valeur_portefeuilles")
        startActivity(LoginActivity.createIntent(context))
    }

    private fun onWatchlistRefresh() {
        refreshData()
    }

    private fun onWatchlistAddClick(view: View) {
        showCreateWatchlistDialog()
    }

    /**
     * Same flow as onWalletSubscribeClick, with the watch list tracking labels.
     */
    private fun onWatchlistSubscribeClick(view: View) {
        val tracker = AnalyticsTracker.getInstance()
        tracker?.trackClick("ajout_fiche_valeur_listes_je_mabonne", 13, "listes", "ajout_fiche_valeur_listes")
        startActivity(SubscriptionActivity.createIntent(context))
        requireActivity().overridePendingTransition(R.anim.slide_up, android.R.anim.fade_out)
    }

    /**
     * Same flow as onWalletLoginClick, with the watch list label.
     */
    private fun onWatchlistLoginClick(view: View) {
        triggerConnexion("ajout_fiche_valeur_listes")
        startActivity(LoginActivity.createIntent(context))
    }

    // Non-premium users see the subscription banner instead of the list
    fun updatePremiumViews(show: Boolean) {
        // show=true hides the shared list container and shows the current mode's banner, false
        // does the reverse; onResume passes the negation of isPremium, so a non-premium user gets
        // show=true.
        when (addingMode) {
            AddingMode.WALLET -> if (show) {
                listContainer!!.visibility = View.GONE
                walletPremiumBanner!!.visibility = View.VISIBLE
            } else {
                listContainer!!.visibility = View.VISIBLE
                walletPremiumBanner!!.visibility = View.GONE
            }
            AddingMode.WATCHLIST -> if (show) {
                listContainer!!.visibility = View.GONE
                watchlistPremiumBanner!!.visibility = View.VISIBLE
            } else {
                listContainer!!.visibility = View.VISIBLE
                watchlistPremiumBanner!!.visibility = View.GONE
            }
            else -> {}
        }
    }

    /**
     * Shown on the activity's fragment manager with this fragment as target; a saved wallet comes
     * back through onWalletSaved.
     */
    fun showCreateWalletDialog() {
        val createWallet = CreateWalletDialog.newInstance()
        createWallet.setTargetFragment(this, 0)
        createWallet.show(fragmentManager!!, CreateWalletDialog.TAG)
    }

    /**
     * Watch list counterpart of showCreateWalletDialog; the new list's name comes back through
     * onWatchlistCreated.
     */
    fun showCreateWatchlistDialog() {
        val walletEditDialog = WatchListEditDialog.newInstance()
        walletEditDialog.setTargetFragment(this, 0)
        walletEditDialog.show(fragmentManager!!, WatchListEditDialog.TAG)
    }

    /**
     * Starts fetchValue for the symbol, then, only for premium users, loads the mode's list and
     * observes the results. Each call adds observers bound to viewLifecycleOwner, and LiveData
     * hands a newly added observer the latest stored value straight away.
     */
    fun refreshData() {
        viewModel.fetchValue(symbol!!)
        when (addingMode) {
            AddingMode.WALLET -> if (isPremium!!) {
                viewModel.loadPortfolioList()
                viewModel.portfolios.observe(viewLifecycleOwner) { result ->
                    if (!result.isLoading) {
                        // The spinner stops on any finished load, success or error, but rows
                        // change only on success, so an error keeps the previous rows.
                        swipeRefresh!!.isRefreshing = false
                        if (result.error.isEmpty()) {
                            walletAdapter!!.items = result.listPtf
                            walletAdapter!!.notifyDataSetChanged()
                        }
                    }
                }

                // Final step of the chain started in onWalletSaved: an error shows a toast and
                // reloads the portfolio named by pendingId, a returned item reloads the list so
                // the new portfolio appears. Both remove the observer; a finished result with no
                // error and no item keeps it waiting.
                viewModel.addCashResult.observe(viewLifecycleOwner) { result ->
                    if (!result.isLoading) {
                        if (result.error.isNotEmpty()) {
                            showToast(R.string.add_cash_error)
                            val id = pendingId
                            if (id != null) {
                                viewModel.loadPortfolio(id)
                            }
                            viewModel.addCashResult.removeObservers(viewLifecycleOwner)
                        } else if (result.item != null) {
                            viewModel.addCashResult.removeObservers(viewLifecycleOwner)
                            viewModel.loadPortfolioList()
                        }
                    }
                }
            }
            AddingMode.WATCHLIST -> if (isPremium!!) {
                viewModel.loadWatchList()
                viewModel.watchList.observe(viewLifecycleOwner) { result ->
                    if (!result.isLoading) {
                        swipeRefresh!!.isRefreshing = false
                        // Both an empty error and a non-null list are needed; otherwise the rows
                        // stay as they were.
                        if (result.error.isEmpty() && result.watchLists != null) {
                            watchlistAdapter!!.setItems(result.watchLists)
                            watchlistAdapter!!.notifyDataSetChanged()
                        }
                    }
                }

                // Follows the search started by onWatchlistCreated: shows the spinner while
                // loading and, for a non-empty error-free result, reloads the lists, which lets
                // the watchList observer stop the spinner.
                viewModel.searchResult.observe(viewLifecycleOwner) { result ->
                    if (result.isLoading) {
                        swipeRefresh!!.isRefreshing = true
                    } else if (result.error.isEmpty() && result.watchList != null && result.watchList.isNotEmpty()) {
                        viewModel.loadWatchList()
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Short toast from a string resource; used for the error of both the create and the add-cash
     * step.
     */
    fun showToast(resId: Int) {
        val context = context
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }

    /**
     * Called by the create wallet dialog. Creates a default portfolio with the given name; on
     * success stores its key in pendingId and adds cash in defaultCurrency labelled "Add cash" and
     * dated now with the pattern shown, leaving the rest to the addCashResult observer. On error
     * it shows a toast and keeps observing.
     */
    override fun onWalletSaved(walletTitle: String, defaultCurrency: Int) {
        viewModel.createPortfolio(CreatePtfRequest(defaultPortfolio = true, name = walletTitle))
        viewModel.createPtfResult.observe(viewLifecycleOwner) { result ->
            if (!result.isLoading) {
                if (result.error.isNotEmpty()) {
                    showToast(R.string.add_cash_error)
                } else if (result.ptf != null) {
                    pendingId = result.ptf.portfolioKey
                    viewModel.addCash(result.ptf.portfolioKey, CashItemRequest(defaultCurrency, "Add cash", DateUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd'T'HH:mm:ss'Z'", null)))
                    viewModel.createPtfResult.removeObservers(viewLifecycleOwner)
                }
            }
        }
    }

    /**
     * Searches by the new list's name; the searchResult observer set up in refreshData reloads the
     * lists when results arrive.
     */
    override fun onWatchlistCreated(name: String) {
        viewModel.search(name, true)
    }

    /**
     * Reads mode, listing key and title from the host, which must be an AddValueActivity or the
     * casts throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addingMode = (requireActivity() as AddValueActivity).mode
        symbol = (requireActivity() as AddValueActivity).listingKey
        title = (requireActivity() as AddValueActivity).name
        fragmentManager = requireActivity().supportFragmentManager
        val profile = UserSession.getProfile()
        isPremium = if (profile != null) profile.isNetworkReachable else false
    }

    /**
     * Only builds and wires the views; premium state and data loading are applied later in
     * onResume.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_list_layout3, container, false)
        setupViews(view)
        return view
    }

    override fun onResume() {
        super.onResume()
        updatePremiumViews(isPremium!!.not())
        // Reads a JSON flag set from Firebase Remote Config; when it parses to null, the ?. checks
        // below treat the section as not hidden.
        val hidingRequest = FirebaseRemoteConfig.getInstance().getString("wfg_kill_switch_android_5")
        val fromJson = Gson().fromJson(hidingRequest, MigrationHidingParameter::class.java)
        if (isPremium!!) {
            // For premium users a set hide flag replaces this fragment in rootLayout with
            // AddValueFragment2, given true for wallets and false for watch lists as first
            // argument, instead of loading data; non-premium users only see the banner.
            when (addingMode) {
                AddingMode.WATCHLIST -> if (fromJson?.wfgMigrationHideWatchlists == true) {
                    val trans = requireActivity().supportFragmentManager.beginTransaction()
                    trans.replace(R.id.rootLayout, AddValueFragment2.newInstance(false, false), "HideAlertFragment").commit()
                } else {
                    refreshData()
                }
                AddingMode.WALLET -> if (fromJson?.wfgMigrationHideWallets == true) {
                    val trans = requireActivity().supportFragmentManager.beginTransaction()
                    trans.replace(R.id.rootLayout, AddValueFragment2.newInstance(true, false), "HideAlertFragment").commit()
                } else {
                    refreshData()
                }
                else -> {}
            }
        }
    }

    companion object {
        /**
         * Plain factory; the fragment takes no arguments and reads everything from its
         * AddValueActivity host.
         */
        fun create(): AddValueFragment {
            return AddValueFragment()
        }
    }
}
