/*
 * Shows the user's alerts in a list, loading them through AlertsViewModel and redrawing the screen
 * from its LiveData. On each resume the fragment checks network reachability and a remote-config
 * flag; it then either swaps in KillSwitchFragment or reloads the list. Creating an alert takes
 * two activity results in a row: search returns a selection, and that selection starts the create
 * screen. Edit and delete actions come from the list adapter's callbacks. After a delete, the
 * loading LiveData triggers a toast and a reload. The resumable flag is false only between a
 * successful search result and the next onResume.
 */
package alert2

import base.BaseFragment
import alert.AlertItem
import app.alerts.AddAlertAdapter
import app.alerts.AlertListAdapter
import app.alerts.AlertsViewModel
import app.analytics2.AnalyticsTracker
import app.analytics2.triggerConnexion
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig
import app.migration.MigrationHidingParameter
import com.welrenia.android.search.ui.enum.SearchNavigation
import refresh.Refreshable
import app.session.Cancellable
import app.util.UserSession
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.welrenia.android.R
import com.welrenia.android.alert.ui.activity.AlertEditActivity
import com.welrenia.android.alert.ui.activity.CreateAlertActivity
import com.welrenia.android.search.presentation.activity.SearchStoryActivity
import com.welrenia.android.user.ui.activity.SubscriptionActivity
import com.welrenia.android.user.user_token.ui.login.LoginActivity
import app.log.Log2

class AlertListFragment : BaseFragment(), Cancellable, Refreshable {

	companion object {
		@JvmField
		val TAG: String? = AlertListFragment::class.java.canonicalName
		fun getTag(): String? {
			return TAG
		}
		fun newInstance(): AlertListFragment {
			return AlertListFragment()
		}
	}

	private val viewModel: AlertsViewModel by viewModels()
	/**
	 * Read through canResumeState. onSearchResult clears it before starting the create screen, and
	 * onResume sets it back to true.
	 */
	private var resumable = true

	// region VIEWS
	private lateinit var frameContainer: FrameLayout
	private lateinit var addAlertView: View
	private lateinit var emptyView: View
	private lateinit var swipeRefresh:SwipeRefreshLayout
	private lateinit var headerText: TextView
	// endregion

	// region ADAPTERS
	private lateinit var alertAdapter: AlertListAdapter
	// endregion

	// region ACTIVITY LAUNCHERS
	private val searchLauncher =
		registerForActivityResult(ActivityResultContracts.StartActivityForResult()
		) { result ->
			onSearchResult(result)

		}

	/**
	 * Launched only from onSearchResult, so creating an alert always follows a successful search.
	 */
	private val createAlertLauncher =
		registerForActivityResult(ActivityResultContracts.StartActivityForResult()
		) { result: ActivityResult ->
			onCreateAlertResult(result)

		}

	/**
	 * Launched by the adapter's onEdit callback, which passes an empty string as the third
	 * argument.
	 */
	private val editAlertLauncher =
		registerForActivityResult(ActivityResultContracts.StartActivityForResult()
		) { result: ActivityResult ->
			onEditAlertResult(result)
		}
	// endregion

