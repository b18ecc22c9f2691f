/*
 * Hosts the main screen: a bottom navigation bar whose items swap one fragment in
 * R.id.fragmentContainer, with TabRouter giving each item id its fragment and tag. Deep links,
 * from the launching intent or onNewIntent, are routed by URI host to a tab, a tab with a
 * KEY_SELECTED_TAB sub-tab index, or another activity. UpdateCheckViewModel feeds three LiveData
 * streams: update info starts a Play in-app update flow, update availability shows a dialog, and
 * connectivity refreshes the visible tab. Connectivity observing starts in onPostResume and the
 * view model's subscription is disposed in onStop, while the selected tab id is saved in
 * onSaveInstanceState and read back in onCreate.
 */
package com.welrenia.android.app.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.batch.android.Batch
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.welrenia.android.app.BaseApplication
import com.welrenia.android.app.R
import com.welrenia.android.bookmark.ui.activity.BookmarkListActivity
import com.welrenia.android.folder.ui.activity.SurveyActivity
import com.welrenia.android.home.ui.activity.TutoMainActivity
import com.welrenia.android.newsletter.presentation.activity.NewsletterActivity
import com.welrenia.android.paper.ui.activity.PaperActivity
import com.welrenia.android.search.presentation.activity.SearchStoryActivity
import com.welrenia.android.settings.ui.activity.SettingsActivity
import com.welrenia.android.user.ui.activity.SubscriptionActivity
import com.welrenia.android.value_detail.valueAZ.ui.activity.ValueActivity
import io.didomi.sdk.Didomi
import action.ActionFactory
import app.analytics2.isWelredorTrackingAllowed
import app.callback.Listener
import app.video3.VideoDataSource
import ui.dialog.DeleteAlertDialog
import helper.UpdateDialogHelper
import inappupdate.InAppUpdateManager
import app.main.injection.MainInjectActivity
import app.launch.LaunchTracker
import listener.ReviewPromptListener
import app.log.Log2
import model.UpdateType
import app.util.SettingsPrefs
import app.prompt.ReviewPrompt
import rating.RatingDialog
import refresh.Refreshable
import app.update.AppUpdateManagerImpl
import tabs.TabRouter
import app.update2.UpdateObserver
import app.rx.consumer.VideoViewModel
import app.update3.UpdateCheckViewModel

/**
 * Implements tab selection, the Listener events onEvent and onNotificationReceived, and the alert
 * dialog's dismissal callback.
 */
class MainActivity : MainInjectActivity(), BottomNavigationView.OnNavigationItemSelectedListener, Listener, DeleteAlertDialog.AlertListener {

    companion object {
        val TAG: String = MainActivity::class.java.simpleName

        /**
         * The intent carries no data, so a launch through it skips deep-link handling.
         */
        @JvmStatic
        fun createIntent(context: Context) = Intent(context, MainActivity::class.java)
    }

