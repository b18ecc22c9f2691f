/*
 * Runs an instrument search screen with two lists: a stories or history list (recyclerView, fed by
 * SearchStreamAdapter) and a text-search result list (secondaryList, fed by MarketStreamAdapter).
 * Typing three or more characters schedules a text search after 200 ms. Shorter text cancels
 * scheduled searches and reloads the stories list. Three view-model streams drive loading
 * spinners, error toasts and which list is visible. The SearchNavigation mode read from the
 * arguments decides what a tap does: return the instrument to the calling activity and finish it,
 * or open a detail activity chosen by the item's group label.
 */
package app.ui.layout

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.AnalyticsTracker
import app.binding.viewBinding
import app.log.Log2
import app.search.SearchStoryViewModel
import app.session.Cancellable
import app.stream.adapter2.MarketStreamAdapter
import app.stream.adapter2.SearchStreamAdapter
import app.stream.adapter2.SearchStreamAdapter.SearchListener
import com.welrenia.android.R
import com.welrenia.android.app.common.model.StreamItem
import app.ui.binding.SearchListBinding as FragmentSearchBinding
import com.welrenia.android.search.ui.enum.SearchNavigation
import com.welrenia.android.value_detail.currency.ui.CurrencyActivity
import com.welrenia.android.value_detail.index.ui.activity.IndexActivity
import com.welrenia.android.value_detail.raw_material.ui.RawMaterialActivity
import com.welrenia.android.value_detail.valueAZ.ui.activity.ValueActivity
import androidx.core.content.ContextCompat as ColorCompat
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration as LoadStateAdapter
import history.ClearHistoryLiveData as ClearHistoryData
import history.SearchLiveData as SearchData
import history.SearchHistoryLiveData as SearchHistoryData
import listener.MarketStreamListener
import refresh.Refreshable
import search4.SearchItemModel

