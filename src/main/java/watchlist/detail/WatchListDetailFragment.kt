/*
 * Shows one watch list's quotes in a refreshable list and lets the user sort them, add entries
 * through a search screen, remove quotes, and rename, delete or favorite the list. It also opens a
 * detail screen for each quote. onViewCreated reads the name, id and count that newInstance
 * stored, and the count decides whether the empty header or the list shows first. Every change
 * goes through the view model, whose six state streams come back to the handle methods; each
 * checks loading, then error, then a result. Added or removed quotes trigger a reload that ends in
 * handleListingsEvent, and dialogs call back through the listener interfaces the fragment
 * implements.
 */
package watchlist.detail

import base.BaseFragment
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.watchlist2.WatchListDetailAdapter
import app.analytics2.AnalyticsTracker
import com.welrenia.android.R
import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.app.common.model.StreamItemType
import com.welrenia.android.search.presentation.activity.SearchStoryActivity
import com.welrenia.android.value_detail.currency.ui.CurrencyActivity
import com.welrenia.android.value_detail.index.ui.activity.IndexActivity
import com.welrenia.android.value_detail.raw_material.ui.RawMaterialActivity
import com.welrenia.android.value_detail.valueAZ.ui.activity.ValueActivity
import com.welrenia.android.watchlist.presentation.activity.WatchListDetailActivity
import app.ui.binding.RefreshListBinding
import app.binding.viewBinding
import app.dialog.listeners.DeleteWatchListDialog
import app.dialog.listeners.MessageDialog
import app.dialog.listeners.RemoveQuoteDialog
import app.dialog.listeners.RenameWatchListDialog
import app.dialog.listeners.WatchListOptionsDialog
import watchlist2.AddItem
import watchlist2.QuoteWatchListItem
import app.rawmaterial.ui.RawMaterialFilter
import com.welrenia.android.search.ui.enum.SearchNavigation
import sort.WatchListSort
import watchlist2.state.CreateEntryWatchListLiveData as CreateEntryWatchListState
import watchlist2.state.DeleteWatchListQuoteLiveData as DeleteWatchListQuoteState
import watchlist2.state.DeleteWatchListLiveData as DeleteWatchListState
import watchlist2.state.RenameWatchListLiveData as RenameWatchListState
import watchlist2.state.UpdateWatchListLiveData as UpdateWatchListState
import watchlist2.state.WatchListDetailLiveData as WatchListDetailState
import app.util.getAllIdsCsv
import app.util.getIdsByFilter
import app.util.getIdsForLabel
import validity.ValidityChecker
import app.watchlist3.WatchListViewModel2 as WatchListViewModel
import watchlist3.ActionView
import watchlist3.WatchListItemView

