/*
 * Shows one favorite list, identified by the id in its arguments. onCreate builds the presenter
 * and adapter and reads the id, onCreateView binds the views, and onViewCreated attaches the
 * fragment to the presenter and asks it to load the list. The presenter then calls back through
 * the ScreenView methods, chiefly setActionCallback, to fill the toolbar, header and adapter. Menu
 * items and dialogs, which use this fragment as their target, route user actions back here, and
 * they are forwarded to the presenter with the list id. onDestroyView disposes the presenter.
 */
package list.detail.ui

import sort.SortOrder
import app.analytics2.AnalyticsTracker
import app.favorite.presenter.FavoritePresenter
import app.favorite.rx.FavoriteRepository
import app.favorite.usecase.FavoriteUseCase
import app.favorites.model.FavoriteStreamItem
import app.model.QuotationStreamItem
import app.retrofit.RetrofitServiceFactory
import app.session.Cancellable
import app.stream.binding.ViewModelAware
import app.ui.rename.DeleteListDialog
import app.ui.rename.RenameDialogFragment
import app.ui.rename.SortOptionsDialog
import app.ui.rename.ValueOptionsDialog
import app.view.ScreenView
import base.BaseFragment
import schedulers.RxSchedulerProvider
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.welrenia.android.R
import com.welrenia.android.app.common.model.StreamItemType
import com.welrenia.android.value_detail.currency.ui.CurrencyActivity
import com.welrenia.android.value_detail.index.ui.activity.IndexActivity
import com.welrenia.android.value_detail.raw_material.ui.RawMaterialActivity
import com.welrenia.android.value_detail.valueAZ.ui.activity.ValueActivity
import java.io.File
import java.util.Locale
import stream.StreamListAdapter

