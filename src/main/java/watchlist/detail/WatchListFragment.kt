/*
 * Shows the user's watch lists in a pull-to-refresh list, gated on a stored "user_session" and a
 * remote-config switch. Both onViewCreated and onResume lead to refresh, which reads the remote
 * JSON. For a logged-in user it then either shows the migration message body or asks the view
 * model to load the lists. Logged-out users get the login/subscription state view. The view
 * model's full-list stream feeds applyListUpdate and its add-one stream feeds applyItemUpdate;
 * both replace the adapter items, switch between the empty header and the list, and append list
 * names to addedIds for the create dialog.
 */
package watchlist.detail

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.welrenia.android.R
import com.welrenia.android.app.common.model.StreamItem
import app.ui.binding.ToolbarRefreshListBinding as FragmentWatchListBinding
import base.BaseFragment
import com.welrenia.android.search.presentation.activity.SearchStoryActivity
import com.welrenia.android.user.ui.activity.SubscriptionActivity
import com.welrenia.android.user.user_token.ui.login.LoginActivity
import com.welrenia.android.watchlist.presentation.activity.WatchListDetailActivity
import watchlist2.WatchListItem as WatchListItemModel
import com.orhanobut.hawk.Hawk
import app.analytics2.BatchProfile
import app.analytics2.AnalyticsTracker
import app.analytics2.triggerConnexion
import app.analytics2.triggerHeader
import app.session.Cancellable
import app.binding.viewBinding
import app.dialog.listeners.AddWatchListDialog
import app.migration.MigrationHidingParameter
import app.ui3.hide
import app.ui3.makeInvisible
import app.ui3.show
import app.user.model.UserProfile
import app.util.SettingsPrefs
import app.watchlist2.WatchListAdapter
import app.watchlist3.WatchListViewModel3
import com.welrenia.android.search.ui.enum.SearchNavigation
import refresh.Refreshable
import watchlist2.state.AddWatchListLiveData as AddWatchListState
import watchlist2.state.WatchListLiveData as WatchListState

