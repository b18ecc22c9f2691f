/*
 * Shows the composition of an index as a sortable list that can be loaded in pages, inside
 * IndexActivity, which supplies the listing key, symbol and label when the view is created. It
 * asks IndexCompositionViewModel to load, then observes its state and switches the refresh layout,
 * progress bar and error message between loading, error and result. Results either replace the
 * adapter's items or are appended to them, depending on the view model's page. The sort submenu is
 * rebuilt from SortMode each time the menu is prepared, and picking an entry sets the adapter's
 * sort mode and the label. Ad pause, resume and destroy calls are passed to the adapter.
 */
package app.ui

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.AnalyticsTracker
import app.binding.viewBinding
import app.indexview.SortMode
import app.session.Cancellable
import app.ui3.hide
import app.ui3.makeInvisible
import app.index.model.IndexComposition
import com.welrenia.android.R
import com.welrenia.android.databinding.FragmentIndexCompositionBinding
import com.welrenia.android.quotation.model.filter.IndexSort
import com.welrenia.android.value_detail.index.ui.activity.IndexActivity
import com.welrenia.android.value_detail.valueAZ.ui.activity.ValueActivity

class IndexCompositionFragment : HiltFragmentBase(R.layout.fragment_index_composition), Cancellable {
    companion object factory {
        fun create(): IndexCompositionFragment {
            return IndexCompositionFragment()
        }
    }

    private val binding by viewBinding(FragmentIndexCompositionBinding::bind)
    private val viewModel by viewModels<IndexCompositionViewModel>()
    private val adapter = FeedAdapter()
    private var listingKey: String? = null
    private var sortIndex = 0
    private var indexId: String? = null
    private var indexCode: String? = null

    override fun isCancelled(): Boolean = true

    val keepsState: Boolean
        get() = true

    /**
     * Sends a composition analytics event for this index; indexId is set in onViewCreated, so
     * calling this earlier throws on the !! check.
     */
    override fun cancel() {
        AnalyticsTracker.get()!!.trackEvent(
            indexId!!, 4, "fiches_indices", "composition",
            AnalyticsTracker.AnalyticsSection.INDEX, indexCode)
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.sort_by, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter.destroyAds()
    }

    /**
     * Submenu entries use their SortMode position as item id, so an id below the bound indexes
     * SortMode directly, e.g. id 1 selects SortMode.values()[1]. Ids at or above the bound, such
     * as the parent sort entry, only reach super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId < IndexSort.values().size) {
            item.isChecked = true
            // Stored so that onPrepareOptionsMenu can re-check this entry and updateSortLabel can
            // show it.
            sortIndex = itemId
            adapter.sortMode = SortMode.values()[itemId]
            updateSortLabel()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        adapter.pauseAds()
    }

    /**
     * The submenu is cleared and refilled on every prepare so entries are not added twice. The new
     * items start unchecked, so the saved sortIndex is checked again afterwards.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val subMenu = menu.findItem(R.id.menu_sort_by).subMenu
        subMenu?.clear()
        for (index in 0 until SortMode.values().size) {
            val mode = SortMode.values()[index]
            subMenu?.add(0, index, 0, getString(mode.label))
            // An exclusive checkable group lets only one sort entry be checked at a time.
            subMenu?.setGroupCheckable(0, true, true)
        }
        subMenu?.findItem(sortIndex)?.isChecked = true
        updateSortLabel()
    }

    override fun onResume() {
        super.onResume()
        adapter.resumeAds()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        val act = requireActivity() as IndexActivity
        listingKey = act.listingKey
        indexId = act.getIndexSymbol()
        indexCode = act.getIndexLabel()
        // Sets the page back to 1 before loading, so the first result replaces the adapter's list
        // instead of being appended to it.
        viewModel.resetPage()
        setupViews()
        // Throws if the activity supplied no listing key.
        viewModel.loadComposition(listingKey!!)
        viewModel.state.observe(viewLifecycleOwner, Observer { state ->
            when {
                state.isLoading -> {
                    if (state.isLoading) {
                        binding.refreshLayout?.visibility =View.VISIBLE
                    } else {
                        binding.refreshLayout?.visibility =View.GONE
                    }
                    binding.progressBar.makeInvisible()
                    binding.errorMessage.hide()
                }
                // "E" is what the view model posts for an empty result. In that case the list and
                // error message keep their current visibility and only the refresh spinner stops.
                state.error.isNotEmpty() -> {
                    binding.progressBar.hide()
                    if (state.error != "E") {
                        binding.refreshLayout?.visibility =View.GONE
                        binding.errorMessage.visibility = View.VISIBLE
                    }
                    binding.refreshLayout?.isRefreshing = false
                }
                state.compositions != null -> {
                    binding.refreshLayout?.visibility =View.VISIBLE
                    binding.refreshLayout?.isRefreshing = false
                    binding.progressBar.hide()
                    // A null page or page 1 replaces the list. Any other page appends, e.g. 20
                    // items shown plus 20 loaded gives 40.
                    if (viewModel.getPage() != null) {
                        if (viewModel.getPage() != 1) {
                            // Appends the loaded page to the adapter's current list
                            var compositions: MutableList<IndexComposition> = ArrayList()
                            // The adapter's own list is cast and then extended in place by addAll,
                            // so the adapter's current list object receives the new items.
                            adapter.getItemsList()?.let { compositions = it as MutableList<IndexComposition> }
                            compositions.addAll(state.compositions)
                            // Skips setItems when both the existing and the loaded lists are
                            // empty.
                            if (compositions.isNotEmpty()) {
                                adapter.setItems(compositions)
                            }
                        } else {
                            adapter.setItems(state.compositions)
                        }
                    } else {
                        adapter.setItems(state.compositions)
                    }
                }
            }
        })
    }

    private fun reloadComposition() {
        // Does nothing until onViewCreated has read a listing key.
        listingKey?.let { viewModel.reload(it) }
    }
    private fun setupViews() {
        setHasOptionsMenu(true)
        adapter.listener = object : FeedAdapter.ItemClickListener  {
            override fun onItemSelected(listingKey: String, name: String, marketPlace: String) {
                startActivity(ValueActivity.createIntent(
                    requireContext(),
                    listingKey,
                    name,
                    marketPlace)
                )
            }
        }
        binding.recyclerView.setLayoutManager(LinearLayoutManager(requireContext()))
        val divider = DividerItemDecoration(binding.recyclerView.context, DividerItemDecoration.VERTICAL)
        // Throws if the divider drawable cannot be resolved.
        divider.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.divider)!!)
        binding.recyclerView.addItemDecoration(divider)
        binding.recyclerView.setAdapter(adapter)
        binding.refreshLayout?.setColorSchemeColors(ResourcesCompat.getColor(resources, R.color.bright_blue, null))
        // Pull-to-refresh resets the page to 1 and loads again.
        binding.refreshLayout?.setOnRefreshListener { reloadComposition() }
    }

    /**
     * Maps sortIndex to its SortMode label, e.g. the VALUE ordinal shows VALUE's string. Any other
     * index clears the label.
     */
    private fun updateSortLabel() {
        val label = binding.messageText
        val text = when (sortIndex) {
            SortMode.ALPHABETICAL.ordinal -> getString(SortMode.ALPHABETICAL.label)
            SortMode.VALUE.ordinal -> getString(SortMode.VALUE.label)
            SortMode.VARIATION.ordinal -> getString(SortMode.VARIATION.label)
            else -> ""
        }
        label.text = text
    }
}