class SearchFragment : HiltLayoutFragment(R.layout.fragment_search),
    Refreshable,
    Cancellable,
    SearchListener, MarketStreamListener {

    private val binding by viewBinding(FragmentSearchBinding::bind)

    private val viewModel by viewModels<SearchStoryViewModel>()

    /**
     * Created on first access, which happens in setupToolbar once a context exists; the fragment
     * itself is passed as the click listener.
     */
    private val secondaryAdapter: SearchStreamAdapter by lazy {
        SearchStreamAdapter(requireContext(), this)
    }

    private val primaryAdapter: MarketStreamAdapter by lazy {
        MarketStreamAdapter(requireContext(), this)
    }

    /**
     * Replaced in onViewCreated by the value passed to newInstance, so the SEARCH default only
     * applies until the view is created.
     */
    private var searchNavigation: SearchNavigation = SearchNavigation.SEARCH
    /**
     * Last text whose delayed search has actually run, not the text currently typed; refresh
     * re-runs it.
     */
    private var pendingQuery = ""
    private var currentText = ""
    private var searchPending = false
    private val searchHandler = Handler(Looper.getMainLooper())

    private val searchViewListener = object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean {
            Log2.d("onQueryTextSubmit :%s", query)
            query.trackSearch()
            return true
        }

        // Returning true tells SearchView the change was handled, so it does not show its default
        // suggestions.
        override fun onQueryTextChange(newText: String): Boolean {
            currentText = newText
            // currentText was just set to newText, so the second test compares the new text with
            // the last searched query. For example, "ab" (length 2) goes to the else branch, while
            // "abc" posts a search unless "abc" was the last query run.
            if (newText.length > 2 && currentText != pendingQuery) {
                searchPending = true
                // Search runs after a short delay on the main thread
                val handler = searchHandler
                // Each qualifying change posts its own callback, and the lambda captures that
                // change's newText. pendingQuery is only updated when the 200 ms delay has passed.
                handler.postDelayed({
                    searchPending = false
                    pendingQuery = newText
                    viewModel.searchByText(pendingQuery)
                }, 200)
            } else if (newText.length < 3) {
                // Passing null removes every posted search callback, so a search scheduled for
                // longer text cannot run after the text is cut back below three characters.
                searchHandler.removeCallbacksAndMessages(null)
                searchPending = false
                viewModel.loadStories()
            }

            Log2.d("onQueryTextChange :%s", newText)

            return true
        }
    }

    override fun release() {
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationIcon(R.drawable.icn_ui_arrow_back)
        (activity as AppCompatActivity).run {
            setSupportActionBar(binding.toolbar)
            // Non-null here because setSupportActionBar was just called with the toolbar.
            supportActionBar!!.run {
                setDisplayShowTitleEnabled(false)
                setDisplayHomeAsUpEnabled(true)
            }
        }

        binding.run {
            messageText.setText(R.string.favorite_empty)
            secondaryList.layoutManager = LinearLayoutManager(context)
            // The crossed naming is intentional to follow: secondaryList shows primaryAdapter
            // (text-search results), while recyclerView below shows secondaryAdapter (stories and
            // history).
            secondaryList.adapter = primaryAdapter

            val adapterHeaderFooterList = LoadStateAdapter(primaryAdapter)
            secondaryList.addItemDecoration(adapterHeaderFooterList)

            // This single divider instance is added to both lists.
            val itemDecoration =
                DividerItemDecoration(
                    binding.secondaryList.context,
                    DividerItemDecoration.VERTICAL
                )
            itemDecoration.setDrawable(
                ColorCompat.getDrawable(requireContext(), R.drawable.line_devider)!!
            )
            secondaryList.addItemDecoration(itemDecoration)

            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = secondaryAdapter
            val adapterHeaderFooterList2 = LoadStateAdapter(secondaryAdapter)
            recyclerView.addItemDecoration(adapterHeaderFooterList2)
            recyclerView.addItemDecoration(itemDecoration)

            searchView.setOnQueryTextListener(searchViewListener)
        }
    }

    /**
     * Every state handler uses this spinner, whichever list it updates.
     */
    private fun showRefreshing(refreshing: Boolean) {
        binding.refreshLayout.isRefreshing = refreshing
    }

    private fun showError(message: String) {
        showRefreshing(false)
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    /**
     * Handles the clear-history stream. Loading is checked first, then a non-empty error, then a
     * non-null isCleared; once history is cleared, the history list is hidden.
     */
    private fun handleQueryState(state: ClearHistoryData) {

        if (state.isLoading)
            showRefreshing(state.isLoading)
        else if (state.error.isNotEmpty())
            showError(state.error)
        else if (state.isCleared != null) {
            showRefreshing(false)
            binding.recyclerView.visibility = GONE
        }
    }

    /**
     * Searches with the last query that has actually been run, ignoring any newer text still
     * waiting for its delay.
     */
    override fun refresh() {
        viewModel.searchByText(pendingQuery)
    }

    override fun isRefreshable(): Boolean {
        return true
    }

    /**
     * Handles the text-search stream. An empty result hides the refresh layout and shows the app
     * bar binding's root. A non-empty result hides the stories list and app bar root, shows the
     * refresh layout and replaces the market adapter's items.
     */
    private fun handleIndexState(state: SearchData) {
        if (state.isLoading)
            showRefreshing(state.isLoading)
        else if (state.error.isNotEmpty())
            showError(state.error)
        else if (state.searchList != null) {
            showRefreshing(false)

            if (state.searchList.isEmpty()) {
                binding.refreshLayout.visibility = GONE
                binding.appBarBinding.root.visibility = VISIBLE
            } else {
                binding.recyclerView.visibility = View.GONE
                binding.appBarBinding.root.visibility = View.GONE
                binding.refreshLayout.visibility = View.VISIBLE
                primaryAdapter.replaceItems(state.searchList)
            }
        }
    }


    override fun onRemoveHistoryClicked() {
        viewModel.clearHistory()
    }

    /**
     * Handles the stories/history stream. An empty list hides all three areas; a non-empty list
     * shows only recyclerView and replaces the search adapter's items.
     */
    private fun handleValueState(state: SearchHistoryData) {
        if (state.isLoading)
            showRefreshing(state.isLoading)
        else if (state.error.isNotEmpty())
            showError(state.error)
        else if (state.searchList != null) {
            showRefreshing(false)
            if (state.searchList.isEmpty()) {
                binding.recyclerView.visibility = GONE
                binding.refreshLayout.visibility = GONE
                binding.appBarBinding.root.visibility = View.GONE
            } else {
                binding.recyclerView.visibility = View.VISIBLE
                binding.appBarBinding.root.visibility = View.GONE
                binding.refreshLayout.visibility = View.GONE
                secondaryAdapter.replaceItems(state.searchList)
            }
        }
    }

    /**
     * Records a page view whose name and number depend on the mode: one pair for ADD_ALERT,
     * another for every other mode. onViewCreated calls it after reading the arguments, so the
     * mode is already set.
     */
    override fun cancel() {
        if (searchNavigation == SearchNavigation.ADD_ALERT)
            AnalyticsTracker.instance!!.trackPageView(
                "search_alerte",
                17,
                "",
                ""
            )
        else
            AnalyticsTracker.instance!!.trackPageView(
                "accueil_recherche",
                9,
                "",
                ""
            )

    }

    override fun isCancelled(): Boolean {
        return true
    }

    companion object {
        /**
         * The mode is stored as a Serializable under "extra_navigation". onViewCreated reads it
         * back with requireArguments, so the fragment must be created here; without arguments it
         * throws.
         */
        fun newInstance(searchNavigation: SearchNavigation): SearchFragment {
            val args = Bundle()
            val fragment = SearchFragment()
            args.apply {
                putSerializable("extra_navigation", searchNavigation)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onSearchItemClicked(streamItem: StreamItem) {
        // Assumes every item from the search adapter is a SearchItemModel; any other StreamItem
        // throws a ClassCastException.
        val item = (streamItem as SearchItemModel)
        item.instrumentName.trackItem()
        // In all three selection modes the same three extras are returned: triplet, name and
        // lvalNorm value. The caller then gets RESULT_OK and the activity finishes.
        if (searchNavigation == SearchNavigation.ADD_WATCH_LIST ||
            searchNavigation == SearchNavigation.ADD_WALLET ||
            searchNavigation == SearchNavigation.ADD_ALERT
        ) {
            val intent = Intent()
            intent.putExtra("NAV_SEARCH_SIX_TRIPLET", item.sixTriplet)
            intent.putExtra("NAV_SEARCH_NAME", item.instrumentName)
            intent.putExtra("NAV_SEARCH_VALUE", item.lvalNorm)
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        } else {
            if (item.isFromExtend) {
                // Each matched label starts its activity and returns. An item from the extended
                // search with any other label falls through to RawMaterialActivity below, for
                // example a label "Obligations" opens the raw-material screen.
                when (item.scGrouped) {
                    "Devises" -> {
                        startActivity(
                            CurrencyActivity.newIntentForListing(
                                requireContext(),
                                item.sixTriplet
                            )
                        )
                        return
                    }
                    "Matière première" -> {
                        startActivity(
                            RawMaterialActivity.newIntent(
                                requireContext(),
                                item.sixTriplet
                            )
                        )
                        return
                    }
                    "Indice" -> {
                        startActivity(
                            IndexActivity.newIntent(
                                requireContext(),
                                item.sixTriplet,
                                item.instrumentName,
                                item.mic
                            )
                        )
                        return
                    }
                    "Actions" -> {
                        startActivity(
                            ValueActivity.newIntent(
                                requireContext(),
                                item.sixTriplet,
                                item.instrumentName,
                                item.mic
                            )
                        )
                        return
                    }
                }
                startActivity(
                    RawMaterialActivity.newIntent(
                        requireContext(),
                        item.sixTriplet
                    )
                )
            } else {
                // Items not from the extended search always open ValueActivity with triplet, name
                // and mic.
                startActivity(
                    ValueActivity.newIntent(
                        requireContext(),
                        item.sixTriplet,
                        item.instrumentName,
                        item.mic
                    )
                )
            }
        }
    }

    /**
     * Picks the detail screen from isFromExtend and scGrouped, using the same label-to-activity
     * mapping as onSearchItemClicked. It also records the item name itself before starting an
     * activity.
     */
    private fun openDetail(item: SearchItemModel){
        item.instrumentName.trackItem()
        if (item.isFromExtend) {
            when (item.scGrouped) {
                "Devises" -> {
                    startActivity(
                        CurrencyActivity.newIntentForListing(
                            requireContext(),
                            item.sixTriplet
                        )
                    )
                    return
                }
                "Matière première" -> {
                    startActivity(
                        RawMaterialActivity.newIntent(
                            requireContext(),
                            item.sixTriplet
                        )
                    )
                    return
                }
                "Indice" -> {
                    startActivity(
                        IndexActivity.newIntent(
                            requireContext(),
                            item.sixTriplet,
                            item.instrumentName,
                            item.mic
                        )
                    )
                    return
                }
                "Actions" -> {
                    startActivity(
                        ValueActivity.newIntent(
                            requireContext(),
                            item.sixTriplet,
                            item.instrumentName,
                            item.mic
                        )
                    )
                    return
                }
            }
            startActivity(
                RawMaterialActivity.newIntent(
                    requireContext(),
                    item.sixTriplet
                )
            )
        } else {
            startActivity(
                ValueActivity.newIntent(
                    requireContext(),
                    item.sixTriplet,
                    item.instrumentName,
                    item.mic
                )
            )
        }

    }

    override fun onMarketItemClicked(streamItem: StreamItem) {
        val item = (streamItem as SearchItemModel)
        item.instrumentName.trackItem()
        // The view model is told about the item before the mode is checked, so this happens even
        // when the screen is about to finish with a result.
        viewModel.loadStoryDetail(streamItem)
        // Each mode returns a different set of extras. ADD_WATCH_LIST returns triplet and name,
        // ADD_WALLET returns only the triplet, and ADD_ALERT adds lvalNorm as the value.
        if (searchNavigation == SearchNavigation.ADD_WATCH_LIST) {
            val intent = Intent()
            intent.putExtra("NAV_SEARCH_SIX_TRIPLET", item.sixTriplet)
            intent.putExtra("NAV_SEARCH_NAME", item.instrumentName)
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        } else if (searchNavigation == SearchNavigation.ADD_WALLET) {
            val intent = Intent()
            intent.putExtra("NAV_SEARCH_SIX_TRIPLET", item.sixTriplet)
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        } else if (searchNavigation == SearchNavigation.ADD_ALERT) {
            val intent = Intent()
            intent.putExtra("NAV_SEARCH_SIX_TRIPLET", item.sixTriplet)
            intent.putExtra("NAV_SEARCH_NAME", item.instrumentName)
            intent.putExtra("NAV_SEARCH_VALUE", item.lvalNorm)
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        } else
            openDetail(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Declares that this fragment takes part in the options menu.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup must come first because it creates both adapters and attaches the query listener
        // before any state arrives.
        setupToolbar()

        searchNavigation =
            requireArguments().getSerializable("extra_navigation") as SearchNavigation

        // Called here only for its page-view tracking, after searchNavigation holds the real mode.
        cancel()

        // Each stream goes to the handler for its own list; the handler names do not match the
        // stream names.
        viewModel.observeStoriesState().observe(viewLifecycleOwner, { handleValueState(it) })
        viewModel.observeLoadingState().observe(viewLifecycleOwner, { handleQueryState(it) })
        viewModel.observeTextSearchState().observe(viewLifecycleOwner, { handleIndexState(it) })

        // Fills the stories list at start; the same call runs again whenever the query drops below
        // three characters.
        viewModel.loadStories()

    }

    /**
     * Only records the submitted text; searching itself is driven by onQueryTextChange.
     */
    private fun String.trackSearch() {
        // Fails with a NullPointerException if the tracker instance is not set.
        AnalyticsTracker.instance!!.trackSearchText(this)
    }

    /**
     * Records the tapped instrument's name with the tracker; used by every click path before it
     * navigates or returns a result.
     */
    private fun String.trackItem() {
        AnalyticsTracker.instance!!.trackSearchItem(this)
    }
}
