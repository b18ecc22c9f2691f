/*
 * Displays one portfolio, chosen by the key passed to newInstance. It loads the portfolio summary
 * through PortfolioViewModel and fills the header views, the cash price and a list that chains
 * instruments, an add button and ads. User actions open dialogs or activities, and their results
 * call view-model methods. Each LiveData observer updates the loading state and, once a call
 * succeeds, reloads the summary, so every change returns through the listState observer in
 * loadPortfolio. The shared fields isReady, pendingType and sortIndex decide when actions are
 * accepted and when a new snapshot is applied.
 */
package com.welrenia.android.wallet.ui.ptf

import app.analytics2.AnalyticsTracker
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.core.content.res.ResourcesCompat as ResourceCompat
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.welrenia.android.R
import com.welrenia.android.search.presentation.activity.SearchStoryActivity
import com.welrenia.android.value_detail.valueAZ.ui.activity.ValueActivity
import com.welrenia.android.wallet.ui.transaction.TransactionActivity
import com.welrenia.android.wallet.ui.view.MainInfoWalletView
import app.portfolio4.AdAdapter
import detail.BaseWalletFragment
import app.portfolio4.PtfListAdapter as PortfolioAdapter
import app.portfolio4.PortfolioViewModel
import app.portfolio4.SingleButtonAdapter
import app.ui.listener.AmountEditDialog
import app.ui.listener.RenameDialog
import app.ui.listener.WalletActionsDialog
import app.ui.listener.WalletDeleteDialog
import com.welrenia.android.wallet.ui.view.WalletHeaderView as PortfolioHeaderLayout
import app.log.Log2
import app.portfolio2.WebFgTransactionRequest as BuyTransaction
import app.portfolio2.PortfolioHeaderDetail as PortfolioDetail
import app.portfolio2.WebFgTransactionV1Request as SellTransaction
import app.portfolio2.TransactionType
import com.welrenia.android.search.ui.enum.SearchNavigation
import screen.ScreenListener
import sort.SortOrder
import app.session.Cancellable as TrackableScreen

/**
 * Acts as the listener for the wallet dialogs, so each dialog callback below runs on this
 * fragment. The dialogs reach it through setTargetFragment.
 */
