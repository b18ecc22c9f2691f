/*
 * Shows the user's portfolio list screen and picks one of four states: a logged-out placeholder, a
 * blocking panel driven by remote config, an empty state, or the list itself. Each load goes
 * through checkKillSwitch. It reads the network flag and the remote config, then either shows the
 * blocking panel or asks the view model to load portfolios, and the results come back through the
 * observer set up in setupViews. The isReady flag makes taps and menu actions do nothing while a
 * load or save is running. Creating a portfolio opens the wallet edit dialog, which calls back
 * onWalletSaved. That method rejects duplicate names, asks the view model to add the portfolio,
 * and opens the new one when the result arrives.
 */
package app.portfolio3

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics2.AnalyticsTracker
import app.analytics2.BatchProfile
import app.analytics2.triggerConnexion
import app.migration.MigrationHidingParameter
import app.portfolio2.PortfolioHeaderDetail
import app.session.Cancellable
import app.ui.listener.WalletEditDialog
import app.ui.listener.WalletEditDialog as CreateWalletDialog
import app.ui3.hide
import app.ui3.makeInvisible
import app.ui3.show
import app.user.model.UserProfile
import app.util.UserSession
import com.google.gson.Gson
import com.welrenia.android.R
import com.welrenia.android.search.presentation.activity.SearchStoryActivity
import com.welrenia.android.user.ui.activity.SubscriptionActivity
import com.welrenia.android.user.user_token.ui.login.LoginActivity
import com.welrenia.android.wallet.ui.ptf.PortfolioActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig
import androidx.core.content.ContextCompat as ColorCompat
import androidx.core.content.res.ResourcesCompat as ResourceCompat
import refresh.Refreshable