class ListDetailFragment : BaseFragment(), Cancellable,
    ScreenView,
    StreamListAdapter.Listener,
    SortOptionsDialog.Listener,
    ValueOptionsDialog.Listener,
    DeleteListDialog.Listener,
    RenameDialogFragment.OnNameSelectedListener  {

    /**
     * Created in onCreate, attached in onViewCreated and disposed in onDestroyView.
     */
    private lateinit var presenter: FavoritePresenter
    /**
     * The last list delivered by setActionCallback. It stays null until the first delivery, so the
     * rename and delete dialogs do nothing before then.
     */
    private var currentList : FavoriteStreamItem?=null
    /**
     * Read from the "view_model_id" argument in onCreate. It is the id passed to most presenter
     * calls.
     */
    private var viewModelId : Long = 0
    private lateinit var fragmentManager : FragmentManager
    private lateinit var collapsingToolbar: CollapsingToolbarLayout
    private lateinit var swipeRefresh : SwipeRefreshLayout
    private lateinit var recyclerView : RecyclerView
    private lateinit var adapter : StreamListAdapter
    private lateinit var headerView : ViewModelAware
    private lateinit var emptyView: LinearLayout
    /**
     * An index into SortOrder.values(). It also serves as the menu item id of the matching submenu
     * entry built in onPrepareOptionsMenu.
     */
    private var sortOrder: Int = 0

    /**
     * The presenter's enabled flag drives the swipe-refresh spinner directly.
     */
    override fun setEnabled(enabled: Boolean) {
        swipeRefresh.isRefreshing = enabled
    }

    override fun shouldShowBackButton(): Boolean = true

    override fun isRootScreen(): Boolean = false

    /**
     * Shows the given string resource as a long toast. onValueClicked also uses it to report a
     * missing item type.
     */
    override fun setSelection(messageRes: Int) {
        Toast.makeText(requireContext(), messageRes, Toast.LENGTH_LONG).show()
    }

    override fun cancel() {
        val tracker = AnalyticsTracker.getInstance()!!
        tracker.trackScreen("liste_detail", 11, "listes", "", AnalyticsTracker.AnalyticsSection.FAVORITE)    }

    /**
     * Runs after bindViews, because it touches the lateinit views. The current sortOrder is
     * reapplied, so a freshly delivered list keeps the choice already made in the menu.
     */
    override fun setActionCallback(viewModel: FavoriteStreamItem) {
        // The activity title is upper-cased using the default locale, while the collapsing toolbar
        // gets the name unchanged.
        requireActivity().title = viewModel.name.uppercase(Locale.getDefault())
        currentList = viewModel
        collapsingToolbar.title = viewModel.name
        headerView.setViewModel(viewModel.source)
        setEmptyState(viewModel.entries.isEmpty())
        adapter.items = viewModel.entries
        adapter.sortOrder = SortOrder.values()[sortOrder]
        adapter.notifyDataSetChanged()
    }

    /**
     * Both showLoading and hideLoading just ask the presenter to select the same list again.
     */
    override fun showLoading() {
        presenter.selectFavorite(viewModelId)
    }

    override fun hideLoading() {
        presenter.selectFavorite(viewModelId)
    }

    /**
     * The cast requires the collapsing toolbar's layout params to be AppBarLayout.LayoutParams,
     * and it changes those params in place. An empty list pins the toolbar and swaps the list for
     * the empty view. Otherwise the toolbar scrolls away and collapses.
     */
    private fun setEmptyState(empty: Boolean) {
        (collapsingToolbar.layoutParams as AppBarLayout.LayoutParams).apply {
            if (empty) {
                scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
                emptyView.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
            } else {
                scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                    AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                emptyView.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu, onPrepareOptionsMenu and onOptionsItemSelected
        // are not called for this fragment.
        setHasOptionsMenu(true)
        val retrofitServiceFactory = RetrofitServiceFactory()
        // The favorite repository gets its own Retrofit factory and a cache File at the relative
        // path "favoriteCache".
        presenter = FavoritePresenter(FavoriteUseCase(FavoriteRepository
            (retrofitServiceFactory,File("favoriteCache")),RxSchedulerProvider()))
        fragmentManager = requireActivity().supportFragmentManager
        adapter = StreamListAdapter(this)
        // requireArguments throws if the fragment was not created with arguments, which
        // newInstance supplies. A missing key yields 0.
        viewModelId = requireArguments().getLong("view_model_id")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_list_detail, container, false)
        bindViews(view)
        return view
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_list_detail, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.dispose()
    }

    /**
     * The sort entries were added with ids 0 to size-1, so any id below the count is taken as a
     * sort choice. For example, with three orders, id 2 selects SortOrder.values()[2] and redraws
     * the list.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when {
        item.itemId < SortOrder.values().size -> {
            item.isChecked = true
            sortOrder = item.itemId
            adapter.sortOrder = SortOrder.values()[sortOrder]
            adapter.notifyDataSetChanged()
            true
        }
        // The edit-list item opens the sort options dialog, not the rename dialog.
        item.itemId == R.id.action_edit_list -> {
            showSortDialog()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * The submenu is rebuilt each time the menu is prepared, and clear prevents duplicate entries.
     * The entries form one exclusive checkable group, and the item whose id equals sortOrder is
     * checked.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.menu_list_detail_sort).subMenu?.apply {
            clear()
            SortOrder.values().indices.forEach { order ->
                add(Menu.NONE, order, Menu.NONE, SortOrder.values()[order].title)
            }
            setGroupCheckable(Menu.NONE, true, true)
            findItem(sortOrder).isChecked = true
        }
    }

    /**
     * Apart from the analytics event, this does nothing yet.
     */
    override fun addValueClicked() {
        trackSearchClick()

    }

    /**
     * Setting this fragment as the target routes the dialog's listener callbacks here. Request
     * code 0 is not inspected.
     */
    override fun showValueOptions(viewModel: QuotationStreamItem) {
        ValueOptionsDialog.newInstance(viewModel).apply {
            setTargetFragment(this@ListDetailFragment, 0)
        }.show(fragmentManager, ValueOptionsDialog.TAG)
    }

    /**
     * The button inside the inflated layout only dismisses the dialog.
     */
    override fun showEmptyState() {
        val dialog = AlertDialog.Builder(context, R.style.App_Theme_Dialog_NoTitle)
            .setView(LayoutInflater.from(context).inflate(R.layout.dialog_list_detail_empty, null))
            .show()
        dialog.findViewById<View>(R.id.list_detail_store_in_list).setOnClickListener { dialog.dismiss() }
    }

    override fun showEditListDialog() {
        currentList?.let {
            RenameDialogFragment.newInstance(it.name).apply {
                setTargetFragment(this@ListDetailFragment, 0)
            }.show(fragmentManager, RenameDialogFragment.TAG)
        }
    }

    /**
     * The dialog receives the list name and its number of entries.
     */
    override fun showDeleteConfirmDialog() {
        currentList?.let { it ->
            DeleteListDialog.newInstance(it.name, it.entries.size).apply {
                setTargetFragment(this@ListDetailFragment, 0)
            }.show(fragmentManager, DeleteListDialog.TAG)
        }
    }

    override fun deleteList() {
        presenter.deleteFavorite(viewModelId)
    }

    /**
     * The list id and the item's identifiers are passed to addQuotationFavorite.
     */
    override fun removeValueFromList(valueViewModel: QuotationStreamItem) {
        presenter.addQuotationFavorite(viewModelId, valueViewModel.identifiers)
    }

    /**
     * This uses the loaded list's own id rather than viewModelId, and it does nothing before a
     * list has been delivered.
     */
    override fun removeSelectedList() {
        currentList?.let { presenter.addFavorite(it.id) }
    }

    override fun onNameSelected(text: String) {
        // The !! throws if a name arrives before any list was delivered.
        presenter.renameFavorite(currentList!!.id, text)
    }

    companion object {
        private val TAG = ListDetailFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(viewModelId: Long): ListDetailFragment {
            return ListDetailFragment().apply {
                arguments = Bundle().apply {
                    putLong("view_model_id", viewModelId)
                }
            }
        }
    }

    /**
     * The presenter must receive the view before the requests below, so that their callbacks reach
     * this fragment. The calls go in this order: reload, move with 30, then select.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.setValue(this)
        presenter.reloadFavorite(viewModelId)
        presenter.moveFavorite(viewModelId,30)
        presenter.selectFavorite(viewModelId)
    }

    /**
     * The collapsing toolbar and header are looked up in the activity, not in this fragment's
     * view, so the host layout must provide them. The header must also implement ViewModelAware.
     */
    private fun bindViews(view: View) {
        emptyView = view.findViewById(R.id.list_detail_empty_view)
        view.findViewById<View>(R.id.list_detail_create_value)
            .setOnClickListener{ addValueClicked() }
        recyclerView = view.findViewById(R.id.fragment_list_favorite_list)
        recyclerView.apply {
            setHasFixedSize(true)
            // The this@ qualifier is needed because, inside apply, a bare adapter refers to the
            // RecyclerView's own property.
            adapter = this@ListDetailFragment.adapter
            layoutManager = LinearLayoutManager(this@ListDetailFragment.context)
        }
        swipeRefresh = view.findViewById<SwipeRefreshLayout>(R.id.fragment_list_swipe_refresh_layout).apply {
            setColorSchemeColors(ResourcesCompat.getColor(
                this@ListDetailFragment.resources, R.color.blue1, null))
            setOnRefreshListener { onRefreshRequested() }
        }
        collapsingToolbar = requireActivity().findViewById(R.id.collapsing_toolbar)
        headerView =
            requireActivity().findViewById<View>(R.id.header_view_model) as ViewModelAware
    }
    /**
     * Each known type opens its own detail activity. Raw materials pass only the identifiers'
     * code, a null type shows an error toast, and any other type is ignored.
     */
    override fun onValueClicked(viewModel: QuotationStreamItem) {
        when (viewModel.type) {
            null -> setSelection(R.string.a_technical_error_occurred)
            StreamItemType.VALUE -> startActivity(
                ValueActivity.createIntent(context!!, viewModel.identifiers)
            )
            StreamItemType.INDEX -> requireActivity().startActivity(
                IndexActivity.createIntent(context!!,
                    viewModel.identifiers) )
            StreamItemType.RAW_MATERIAL -> startActivity(
                RawMaterialActivity.createIntent(requireContext(),viewModel.identifiers.code))
            StreamItemType.CURRENCY -> startActivity(CurrencyActivity.createIntent(context,
                viewModel.identifiers))
            else -> Unit
        }
    }

    /**
     * Pull-to-refresh simply re-selects the list.
     */
    private fun onRefreshRequested() {
        presenter.selectFavorite(viewModelId)
    }

    /**
     * Opening the dialog is also recorded as an edit click.
     */
    private fun showSortDialog() {
        SortOptionsDialog.newInstance().apply { setTargetFragment(this@ListDetailFragment, 0)}
            .show(fragmentManager, SortOptionsDialog.TAG)
        trackEditClick()

    }

    /**
     * Finishes the host activity rather than changing this fragment's views.
     */
    override fun showContent() {
        requireActivity().finish()
    }

    private fun trackSearchClick() {
        // The !! throws if the tracker has no instance. The same applies in cancel and
        // trackEditClick.
        val tracker = AnalyticsTracker.getInstance()!!
        tracker.track("liste_rechercher_valeur", 11, "listes", "liste_modif_ajout")
    }

    private fun trackEditClick() {
        val tracker = AnalyticsTracker.getInstance()!!
        tracker.track("liste_menu_modifier", 11, "listes", "liste_modif_ajout")
    }
}