    private lateinit var bottomNavigationView: BottomNavigationView
    private lateinit var fragmentManager: FragmentManager
    /**
     * Stays -1 until onCreate's first selectTab; it gives the fragment tag that refreshCurrentTab
     * looks up and the value saved with the instance state.
     */
    private var selectedTabId = -1
    private lateinit var viewModel: UpdateCheckViewModel
    private lateinit var alertViewModel: VideoViewModel
    lateinit var inAppUpdateManager: InAppUpdateManager
    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity starts. The callback does not read the granted flag, so the preference is recorded
     * whatever the user answers.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        SettingsPrefs.setNotifPermissionGranted()
    }
    /**
     * Stays -1 until checkForUpdate's success listener picks IMMEDIATE or FLEXIBLE;
     * onActivityResult reads it for request 1532.
     */
    var updateMode = -1
    /**
     * Decides whether the main tutorial is shown, and is shared with the ReviewPrompt built in
     * onCreate.
     */
    private lateinit var appHelper: LaunchTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initBottomNavigation finds the bar, and the bar must exist
        // before selectTab checks its menu item.
        setContentView(R.layout.activity_main)
        fragmentManager = supportFragmentManager
        appHelper = LaunchTracker(this)
        requestNotificationPermission()
        initBottomNavigation()
        // On recreation this restores the tab written by onSaveInstanceState.
        selectTab(TabRouter.selectedItemIdFrom(savedInstanceState), null)
        val reviewPrompt = ReviewPrompt(ReviewPromptListener(this), appHelper)
        val factory = UpdateCheckViewModel.UpdateCheckViewModelFactory(UpdateObserver(AppUpdateManagerImpl.getInstanceOrThrow()))
        // ViewModelProvider keeps the same instance across configuration changes; the factory runs
        // only when no instance exists yet.
        viewModel = ViewModelProvider(this, factory).get(UpdateCheckViewModel::class.java)
        alertViewModel = ViewModelProvider(this, VideoViewModel.ViewModelFactory(VideoDataSource(ActionFactory.instance.create()))).get(VideoViewModel::class.java)
        // The loading observer and the update fetch are set up only on first creation, not when
        // restoring from saved state.
        if (savedInstanceState == null) {
            alertViewModel.observeLoading()
            viewModel.fetchUpdateInfo()
        }
        // A null value throws through the !!. The value replayed to a recreated activity arrives
        // before its tab's pager is filled, so only a resumed activity refreshes its tab.
        viewModel.connectivityLiveData.observe(this, Observer { isConnectionAvailable ->
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) refreshCurrentTab(isConnectionAvailable!!)
        })
        // Like the observer above, a null value throws through the !!.
        viewModel.updateInfoLiveData.observe(this, Observer { updateInfo -> checkForUpdate(updateInfo!!) })
        viewModel.updateAvailableLiveData.observe(this, Observer { b -> showDialog(b!!) })
        inAppUpdateManager = InAppUpdateManager(reviewPrompt)
        inAppUpdateManager.attach(this)
        inAppUpdateManager.start()
        Didomi.getInstance().setupUI(this)
        // A recreated activity keeps its original intent, so handling it again would reopen the
        // same screen; newer links arrive through onNewIntent.
        if (savedInstanceState == null) handleDeepLink(intent)
        if (appHelper.shouldShowMainTuto()) {
            // Marked before the tutorial starts, so it is shown once.
            appHelper.markMainTutoShown()
            startActivity(TutoMainActivity.createIntent(this))
        }
        if (isWelredorTrackingAllowed()) {
            // The property is only read, and its value is unused; any effect comes from its
            // getter.
            BaseApplication.instance.welredor
        }
    }

    /**
     * Routes on the URI host alone, compared with string resources; a missing or empty host, or
     * one matching no resource, does nothing. Example: a host equal to R.string.screen_momentum
     * calls selectTabWithArgs(1, 2), opening the second menu item with KEY_SELECTED_TAB 2.
     */
    private fun handleDeepLink(intent: Intent) {
        intent.data?.let {
            val screenKey = it.host
            if (!TextUtils.isEmpty(screenKey)) {
                when (screenKey) {
                    getString(R.string.screen_paper) -> startActivity(PaperActivity.createIntent(this))
                    // selectTab takes a menu item id, while selectTabWithArgs takes the item's
                    // position in the menu.
                    getString(R.string.screen_search) -> selectTab(R.id.navigation_search, null)
                    getString(R.string.screen_search_story) -> {
                        val searchStoryIntent = SearchStoryActivity.createIntent(this)
                        startActivity(searchStoryIntent)
                        overridePendingTransition(R.anim.anim_slideinup, android.R.anim.fade_out);
                    }
                    getString(R.string.screen_youtube) -> selectTab(R.id.navigation_paper, null)
                    getString(R.string.screen_podcasts) -> selectTab(R.id.navigation_podcast, null)
                    getString(R.string.screen_home) -> selectTabWithArgs(0, 0)
                    getString(R.string.screen_oiwy) -> selectTabWithArgs(0, 1)
                    getString(R.string.screen_actu_international) -> selectTabWithArgs(0, 2)
                    getString(R.string.screen_alert) -> selectTabWithArgs(0, 8)
                    getString(R.string.screen_bookmarks) -> selectTabWithArgs(1, 0)
                    getString(R.string.screen_titres) -> selectTabWithArgs(1, 1)
                    getString(R.string.screen_momentum) -> selectTabWithArgs(1, 2)
                    getString(R.string.screen_sm) -> selectTabWithArgs(1, 3)
                    getString(R.string.screen_historique) -> selectTabWithArgs(1, 4)
                    getString(R.string.screen_bookmark_list) -> {
                        val bookmarksIntent = BookmarkListActivity.createIntent(this)
                        startActivity(bookmarksIntent)
                    }
                    getString(R.string.screen_settings) -> {
                        // This local shadows the intent parameter only inside this branch.
                        val intent = SettingsActivity.createIntent(this)
                        startActivity(intent)
                    }
                    getString(R.string.screen_newsletter) -> {
                        val intent = NewsletterActivity.createIntent(this)
                        startActivity(intent)
                    }
                    getString(R.string.screen_survey) -> {
                        val intent = SurveyActivity.createIntent(this)
                        startActivity(intent)
                    }
                    getString(R.string.screen_promo) -> {
                        val promoIntent = Intent(this, SettingsActivity::class.java)
                        // Here intent is the method's parameter, so the whole link URI is handed
                        // to SettingsActivity.
                        promoIntent.data = intent.data
                        startActivity(promoIntent)
                    }
                    getString(R.string.screen_subscription) -> {
                        // These three hosts open the same activity, differing only in the type
                        // argument 0, 1 or 2.
                        startActivity(SubscriptionActivity.createIntentWithType(this, 0))
                        overridePendingTransition(R.anim.anim_slideinup, android.R.anim.fade_out)
                    }
                    getString(R.string.screen_trial) -> {
                        startActivity(SubscriptionActivity.createIntentWithType(this, 1))
                        overridePendingTransition(R.anim.anim_slideinup, android.R.anim.fade_out)
                    }
                    getString(R.string.screen_subscribe) -> {
                        startActivity(SubscriptionActivity.createIntentWithType(this, 2))
                        overridePendingTransition(R.anim.anim_slideinup, android.R.anim.fade_out)
                    }
                    getString(R.string.screen_value_home),
                    getString(R.string.screen_value_search),
                    getString(R.string.screen_sector),
                    getString(R.string.screen_favorite),
                    getString(R.string.screen_momentum_details),
                    getString(R.string.screen_value_sorter)
                    -> {
                        val path = it.path
                        if (path != null) {
                            // Every slash is removed: "/ABC" gives "ABC" and "/a/b" gives "ab". A
                            // link with no path does nothing.
                            val itemValue = path.replace("/", "")
                            val intent = ValueActivity.createIntent(this, itemValue, "", "")
                            startActivity(intent)
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing when offline. A missing fragment is skipped, but a fragment under that tag that
     * is not Refreshable makes the cast throw.
     */
    private fun refreshCurrentTab(isConnectionAvailable: Boolean) {
        if (isConnectionAvailable) {
            val currentTag = TabRouter.tagFor(selectedTabId)
            (fragmentManager.findFragmentByTag(currentTag) as Refreshable?)?.refresh()
        }
    }

    /**
     * Shows the rating dialog whenever the Listener reports this event.
     */
    override fun onEvent() {
        val dialog = RatingDialog()
        dialog.show(supportFragmentManager, "RATING_DIALOG")
    }

    override fun onNotificationReceived(idAlert: String, message: String) {
        // This activity is passed as the dialog's AlertListener, so its onAlertDismissed receives
        // the alert id.
        val dialog = DeleteAlertDialog(idAlert, message, this)
        dialog.show(supportFragmentManager, "AlertLaunchedDialog")
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        selectTab(item.itemId, null)
        // Returning true lets the bar show the item as selected; reselecting the current item
        // still builds a new fragment.
        return true
    }

    private fun initBottomNavigation() {
        bottomNavigationView = findViewById(R.id.bottom_navigation)
        bottomNavigationView.setOnNavigationItemSelectedListener(this)
    }

    override fun onAlertDismissed(idAlert: String) {
        // The alert id is passed as the value item to open.
        val intent = ValueActivity.createIntent(this, idAlert, "", "")
        startActivity(intent)
    }

    /**
     * Three cases: already recorded does nothing; granted but not recorded is recorded without a
     * prompt; otherwise the system prompt is launched and its callback records it.
     */
    private fun requestNotificationPermission() {
        if (!SettingsPrefs.isNotifPermissionGranted() && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            Log2.broadcaster.debug("== PackageManager.PERMISSION_GRANTED)")
            SettingsPrefs.setNotifPermissionGranted()
        } else if (!SettingsPrefs.isNotifPermissionGranted()) {
            Log2.broadcaster.debug("requestPermissionLauncher.launch(permission);")
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    /**
     * Swaps in a fresh fragment from TabRouter under its tag so refreshCurrentTab can find it.
     * commit is asynchronous, so the tag resolves only after the transaction runs. A null fragment
     * throws through the !!.
     */
    private fun selectTab(tabId: Int, args: Bundle?) {
        selectedTabId = tabId
        bottomNavigationView.menu.findItem(selectedTabId).isChecked = true
        val tag = TabRouter.tagFor(selectedTabId)
        val fragment = TabRouter.createFragment(selectedTabId, args)
        fragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment!!, tag).commit()
    }

    fun selectTabWithArgs(index: Int, selectedTab: Int) {
        val args = Bundle()
        args.putInt("KEY_SELECTED_TAB", selectedTab)
        // Maps the position to the item id so selectTab can check the item and key the fragment.
        val tabId = bottomNavigationView.menu.getItem(index).itemId
        selectTab(tabId, args)
    }

    fun showDialog(updateAvailable: Boolean) {
        // A false value does nothing.
        if (updateAvailable)
            UpdateDialogHelper.getInstance().create(this).show()
    }

    /**
     * NONE does nothing. FORCED maps to an IMMEDIATE update and any other type maps to FLEXIBLE.
     * The Play update info is requested again here, and the flow starts only in its success
     * listener.
     */
    private fun checkForUpdate(updateInfo: UpdateType) {
        if (updateInfo != UpdateType.NONE) {
            val appUpdateInfo = AppUpdateManagerFactory.create(this).appUpdateInfo
            appUpdateInfo.addOnSuccessListener { appUpdateInfo: AppUpdateInfo? ->
                try {
                    val appUpdateManager = AppUpdateManagerFactory.create(this)
                    updateMode = if (updateInfo == UpdateType.FORCED) AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE
                    if (updateMode == AppUpdateType.FLEXIBLE)
                        // For flexible updates the helper is started before the Play flow is
                        // launched.
                        UpdateDialogHelper.getInstance().startUpdate(this, appUpdateManager)
                    // 1532: request code of the in-app update flow
                    appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo!!,
                            updateMode,
                            this,
                            1532)
                } catch (e: IntentSender.SendIntentException) {
                    // Only SendIntentException is caught here; other exceptions from the listener
                    // propagate.
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Turns off Batch's do-not-disturb mode and shows one message still waiting in its pending
        // queue, if there is one.
        Batch.Messaging.setDoNotDisturbEnabled(false)
        val pendingMessage = Batch.Messaging.popPendingMessage()
        if (pendingMessage != null) Batch.Messaging.show(this, pendingMessage)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, unlike fetchUpdateInfo, which runs only on first creation.
        viewModel.checkUpdateAvailability()

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent is not called, so the activity's intent stays the one it was launched with.
        handleDeepLink(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Each request code is acted on only for its one expected result code, opening a tab
            // with a sub-tab index; other results are ignored.
            401 -> if (resultCode == 230) selectTabWithArgs(1, 2)
            500 -> if (resultCode == 130) selectTabWithArgs(0, 2)
            // in-app update flow: a refused immediate update closes the app
            1532 ->
                if (updateMode == AppUpdateType.IMMEDIATE) {
                    if (resultCode != RESULT_OK) {
                        finish()
                    }
                }
        }
    }

    override fun onPostResume() {
        super.onPostResume()
        // Starting here, after onResume, means values arriving from now on find the activity
        // RESUMED, which the connectivity observer requires.
        viewModel.observeConnectivity(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // TabRouter writes selectedTabId into the bundle, and onCreate reads it back through
        // selectedItemIdFrom.
        super.onSaveInstanceState(TabRouter.putSelectedItemId(outState, selectedTabId))
    }

    override fun onStop() {
        super.onStop()
        // Pairs with observeConnectivity in onPostResume.
        viewModel.disposeSubscription()
    }


}
