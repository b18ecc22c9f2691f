/*
 * Shows a pull-to-refresh list of quotes for one StatType, with an options submenu that picks
 * which entry of a fixed identifier table is loaded. The arguments from newInstance are read in
 * onViewCreated and set the stat type and variationSort, which decide both the view-model state
 * that is observed and the load call fetchQuotation makes. Menu item ids equal indexes into
 * identifiers, so selectedIndex ties together the submenu, the load request and the tracked title.
 * Each state update toggles the spinner, shows an error toast, or clears the header cache and
 * replaces the adapter items; tapping a quote opens its detail activity.
 */
package app.fragment.hilt

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.SubMenu
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.AnalyticsTracker
import app.binding.viewBinding
import app.market.tabs.BaseStreamAdapter
import app.market.tabs.SortedStreamAdapter
import app.market.tabs.StatType
import app.session.Cancellable
import app.stream3.QuoteItemModel as QuoteItem
import com.welrenia.android.R
import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.app.common.model.StreamItemType
import app.ui.binding.RefreshListBinding as FragmentListBinding
import com.welrenia.android.quotation.model.QuotationIdentifierEntity
import com.welrenia.android.value_detail.valueAZ.ui.activity.ValueActivity
import consumers.WebfgIndexViewModel
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration as LoadStateAdapter
import refresh.Refreshable
import screen.TrackedScreen

