/*
 * Builds the front page in code as one vertical column inside a NestedScrollView, and feeds each
 * block from its own view model. onCreateView creates the block views held in the lateinit fields.
 * onViewCreated wires their listeners, observes each view model's LiveData with the view lifecycle
 * and starts the loads. onResume rebinds the watchlist and portfolio cards from the current
 * session and remote config. The fragment is the listener of every block and turns each tap into a
 * started activity, a tab switch, a watchlist load or a billing query.
 */
package com.welrenia.android.frontpage.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import app.advice.StoryEventItemModel
import app.advice.StoryFolderItemModel
import app.advice.StoryItemModel
import app.article2.InjectableFragment
import app.billing.BillingProcessor
import app.flags3.FrontPageTickerViewModel
import app.jalnerio.JalnerioFrontPageViewModel
import app.migration.MigrationHidingParameter
import app.paywall.PaywallView
import app.portfolio3.PortfolioViewModel
import app.util.UserSession
import app.watchlist3.WatchListViewModel
import app.model.video.VideoViewModel as VideoItem
import app.rx.consumer.VideoViewModel
import com.google.gson.Gson
import com.welrenia.android.R
import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.app.ui.activity.MainActivity
import com.welrenia.android.folder.ui.customview.HomeFolderView
import com.welrenia.android.frontpage.article.ui.ArticleListView
import com.welrenia.android.frontpage.article.ui.FrontPageArticleListView
import com.welrenia.android.frontpage.article.ui.FrontPageEventStory
import com.welrenia.android.frontpage.jalnerio.ui.HomeJalnerioView
import com.welrenia.android.frontpage.ticker.ui.view.FrontPageTickerListView
import com.welrenia.android.frontpage.ticker.ui.view.FrontPageTickerView
import com.welrenia.android.frontpage.ui.view.FrontPageWalletView
import com.welrenia.android.story.presentation.activity.StoryDetailActivity
import com.welrenia.android.user.ui.activity.SubscriptionActivity
import com.welrenia.android.user.user_token.ui.login.LoginActivity
import com.welrenia.android.value_detail.valueAZ.ui.activity.ValueActivity
import com.welrenia.android.video.ui.activity.VideoDetailActivity
import com.welrenia.android.video.ui.view.HomeVideoView
import com.welrenia.android.wallet.ui.ptf.PortfolioActivity
import com.welrenia.android.watchlist.presentation.activity.WatchListDetailActivity
import com.welrenia.android.watchlist.presentation.view.ActionView
import com.welrenia.android.watchlist.presentation.view.FrontPageWatchListView
import com.welrenia.android.watchlist.presentation.view.PriceView
import frontpage.FrontPageTicker
import watchlist2.WatchListItem
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as RemoteConfig
import app.frontpage.FrontPageViewModel as ArticlesViewModel
import app.frontpage2.FrontPageViewModel as FolderViewModel

/**
 * The front page of the news tab: index ticker, event story, top stories, the watchlist and
 * portfolio cards, SRD movers, the folder and the latest video. Each block opens its own screen.
 */
