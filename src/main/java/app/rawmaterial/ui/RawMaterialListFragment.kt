/*
 * Shows a pull-to-refresh list of raw material items, filtered by a tab chosen from an options
 * sub-menu. State from RawMaterialsViewModel is observed and passed to renderState, which drives
 * the refresh spinner, shows errors as toasts and replaces the adapter's items. selectedTab is an
 * index into RawMaterialFilter.values(). The sub-menu built in onPrepareOptionsMenu uses that
 * index as each item's id, onOptionsItemSelected stores the chosen id, and loadData passes the
 * matching filter to the view model. Pause, resume and destroy calls are forwarded to the
 * adapter's ad handling.
 */
package app.rawmaterial.ui

import feed.ui.BaseListFragment
import androidx.core.content.ContextCompat
import app.ui.alert.AlertItemBody
import androidx.core.content.res.ResourcesCompat
import refresh.Refreshable
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration
import app.analytics2.AnalyticsTracker
import app.binding.viewBinding
import com.welrenia.android.rawmaterial.presentation.model.RawMaterialItemModel
import app.rawmaterial.state.RawMaterialState
import app.rawmaterials3.RawMaterialsViewModel
import app.session.Cancellable
import app.stream.ui2.StreamItemAdapter
import com.welrenia.android.R
import app.ui.binding.RefreshListBinding as FragmentListBinding
import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.app.common.model.StreamItemType
import com.welrenia.android.value_detail.raw_material.ui.RawMaterialActivity
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration as LoadStateAdapter

class RawMaterialListFragment : BaseListFragment(R.layout.refresh_list), Refreshable, Cancellable, AlertItemBody, StreamItemAdapter.ItemClickListener {

    /**
     * The sticky-header decoration that wraps lazyAdapter. It stays null until setupRecyclerView
     * runs, and renderState dereferences it with !!.
     */
    private var adapter: LoadStateAdapter? = null
    /**
     * Starts at 0, so the first filter is loaded until the user picks another tab.
     */
    private var selectedTab: Int = 0

    private val binding by viewBinding(FragmentListBinding::bind)
    private val viewModel: RawMaterialsViewModel by viewModels()
    /**
     * Built on first access with requireContext, so it must not be touched before the fragment is
     * attached.
     */
    private val lazyAdapter by lazy { StreamItemAdapter(requireContext(), this) }

    private fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    private fun setRefreshing(refreshing: Boolean) {
        binding.refreshLayout.isRefreshing = refreshing
    }

    private fun setupRecyclerView() {
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = lazyAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // The same decoration instance is kept in a field so that renderState can clear its cached
        // headers before new items arrive.
        adapter = LoadStateAdapter(lazyAdapter)
        binding.recyclerView.addItemDecoration(adapter!!)
        val dividerItemDecoration = DividerItemDecoration(binding.recyclerView.context, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.line_divider)
        dividerItemDecoration.setDrawable(drawable!!)
        binding.recyclerView.addItemDecoration(dividerItemDecoration)
        binding.refreshLayout.setColorSchemeColors(ResourcesCompat.getColor(resources, R.color.color_primary, null))
        // Pull-to-refresh reloads the tab that is currently selected.
        binding.refreshLayout.setOnRefreshListener { loadData() }
    }

    private fun renderState(state: RawMaterialState) {
        // The branch order sets precedence: loading wins over an error, and an error wins over
        // items. A state with isLoading false, an empty error and null items matches no branch, so
        // the spinner is left as it is.
        when {
            state.isLoading -> setRefreshing(state.isLoading)
            state.error.isNotEmpty() -> {
                setRefreshing(false)
                showToast(state.error)
            }
            state.items != null -> {
                setRefreshing(false)
                adapter!!.clearHeaderCache()
                lazyAdapter.replaceItems(state.items)
            }
        }
    }

    override fun isRefreshEnabled(): Boolean = true

    /**
     * Always returns true.
     */
    override fun isCancelled(): Boolean = true

    override fun onRetry() {
        loadData()
    }

    override fun onItemClick(streamItem: StreamItem) {
        // Only RAW_MATERIAL_ITEM clicks open the detail screen. The cast expects items of that
        // type to be RawMaterialItemModel.
        if (streamItem.type == StreamItemType.RAW_MATERIAL_ITEM) {
            requireContext().also { context ->
                startActivity(
                    RawMaterialActivity.createIntent(
                        context,
                        (streamItem as RawMaterialItemModel).listingKey
                    )
                )
            }
        }
    }

    /**
     * Here cancel only sends an analytics event. onOptionsItemSelected calls it after each tab
     * change.
     */
    override fun cancel() {
        AnalyticsTracker.instance!!.trackEvent(
            "matieres_premieres_accueil",
            6,
            "",
            ""
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, the menu callbacks below are not invoked for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_raw_material_options, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroy() {
        super.onDestroy()
        lazyAdapter.releaseAds()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Sub-menu item ids are the tab ordinals added in onPrepareOptionsMenu
        val property = item.itemId
        // Ids below the filter count are tab entries. With three filters, ids 0 to 2 switch tabs
        // and any other id passes straight to super.
        if (property < RawMaterialFilter.values().size) {
            item.isChecked = true
            selectedTab = property
            loadData()
            // The reload is requested before the analytics event is sent.
            cancel()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        lazyAdapter.pauseAds()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Rebuild the tab selector: one checkable entry per tab, id = ordinal
        val displayItem = menu.findItem(R.id.actionbar_spinner).subMenu
        if (displayItem != null) {
            // The sub-menu is cleared first so that repeated prepare calls do not add the tabs
            // twice.
            displayItem.clear()
            val minor = RawMaterialFilter.values().size
            for (identifier in 0 until minor) {
                val title = RawMaterialFilter.values()[identifier]
                // Item id equals the tab ordinal. onOptionsItemSelected and loadData rely on this
                // to index RawMaterialFilter.values().
                displayItem.add(0, identifier, 0, title.label)
            }
            // An exclusive checkable group keeps exactly one tab checked at a time.
            displayItem.setGroupCheckable(0, true, true)
            // This lookup works only because each item id equals its tab ordinal.
            displayItem.findItem(selectedTab).isChecked = true
        }
    }

    override fun onResume() {
        super.onResume()
        lazyAdapter.resumeAds()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        // Observing with viewLifecycleOwner stops renders once the view is destroyed, while
        // binding is no longer valid.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            renderState(state)
        }
        loadData()
    }

    override fun loadData() {
        // Indexes the filters by selectedTab. This matches the sub-menu, which was built from the
        // same values() order.
        viewModel.loadRawMaterials(requireContext(), RawMaterialFilter.values()[selectedTab])
    }

    companion object {
        /**
         * The arguments bundle is set but left empty.
         */
        fun newInstance(): RawMaterialListFragment {
            val args = Bundle()
            val fragment = RawMaterialListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