class PortfolioHomeFragment : InjectableFragment(), WalletEditDialog.Listener, Cancellable,
    Refreshable {

    /**
     * Activity-level fragment manager, set in onCreate and used to show the create dialog.
     */
    private lateinit var fragmentManager: FragmentManager
    private lateinit var listRefreshLayout: SwipeRefreshLayout
    private lateinit var emptyRefreshLayout: SwipeRefreshLayout
    private var adapter: AddCashConsumer? = null
    private lateinit var placeholderView: View
    private lateinit var killSwitchView: View
    private lateinit var messageView: TextView
    private lateinit var addButton: View
    private lateinit var progressBar: ProgressBar
    /**
     * Set by checkKillSwitch from the profile's network flag, and false when there is no profile;
     * it decides between the placeholder and the content, and whether the add menu item shows.
     */
    private var canAccess: Boolean = false
    /**
     * True after the last load returned a non-empty list; it is kept across refreshes so
     * checkKillSwitch can restore the previous layout before new data arrives.
     */
    private var hasData: Boolean = false
    /**
     * Last non-empty list received, used only for the duplicate-name check in onWalletSaved; an
     * empty result does not clear it.
     */
    private var portfolioHeaders: List<PortfolioHeaderDetail> = emptyList()
    /**
     * False while a load or save is running; the adapter click, the menu actions and the create
     * dialog do nothing while it is false.
     */
    private var isReady = false
    /**
     * Stops the created portfolio from opening twice if cashItem emits more than once; it is reset
     * each time the create dialog is shown.
     */
    private var hasNavigated = false
    /**
     * Index passed to the last onWalletSaved, compared against the result in
     * openPortfolioIfPendingSafe.
     */
    private var selectedIndex = 0

    private val viewModel by viewModels<PortfolioViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // requireActivity is safe here because onCreate runs after the fragment is attached.
        fragmentManager = requireActivity().supportFragmentManager
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.portfolio_home_fragment, container, false).also {
        setupViews(it)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    private fun setupViews(view: View) {
        val toolbar: Toolbar = view.findViewById(R.id.toolbar)
        (activity as AppCompatActivity?)!!.setSupportActionBar(toolbar)
        (activity as AppCompatActivity?)!!.supportActionBar!!.setDisplayShowTitleEnabled(false)
        val fragmentTitle: TextView = view.findViewById(R.id.title_tv)
        fragmentTitle.setText(R.string.portfolio_home_page_title)
        killSwitchView = view.findViewById(R.id.kill_switch)
        addButton = view.findViewById(R.id.add_view)
        emptyRefreshLayout = view.findViewById(R.id.empty_refresh_layout)
        listRefreshLayout = view.findViewById(R.id.refresh_layout)
        progressBar = view.findViewById(R.id.pb)
        addButton.setOnClickListener { onAddClick(it) }

        val recyclerView: RecyclerView = view.findViewById(R.id.recycler_view)
        recyclerView.setHasFixedSize(true)
        // A row tap opens that portfolio by its ptfKey, but only once isReady is true.
        adapter = AddCashConsumer {
            if (isReady) {
                startActivity(PortfolioActivity.createIntent(context, it.ptfKey))
            }
        }
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)

        listRefreshLayout.setColorSchemeColors(
            ResourceCompat.getColor(
                resources,
                R.color.colorAccent,
                null
            )
        )
        // Pull-to-refresh re-runs checkKillSwitch instead of loading directly, so the remote
        // config is read again on every refresh.
        listRefreshLayout.setOnRefreshListener { handleRefresh() }
        view.findViewById<View>(R.id.action_add).setOnClickListener { handleAddClick(it) }
        placeholderView = view.findViewById(R.id.logged_out)
        messageView = view.findViewById(R.id.msg_login)
        messageView.setText(
            getString(
                R.string.free_account_msg,
                getString(R.string.free_account)
            )
        )
        view.findViewById<View>(R.id.btn_affiche_dialog_login)
            .setOnClickListener { handleLoginClick(it) }
        view.findViewById<View>(R.id.subscribe_button)
            .setOnClickListener { handleSubscribeClick(it) }
        checkKillSwitch()

        // Branches are checked in order: loading, error, non-empty list, empty list. An error only
        // shows a toast and stops the spinner, leaving hasData and the layout as they were. While
        // loading, updateVisibility is called with hasData true, so the list layout stays visible
        // under the spinner when access is allowed.
        viewModel.listPortfolioHeader.observe(viewLifecycleOwner) { res ->
            if (res.isLoading) {
                listRefreshLayout.isRefreshing = true
                updateVisibility(canAccess, true)
                isReady = false
            } else if (res.error.isNotEmpty()) {
                listRefreshLayout.isRefreshing = false
                isReady = true
                Toast.makeText(requireContext(), res.error, Toast.LENGTH_SHORT).show()
            } else if (res.listPtf.isNotEmpty()) {
                listRefreshLayout.isRefreshing = false
                // setItems replaces the rows, and notifyDataSetChanged then redraws every row.
                adapter!!.setItems(res.listPtf)
                adapter!!.notifyDataSetChanged()
                hasData = true
                updateVisibility(canAccess, hasData)
                portfolioHeaders = res.listPtf
                isReady = true
            } else if (res.listPtf.isEmpty()) {
                listRefreshLayout.isRefreshing = false
                isReady = true
                hasData = false
                updateVisibility(canAccess, hasData)
            }
            // Runs after every emission, loading ones included, so the profile gets whatever
            // hasData currently holds.
            BatchProfile.setOwnerPortfolio(hasData)
        }
    }

    private fun onAddClick(view: View?) {
        startActivity(SubscriptionActivity.createIntentWithType(requireContext(), 2))
        if (activity != null) {
            // overridePendingTransition has to come right after startActivity to apply to that
            // transition.
            requireActivity().overridePendingTransition(
                R.anim.slide_up,
                android.R.anim.fade_out
            )
        }
    }

    private fun handleAddClick(v: View?) {
        showCreatePortfolioDialog()
    }

    private fun showDuplicateError() {
        Toast.makeText(requireContext(), getString(R.string.error_duplicate_name), Toast.LENGTH_SHORT)
            .show()
    }

    private fun handleLoginClick(view: View) {
        loginFromBanner()
    }

    private fun handleSubscribeClick(view: View?) {
        subscribeFromBanner()
    }

    private fun subscribeFromBanner() {
        // The analytics event is sent before the subscription screen opens.
        AnalyticsTracker.instance!!.trackEvent(
            "accueil_portefeuilles_je_mabonne",
            13,
            "portefeuilles",
            "accueil_portefeuilles"
        )
        startActivity(SubscriptionActivity.createIntent(context))
        requireActivity().overridePendingTransition(
            R.anim.slide_up,
            android.R.anim.fade_out
        )
    }

    private fun loginFromBanner() {
        triggerConnexion("accueil_portefeuilles")
        startActivity(LoginActivity.createIntent(context))
    }

    /**
     * invalidateOptionsMenu makes onCreateOptionsMenu run again with the current canAccess.
     * Outcomes: no access shows only the placeholder; access with data shows the list; access
     * without data shows the empty layout. The kill-switch view is left untouched here.
     */
    private fun updateVisibility(canAccess: Boolean, hasData: Boolean) {
        requireActivity().invalidateOptionsMenu()
        if (canAccess) {
            placeholderView.visibility = View.GONE
            if (hasData) {
                listRefreshLayout.visibility = View.VISIBLE
                emptyRefreshLayout.visibility = View.GONE
            } else {
                listRefreshLayout.visibility = View.GONE
                emptyRefreshLayout.visibility = View.VISIBLE
            }
        } else {
            placeholderView.visibility = View.VISIBLE
            emptyRefreshLayout.visibility = View.GONE
            listRefreshLayout.visibility = View.GONE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_add -> {
                if (isReady) {
                    // A list holding exactly 20 items opens the limit dialog instead of the create
                    // dialog.
                    if (adapter != null && adapter!!.items != null && adapter!!.items!!.size == 20) {
                        showLimitDialog()
                    } else {
                        // Reset so the portfolio created from this dialog is allowed to open.
                        hasNavigated = false
                        val dialog = WalletEditDialog.newInstance()
                        // The target fragment is how the dialog reaches this fragment's
                        // onWalletSaved.
                        dialog.setTargetFragment(this, 0)
                        dialog.show(
                            fragmentManager,
                            CreateWalletDialog.TAG
                        )
                        trackCreateEvents()
                    }
                }
                true
            }
            R.id.search -> {
                if (isReady) {
                    if (activity != null) {
                        requireActivity().startActivity(
                            SearchStoryActivity.createIntent(requireContext())
                        )
                        requireActivity().overridePendingTransition(
                            R.anim.slide_up,
                            android.R.anim.fade_out
                        )
                    }
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Both spinners start and isReady drops before any check, so the duplicate path has to undo
     * all three itself. The name check is an exact, case-sensitive match against the last loaded
     * list, so "Retraite" and "retraite" are treated as different.
     */
    override fun onWalletSaved(name: String, index: Int) {
        listRefreshLayout.isRefreshing = true
        emptyRefreshLayout.isRefreshing = true
        isReady = false
        selectedIndex = index

        if (portfolioHeaders.any { it.name == name }) {
            // le nom est déjà utilisé
            listRefreshLayout.isRefreshing = false
            emptyRefreshLayout.isRefreshing = false
            isReady = true
            showDuplicateError()
            return
        }

        // The save starts before observing, and the observer then receives the cashItem states.
        viewModel.addCashToPortfolio(requireContext(), name, index)

        // Old observers are removed first so repeated saves do not pile up observers that would
        // each try to open a portfolio.
        viewModel.cashItem.removeObservers(viewLifecycleOwner)
        viewModel.cashItem.observe(viewLifecycleOwner) { res ->
            when {
                // Indique que le viewModel est occupé à charger quelque chose
                res.isLoading -> {
                    isReady = false
                    listRefreshLayout.isRefreshing = true
                    emptyRefreshLayout.isRefreshing = true
                }

                // Indique qu'une erreur est apparue dans le viewModel
                res.error.isNotEmpty() -> {
                    isReady = true
                    listRefreshLayout.isRefreshing = false
                    emptyRefreshLayout.isRefreshing = false
                    // This error code shows the limit dialog; any other error text is shown as a
                    // toast.
                    if (res.error == "LIMIT_ADD") {
                        showLimitDialog()
                    } else {
                        Toast.makeText(requireContext(), res.error, Toast.LENGTH_SHORT).show()
                    }
                }

                // Quand le viewModel a fini le travail, on ouvre le portefeuille créé
                res.item != null -> {
                    isReady = true
                    listRefreshLayout.isRefreshing = false
                    emptyRefreshLayout.isRefreshing = false
                    //enclencher autoOpen du portfolio
                    openPortfolioIfPendingSafe(res.item.portfolioKey, res.item.amount)
                }
            }
        }
    }

    /**
     * Opens only once per dialog, and only when the second argument equals selectedIndex. For
     * example, with selectedIndex 1 an item whose amount is 1 opens and one whose amount is 0 is
     * ignored. Removing the observers afterwards stops later emissions from reaching this method.
     */
    private fun openPortfolioIfPendingSafe(name: String, index: Int) {
        if (hasNavigated) return
        if (selectedIndex != index) return

        hasNavigated = true
        startActivity(PortfolioActivity.createIntent(context, name))
        viewModel.cashItem.removeObservers(viewLifecycleOwner)
    }

    private fun showCreatePortfolioDialog() {
        if (isReady) {
            hasNavigated = false
            val dialog = WalletEditDialog.newInstance()
            dialog.setTargetFragment(this, 0)
            dialog.show(fragmentManager, CreateWalletDialog.TAG)
            trackCreateEvents()
        }
    }

    /**
     * Single-button dialog whose button just dismisses it.
     */
    private fun showLimitDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.portfolio_limit_dialog_msg)
            .setPositiveButton(R.string.portfolio_limit_dialog_btn, handleDialogDismiss())
            .show()
    }

    /**
     * Records both the add-portfolio screen and the click event each time the create dialog is
     * shown.
     */
    private fun trackCreateEvents() {
        AnalyticsTracker.instance!!.trackScreen(
            "portefeuilles_ajout_portefeuille",
            10,
            "portefeuilles_accueils",
            ""
        )
        AnalyticsTracker.instance!!.trackEvent("clic créer un portefeuille", -1, "", "")
    }

    override fun isCancelled(): Boolean {
        return true
    }

    /**
     * cancel only records the home screen view with the tracker.
     */
    override fun cancel() {
        AnalyticsTracker.instance!!.trackScreen(
            "portefeuilles_accueil",
            10,
            "portefeuilles_accueils",
            ""
        )
    }

    private fun handleDialogDismiss(): DialogInterface.OnClickListener? {
        return DialogInterface.OnClickListener { di, which -> di.dismiss() }
    }

    /**
     * Hides the add item without access; updateVisibility rebuilds the menu whenever the state
     * changes.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.main_menu, menu)
        if (!canAccess) {
            menu.findItem(R.id.action_add).isVisible = false
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Each return to the screen re-reads the profile for the add button, marks the list as loading
     * and runs checkKillSwitch again.
     */
    override fun onResume() {
        super.onResume()
        updateAddButton(UserSession.profile)
        listRefreshLayout.isRefreshing = true
        isReady = false
        checkKillSwitch()
    }

    private fun updateAddButton(profile: UserProfile?) {
        // The add button shows for a missing or logged-out profile and is hidden only for a
        // logged-in one.
        if (profile != null && profile.isLoggedIn) {
            addButton.visibility = View.GONE
        } else {
            addButton.visibility = View.VISIBLE
        }
    }

    private fun handleRefresh() {
        refreshPage()
    }

    private fun refreshPage() {
        checkKillSwitch()
    }

    /**
     * The result is not returned here; it arrives through the listPortfolioHeader observer.
     */
    private fun loadPortfolios() {
        viewModel.loadPortfolios(requireContext())
        listRefreshLayout.isRefreshing = true
    }

    /**
     * Parses the remote config JSON into MigrationHidingParameter on every call. The config flag
     * is consulted only when canAccess is true. Without access the placeholder shows whatever the
     * config says. With access and the flag set, only the blocking panel is visible; otherwise the
     * previous layout is restored and a load starts.
     */
    fun checkKillSwitch() {
        val json: String = RemoteConfig.getInstance().getString("wfg_kill_switch_android_5")
        val killSwitch: MigrationHidingParameter =
            Gson().fromJson(json, MigrationHidingParameter::class.java)
        canAccess = UserSession.profile?.isNetworkReachable ?: false
        if (canAccess) {
            if (killSwitch.wfgMigrationHideWallets) {
                killSwitchView.show()
                emptyRefreshLayout.hide()
                listRefreshLayout.isRefreshing = false
                listRefreshLayout.hide()
                // Setting isReady to true here keeps the screen from staying locked, because no
                // load follows on this path.
                isReady = true
                placeholderView.hide()
                showKillSwitchMessage(killSwitch)
            } else {
                updateVisibility(canAccess, hasData)
                killSwitchView.hide()
                loadPortfolios()
            }
        } else {
            updateVisibility(canAccess, hasData)
        }
    }

    /**
     * Fills the blocking panel with the title and description from the config and a fixed icon,
     * and makes the contact button invisible.
     */
    private fun showKillSwitchMessage(killSwitch: MigrationHidingParameter) {
        val title = killSwitchView.findViewById<TextView>(R.id.tv_title)
        val description = killSwitchView.findViewById<TextView>(R.id.tv_description)
        val cdnResponse = killSwitchView.findViewById<ImageView>(R.id.iv_cdn_response)
        val button = killSwitchView.findViewById<Button>(R.id.bt_contact)
        title.text = killSwitch.wfgMigrationTitle
        description.text = killSwitch.wfgMigrationDescription
        cdnResponse.setImageDrawable(ColorCompat.getDrawable(requireContext(), R.drawable.ic_tool))
        button!!.makeInvisible()
    }

    companion object {
        val TAG: String = PortfolioHomeFragment::class.java.name
        /**
         * Creates the fragment with an empty argument bundle.
         */
        fun newInstance(): PortfolioHomeFragment {
            val args = Bundle()
            val fragment = PortfolioHomeFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