	// region LIFECYCLE
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// initViews must run here because every lateinit view is assigned there. Touching one
		// before onCreateView throws UninitializedPropertyAccessException.
		val view = inflater.inflate(R.layout.fragment_alert_list, container, false)
		initViews(view)
		return view
	}

	override fun onResume() {
		super.onResume()
		val remoteConfig = RemoteConfig.getInstance()
		val json = remoteConfig.getString("wfg_kill_switch_android_5")
		val gson = Gson()
		// The remote-config string is parsed as JSON into MigrationHidingParameter.
		val params = gson.fromJson(json, MigrationHidingParameter::class.java)
		// A null profile counts as unreachable, the same as a false flag.
		val isNetworkReachable = UserSession.getProfile()?.isNetworkReachable == true
		// Runs before the branch, so when offline the empty view is shown and no load or fragment
		// swap happens.
		showEmptyState(isNetworkReachable)
		if (isNetworkReachable) {
			if (params.wfgMigrationHideAlerts) {
				// Replaces the activity's fragment_container, removing this fragment from it, so
				// no refresh is issued on this path.
				requireActivity().supportFragmentManager.beginTransaction()
					.replace(
						R.id.fragment_container,
						KillSwitchFragment.createFragment(),
						"HideCreateAlertFragment"
					)
					.commit()
			} else {
				refresh()
			}
		}
		resumable = true
	}
	// endregion

	// region VIEW BINDINGS

    private fun initViews(view:View) {
		frameContainer = view.findViewById<FrameLayout>(R.id.frame_alert_container)
        addAlertView = view.findViewById<View>(R.id.view_add_alert)
        // Only the inner card handles clicks, not the whole add-alert view.
        addAlertView.findViewById<FrameLayout>(R.id.view_add_alert_card).setOnClickListener {
			onAddAlertButtonClick(it)
		}

		emptyView = view.findViewById<View>(R.id.view_empty)
		headerText = view.findViewById<TextView>(R.id.tv_alert_list_header)

		swipeRefresh = view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout).apply {
			setColorSchemeColors(ResourcesCompat.getColor(resources, R.color.gold500, null))
			setOnRefreshListener { refresh() }
		}

		// Bind alerts to adapter
		val onEdit: (AlertItem)->Unit = { alertItem ->
			editAlertLauncher.launch(AlertEditActivity.createIntent(requireContext(), alertItem, ""))
		}
		val onDelete: (AlertItem)->Unit = { alert ->
			showDeleteDialog(alert)
		}
		alertAdapter = AlertListAdapter(onEdit, onDelete)
        val addAlertAdapter = AddAlertAdapter { openSearch() }
        // Alerts come first and the add-alert row second, so that row always sits below the last
        // alert.
        val adapterArray: Array<RecyclerView.Adapter<*>> = arrayOf(alertAdapter, addAlertAdapter)
        val concatAdapter = ConcatAdapter(*adapterArray)
        view.findViewById<RecyclerView>(R.id.recycler_view_alert_list).apply {
			setHasFixedSize(true)
			adapter = concatAdapter
			layoutManager = LinearLayoutManager(this@AlertListFragment.context)
		}

		view.findViewById<View>(R.id.btn_empty_alert).setOnClickListener {
			onSubscribeClick(it)
		}

		view.findViewById<View>(R.id.btn_empty_alert_conexion).setOnClickListener {
			onLoginClick(it)
		}

		// The header's limit text is always filled with the free-tier limit string.
		headerText.text = getString(R.string.alerts_limit_label, getString(R.string.alerts_limit_free))

		// View model observers
        viewModel.alerts.observe(viewLifecycleOwner) { state ->
			when {
				// Branch order matters: a loading state shows the spinner even if it carries
				// alerts, and an error takes priority over the list contents.
				state.isLoading -> swipeRefresh.isRefreshing = true

				state.error.length > 0 -> swipeRefresh.isRefreshing = false

				state.alerts.isNotEmpty() -> {
					swipeRefresh.isRefreshing = false
					addAlertView.visibility = View.GONE
					swipeRefresh.visibility = View.VISIBLE
					// Only a non-empty result replaces the adapter's items. An empty result only
					// toggles views, leaving the old items in place while the list is hidden.
					alertAdapter.setItems(state.alerts)
					alertAdapter.notifyDataSetChanged()
				}

				// Example: not loading, empty error, no alerts, so the add-alert view is shown and
				// the list is hidden.
				state.alerts.isEmpty() -> {
					swipeRefresh.isRefreshing = false
					addAlertView.visibility = View.VISIBLE
					swipeRefresh.visibility = View.GONE
				}
			}
		}

		// The Boolean is treated as "an alert was deleted": true shows a toast and reloads the
		// list, and false does nothing.
		viewModel.loading.observe(viewLifecycleOwner) { isDeleted ->
			Log2.debug("isDeleted: $isDeleted")
			if (isDeleted!!) {
				Toast.makeText(requireContext(), R.string.delete_alert_success_text, Toast.LENGTH_SHORT).show()
				refresh()
			}
		}
	}

	private fun onAddAlertButtonClick(view: View) {
		openSearch()
	}

	private fun onSubscribeClick(view: View) {
		AnalyticsTracker.getInstance()?.trackClick(
			"creer_alerte_espace_plus_je_mabonne",
			13,
			"espace_plus",
			"creer_alerte_espace_plus"
		)
		// The slide-in animation is applied right after starting the subscription screen.
		startActivity(SubscriptionActivity.createIntent(context))
		requireActivity().overridePendingTransition(R.anim.slide_in_right, android.R.anim.fade_out)
	}

	private fun onLoginClick(view: View) {
		triggerConnexion("creer_alerte_espace_plus")
		val intent = LoginActivity.intents.createIntent(context)
		startActivity(intent)
	}

	/**
	 * The alert key may hold an up id, a down id, or both. Each id that is present is passed to
	 * fetchAlerts.
	 */
	private fun onDeleteConfirmed(alert:AlertItem, di: DialogInterface, i: Int) {
		di.dismiss()
		val alertKey = alert.alertKey
		val firstId = alertKey.keyUp
		val secondId = alertKey.keyDown
		// Example: keyUp null and keyDown 7 gives a single call with 7. When both are set,
		// fetchAlerts is called with keyUp and then keyDown.
		if (firstId == null && secondId != null) {
			viewModel.fetchAlerts(secondId)
		} else if (firstId != null && secondId == null) {
            viewModel.fetchAlerts(firstId)
		} else {
            viewModel.fetchAlerts(firstId!!)
            viewModel.fetchAlerts(secondId!!)
		}
	}

	private fun onDeleteCancelled(di: DialogInterface, i: Int) {
		di.cancel()
	}


	/**
	 * When the network is reachable, only the empty view is hidden; the list's visibility is left
	 * for the alerts observer to set.
	 */
	private fun showEmptyState(isNetworkReachable: Boolean) {
		if (isNetworkReachable) {
			emptyView.visibility = View.GONE
		} else {
			swipeRefresh.visibility = View.GONE
			emptyView.visibility = View.VISIBLE
		}
	}
	// endregion

	// region ACTIVITY RESULT HANDLERS

	private fun onEditAlertResult(result: ActivityResult) {
		// Shows the "name" extra returned by the edit screen.
		if (result.resultCode == RESULT_OK && result.data != null) {
			Toast.makeText(
				requireContext(), getString(R.string.alert_edit_success_template, result.data!!.getStringExtra("name")), Toast.LENGTH_SHORT).show()
		}
	}

	private fun onSearchResult(result: ActivityResult) {
		if(result.resultCode == RESULT_OK && result.data != null) {
			// Cleared before the launch so that canResumeState reports false until the next
			// onResume.
			resumable = false
			// Both navigation extras are asserted non-null, so a result missing either one throws.
			createAlertLauncher.launch(
				CreateAlertActivity.createIntent(
					requireContext(),
					result.data!!.getStringExtra("NAV_SEARCH_SIX_TRIPLET")!!,
					result.data!!.getStringExtra("NAV_SEARCH_NAME")!!
				)
			)
		}
	}

	private fun onCreateAlertResult(result: ActivityResult) {
		if (result.resultCode == RESULT_OK && result.data != null) {
			Toast.makeText(
				requireContext(),
				getString(
					R.string.alert_creation_success_template,
					result.data!!.getStringExtra("name")
				), Toast.LENGTH_SHORT
			).show()
		} else if (result.resultCode == RESULT_CANCELED && result.data != null) {
			Toast.makeText(
				requireContext(), result.data!!.getStringExtra("message").toString(), Toast.LENGTH_SHORT
			).show()
		}
	}
	// endregion

	// region BUTTON OPENINGS

	private fun openSearch() {
		// The analytics event is sent first, then the search screen opens in add-alert mode with a
		// slide-in animation.
		AnalyticsTracker.getInstance()?.trackEvent(
			"ajout_alerte_mid",
			5,
			"actions", ""
		)
		searchLauncher.launch(SearchStoryActivity.createIntent(requireContext(), SearchNavigation.ADD_ALERT))
		requireActivity().overridePendingTransition(R.anim.slide_in_right, android.R.anim.fade_out)
	}
	// endregion

	// region DIALOGUES SHOW AND HANDLE

	private fun showDeleteDialog(alert:AlertItem) {
		// Show confirm delete dialog
		AlertDialog.Builder(requireContext())
			.setTitle(R.string.delete_alert_dialog_text)
			.setPositiveButton(R.string.delete_alert_dialog_button_1) {di: DialogInterface, i: Int -> onDeleteConfirmed(alert, di, i)}
			.setNegativeButton(R.string.cancel, {di: DialogInterface, i: Int -> onDeleteCancelled(di, i)})
			.show()
	}

	/**
	 * Always false.
	 */
	override fun isCancelled(): Boolean {
		return false
	}

	fun canResumeState(): Boolean {
		return resumable
	}

	/**
	 * Only sends an analytics event; no state in this fragment changes.
	 */
	override fun cancel() {
		AnalyticsTracker.getInstance()?.trackEvent(
			"accueil_alerte",
			17,
			"", ""
		)
	}
	// endregion

	// region ADAPTER DATA SOURCE SETTERS
	override fun refresh() {
		// Stops any spinner first. The alerts observer turns it back on when the view model posts
		// a loading state.
		swipeRefresh.isRefreshing = false
		viewModel.loadAlerts()
	}
	// endregion
}
