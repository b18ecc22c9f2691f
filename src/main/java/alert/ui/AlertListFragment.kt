/*
 * Shows the user's alerts in a swipe-to-refresh list, or a prompt with subscribe and login buttons
 * when the profile's isNetworkReachable flag is not true. New alerts start from a search screen
 * whose result is forwarded to AddAlertPulseActivity, and alerts are deleted through a
 * confirmation dialog. onCreateView runs setupViews, which binds the views and observes two
 * view-model streams. alertList drives the spinner, an error toast, the empty state or the list
 * contents. alertStatus reports delete outcomes and reloads on success, while onResume re-checks
 * the flag and reloads only when it is true.
 */
package alert.ui

import androidx.core.content.res.ResourcesCompat as ResourceCompat
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.alert2.AlertListViewModel
import app.analytics2.AnalyticsTracker
import app.analytics2.BatchProfile
import app.analytics2.triggerConnexion
import app.util.UserSession
import alerts.AlertAdapter
import com.welrenia.android.R
import com.welrenia.android.alert.presentation.activity.AddAlertPulseActivity
import com.welrenia.android.search.presentation.activity.SearchStoryActivity
import com.welrenia.android.user.ui.activity.SubscriptionActivity
import com.welrenia.android.user.user_token.ui.login.LoginActivity
import refresh.Refreshable
import app.session.Cancellable
import com.welrenia.android.search.ui.enum.SearchNavigation

class AlertListFragment: FragmentComponentBaseAlt(), Cancellable, Refreshable {

    private var swipeRefresh: SwipeRefreshLayout? = null

    /**
     * Read once when the fragment is constructed and used only to hide the search menu item.
     * onResume computes its own local value and never writes this field.
     */
    private var isSubscribed: Boolean = UserSession.getProfile()?.isNetworkReachable ?: false
    private var subscriptionPromptView: View? = null
    private var emptyStateView: View? = null
    private val viewModel: AlertListViewModel by viewModels()
    /**
     * Created on first access; each row's delete action passes that item's id to the confirmation
     * dialog.
     */
    private val adapter: AlertAdapter by lazy { AlertAdapter { showDeleteDialog(it.id) } }

    private fun setupViews(view: View) {
        subscriptionPromptView = view.findViewById(R.id.view_alert_pulse_subscription_to_access_container)
        emptyStateView = view.findViewById(R.id.view_alert_pulse_empty_state)
        // The non-null assertions rely on the layout containing these ids; a missing view throws
        // here, during onCreateView.
        subscriptionPromptView!!.findViewById<View>(R.id.activity_alert_pulse_subscription_button).setOnClickListener(::onSubscribeClicked)
        subscriptionPromptView!!.findViewById<View>(R.id.cta_login).setOnClickListener(::onLoginClicked)
        emptyStateView!!.findViewById<FrameLayout>(R.id.menu_open_search_story).setOnClickListener(::onSearchClicked)

        swipeRefresh = view.findViewById(R.id.alert_pulse_list_container)
        val primaryColor = ResourceCompat.getColor(resources, R.color.colorPrimary, null)
        swipeRefresh!!.setColorSchemeColors(primaryColor)
        swipeRefresh!!.setOnRefreshListener(::onRefreshRequested)

        view.findViewById<RecyclerView>(R.id.view_alert_pulse_list).apply {
            setHasFixedSize(true)
            adapter = this@AlertListFragment.adapter
            // Observing with viewLifecycleOwner drops this observer when the view is destroyed.
            // The branches are tested in order, so a state with isLoading true only shows the
            // spinner, whatever list it carries.
            viewModel.alertList.observe(this@AlertListFragment.viewLifecycleOwner) {
                val alertsPulse = it.alertsPulse

                when {
                    it.isLoading -> swipeRefresh!!.isRefreshing = true
                    it.error.isNotEmpty() -> {
                        swipeRefresh!!.isRefreshing = false
                        Toast.makeText(this@AlertListFragment.context, "Une erreur est apparue", Toast.LENGTH_SHORT).show()
                    }
                    // A non-null empty list shows the empty state. A null list with no loading or
                    // error reaches the else branch and leaves every view as it was.
                    alertsPulse != null && alertsPulse.isEmpty() -> {
                        swipeRefresh!!.isRefreshing = false
                        emptyStateView!!.visibility = View.VISIBLE
                        swipeRefresh!!.visibility = View.GONE
                    }
                    !alertsPulse.isNullOrEmpty() -> {
                        swipeRefresh!!.isRefreshing = false
                        emptyStateView!!.visibility = View.GONE
                        swipeRefresh!!.visibility = View.VISIBLE
                        this@AlertListFragment.adapter.submitList(alertsPulse)
                        // Each new non-empty list resets the scroll to the top.
                        scrollToPosition(0)
                    }
                    else -> Unit
                }

                // Runs on every emission, including loading and error states. For example, a
                // loading state whose alertsPulse is null sets the flag to false.
                val hasAlerts = !alertsPulse.isNullOrEmpty()
                BatchProfile.setOwnsAlerts(hasAlerts)
            }
        }

        viewModel.alertStatus.observe(viewLifecycleOwner){
            when {
                it.isLoading -> swipeRefresh!!.isRefreshing = true
                it.error.isNotEmpty() -> {
                    swipeRefresh!!.isRefreshing = false
                    Toast.makeText(context, it.error, Toast.LENGTH_SHORT).show()
                }
                // This branch shows the success toast and reloads through refresh, without
                // clearing the spinner itself.
                it.deleted != null -> {
                    Toast.makeText(context, getString(R.string.alert_successfully_deleted), Toast.LENGTH_SHORT).show()
                    refresh()
                }
            }
        }
    }