class QuotationStatsFragment : ListHiltFragment(R.layout.refresh_list),
    BaseStreamAdapter.ItemClickListener,
    Refreshable, Cancellable, TrackedScreen {
	private val binding by viewBinding(FragmentListBinding::bind)
	private val viewModel by viewModels<WebfgIndexViewModel>()
	/**
	 * Created lazily on first use, so requireContext() runs only once the fragment is attached;
	 * the fragment keeps this one instance across views.
	 */
	private val listAdapter by lazy { SortedStreamAdapter(requireContext(), this) }
	/**
	 * Set in setupRecyclerView and nulled in onDestroyView; the observers use it with !!, relying
	 * on their running only while the view lifecycle is active.
	 */
	private var emptyStateAdapter: LoadStateAdapter? = null
	/**
	 * Entries 0 to 2 are the all, gainers and losers rows with a null id; later rows carry an id
	 * and two more strings. Null until populateIdentifiers runs from onViewCreated, and the menu
	 * code dereferences it with !!.
	 */
	private var identifiers: Array<QuotationIdentifierEntity?>? = null
	private var statType: StatType? = null
	/**
	 * Serves both as an index into identifiers and as the submenu item id; starts at 0, the first
	 * entry.
	 */
	private var selectedIndex: Int = 0
	/**
	 * false selects loadQuotationDetail with getFirstPageState; true selects loadQuotationPage
	 * with getQuotationState.
	 */
	private var variationSort: Boolean = false
	
	companion object {
		/**
		 * The StatType is stored by ordinal, so reordering the StatType constants changes which
		 * type a stored argument maps back to.
		 */
		fun newInstance(variationSort: Boolean, statType: StatType): QuotationStatsFragment {
			val args = Bundle()
			val fragment = QuotationStatsFragment()
			args.putBoolean("ARG_VARIATION_SORT", variationSort)
			args.putInt("ARG_STAT_CHAPTER", statType.ordinal)
			fragment.arguments = args
			return fragment
		}
	}
	
	private fun showToast(message: String) {
		Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
	}
	
	private fun setupRecyclerView() {
		binding.recyclerView.apply {
			setHasFixedSize(true)
			adapter = listAdapter
			layoutManager = LinearLayoutManager(this@QuotationStatsFragment.context)
			// Decoration built on the adapter and kept in a field so the observers can clear its
			// header cache when items are replaced.
			emptyStateAdapter = LoadStateAdapter(listAdapter)
			addItemDecoration(emptyStateAdapter!!)
			val itemDecoration =
				DividerItemDecoration(binding.recyclerView.context, DividerItemDecoration.VERTICAL)
			// getDrawable may return null; the !! turns a missing drawable into an exception
			// during setup.
			itemDecoration.setDrawable(ContextCompat.getDrawable(requireContext(),
				R.drawable.list_divider)!!)
			addItemDecoration(itemDecoration)
			val colorRes = ResourcesCompat.getColor(this@QuotationStatsFragment.resources, R.color.red, null)
			binding.refreshLayout.setColorSchemeColors(colorRes)
			// A swipe reloads the currently selected entry through refreshData.
			binding.refreshLayout.setOnRefreshListener { refreshData() }
		}
	}
	
	private fun onNavigateToDetail() {
		// Called right after startActivity so the slide-in and fade-out animation applies to that
		// transition.
		requireActivity().overridePendingTransition(R.anim.slide_in_right, android.R.anim.fade_out)
	}

	private fun onViewCleared() {
		emptyStateAdapter = null
	}

	fun showLoading(isLoading: Boolean) {
		binding.refreshLayout.isRefreshing = isLoading
	}
	
	// Title of the selected list, used for screen tracking
	fun buildTitle(): String {
		val type = statType
		return if (type != null) {
			// Indexes 0, 1 and 2 map to the StatType's fixed titles; for 3 and up, e.g. 3, the
			// result is indexTitlePrefix plus the label of identifiers[3]. When no stat type has
			// been read, the result is empty.
			when (selectedIndex) {
				0 -> type.defaultTitle()
				1 -> type.gainersTitle()
				2 -> type.losersTitle()
				else -> type.indexTitlePrefix() + identifiers?.get(selectedIndex)?.label
			}
		} else {
			""
		}
	}
	
	/**
	 * The order of this array is the order of the submenu and of selectedIndex, so inserting an
	 * entry shifts every later id.
	 */
	fun populateIdentifiers() {
		identifiers = arrayOf(
			QuotationIdentifierEntity(getString(R.string.label_all_list), null, null, null),
			QuotationIdentifierEntity(getString(R.string.label_gainer), null, null, null),
			QuotationIdentifierEntity(getString(R.string.label_loser), null, null, null),
			QuotationIdentifierEntity(getString(R.string.et_place_options),
				"998033-1594-814",
				getString(R.string.quotation_et_place),
				getString(R.string.quotation_et_place_options)),
			QuotationIdentifierEntity(getString(R.string.et_master_contract),
				"4494936-1594-814",
				getString(R.string.quotation_et_master_contract),
				getString(R.string.quotation_et_master_contract_options)),
			QuotationIdentifierEntity(getString(R.string.et_dolar_options),
				"2021088-1594-814",
				getString(R.string.quotation_et_dolar),
				getString(R.string.quotation_et_dolar_options)),
			QuotationIdentifierEntity(getString(R.string.et_ethanol_options),
				"12724730-1594-814",
				getString(R.string.quotation_et_ethanol),
				getString(R.string.quotation_et_ethanol_options)),
			QuotationIdentifierEntity(getString(R.string.et_cattle_options),
				"2021097-1594-814",
				getString(R.string.quotation_et_cattle),
				getString(R.string.quotation_et_cattle_options)),
			QuotationIdentifierEntity(getString(R.string.et_coffee_options),
				"97431-1594-8144",
				getString(R.string.quotation_et_coffee),
				getString(R.string.quotation_et_coffee_options)),
			QuotationIdentifierEntity(getString(R.string.et_southern_maize_options),
				"2021101-1594-814",
				getString(R.string.quotation_et_southern_maize),
				getString(R.string.quotation_et_southern_maize_options)),
			QuotationIdentifierEntity(getString(R.string.et_soybean_options),
				"2021100-1594-814",
				getString(R.string.quotation_et_soybean),
				getString(R.string.quotation_et_soybean_options)),
			QuotationIdentifierEntity(getString(R.string.et_wheat_options),
				"23894620-1594-814",
				getString(R.string.quotation_et_wheat),
				getString(R.string.quotation_et_wheat_options)),
			QuotationIdentifierEntity(getString(R.string.et_soybean_meal_options),
				"26106728-1594-814",
				getString(R.string.quotation_et_soybean_meal),
				getString(R.string.quotation_et_soybean_meal_options)),
			QuotationIdentifierEntity(getString(R.string.et_sugar_options),
				"2688886-1594-814",
				getString(R.string.quotation_et_sugar),
				getString(R.string.quotation_et_sugar_options)),
			QuotationIdentifierEntity(getString(R.string.index_bovespa),
				"998313-310-333",
				getString(R.string.index_bovespa_),
				getString(R.string.index_bovespa_desc)),
			QuotationIdentifierEntity(getString(R.string.index_fiap_earnings),
				"985336-1135-333",
				getString(R.string.index_fiap_earnings_),
				getString(R.string.index_fiap_earnings_desc)),
			QuotationIdentifierEntity(getString(R.string.index_bm_fbovespa_index_corporate),
				"998032-830-814",
				getString(R.string.index_bm_fbovespa_index_corporate_),
				getString(R.string.index_bm_fbovespa_index_corporate_desc)),
			QuotationIdentifierEntity(getString(R.string.index_dollar),
				"998185-222-402",
				getString(R.string.index_dollar_),
				getString(R.string.index_dollar_desc)),
			QuotationIdentifierEntity(getString(R.string.index_smllc),
				"846480-353-814",
				getString(R.string.index_smllc_),
				getString(R.string.index_smllc_desc)),
			QuotationIdentifierEntity(getString(R.string.index_ibrx100),
				"1603325-3522-814",
				getString(R.string.index_ibrx100_),
				getString(R.string.index_ibrx100_desc)),
			QuotationIdentifierEntity(getString(R.string.index_ibrx50),
				"998683-1058-814",
				getString(R.string.index_ibrx50_),
				getString(R.string.index_ibrx50_desc)),
			QuotationIdentifierEntity(getString(R.string.index_general),
				"998089-4-1",
				getString(R.string.index_general_),
				getString(R.string.index_general_desc)),
			QuotationIdentifierEntity(getString(R.string.index_brazil_50),
				"998211-1599-814",
				getString(R.string.index_brazil_50_),
				getString(R.string.index_brazil_50_desc)),
			QuotationIdentifierEntity(getString(R.string.index_value),
				"998690-1597-814",
				getString(R.string.index_value_),
				getString(R.string.index_value_desc))
		)
	}
	
	/**
	 * Does nothing while identifiers is null; the entry at selectedIndex must be non-null. The
	 * flag passed is always false in the first branch and true in the second.
	 */
	fun fetchQuotation() {
		val entities = identifiers
		if (entities != null) {
			val entity = entities[selectedIndex]!!
			if (!variationSort) {
				viewModel.loadQuotationDetail(requireContext(), entity, variationSort)
			} else {
				viewModel.loadQuotationPage(requireContext(), entity, variationSort)
			}
		}
	}
	
	fun refreshData() {
		// requireContext() in fetchQuotation would throw once the fragment is detached, so the
		// load is skipped then.
		if (isAdded) fetchQuotation()
	}
	
	override fun refresh() {
		refreshData()
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		arguments?.let {
			// A missing key gives ordinal 0, the first StatType constant; an ordinal outside
			// StatType's range throws.
			statType = StatType.values()[it.getInt("ARG_STAT_CHAPTER", 0)]
			variationSort = it.getBoolean("ARG_VARIATION_SORT")
		}
		setupRecyclerView()
		populateIdentifiers()
		// Only one of the two state streams is observed per view, fixed by the argument.
		if (!variationSort) {
			viewModel.getFirstPageState().observe(viewLifecycleOwner) {
				when {
					// Checked in order: loading wins over an error, an error wins over data, and a
					// state with none of these leaves the list as it is.
					it.isLoading -> showLoading(it.isLoading)
					it.error.isNotEmpty() -> {
						showLoading(false)
						showToast(it.error)
					}
					it.quotes != null -> {
						showLoading(false)
						// The header cache is cleared before the items change so headers are
						// computed for the new list.
						emptyStateAdapter!!.clearHeaderCache()
						listAdapter.replaceItems(it.quotes)
					}
				}
			}
		} else {
			viewModel.getQuotationState().observe(viewLifecycleOwner) {
				when {
					it.isLoading -> showLoading(it.isLoading)
					it.error.isNotEmpty() -> {
						showLoading(false)
						showToast(it.error)
					}
					it.quotes != null -> {
						showLoading(false)
						emptyStateAdapter!!.clearHeaderCache()
						listAdapter.replaceItems(it.quotes)
					}
				}
			}
		}
	}
	
	override fun onItemClick(streamItem: StreamItem?) {
		// streamItem must be non-null; only QUOTE_ITEM rows open the detail screen, and other
		// clicks are ignored. The cast relies on that type always being a QuoteItem.
		if (streamItem!!.type == StreamItemType.QUOTE_ITEM) {
			val item = streamItem as QuoteItem
			val intent = ValueActivity
				.newIntent(requireContext(), item.listingKey, item.name, item.mic)
			startActivity(intent)
			onNavigateToDetail()
		}
	}
	
	override fun trackScreen() {
		// Sends the current title, the constant 5 and the stat type's chapter, or an empty string
		// when no type is set.
		AnalyticsTracker.getInstance()!!.trackScreenView(buildTitle(), 5, statType?.analyticsChapter() ?: "", "")
	}
	
	override fun onTabReselected() {}

	override fun cancel() = trackScreen()
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called.
		setHasOptionsMenu(true)
	}
	
	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		inflater.inflate(R.menu.menu_pick, menu)
		super.onCreateOptionsMenu(menu, inflater)
	}
	
	override fun onDestroyView() {
		super.onDestroyView()
		// Ads are released along with the view; onPause only pauses them.
		listAdapter.releaseAds()
		onViewCleared()
	}
	
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		val id: Int = item.itemId
		// Ids below the table size come from the submenu built in onPrepareOptionsMenu; any other
		// id, such as the pick item itself, falls through to super. Choosing id 4 sets
		// selectedIndex to 4, reloads and tracks the new title.
		if (id < identifiers!!.size) {
			item.isChecked = true
			selectedIndex = id
			refreshData()
			trackScreen()
		}
		return super.onOptionsItemSelected(item)
	}
	
	override fun onPause() {
		super.onPause()
		listAdapter.pauseAds()
	}
	
	override fun onPrepareOptionsMenu(menu: Menu) {
		super.onPrepareOptionsMenu(menu)
		val pickItem = menu.findItem(R.id.action_pick)
		// Without a submenu there is nothing to fill, so the method returns early.
		val subMenu: SubMenu = pickItem.subMenu ?: return
		// The submenu is rebuilt on every prepare; clearing it first avoids duplicate rows.
		subMenu.clear()
		for (i in identifiers!!.indices) {
			subMenu.add(Menu.NONE, i, Menu.NONE, identifiers!![i]!!.label)
		}
		// Exclusive checking means only one row shows as checked, and the next line marks
		// selectedIndex.
		subMenu.setGroupCheckable(Menu.NONE, true, true)
		subMenu.findItem(selectedIndex).isChecked = true
	}
	
	override fun onResume() {
		super.onResume()
		// Reloads only when the fragment is both marked visible to the user and actually visible,
		// so a hidden page does not fetch.
		if (userVisibleHint && isVisible) {
			refreshData()
		}
	}
	
	override fun setUserVisibleHint(isVisibleToUser: Boolean) {
		super.setUserVisibleHint(isVisibleToUser)
		// The same check as onResume, because the visibility hint can change after the fragment
		// has resumed.
		if (userVisibleHint && isVisible) {
			refreshData()
		}
	}
	
	override fun isCancelled(): Boolean {
		return true
	}
}