class WatchListFragment : BaseFragment(R.layout.toolbar_refresh_list), Cancellable, Refreshable,
    AddWatchListDialog.OnNameSelectedListener, WatchListAdapter.OnItemClickListener {

    private val binding by viewBinding(FragmentWatchListBinding::bind)
    private val viewModel: WatchListViewModel3 by viewModels()

    /**
     * Registered as a field initializer so registration happens before the fragment starts. The
     * lists are reloaded only when the detail screen returns RESULT_OK with data; a cancelled
     * return leaves the list as it is.
     */
    private val watchListLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK && it.data != null) {
            viewModel.loadWatchList(requireContext())
        }
    }

    /**
     * Lazy so that requireContext is not called before the fragment is attached; the adapter
     * reports item clicks back to this fragment.
     */
    private val adapter by lazy {
        WatchListAdapter(requireContext(), this)
    }

    /**
     * Kept from onCreateOptionsMenu so updateKillSwitch can toggle the add item later; it stays
     * null until the menu exists, and the safe calls then do nothing.
     */
    private var optionsMenu: Menu? = null

    /**
     * Names of every list seen in the adapter, handed to AddWatchListDialog; names are only ever
     * appended here.
     */
    private var addedIds: MutableList<String> = mutableListOf()

    override fun isCancelled(): Boolean = true

    /**
     * Only sends a view event to analytics; no fragment state changes.
     */
    override fun cancel() {
        AnalyticsTracker.getInstance()!!.trackView("listes_accueil", 11, "listes_accueils", "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val user = if (Hawk.contains("user_session")) Hawk.get<UserProfile>("user_session") else null
        // The options menu is enabled only if a session exists when the fragment is created;
        // nothing here enables it after a later login.
        if (user != null) {
            setHasOptionsMenu(true)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_watch_list, menu)
        optionsMenu = menu
        val user = if (Hawk.contains("user_session")) Hawk.get<UserProfile>("user_session") else null
        // The add item starts hidden without a session; updateKillSwitch may make it visible once
        // lists are loaded.
        if (user == null) {
            menu.findItem(R.id.add_watch_list).isVisible = false
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem) =
        when (item.itemId) {
            // Opens search in ADD_WATCH_LIST mode with a slide-up transition; returning true marks
            // the item as handled.
            R.id.search -> {
                requireActivity().run {
                    startActivity(
                        SearchStoryActivity.createIntent(
                            requireContext(),
                            SearchNavigation.ADD_WATCH_LIST
                        )
                    )
                    overridePendingTransition(R.anim.open_up_transition, android.R.anim.fade_out)
                }
                true
            }
            R.id.add_watch_list -> {
                showCreateDialog()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onResume() {
        super.onResume()
        // The subscription banner is re-evaluated on every resume, whether or not a session
        // exists.
        updateLoginButton()
        val user = if (Hawk.contains("user_session")) Hawk.get<UserProfile>("user_session") else null
        // For a logged-in user the first display runs refresh twice: once from onViewCreated and
        // again here, so loadWatchList is called twice.
        if (user != null) {
            refresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Both observers are bound to viewLifecycleOwner, so updates stop with the view and never
        // touch a destroyed binding.
        viewModel.addToWatchListStateFlow.observe(viewLifecycleOwner) {
            applyItemUpdate(it)
        }
        viewModel.getWatchListStateFlow().observe(viewLifecycleOwner) {
            applyListUpdate(it)
        }
        // Called without a session check, so logged-out users still get the state view set up by
        // updateKillSwitch.
        refresh()
    }

    /**
     * Casts the host to AppCompatActivity, so any other host activity fails here. The toolbar
     * title is blanked and the title is shown in titleView instead.
     */
    private fun setupViews() = binding.run {
        (requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)
        (requireActivity() as AppCompatActivity).supportActionBar!!.setDisplayShowTitleEnabled(false)
        toolbar.title = ""
        titleView.text = getString(R.string.watch_list)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The content frame of the state view leads to subscription, while its action button leads
        // to login.
        stateView.contentFrame.setOnClickListener {
            AnalyticsTracker.getInstance()!!.trackClick("accueil_listes_je_mabonne", 13, "listes", "accueil_listes")
            startActivity(SubscriptionActivity.createIntent(context))
            requireActivity().overridePendingTransition(
                R.anim.open_up_transition,
                android.R.anim.fade_out
            )
        }
        stateView.actionButton.setOnClickListener {
            triggerConnexion("accueil_listes")
            val intent = LoginActivity.createIntent(context)
            startActivity(intent)
        }
        // container is the banner that updateLoginButton shows for non-subscribers.
        container.setOnClickListener {
            triggerHeader()
            startActivity(
                SubscriptionActivity.createIntentWithType(
                    requireContext(),
                    2
                )
            )
            activity?.overridePendingTransition(
                R.anim.open_up_transition,
                android.R.anim.fade_out
            )
        }
        refreshLayout.setOnRefreshListener {
            // The swipe spinner is cleared at once; progress is then shown through the loading
            // state that the view model emits.
            viewModel.loadWatchList(requireContext())
            binding.refreshLayout.isRefreshing = false
        }
        header.addButton.setOnClickListener {
            showCreateDialog()
        }
        stateView.firstText.text = getString(R.string.wfg_kill_switch_banner, getString(R.string.my_watchList))
    }

    override fun onNameSelected(name: String) {
        // Computed before the add, so it tells the view model whether the adapter held no lists at
        // all at that moment.
        val isEmpty = adapter.items.isEmpty()
        viewModel.addToWatchList(
            requireContext(),
            name,
            isEmpty
        )
    }

    private fun applyListUpdate(state: WatchListState) {
        // Computed before the state checks, so the profile flag is set on every emission,
        // including loading and error states. Precedence is loading, then error, then list; a
        // state with none of these changes nothing.
        val hasList = !state.watchList.isNullOrEmpty()
        BatchProfile.setOwnerList(hasList)
        if (state.isLoading) {
            setLoading(show = state.isLoading)
        } else if (state.error.isNotEmpty()) {
            showError(state.error)
        } else if (state.watchList != null) {
            setLoading(show = false)
            if (state.watchList.isEmpty()) {
                // With no lists the stored favorite id is reset to -1 and the empty-state header
                // replaces the list.
                SettingsPrefs.setWatchListFavoriteId(-1)
                binding.header.root.visibility = View.VISIBLE
                adapter.replaceItems(emptyList())
                binding.refreshLayout.visibility = View.GONE
            } else {
                binding.header.root.visibility = View.GONE
                binding.refreshLayout.visibility = View.VISIBLE
                adapter.replaceItems(state.watchList)
                val itemList = mutableListOf<WatchListItemModel>()
                // Every adapter item is cast to WatchListItemModel; any other StreamItem type
                // would throw ClassCastException.
                adapter.items.map { it as WatchListItemModel }.forEach {
                    itemList.add(it)
                    addedIds.add(it.name)
                    addedIds.distinct()
                }
                // This branch runs only for a non-empty state list. If no list is flagged
                // standard, the first one is sent to updateWatchList.
                if (!hasSelectedItem(itemList)) {
                    viewModel.updateWatchList(itemList[0].watchlistKey, itemList[0].name)
                }
            }
        }
    }

    /**
     * Returns true if any item has standard set; an empty list gives false.
     */
    private fun hasSelectedItem(items: MutableList<WatchListItemModel>): Boolean {
        var hasSelectedItem = false
        items.forEach {
            if (it.standard) {
                hasSelectedItem = true
            }
        }
        return hasSelectedItem
    }

    private fun applyItemUpdate(state: AddWatchListState) {
        if (state.isLoading) {
            setLoading(show = state.isLoading)
        } else if (state.error.isNotEmpty()) {
            showError(state.error)
        } else if (state.watchList != null) {
            setLoading(show = false)
            // Appends the single newly added list to the current adapter items and then
            // de-duplicates by watchlistKey, keeping the first occurrence. For example, adapter
            // [A(1), B(2)] plus new C(2) gives [A, B], so an existing entry wins over the new one.
            val list = mutableListOf<StreamItem>()
            list.addAll(adapter.items)
            list.add(state.watchList)
            binding.header.root.visibility = View.GONE
            binding.refreshLayout.visibility = View.VISIBLE
            val items = mutableListOf<WatchListItemModel>()
            list.map { it as WatchListItemModel }.forEach {
                items.add(it)
            }
            val idSet = HashSet<Long>()
            val itemList = mutableListOf<WatchListItemModel>()
            for (item in items) {
                // HashSet.add returns false for a key already seen, which drops that later item.
                if (idSet.add(item.watchlistKey)) {
                    itemList.add(item)
                }
            }
            adapter.replaceItems(itemList)
            val itemsList = mutableListOf<WatchListItemModel>()
            adapter.items.map { it as WatchListItemModel }.forEach {
                itemsList.add(it)
                addedIds.add(it.name)
                addedIds.distinct()
            }
            if (!hasSelectedItem(itemsList)) {
                viewModel.updateWatchList(itemsList[0].watchlistKey, itemsList[0].name)
            }
        }
    }

    override fun onWatchListItemClick(streamItem: StreamItem) {
        // Opened through watchListLauncher so the RESULT_OK callback can reload the lists after
        // changes in the detail screen.
        val item = streamItem as WatchListItemModel
        val intent = WatchListDetailActivity.newIntent(
            requireContext(),
            item.watchlistKey,
            item.listingCount,
            item.name,
            item.upCount,
            item.downCount
        )
        watchListLauncher.launch(intent)
    }

    private fun setLoading(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.GONE
        // While loading, the refresh layout and progress bar are both visible. When loading ends,
        // both become GONE, so callers that show lists must make the refresh layout visible again
        // afterwards.
        binding.refreshLayout.visibility = if (show) visibility else View.GONE
        // The refresh indicator is only reset when loading ends
        if (!show) {
            binding.refreshLayout.isRefreshing = show
        }
        // The progress bar takes the same visibility as the refresh layout.
        binding.progressBar.visibility = visibility
    }

    private fun showCreateDialog() {
        // The dialog receives addedIds, the names seen so far, and is shown on the activity's
        // fragment manager. The analytics event is sent after showing.
        AddWatchListDialog(this@WatchListFragment, addedIds)
            .show(requireActivity().supportFragmentManager, "CreateWatchListDialog")
        trackAddListEvent()
    }

    private fun updateLoginButton() {
        val isLogged = if (Hawk.contains("user_session")) Hawk.get<UserProfile>("user_session") else null
        // The banner is hidden only for a subscriber; it stays visible for a non-subscriber and
        // for a logged-out user.
        if (isLogged != null) {
            if (isLogged.isSubscriber) {
                binding.container.visibility = View.GONE
            } else {
                binding.container.visibility = View.VISIBLE
            }
        } else {
            binding.container.visibility = View.VISIBLE
        }
    }


    override fun refresh() {
        // The Refreshable entry point only re-evaluates the kill switch; list loading happens from
        // inside updateKillSwitch.
        updateKillSwitch()
    }

    private fun updateKillSwitch() = binding.run {
        val user = if (Hawk.contains("user_session")) Hawk.get<UserProfile>("user_session") else null
        // The switch is read as a JSON string from remote config and parsed with Gson into
        // MigrationHidingParameter on each refresh.
        val parameters = FirebaseRemoteConfig.getInstance().getString("wfg_kill_switch_android_5")
        val parameterSwitch = Gson().fromJson(
            parameters,
            MigrationHidingParameter::class.java
        )
        if (user != null) {
            // With hiding enabled, the lists are not loaded, and only the body stays visible, showing the
            // remote title and message.
            if (parameterSwitch.wfgMigrationHideWatchlists) {
                body.root.show()
                header.root.hide()
                stateView.root.hide()
                showKillSwitchMessage(parameterSwitch)
            } else {
                // The header is not touched here; applyListUpdate chooses between the header and
                // the list once data arrives.
                body.root.hide()
                stateView.root.visibility = View.GONE
                this@WatchListFragment.viewModel.loadWatchList(requireContext())
                optionsMenu?.findItem(R.id.add_watch_list)?.isVisible = true
            }

        } else {
            // Logged out: the login/subscription state view is shown and the add item is hidden
            // whatever the remote switch says.
            stateView.root.visibility = View.VISIBLE
            header.root.visibility = View.GONE
            // INVISIBLE rather than GONE keeps the space that the refresh layout takes.
            refreshLayout.visibility = View.INVISIBLE
            optionsMenu?.findItem(R.id.add_watch_list)?.isVisible = false
        }
    }

    private fun showKillSwitchMessage(parameterSwitch: MigrationHidingParameter) =
        binding.run {
            // The remote title goes into body.subtitleText and the remote description into
            // body.titleText. The button is made invisible, so only the text and the alert icon
            // are shown.
            val parameterTitle = parameterSwitch.wfgMigrationTitle
            val parameterDescription = parameterSwitch.wfgMigrationDescription
            val title = body.subtitleText
            val description = body.titleText
            val icon = body.imageView
            val button = body.button
            title.text = parameterTitle
            description.text = parameterDescription
            icon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.ic_home_circle_image_alert))
            button.makeInvisible()
        }

    private fun trackAddListEvent() {
        // Sent each time the create dialog opens, whether from the menu item or the header button.
        AnalyticsTracker.getInstance()!!.trackView(
            "listes_ajout_liste",
            11,
            "listes_accueils",
            ""
        )
    }


    private fun showError(error: String) {
        // setLoading(false) also hides the refresh layout, so after an error the list is hidden
        // and only the long toast with the raw message appears.
        setLoading(show = false)
        Toast.makeText(requireContext(), error, Toast.LENGTH_LONG).show()
    }

    companion object {
        /**
         * Takes no arguments; the fragment reads everything it needs from Hawk and the view model.
         */
        fun newInstance(): WatchListFragment {
            return WatchListFragment()
        }
    }
}