class FrontPageFragment : InjectableFragment(), ArticleListView.ItemClickListener, FrontPageEventStory.Listener,
    FrontPageTickerView.Listener, HomeJalnerioView.JalnerioListener, HomeFolderView.Listener, HomeVideoView.VideoClickListener,
    FrontPageWatchListView.FrontPageWatchListListener, PriceView.PriceViewListener, ActionView.ActionViewListener,
    PaywallView.Listener {

    /**
     * Each view model is scoped to this fragment by viewModels(), so its state outlives a view
     * recreation and the new observers receive its latest value again.
     */
    private val articlesViewModel: ArticlesViewModel by viewModels()
    private val folderViewModel: FolderViewModel by viewModels()
    private val tickerViewModel: FrontPageTickerViewModel by viewModels()
    private val jalnerioViewModel: JalnerioFrontPageViewModel by viewModels()
    private val videoViewModel: VideoViewModel by viewModels()
    private val watchListViewModel: WatchListViewModel by viewModels()
    private val portfolioViewModel: PortfolioViewModel by viewModels()

    /**
     * These are created in onCreateView and read by every later callback, so none of them may be
     * touched before the view exists.
     */
    private lateinit var tickerView: FrontPageTickerListView
    private lateinit var eventView: FrontPageEventStory
    private lateinit var articlesView: FrontPageArticleListView
    private lateinit var jalnerioView: HomeJalnerioView
    private lateinit var folderView: HomeFolderView
    private lateinit var videoView: HomeVideoView
    private lateinit var watchListView: FrontPageWatchListView
    private lateinit var walletView: FrontPageWalletView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        tickerView = FrontPageTickerListView(context)
        // The event block and the video block start hidden; the event block is shown only by the
        // stories observer, when the first story is an event.
        eventView = FrontPageEventStory(context, null).apply { visibility = View.GONE }
        articlesView = FrontPageArticleListView(context)
        jalnerioView = HomeJalnerioView(context, null)
        folderView = HomeFolderView(context, null)
        videoView = HomeVideoView(context, null).apply { visibility = View.GONE }
        watchListView = FrontPageWatchListView(context, null)
        walletView = FrontPageWalletView(context)
        // NestedScrollView takes a single direct child, hence the column that holds every block;
        // the order of this list is the top-to-bottom order on screen.
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            listOf(tickerView, eventView, articlesView, watchListView, walletView, jalnerioView, folderView, videoView)
                .forEach { addView(it) }
        }
        return NestedScrollView(context).apply { addView(column) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The watchlist card gets its listeners through bindContent on each resume rather than
        // here.
        tickerView.setListener(this)
        eventView.listener = this
        articlesView.setListener(this)
        jalnerioView.setListener(this)
        folderView.setListener(this)
        videoView.setListener(this)
        walletView.setListener(this)
        // Each emission redraws both story blocks, and it also shows a toast whenever its error is
        // non-empty, whether or not stories came with it.
        articlesViewModel.state.observe(viewLifecycleOwner) { state ->
            if (state.error.isNotEmpty()) {
                Toast.makeText(requireContext(), state.error, Toast.LENGTH_SHORT).show()
            }
            // The event story, when there is one, comes first and has its own block.
            val event = state.stories.firstOrNull() as? StoryEventItemModel
            eventView.visibility = if (event != null) View.VISIBLE else View.GONE
            event?.let { eventView.setStreamItem(it) }
            // Every event item is dropped from the list, not only the first. Stories [event, A, B]
            // put the event in the event block and list [A, B]; [A, event] hide the event block
            // and list only [A].
            articlesView.setStreamList(state.stories.filter { it !is StoryEventItemModel })
        }
        // The folder, ticker and index blocks keep their last data when a state comes without any,
        // since nothing here clears them.
        folderViewModel.getState().observe(viewLifecycleOwner) { state -> state.folder?.let { folderView.setupData(it) } }
        tickerViewModel.state.observe(viewLifecycleOwner) { state -> state.ticker?.let { tickerView.setViewModel(it) } }
        jalnerioViewModel.state.observe(viewLifecycleOwner) { state -> state.values?.let { jalnerioView.setData(it) } }
        videoViewModel.selectedStreamState.observe(viewLifecycleOwner) { videoView.bindItem(it, false) }
        // Only the first item is shown, and an absent or empty list leaves the card as it was.
        watchListViewModel.listState.observe(viewLifecycleOwner) { state ->
            state.watchList?.firstOrNull()?.let { watchListView.showWatchListItem(this, it) }
        }
        portfolioViewModel.listPortfolioHeader.observe(viewLifecycleOwner) { state ->
            // The default portfolio, else the first one; with none (or an error) the card goes away.
            val ptf = state.listPtf.firstOrNull { it.isFavorite() } ?: state.listPtf.firstOrNull()
            // A null ptf while isLoading is true leaves the card untouched, so it is hidden only
            // once loading has ended with nothing. The next bindCards makes it visible again.
            if (ptf != null) walletView.setPtf(ptf) else if (!state.isLoading) walletView.visibility = View.GONE
        }
        // The feeds load once per view creation; the watchlist and portfolio cards load in
        // bindCards on every resume.
        load()
    }

    override fun onResume() {
        super.onResume()
        // This also runs on the first resume after onViewCreated, so the cards are bound then and
        // again after each return to this screen.
        bindCards()
    }

    /**
     * The watchlist and portfolio cards follow the session, read again on each resume since logging
     * in or out happens on other screens. Signed out, both show the price prompt.
     */
    private fun bindCards() {
        // Both cards show the same monthly price string.
        val price = getString(R.string.price_advise_month)
        watchListView.setPrice(price)
        // Passes this fragment for each of bindContent's three parameters, matching the watchlist,
        // price and action listener interfaces it implements.
        watchListView.bindContent(this, this, this)
        val profile = UserSession.profile
        // The kill switch parameters are parsed from a remote config JSON string on every call,
        // with a new Gson each time.
        val killSwitch = Gson().fromJson(RemoteConfig.getInstance().getString("wfg_kill_switch_android_5"),
            MigrationHidingParameter::class.java)
        // This is reset first because the portfolio observer may have set the card to GONE on an
        // earlier pass.
        walletView.visibility = View.VISIBLE
        // The branches are tried in order. A signed-in user with the wallet-hiding flag gets the
        // kill switch card. A profile whose isNetworkReachable is true gets the card hidden while
        // its portfolios load. Everyone else, including a profile whose isNetworkReachable is
        // false, gets the locked card with the price.
        when {
            profile != null && killSwitch.wfgMigrationHideWallets -> walletView.setupKillSwitch(killSwitch)
            profile?.isNetworkReachable == true -> {
                walletView.hide()
                // The card's content is then set only by the listPortfolioHeader observer
                // registered in onViewCreated.
                portfolioViewModel.loadPortfolios(requireContext())
            }
            else -> {
                walletView.lock()
                walletView.setPrice(price)
            }
        }
    }

    /**
     * Starts loading the five feeds whose states onViewCreated observes; the watchlist and
     * portfolio loads happen in bindCards instead.
     */
    private fun load() {
        articlesViewModel.loadFrontPageArticles(requireContext())
        folderViewModel.loadFrontPage()
        tickerViewModel.loadTicker()
        jalnerioViewModel.loadJalnerio()
        videoViewModel.loadStreamItem()
    }

    /**
     * After a login: reloads the stories, whose subscriber locks depend on the user.
     */
    fun reloadWatchList() {
        // Without a view the call is dropped, so it does nothing while the fragment has no view.
        if (view != null) {
            articlesViewModel.loadFrontPageArticles(requireContext())
        }
    }

    private fun openStory(id: Long) {
        StoryDetailActivity.start(requireContext(), id)
    }

    /**
     * Only story items and folder story items open a story; any other StreamItem type is ignored.
     */
    override fun onItemClick(item: StreamItem) {
        when (item) {
            is StoryItemModel -> openStory(item.id)
            is StoryFolderItemModel -> openStory(item.id)
        }
    }

    /**
     * A tap on anything other than an event item does nothing.
     */
    override fun onStoryClick(item: StreamItem) {
        (item as? StoryEventItemModel)?.let { openStory(it.getId()) }
    }

    override fun onItemSelected(item: FrontPageTicker) {
        startActivity(ValueActivity.createIntent(requireContext(), item.id, "", ""))
    }

    override fun onJalnerioClick(symbol: String, category: String, index: String) {
        // The value screen receives index in the same argument where the ticker tap passes its id;
        // symbol and category are not passed on.
        startActivity(ValueActivity.createIntent(requireContext(), index, "", ""))
    }

    override fun onFolderItemClick(StoryItemModel: StoryFolderItemModel) {
        openStory(StoryItemModel.id)
    }

    override fun onVideoClick(videoKey: String) {
        startActivity(VideoDetailActivity.createIntent(requireContext(), videoKey))
    }

    override fun onWatchListIdSelected(id: Long) {
        // Hands the chosen list id to watchListViewModel; the card itself changes only through the
        // listState observer.
        watchListViewModel.loadFromList(id)
    }

    override fun onItemSelected(watchListItemModel: WatchListItem) {
        startActivity(WatchListDetailActivity.newIntent(requireContext(), watchListItemModel.watchlistKey,
            watchListItemModel.listingCount, watchListItemModel.name, watchListItemModel.upCount, watchListItemModel.downCount))
    }

    /** No favourite list yet: the watchlists tab, where lists are made. */
    override fun onActionClicked() {
        (requireActivity() as MainActivity).selectTabWithArgs(3, 0)
    }

    /** The price prompt's first button subscribes and its second logs in, as on the portfolio card. */
    override fun onFirstAction() = onClose()

    override fun onSecondAction() = onPurchaseClicked()

    /**
     * Reached both from the paywall's close callback and from onFirstAction, and in both cases it
     * opens the subscription screen.
     */
    override fun onClose() {
        startActivity(SubscriptionActivity.createIntent(requireContext()))
    }

    /**
     * Reached both from the paywall's purchase callback and from onSecondAction, and in both cases
     * it opens the login screen.
     */
    override fun onPurchaseClicked() {
        startActivity(LoginActivity.createIntent(requireContext()))
    }

    override fun onRestoreClicked() {
        // Only asks the billing singleton to query purchases; nothing here waits for or reads the
        // answer.
        BillingProcessor.getInstance().querySubscriptionPurchases()
    }

    /** A tap on the portfolio card hands over its key: the portfolio's screen. */
    override fun showError(message1: String) {
        startActivity(PortfolioActivity.createIntent(requireContext(), message1))
    }

    companion object {
        /**
         * Each call makes a new fragment with no arguments.
         */
        fun getInstance(): FrontPageFragment = FrontPageFragment()
    }
}