internal class WatchListDetailFragment : BaseFragment(R.layout.refresh_list), DeleteWatchListDialog.OnDeleteConfirmedListener,
    RenameWatchListDialog.OnRenameListener, WatchListOptionsDialog.OptionsListener,
    WatchListItemView.WatchListItemListener, RemoveQuoteDialog.OnQuoteRemovedListener,
    ActionView.ActionListener, WatchListDetailAdapter.OnDetailItemClickListener {

    /**
     * Stays null until onViewCreated reads the arguments; every load, add and header bind is
     * skipped while it is null.
     */
    private var watchListId: Long? = null
    /**
     * Count passed through newInstance; it only picks the first layout, and later layouts follow
     * the loaded data.
     */
    private var listingCount: Int = 0
    /**
     * Index into WatchListSort.values() and also the menu item id of the checked sort entry, so
     * onPrepareOptionsMenu can check it again after rebuilding the submenu.
     */
    private var sortIndex = 0

    /**
     * Lazy because requireContext() needs an attached fragment; the fragment itself is passed as
     * all three of the adapter's listeners.
     */
    private val adapter: WatchListDetailAdapter by lazy {
        WatchListDetailAdapter(requireContext(), this, this, this)
    }

    private val binding by viewBinding(RefreshListBinding::bind)
    private val viewModel by viewModels<WatchListViewModel>()

    /**
     * Registered as a field initializer so it exists before the fragment starts, as the result API
     * requires; both add entry points launch it and results go to onSearchResult.
     */
    private val addStoryLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onSearchResult(result) }

    /**
     * List title from the arguments, passed to the options dialog and to the activity header.
     */
    private var name: String = ""

    companion object {
        /**
         * The id is only put in the bundle when non-null; onViewCreated reads it back with
         * getLong.
         */
        fun newInstance(name: String, watchListId: Long?, count: Int): WatchListDetailFragment {
            val args = Bundle()
            if (watchListId != null) {
                args.putLong("EXTRA_ID_WATCH_LIST", watchListId)
            }
            args.putString("EXTRA_NAME", name)
            args.putInt("EXTRA_LISTING_COUNT", count)
            return WatchListDetailFragment().apply {
                arguments = args
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_watchlist_detail, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The options dialog gets the current name, id and count so it can offer rename, delete
        // and favorite actions.
        if (item.itemId == R.id.menu_watch_list_more) {
            WatchListOptionsDialog(this, this, this, name, watchListId, listingCount)
                .show(requireActivity().supportFragmentManager, "OptionWatchListDetailDialog")
        } else if (item.itemId < WatchListSort.values().size) {
            item.isChecked = true
            sortIndex = item.itemId
            adapter.setSortOrder(WatchListSort.values()[sortIndex])
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The submenu is cleared and refilled on every prepare, so it always matches WatchListSort
        // and the current sortIndex.
        val subMenu = menu.findItem(R.id.menu_watch_list_tri).subMenu
        if (subMenu != null) {
            subMenu.clear()
            for ((index, sort) in WatchListSort.values().withIndex()) {
                subMenu.add(
                    Menu.NONE,
                    index,
                    Menu.NONE,
                    sort.label
                )
            }
            // Making the group exclusive checkable turns the sort entries into a single choice, so
            // checking sortIndex unchecks the rest.
            subMenu.setGroupCheckable(Menu.NONE, true, true)
            subMenu.findItem(sortIndex).isChecked = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker.get()!!.trackScreen("listes", 11, "liste_detail", "")
        arguments?.let {
            name = it.getString("EXTRA_NAME", "")
            // Read as a plain Long, so once arguments exist watchListId is non-null for the rest
            // of the fragment.
            watchListId = it.getLong("EXTRA_ID_WATCH_LIST")
            listingCount = it.getInt("EXTRA_LISTING_COUNT")
        }
        setupViews()
        // With no listings only the header with its add button shows and no load is issued;
        // otherwise the list shows and is loaded.
        if (listingCount == 0) {
            binding.header.root.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.header.root.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
            watchListId?.let {
                viewModel.loadWatchList(requireContext(), it)
            }
        }
        // Observers use viewLifecycleOwner so they stop with the view; each state stream feeds the
        // handler whose parameter type matches it.
        viewModel.listState.observe(viewLifecycleOwner, ::handleListingsEvent)
        viewModel.removeState.observe(viewLifecycleOwner, ::handleFinishEvent)
        viewModel.saveState.observe(viewLifecycleOwner, ::handleOpenWatchListEvent)
        viewModel.checkState.observe(viewLifecycleOwner, ::handleCloseEvent)
        viewModel.deleteState.observe(viewLifecycleOwner, ::handleRefreshEvent)
        viewModel.addState.observe(viewLifecycleOwner, ::handleLoadEvent)
    }

    private fun setupViews() {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.header.addButton.setOnClickListener {
            launchSearchInternal()
        }
        // The pull spinner is cleared at once; progress for the reload then comes through the list
        // state observer.
        binding.refreshLayout.setOnRefreshListener {
            watchListId?.let {
                binding.refreshLayout.isRefreshing = false
                viewModel.loadWatchList(requireContext(), it)
            }
        }
    }

    private fun launchSearchInternal() {
        addStoryLauncher.launch(
            SearchStoryActivity.createIntent(
                requireContext(),
                SearchNavigation.ADD_WATCH_LIST
            )
        )
        // Applied right after launch so the search screen slides in from below.
        requireActivity().overridePendingTransition(R.anim.slide_in_up, android.R.anim.fade_out)
    }

    private fun onSearchResult(result: ActivityResult) {
        // A cancelled result or a missing name or code extra is dropped without a message.
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            val six = result.data!!.getStringExtra("NAV_SEARCH_SIX_TRIPLET")
            val name = result.data!!.getStringExtra("NAV_SEARCH_NAME")
            if (six != null && name != null && watchListId != null) {
                viewModel.addToWatchList(requireContext(), watchListId!!, name, six)
            }
        }
    }

    /**
     * Like the other handlers, loading wins over error and error over result, so setLoading only
     * ever receives true from these handlers.
     */
    private fun handleLoadEvent(state: CreateEntryWatchListState) {
        if (state.isLoading) {
            setLoading(state.isLoading)
        } else if (state.error.isNotEmpty()) {
            showMessage(state.error)
        } else if (state.id != null) {
            // A non-null id means the entry was created; a full reload refreshes both the rows and
            // the header counts.
            watchListId?.let { viewModel.loadWatchList(requireContext(), it) }
        }
    }

    private fun handleFinishEvent(state: DeleteWatchListState) {
        if (state.isLoading) {
            setLoading(state.isLoading)
        } else if (state.error.isNotEmpty()) {
            showMessage(state.error)
        } else if (state.isDeleted != null) {
            requireActivity().finish()
        }
    }

    private fun handleRefreshEvent(state: DeleteWatchListQuoteState) {
        if (state.isLoading) {
            setLoading(state.isLoading)
        } else if (state.error.isNotEmpty()) {
            showMessage(state.error)
        } else if (state.watchListQuoteId != null) {
            watchListId?.let { viewModel.loadWatchList(requireContext(), it) }
        }
    }

    private fun handleOpenWatchListEvent(state: RenameWatchListState) {
        if (state.isLoading) {
            setLoading(state.isLoading)
        } else if (state.error.isNotEmpty()) {
            showMessage(state.error)
        } else if (state.title != null) {
            if (activity is WatchListDetailActivity) {
                (activity as WatchListDetailActivity).setHeaderTitle(state.title!!)
            }
        }
    }

    private fun handleCloseEvent(state: UpdateWatchListState) {
        if (state.isLoading) {
            setLoading(state.isLoading)
        } else if (state.error.isNotEmpty()) {
            showMessage(state.error)
        } else if (state.isFavorite != null) {
            if (activity is WatchListDetailActivity) {
                (activity as WatchListDetailActivity).showHeaderImage()
                // After a favorite update the header image is shown and the message dialog opens
                // with true, the update message.
                showOptionUpdateDialog(true)
            }
        }
    }

    private fun handleListingsEvent(state: WatchListDetailState) {
        when {
            state.isLoading -> setLoading(state.isLoading)
            state.error.isNotEmpty() -> showMessage(state.error)
            state.watchList != null -> {
                // When the last quote is removed, the empty header shows again.
                if (state.watchList.listQuotes.isEmpty()) {
                    binding.header.root.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.GONE
                } else {
                    binding.header.root.visibility = View.GONE
                    // This cast requires the host to be WatchListDetailActivity; the up and down
                    // counts come from the loaded list.
                    if (watchListId != null) {
                        (activity as WatchListDetailActivity).bindHeader(
                            watchListId!!,
                            name,
                            state.watchList.upCount,
                            state.watchList.downCount
                        )
                    }
                    binding.recyclerView.visibility = View.VISIBLE
                    // AddItem is appended last, so the list always ends with an add row; three
                    // quotes give four rows.
                    val items = arrayListOf<StreamItem>()
                    items.addAll(state.watchList.listQuotes)
                    items.add(AddItem())
                    adapter.replaceItems(items)
                }
            }
        }
    }

    /**
     * The flag is passed straight to MessageDialog.
     */
    private fun showOptionUpdateDialog(loginArg: Boolean) {
        (MessageDialog(loginArg)).show(
            requireActivity().supportFragmentManager,
            "OptionUpdateWatchListDialog"
        )
    }

    /**
     * The refresh layout is shown while loading and hidden otherwise.
     */
    private fun setLoading(isLoading: Boolean) {
        binding.refreshLayout?.let {
            if (isLoading) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
    }

    fun showMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    /**
     * Ids that ValidityChecker marks as protected get the message dialog instead of the view model
     * call.
     */
    override fun onListing(id: Long?, name: String) {
        id?.let {
            if (ValidityChecker.isProtected(it)) {
                showOptionUpdateDialog(true)
            } else {
                viewModel.isInWatchList(it, name)
            }
        }
    }

    override fun onRenamed(id: Long?, name: String) {
        id?.let {
            // The protection flag is computed here and passed to the view model together with the
            // new name.
            viewModel.renameWatchList(id, name, ValidityChecker.isProtected(id))
        }
    }

    override fun onActionClick() {
        launchSearchInternal()
    }

    /**
     * Same launch and transition as launchSearchInternal.
     */
    override fun onWatch() {
        addStoryLauncher.launch(
            SearchStoryActivity.createIntent(
                requireContext(),
                SearchNavigation.ADD_WATCH_LIST
            )
        )
        requireActivity().overridePendingTransition(R.anim.slide_in_up, android.R.anim.fade_out)
    }

    /**
     * Only opens a confirmation dialog; the actual removal happens in onQuoteRemoved.
     */
    override fun onWatchListItemClick(nameWatchListQuote: String, watchListId: Long, listingId: String) {
        RemoveQuoteDialog(this, nameWatchListQuote, watchListId, listingId).show(
            requireActivity().supportFragmentManager,
            "OptionDeleteWatchListQuoteDialog"
        )
    }

    /**
     * A null id from the dialog does nothing.
     */
    override fun onDeleteConfirmed(watchListId: Long?) {
        if (watchListId != null) {
            viewModel.clearWatchList(watchListId)
        }
    }

    override fun onQuoteRemoved(watchListId: Long, listingId: String) {
        // The reload follows through deleteState and handleRefreshEvent.
        viewModel.deleteFromWatchList(watchListId, listingId)
    }

    override fun onDetailItemClick(streamItem: StreamItem) {
        // Only quote rows open a detail screen; other item types are ignored.
        if (streamItem.type === StreamItemType.WATCH_LIST_DETAIL_ITEM) {
            // The cast relies on the type tag matching QuoteWatchListItem.
            val listing = streamItem as QuoteWatchListItem
            val listingKey = listing.listingKey
            val listingName = listing.name
            // Pick the detail screen by the id list that contains the listing key
            when (listingKey) {
                in getAllIdsCsv() -> {
                    // Branches are tried in order, so a key found in several lists opens the first
                    // match (index before raw material before currency), and only keys found in
                    // none reach ValueActivity.
                    startActivity(
                        IndexActivity.newIntent(
                            requireContext(),
                            listingKey,
                            listingName,
                            ""
                        )
                    )
                }
                in getIdsByFilter(RawMaterialFilter.ALL) -> {
                    // The raw material screen receives only the key, not the name.
                    startActivity(
                        RawMaterialActivity.newIntent(
                            requireContext(),
                            listingKey
                        )
                    )
                }
                in getIdsForLabel("Euro"),
                in getIdsForLabel("") -> {
                    // Keys from either currency label list open the currency screen.
                    startActivity(
                        CurrencyActivity.newIntentForListing(
                            requireContext(),
                            listingKey
                        )
                    )
                }
                else -> {
                    // Fallback for any key not in the lists above; it passes the key and name.
                    startActivity(
                        ValueActivity.newIntent(
                            requireContext(),
                            listingKey,
                            listing.name,
                            ""
                        )
                    )
                }
            }
        }
    }
}