    private fun updateVisibility(isSubscribed: Boolean) {
        if (isSubscribed) {
            subscriptionPromptView?.visibility = View.GONE
            // The list container is only hidden here when the last loaded list is empty
            swipeRefresh?.visibility = if (viewModel.alertList.value?.alertsPulse?.isEmpty() == true) View.GONE else View.VISIBLE
        } else {
            // Only the prompt and the list container are toggled; emptyStateView keeps its last
            // visibility.
            subscriptionPromptView?.visibility = View.VISIBLE
            swipeRefresh?.visibility = View.GONE
        }
    }

    private fun onSubscribeClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        // The analytics event is sent before navigating; if no tracker instance exists, the event
        // is skipped and navigation still happens.
        AnalyticsTracker.instance()?.trackEvent("creer_alerte_espace_plus_je_mabonne", 13, "espace_plus", "creer_alerte_espace_plus")
        startActivity(SubscriptionActivity.createIntent(context))
        requireActivity().overridePendingTransition(R.anim.fade_in_slow, android.R.anim.fade_out)
    }

    private fun onLoginClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        triggerConnexion("creer_alerte_espace_plus")
        startActivity(LoginActivity.createIntent(context))
    }

    private fun onSearchClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        openSearch()
    }

    private fun onRefreshRequested() {
        refresh()
    }

    /**
     * Registered in a property initializer so the launcher exists before the fragment is created,
     * as the AndroidX result API requires.
     */
    private val searchLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::handleSearchResult)

    private fun handleSearchResult(result: ActivityResult) {
        // Only an OK result with an intent proceeds. Any missing extra is passed to
        // AddAlertPulseActivity as an empty string rather than null.
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val data = result.data!!
            val sixTriplet = data.getStringExtra("NAV_SEARCH_SIX_TRIPLET")
            val pulseName = data.getStringExtra("NAV_SEARCH_NAME")
            val priceType = data.getStringExtra("NAV_SEARCH_VALUE")
            startActivity(AddAlertPulseActivity.createIntent(requireContext(), pulseName.orEmpty(), sixTriplet.orEmpty(), priceType.orEmpty()))
        }
    }

    private fun openSearch() {
        searchLauncher.launch(SearchStoryActivity.createIntent(requireContext(), SearchNavigation.ADD_ALERT))
        requireActivity().overridePendingTransition(R.anim.fade_in_slow, android.R.anim.fade_out)
    }

    private fun showDeleteDialog(alertId: String){
        // The dialog captures alertId, so the confirm button acts on the row that was tapped.
        AlertDialog.Builder(context).apply {
            setTitle(getString(R.string.delete_alert))
            setPositiveButton(getString(R.string.delete_confirm)) { dialog, id -> onDeleteConfirmed(alertId, dialog, id) }
            setNegativeButton(getString(R.string.cancel)) { dialog, id -> onDeleteCancelled(dialog, id) }
        }.create().show()
    }

    private fun onDeleteConfirmed(alertId: String, dialog: DialogInterface, @Suppress("UNUSED_PARAMETER") id: Int) {
        dialog.dismiss()
        // fetchAlert is the only view-model call made on confirmation. The alertStatus observer in
        // setupViews shows the toast and reloads when its state has a non-null deleted value.
        viewModel.fetchAlert(alertId)
    }

    private fun onDeleteCancelled(dialog: DialogInterface, @Suppress("UNUSED_PARAMETER") id: Int) {
        dialog.dismiss()
    }

    private fun dismissDialog(dialog: DialogInterface, @Suppress("UNUSED_PARAMETER") id: Int) {
        dialog.dismiss()
    }

    /**
     * Always false, so callers of Cancellable never see this fragment as cancelled.
     */
    override fun isCancelled(): Boolean = false

    /**
     * Cancelling only logs a screen view; no view or request state is changed.
     */
    override fun cancel() {
        AnalyticsTracker.instance()?.trackScreen("accueil_alerte", 17, "", "")
    }

    /**
     * Shared entry point for swipe-to-refresh, a successful delete and onResume.
     */
    override fun refresh() {
        viewModel.loadAlertList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment would not receive onCreateOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_alert_pulse, menu)
        // Uses the construction-time field, so the item stays hidden even if onResume later finds
        // the flag true.
        if (!isSubscribed) menu.findItem(R.id.menu_open_search_story).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * setupViews runs on each newly inflated view, so listeners and observers are attached again
     * whenever the view is recreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.activity_alert_pulse, container, false).also(::setupViews)

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_open_search_story -> {
                // The click is consumed (true) even when the fragment is detached and nothing
                // opens.
                if (activity != null) {
                    // When the view model reports the list as full, a notice dialog replaces the
                    // search screen.
                    if (!viewModel.isAlertListFull()) {
                        openSearch()
                    } else {
                        showDialog()
                    }
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // This local shadows the field. A null profile or a false flag hides the list and skips
        // the reload.
        val isSubscribed = UserSession.getProfile()?.isNetworkReachable == true
        updateVisibility(isSubscribed)
        if (isSubscribed) {
            refresh()
        }
    }

    /**
     * The notice offers only a dismiss action, labelled with the delete_confirm string.
     */
    private fun showDialog() {
        AlertDialog.Builder(context).apply {
            setTitle(getString(R.string.alert_full))
            setPositiveButton(getString(R.string.delete_confirm)) { dialog, id -> dismissDialog(dialog, id) }
        }.create().show()
    }

    companion object {
        /**
         * canonicalName returns a platform type. It is non-null here because the class is named
         * and top-level.
         */
        private val TAG: String = AlertListFragment::class.java.canonicalName

        val tag: String
            get() = TAG

        /**
         * Takes no arguments, so the fragment needs no bundle to start.
         */
        fun newInstance(): AlertListFragment = AlertListFragment()
    }
}