class PortfolioFragment : BaseWalletFragment(),
    TrackableScreen,
    WalletDeleteDialog.Listener,
    WalletActionsDialog.Listener,
    AmountEditDialog.Listener,
    RenameDialog.Listener,
    ScreenListener {

    /**
     * Read from the arguments in bindViews, so it stays null until onCreateView has run; every
     * later `viewModelId!!` depends on that order.
     */
    private var viewModelId: String? = null
    /**
     * Holds the last snapshot that passed the gate in loadPortfolio. The rename and delete dialogs
     * read the name and instrument count from it.
     */
    private var ptfHeaderDetail: PortfolioDetail? = null

    private val viewModel: PortfolioViewModel by viewModels()

    private lateinit var fragmentManager: FragmentManager

    private lateinit var collapsingToolbar: CollapsingToolbarLayout
    private lateinit var headerToolbar: PortfolioHeaderLayout

    private lateinit var walletInfoView: MainInfoWalletView

    private lateinit var recyclerView: RecyclerView
    private lateinit var swipeRefresh: SwipeRefreshLayout
    /**
     * Cash from the last applied snapshot, passed as the price to TransactionActivity. It falls
     * back to 0.0 before any snapshot has been applied.
     */
    private var price: Double? = null

    private lateinit var emptyView: View
    private lateinit var loadingView: View

    private lateinit var portfolioAdapter: PortfolioAdapter

    /**
     * Gates every user action: it is false while a request is loading and true once a state with
     * an error or with data arrives.
     */
    private var isReady: Boolean = false
    private var allowReload = true

    /**
     * Index of the chosen SortOrder. It doubles as the menu item id of that choice (see
     * onPrepareOptionsMenu) and starts at the first value.
     */
    private var sortOrderIndex = 0

    /**
     * Type of the last buy or sell started here, used by the snapshot gate in loadPortfolio
     * together with sortIndex.
     */
    private var pendingType: TransactionType? = null
    /**
     * Instrument count of the last applied snapshot; -1 means none has been applied yet, so the
     * first snapshot always passes the gate.
     */
    private var sortIndex = -1

    /**
     * Declared without an initializer and assigned in init, which runs after the property
     * initializers above it in textual order.
     */
    private val transactionLauncherHolder: ActivityResultLauncher<Intent>

    /**
     * The search screen returns a chosen symbol, and the result starts a buy for that symbol. The
     * result of that buy comes back through transactionLauncherHolder.
     */
    private val searchLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val symbol = result.data!!.getStringExtra("NAV_SEARCH_SIX_TRIPLET")
            // A missing symbol or portfolio id ends the callback quietly, with no transaction
            // screen opened.
            if (symbol == null || viewModelId == null) return@registerForActivityResult


            pendingType = TransactionType.BUY

            // Opens the transaction screen with quantity 0, because the symbol comes from search
            // and is not yet held.
            transactionLauncherHolder.launch(
                TransactionActivity.createIntent(
                    this@PortfolioFragment.getContext(),
                    viewModelId,
                    symbol,
                    pendingType!!,
                     0,
                    price ?: 0.0
                )
            )
        }
    }

    /**
     * Runs from onCreateView, so all these lateinit views exist before onViewCreated builds the
     * adapter and before onResume calls loadPortfolio.
     */
    private fun bindViews(view: View) {
        emptyView = view.findViewById(R.id.empty)
        viewModelId = requireArguments().getString("view_model_id")
        loadingView = view.findViewById(R.id.progress)
        // The add button routes to onDelete, which opens the instrument search, and only while
        // isReady is true.
        view.findViewById<View>(R.id.button_add).setOnClickListener {
            if (isReady) {
                this@PortfolioFragment.onDelete()
            }
        }

        // The toolbar views belong to the host activity, not to this fragment's layout, so they
        // are looked up there.
        collapsingToolbar = requireActivity().findViewById(R.id.collapsingToolbarLayout)
        headerToolbar = requireActivity().findViewById(R.id.toolbar_layout)

        walletInfoView = view.findViewById(R.id.wallet_header)

        recyclerView = view.findViewById(R.id.list)
        recyclerView.setHasFixedSize(true)
        swipeRefresh = view.findViewById(R.id.swipeRefresh)
    }

    /**
     * `true` pins the collapsing toolbar (no scroll flags) and shows the progress view in place of
     * the list. `false` lets the toolbar scroll and collapse and shows the list.
     */
    private fun setLayoutExpanded(expanded: Boolean) {
        val params = collapsingToolbar.layoutParams as AppBarLayout.LayoutParams
        if (expanded) {
            params.scrollFlags = 0
            loadingView.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            emptyView.visibility = View.GONE
        } else {
            params.scrollFlags =
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                        AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
            loadingView.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * Hides the empty view and shows the message as a long toast; the list and toolbar are left as
     * they are.
     */
    private fun showError(message: String) {
        emptyView.visibility = View.GONE
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    /**
     * Called from onResume, from swipe-to-refresh and after cash or a rename succeeds. Each call
     * requests a fresh summary, but the observers are attached only once per view lifecycle.
     */
    private fun loadPortfolio() {
        viewModel.loadPortfolioSummary(viewModelId!!)

        swipeRefresh.isRefreshing = true
        emptyView.visibility = View.VISIBLE

        // The hasObservers check keeps repeated calls from stacking observers. LiveData drops
        // observers when the view lifecycle ends, so a recreated view registers again.
        if (!viewModel.listState.hasObservers()) viewModel.listState.observe(viewLifecycleOwner) { state ->
            when {

                state.isLoading -> {
                    emptyView.visibility = View.VISIBLE
                    swipeRefresh.isRefreshing = true
                    isReady = false
                }

                // An error state pins the toolbar through setLayoutExpanded(true), which also
                // hides the list.
                state.error.isNotEmpty() -> {
                    emptyView.visibility = View.GONE
                    swipeRefresh.isRefreshing = false
                    isReady = true
                    setLayoutExpanded(true)
                }


                // Only a snapshot with data reaches this branch. Before it is shown, the gate
                // below compares its size with the last applied one.
                state.ptf != null -> {
                    emptyView.visibility = View.GONE
                    isReady = true
                    swipeRefresh.isRefreshing = false
                    setLayoutExpanded(false)
                    val pt = state.ptf!!

                    // Skip the refresh while the list size does not yet reflect the last buy or sell
                    if (sortIndex == -1 || pendingType == null ||
                        pendingType == TransactionType.BUY && sortIndex <= pt.instruments.size
                        ||
                        pendingType == TransactionType.SELL && sortIndex >= pt.instruments.size
                    ) {
                        // `&&` binds tighter than `||`, so each type is paired with its own size
                        // test. For example, with sortIndex 3 and a BUY pending, sizes 3 or 4 pass
                        // and size 2 is skipped. With a SELL pending, sizes 2 or 3 pass and size 4
                        // is skipped.
                        sortIndex = pt.instruments.size
                        headerToolbar.setupPtfHeaderDetail(pt)
                        walletInfoView.setupPtfHeaderDetail(pt)
                        price = pt.cash
                        // All adapter data is replaced and redrawn in full, and the header detail
                        // kept for the dialogs moves along with it.
                        portfolioAdapter.apply {
                            setItems(pt.instruments)
                            setCurrency(pt.currencySymbol)
                            ptfHeaderDetail = pt
                            notifyDataSetChanged()
                        }
                    }
                }
            }
        }

        // A successful buy or sell triggers another summary load, so the list is updated only
        // through the listState observer and its gate.
        if (!viewModel.transactionState.hasObservers()) viewModel.transactionState.observe(viewLifecycleOwner) { state ->
            when {
                state.isLoading -> {
                    emptyView.visibility = View.VISIBLE
                    swipeRefresh.isRefreshing = true
                    isReady = false
                }


                state.error.isNotEmpty() -> {
                    emptyView.visibility = View.GONE
                    swipeRefresh.isRefreshing = false
                    isReady = true
                    showError(state.error)
                }

                // isReady is not set here; it becomes true again when the reloaded summary reaches
                // the listState observer.
                state.transaction != null -> {
                    emptyView.visibility = View.GONE
                    swipeRefresh.isRefreshing = false
                    viewModel.loadPortfolioSummary(viewModelId!!)
                }
            }
        }
    }

    /**
     * Handles the result of a sell started from a list row. The `!!` on the parcel, the key and
     * the portfolio id throw if any of them is missing.
     */
    private val transactionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val transaction =
                result.data!!.getParcelableExtra<SellTransaction>("transaction_result")
            val symbol = result.data!!.getStringExtra("instrument_key")

            // Set before the request so that the gate in loadPortfolio treats the next snapshots
            // as following a sell.
            pendingType = TransactionType.SELL
            viewModel.createSellTransaction(
                viewModelId!!,
                symbol!!,
                transaction!!
            )
        }
    }


    /**
     * Launchers must be registered before the fragment is created, so registering here and in the
     * property initializers, during construction, meets that rule.
     */
    init {
        allowReload = true
        sortIndex = -1
        // Shared by the search flow and the row buy action, so every buy result, whichever screen
        // started it, is handled here.
        transactionLauncherHolder =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->


                if (activityResult.resultCode == Activity.RESULT_OK && activityResult.data != null) {
                    val transaction =
                        activityResult.data!!.getParcelableExtra<BuyTransaction>("transaction_result")

                    // Marks a buy as pending, so the gate accepts only snapshots that have not
                    // shrunk since the last one applied.
                    pendingType = TransactionType.BUY
                    viewModel.createBuyTransaction(
                        requireContext(),
                        viewModelId!!,
                        transaction!!
                    )
                }

            }


    }

    /**
     * Unlike swipe-to-refresh, which calls loadPortfolio, this path loads the summary only when an
     * id is set and then calls reloadScreen.
     */
    override fun onRefresh() {
        refreshPortfolio()
    }

    private fun refreshPortfolio() {
        viewModelId?.let { id ->
            viewModel.loadPortfolioSummary(id)
        }
        reloadScreen()
    }

    private fun trackSearchValue() {
        AnalyticsTracker.getInstance()!!.trackEvent(
            "portefeuille_rechercher_valeur",
            10,
            "portefeuilles",
            "portefeuilles_modif_ajout"
        )
    }

    private fun trackMenuModifier() {
        AnalyticsTracker.getInstance()!!.trackEvent(
            "portefeuille_menu_modifier",
            10,
            "portefeuilles",
            "portefeuilles_modif_ajout"
        )
    }

    /**
     * Always false, so this screen never reports itself as cancelled.
     */
    override fun isCancelled(): Boolean {
        return false
    }

    override fun isScreenEnabled(): Boolean {
        return true
    }

    /**
     * allowReload is set to true in init and again in every onResume, and nothing shown here sets
     * it to false.
     */
    override fun isReloadAllowed(): Boolean {
        return allowReload
    }

    /** The export action of the actions menu makes this portfolio the default one (see cancel). */
    override fun onExport() = cancel()

    /**
     * Works only once the screen is ready. It requests the list of all portfolios for this id and
     * shows a dialog that one of its views dismisses on click.
     */
    override fun cancel() {
        if (isReady) {
            viewModel.loadAllPortfolios(viewModelId!!)
            val builder = AlertDialog.Builder(context, 2131951622)
            builder.setView(LayoutInflater.from(context).inflate(2131492968, null))
            val dialog = builder.show()
            dialog.findViewById<View>(2131297225).setOnClickListener {
                dialog.dismiss()
            }
        }
    }


    /**
     * A zero amount does nothing. Any other amount is sent truncated toward zero, for example 12.9
     * becomes 12, -3.7 becomes -3 and 0.4 becomes 0.
     */
    override fun onAmountEntered(amount: Double) {
        if (amount != 0.0) {
            viewModel.addCash(
                viewModelId!!,
                amount.toInt()
            )
            swipeRefresh.isRefreshing = true
            emptyView.visibility = View.VISIBLE
            isReady = false
            // Attached on the first non-zero amount and kept for the rest of the view lifecycle,
            // so later amounts reuse it.
            if (!viewModel.addCashState.hasObservers()) viewModel.addCashState.observe(viewLifecycleOwner) { state ->
                when {

                    state.isLoading -> {
                        emptyView.visibility = View.VISIBLE
                        swipeRefresh.isRefreshing = true
                        isReady = false
                    }

                    state.error.isNotEmpty() -> {
                        emptyView.visibility = View.GONE
                        swipeRefresh.isRefreshing = false
                        isReady = true
                        showError(state.error)
                    }

                    // Success reloads through loadPortfolio, which requests the summary again; its
                    // observers are already attached, so the guard skips them.
                    state.item != null -> {
                        emptyView.visibility = View.GONE
                        swipeRefresh.isRefreshing = false
                        isReady = true
                        loadPortfolio()
                    }
                }
            }
        }
    }

    /**
     * Logs the portfolio detail screen to analytics in the wallet section.
     */
    override fun onCopy() {
        AnalyticsTracker.getInstance()!!.trackScreen(
            "portefeuille_detail",
            10,
            "portefeuilles",
            "",
            AnalyticsTracker.AnalyticsSection.WALLET
        )
    }

    /**
     * The FragmentManager is the activity's, so the dialogs shown with it live at activity level
     * and reach back here through the target fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        initScreen()
        fragmentManager = requireActivity().supportFragmentManager
    }

    /**
     * Opens the search for an instrument to add. Its result flows through searchLauncher into a
     * buy, and the analytics event and onLeaveScreen run right after the launch.
     */
    override fun onDelete() {
        if (isReady) {
            searchLauncher.launch(
                SearchStoryActivity.createIntent(
                    requireContext(),
                    SearchNavigation.ADD_WALLET
                )
            )

            activity?.overridePendingTransition(R.anim.anim_enter, android.R.anim.fade_out)
            trackSearchValue()
            onLeaveScreen()
        }
    }


    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        // The sort submenu in this menu is filled later by onPrepareOptionsMenu.
        inflater.inflate(R.menu.ptf_detail_options, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.ptf_detail_view,
            container,
            false
        )
        bindViews(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearScreen()
    }

    /**
     * isReady implies listState has held a value, which keeps the `!!` from throwing. The dialog
     * starts from the current cash, or 0.0 without a snapshot.
     */
    override fun onEdit() {
        if (isReady) {
            val dialog = AmountEditDialog.newInstance(viewModel.listState.value!!.ptf?.cash ?: 0.0)
            dialog.setTargetFragment(this, 0)
            dialog.show(
                fragmentManager,
                AmountEditDialog.TAG
            )
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val result: Boolean

        val itemId = item.itemId
        // Ids 0 to n-1 are the sort items added in onPrepareOptionsMenu, and each id is also the
        // index into SortOrder.values(). Any other item whose id falls in that range would also be
        // taken as a sort choice.
        if (itemId < SortOrder.values().size) {


            item.isChecked = true
            sortOrderIndex = itemId
            portfolioAdapter.setSortOrder(
                SortOrder.values()[itemId]
            )
            portfolioAdapter.notifyDataSetChanged()
            result = true
        } else if (itemId == R.id.share) {
            if (isReady) {
                val dialog = WalletActionsDialog.newInstance()
                dialog.setTargetFragment(this, 0)
                dialog.show(
                    fragmentManager,
                    WalletActionsDialog.TAG
                )
                trackMenuModifier()
            }
            result = true
        } else {
            result = super.onOptionsItemSelected(item)
        }

        return result
    }

    /**
     * The sort submenu is rebuilt each time the menu is prepared. Clearing it first keeps items
     * from being added twice.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val sortItem = menu.findItem(R.id.menu_sort)

        val sortMenu = sortItem.subMenu
        if (sortMenu != null) {
            sortMenu.clear()
            for (i in SortOrder.values().indices) {
                sortMenu.add(0, i, 0, SortOrder.values()[i].title)
            }
            // The group is made exclusive-checkable, so at most one sort choice shows as checked.
            // The stored sortOrderIndex then restores the current one.
            sortMenu.setGroupCheckable(0, true, true)
            sortMenu.findItem(sortOrderIndex).isChecked = true
        }
    }

    override fun onRenameClick() {
        if (isReady) {
            // ptfHeaderDetail is set only when a snapshot passes the gate in loadPortfolio; nothing
            // happens if none has.
            val ptfName = ptfHeaderDetail?.name ?: return
            val dialog = RenameDialog.newInstance(ptfName)
            dialog.setTargetFragment(this, 0)
            dialog.show(
                fragmentManager,
                RenameDialog.TAG
            )
        }
    }

    /**
     * Sends the new name, then reloads the portfolio once updateState reports success.
     */
    override fun onRenamed(name: String) {
        viewModel.renamePortfolio(viewModelId!!, name)
        swipeRefresh.isRefreshing = true
        emptyView.visibility = View.VISIBLE

        // On error this observer only clears the loading state; no message is shown, unlike the
        // cash and transaction errors.
        if (!viewModel.updateState.hasObservers()) viewModel.updateState.observe(viewLifecycleOwner) { state ->

            when {
                state.isLoading -> {
                    emptyView.visibility = View.VISIBLE
                    swipeRefresh.isRefreshing = true
                    isReady = false
                }

                state.error.isNotEmpty() -> {
                    emptyView.visibility = View.GONE
                    swipeRefresh.isRefreshing = false
                    isReady = true
                }

                state.ptf != null -> {
                    emptyView.visibility = View.GONE
                    swipeRefresh.isRefreshing = false
                    isReady = true
                    loadPortfolio()
                }
            }
        }
    }

    /*
    Deletes the ptf and closes the screen once done
     */
    override fun onWalletDeleted() {
        // Runs without an isReady check. The screen stays blocked, with isReady false, until
        // isDefault reports true.
        viewModel.deletePortfolio(viewModelId!!)
        swipeRefresh.isRefreshing = true
        emptyView.visibility = View.VISIBLE
        isReady = false

        // deletePortfolio posts true to isDefault once the server has deleted the portfolio, and
        // the activity closes then. On false, the screen stays in its loading state.
        viewModel.isDefault.observe(viewLifecycleOwner) { state ->
            Log2.broadcaster.debug("delete: $state")
            if (state) {
                emptyView.visibility = View.GONE
                swipeRefresh.isRefreshing = false
                isReady = true
                requireActivity().finish()
            }
        }
    }

    /**
     * Reloads each time the screen returns to the foreground, including after the transaction and
     * search screens close.
     */
    override fun onResume() {
        super.onResume()
        allowReload = true
        loadPortfolio()
    }

    /**
     * Opens the delete dialog, which is given an empty name and a count of 0 when no snapshot has
     * been applied yet.
     */
    override fun onShare() {
        if (isReady) {
            val name = ptfHeaderDetail?.name ?: ""
            val ptfSize = ptfHeaderDetail?.instruments?.size ?: 0
            val dialog = WalletDeleteDialog.newInstance(name, ptfSize)
            dialog.setTargetFragment(this, 0)
            dialog.show(
                fragmentManager,
                WalletDeleteDialog.TAG
            )
        }

    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        // The three lambdas handle a tap, a buy and a sell on a row, and each does nothing while a
        // request is pending.
        portfolioAdapter =
            PortfolioAdapter(


                { instrument ->
                    if (isReady) {
                        startActivity(
                            ValueActivity.createIntent(
                                requireContext(),
                                instrument.key,
                                instrument.name,
                                ""
                            )
                        )
                    }
                },
                { instrument ->
                    if (isReady) {
                        // A row buy goes through transactionLauncherHolder, the same launcher as a
                        // buy started from search, with the held quantity truncated to an Int.
                        transactionLauncherHolder.launch(
                            TransactionActivity.createIntent(
                                this.context,
                                viewModelId,
                                instrument.key,
                                TransactionType.BUY,
                                instrument.quantity.toInt(),
                                price ?: 0.0
                            )
                        )
                    }
                },
                { instrument ->
                    if (isReady) {
                        // A row sell goes through transactionLauncher, whose result calls
                        // createSellTransaction.
                        transactionLauncher.launch(
                            TransactionActivity.createIntent(
                                this.context,
                                viewModelId,
                                instrument.key,
                                TransactionType.SELL,
                                instrument.quantity.toInt(),
                                price ?: 0.0
                            )
                        )
                    }
                }
            )

        // Repeats the steps of onDelete for the button shown after the instruments, using
        // requireActivity, so the transition is always applied.
        val buttonAdapter = SingleButtonAdapter {
            if (isReady) {
                searchLauncher.launch(
                    SearchStoryActivity.createIntent(requireContext(), SearchNavigation.ADD_WALLET)
                )
                requireActivity().overridePendingTransition(
                    R.anim.anim_enter,
                    android.R.anim.fade_out
                )
                trackSearchValue()
                onLeaveScreen()
            }
        }

        val adAdapter = AdAdapter()

        // Instruments come first, then the single add button, then the ads, all in one scrolling
        // list.
        val concatAdapter = ConcatAdapter(portfolioAdapter, buttonAdapter, adAdapter)
        recyclerView.adapter = concatAdapter
        recyclerView.layoutManager = LinearLayoutManager(getContext())
        swipeRefresh.setColorSchemeColors(
            ResourceCompat.getColor(
                this.resources,
                R.color.red,
                null
            )
        )

        // Swipe-to-refresh goes through loadPortfolio, which shows the loading state and requests
        // a fresh summary.
        swipeRefresh.setOnRefreshListener {
            loadPortfolio()
        }
    }

    companion object {
        private val TAG: String = PortfolioFragment::class.java.simpleName

        fun getLogTag(): String {
            return TAG
        }

        /**
         * The key is stored as "view_model_id", the argument that bindViews reads. A fragment
         * built any other way has no arguments, so requireArguments throws.
         */
        fun newInstance(
            key: String
        ): PortfolioFragment {
            Log2.broadcaster.debug("key: $key")
            val args = Bundle()
            args.putString("view_model_id", key)
            val fragment =
                PortfolioFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
