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
import app.stream3.QuoteItem
import com.welrenia.android.R
import com.welrenia.android.app.common.model.StreamItem
import com.welrenia.android.app.common.model.StreamItemType
import com.welrenia.android.databinding.FragmentListBinding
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
	 * Lazy because requireContext only works once the fragment is attached.
	 */
	private val listAdapter by lazy { SortedStreamAdapter(requireContext(), this) }
	private var emptyStateAdapter: LoadStateAdapter? = null
	private var identifiers: Array<QuotationIdentifierEntity?>? = null
	private var statType: StatType? = null
	private var selectedIndex: Int = 0
	private var variationSort: Boolean = false
	
	companion object {
		/**
		 * statType is stored by ordinal, so reordering StatType changes which chapter an existing
		 * argument bundle opens.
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
			// The load-state decoration is added before the divider decoration.
			emptyStateAdapter = LoadStateAdapter(listAdapter)
			addItemDecoration(emptyStateAdapter!!)
			val itemDecoration =
				DividerItemDecoration(binding.recyclerView.context, DividerItemDecoration.VERTICAL)
			itemDecoration.setDrawable(ContextCompat.getDrawable(requireContext(),
				R.drawable.list_divider)!!)
			addItemDecoration(itemDecoration)
			val colorRes = ResourcesCompat.getColor(this@QuotationStatsFragment.resources, R.color.red, null)
			binding.refreshLayout.setColorSchemeColors(colorRes)
			binding.refreshLayout.setOnRefreshListener { refreshData() }
		}
	}
	
	fun showLoading(isLoading: Boolean) {
		binding.refreshLayout.isRefreshing = isLoading
	}
	
	// Title of the selected list, used for screen tracking
	fun buildTitle(): String {
		val type = statType
		return if (type != null) {
			// Indexes 3 and up take the index prefix plus that entry's label. With a null array
			// the label part reads "null".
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
	 * Order matters. Positions 0, 1 and 2 carry no identifier and match the fixed cases in
	 * buildTitle. Every position is also the menu item id of that entry.
	 */
	fun populateIdentifiers() {
		identifiers = arrayOf(
			QuotationIdentifierEntity(getString(R.string.label_all_list), null, null, null),
			QuotationIdentifierEntity(getString(R.string.label_gainer), null, null, null),
			QuotationIdentifierEntity(getString(R.string.label_loser), null, null, null),
			QuotationIdentifierEntity(getString(R.string.et_place_options),
				identifier = "998033-1594-814",
				cfi = getString(R.string.quotation_et_place),
				mic = getString(R.string.quotation_et_place_options)),
			QuotationIdentifierEntity(getString(R.string.et_master_contract),
				identifier = "4494936-1594-814",
				cfi = getString(R.string.quotation_et_master_contract),
				mic = getString(R.string.quotation_et_master_contract_options)),
			QuotationIdentifierEntity(getString(R.string.et_dolar_options),
				identifier = "2021088-1594-814",
				cfi = getString(R.string.quotation_et_dolar),
				mic = getString(R.string.quotation_et_dolar_options)),
			QuotationIdentifierEntity(getString(R.string.et_ethanol_options),
				identifier = "12724730-1594-814",
				cfi = getString(R.string.quotation_et_ethanol),
				mic = getString(R.string.quotation_et_ethanol_options)),
			QuotationIdentifierEntity(getString(R.string.et_cattle_options),
				identifier = "2021097-1594-814",
				cfi = getString(R.string.quotation_et_cattle),
				mic = getString(R.string.quotation_et_cattle_options)),
			QuotationIdentifierEntity(getString(R.string.et_coffee_options),
				identifier = "97431-1594-8144",
				cfi = getString(R.string.quotation_et_coffee),
				mic = getString(R.string.quotation_et_coffee_options)),
			QuotationIdentifierEntity(getString(R.string.et_southern_maize_options),
				identifier = "2021101-1594-814",
				cfi = getString(R.string.quotation_et_southern_maize),
				mic = getString(R.string.quotation_et_southern_maize_options)),
			QuotationIdentifierEntity(getString(R.string.et_soybean_options),
				identifier = "2021100-1594-814",
				cfi = getString(R.string.quotation_et_soybean),
				mic = getString(R.string.quotation_et_soybean_options)),
			QuotationIdentifierEntity(getString(R.string.et_wheat_options),
				identifier = "23894620-1594-814",
				cfi = getString(R.string.quotation_et_wheat),
				mic = getString(R.string.quotation_et_wheat_options)),
			QuotationIdentifierEntity(getString(R.string.et_soybean_meal_options),
				identifier = "26106728-1594-814",
				cfi = getString(R.string.quotation_et_soybean_meal),
				mic = getString(R.string.quotation_et_soybean_meal_options)),
			QuotationIdentifierEntity(getString(R.string.et_sugar_options),
				identifier = "2688886-1594-814",
				cfi = getString(R.string.quotation_et_sugar),
				mic = getString(R.string.quotation_et_sugar_options)),
			QuotationIdentifierEntity(getString(R.string.index_bovespa),
				identifier = "998313-310-333",
				cfi = getString(R.string.index_bovespa_),
				mic = getString(R.string.index_bovespa_desc)),
			QuotationIdentifierEntity(getString(R.string.index_fiap_earnings),
				identifier = "985336-1135-333",
				cfi = getString(R.string.index_fiap_earnings_),
				mic = getString(R.string.index_fiap_earnings_desc)),
			QuotationIdentifierEntity(getString(R.string.index_bm_fbovespa_index_corporate),
				identifier = "998032-830-814",
				cfi = getString(R.string.index_bm_fbovespa_index_corporate_),
				mic = getString(R.string.index_bm_fbovespa_index_corporate_desc)),
			QuotationIdentifierEntity(getString(R.string.index_dollar),
				identifier = "998185-222-402",
				cfi = getString(R.string.index_dollar_),
				mic = getString(R.string.index_dollar_desc)),
			QuotationIdentifierEntity(getString(R.string.index_smllc),
				identifier = "846480-353-814",
				cfi = getString(R.string.index_smllc_),
				mic = getString(R.string.index_smllc_desc)),
			QuotationIdentifierEntity(getString(R.string.index_ibrx100),
				identifier = "1603325-3522-814",
				cfi = getString(R.string.index_ibrx100_),
				mic = getString(R.string.index_ibrx100_desc)),
			QuotationIdentifierEntity(getString(R.string.index_ibrx50),
				identifier = "998683-1058-814",
				cfi = getString(R.string.index_ibrx50_),
				mic = getString(R.string.index_ibrx50_desc)),
			QuotationIdentifierEntity(getString(R.string.index_general),
				identifier = "998089-4-1",
				cfi = getString(R.string.index_general_),
				mic = getString(R.string.index_general_desc)),
			QuotationIdentifierEntity(getString(R.string.index_brazil_50),
				identifier = "998211-1599-814",
				cfi = getString(R.string.index_brazil_50_),
				mic = getString(R.string.index_brazil_50_desc)),
			QuotationIdentifierEntity(getString(R.string.index_value),
				identifier = "998690-1597-814",
				cfi = getString(R.string.index_value_),
				mic = getString(R.string.index_value_desc))
		)
	}
	
	/**
	 * The variationSort branch must match the LiveData observed in onViewCreated. A false value
	 * loads into firstPageState, a true one into quotationState. Otherwise results would never
	 * reach the list.
	 */
	fun fetchQuotation() {
		val entities = identifiers
		if (entities != null) {
			val entity = entities[selectedIndex]
			if (!variationSort) {
				viewModel.loadQuotationDetail(requireContext(), entity, variationSort)
			} else {
				viewModel.loadQuotationPage(requireContext(), entity, variationSort)
			}
		}
	}
	
	fun refreshData() {
		// Fetches only when isReady is true, so early lifecycle calls do nothing.
		if (isReady) fetchQuotation()
	}
	
	override fun refresh() {
		refreshData()
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Keys match those written in newInstance. A missing chapter falls back to ordinal 0, the
		// first StatType.
		arguments?.let {
			statType = StatType.values()[it.getInt("ARG_STAT_CHAPTER", 0)]
			variationSort = it.getBoolean("ARG_VARIATION_SORT")
		}
		// This runs before the observers are registered, so emptyStateAdapter is already set when
		// they call ready() on it.
		setupRecyclerView()
		populateIdentifiers()
		if (!variationSort) {
			viewModel.firstPageState.observe(viewLifecycleOwner) {
				// isLoading is tested first, so a loading state never shows a message or replaces
				// data. A non-empty message wins over data in the same state.
				when {
					it.isLoading -> showLoading(it.isLoading)
					it.message.isNotEmpty() -> {
						showLoading(false)
						showToast(it.message)
					}
					it.data != null -> {
						showLoading(false)
						emptyStateAdapter!!.clearHeaderCache()
						listAdapter.replaceItems(it.data)
					}
				}
			}
		} else {
			viewModel.quotationState.observe(viewLifecycleOwner) {
				when {
					it.isLoading -> showLoading(it.isLoading)
					it.message.isNotEmpty() -> {
						showLoading(false)
						showToast(it.message)
					}
					it.data != null -> {
						showLoading(false)
						emptyStateAdapter!!.clearHeaderCache()
						listAdapter.replaceItems(it.data)
					}
				}
			}
		}
	}
	
	override fun onItemClicked(streamItem: StreamItem?) {
		// Only quote items open the detail screen. The cast depends on the type tag matching the
		// QuoteItem class.
		if (streamItem!!.type == StreamItemType.QUOTE_ITEM) {
			val item = streamItem as QuoteItem
			val intent = ValueActivity
				.newIntent(requireContext(), item.listingKey, item.name, item.mic)
			startActivity(intent)
			onNavigateToDetail()
		}
	}
	
	override fun trackScreen() {
		// A null statType reports an empty chapter rather than skipping tracking.
		AnalyticsTracker.getInstance()!!.trackScreenView(buildTitle(), 5, statType?.analyticsChapter() ?: "", "")
	}
	
	override fun onTabReselected() {}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Without this, onCreateOptionsMenu and onPrepareOptionsMenu are never called for this
		// fragment.
		setHasOptionsMenu(true)
	}
	
	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		inflater.inflate(R.menu.menu_pick, menu)
		super.onCreateOptionsMenu(menu, inflater)
	}
	
	override fun onDestroyView() {
		super.onDestroyView()
		// Ads are released with the view, and paused in onPause.
		listAdapter.releaseAds()
		onViewCleared()
	}
	
	/**
	 * Menu item ids are indexes into identifiers, assigned in onPrepareOptionsMenu. Any id at or
	 * past its size belongs to another menu item and is passed on unhandled. A valid pick reloads
	 * the list and then tracks the new title.
	 */
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		val id: Int = item.itemId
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
	
	/**
	 * The submenu is rebuilt on every prepare, so each item id stays equal to its index in
	 * identifiers. Exclusive checkability lets only one entry show as checked. selectedIndex must
	 * stay below the array size, or findItem returns null.
	 */
	override fun onPrepareOptionsMenu(menu: Menu) {
		super.onPrepareOptionsMenu(menu)
		val pickItem = menu.findItem(R.id.action_pick)
		val subMenu: SubMenu = pickItem.subMenu ?: return
		subMenu.clear()
		for (i in identifiers!!.indices) {
			subMenu.add(Menu.NONE, i, Menu.NONE, identifiers!![i]!!.label)
		}
		subMenu.setGroupCheckable(Menu.NONE, true, true)
		subMenu.findItem(selectedIndex).isChecked = true
	}
	
	/**
	 * Both this and setUserVisibleHint check the hint together with isVisible. The refresh runs
	 * from whichever of the two happens last, once the page is both resumed and shown.
	 */
	override fun onResume() {
		super.onResume()
		if (userVisibleHint && isVisible) {
			refreshData()
		}
	}
	
	override fun setUserVisibleHint(isVisibleToUser: Boolean) {
		super.setUserVisibleHint(isVisibleToUser)
		if (userVisibleHint && isVisible) {
			refreshData()
		}
	}
	
	override fun isCancelled(): Boolean {
		return true
	}
}
