/*
 * Shows a search screen with two lists: results for the current query and, while the query is
 * empty, a sectioned list of alerts and recent items. onCreate reads the arguments and builds the
 * presenter and both adapters. onCreateView wires the views, onViewCreated attaches the presenter
 * and starts the loads, and onDestroyView detaches it. Callbacks such as onItemsChanged,
 * onItemsLoaded and onItemsUpdated fill the adapters and swap which list is visible. A picked item
 * is either returned to the calling activity as a result, or recorded and opened in a detail
 * screen chosen by its type.
 */
package app.search3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.alert.list.AlertSectionsAdapter;
import app.alert.list.StreamAlertsAdapter;
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;
import app.analytics2.AnalyticsTracker;
import base.BaseFragment;
import refresh.Refreshable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import app.listing.ListCallback;
import app.retrofit.RetrofitServiceFactory;
import app.search.SearchPresenter;
import app.search2.SearchHistoryStore;
import app.search4.SearchUseCase;
import app.search5.AtosSearchRepository;
import app.session.Cancellable;
import app.stream9.QuotationStreamItem;

import com.welrenia.android.R;
import com.welrenia.android.app.common.model.StreamItemType;
import com.welrenia.android.value_detail.currency.ui.CurrencyActivity;
import com.welrenia.android.value_detail.index.ui.activity.IndexActivity;
import com.welrenia.android.value_detail.valueAZ.ui.activity.ValueActivity;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import schedulers.RxSchedulerProvider;

public class SearchFragment
        extends BaseFragment
        implements ListCallback,
        StreamAlertsAdapter.StreamAlertListener,
        Refreshable,
        Cancellable,
        AlertSectionsAdapter.AlertSectionListener {

    /**
     * Argument keys written by newInstanceWithAlert and read back in onCreate.
     */
    public static final String START_FOR_RESULT_KEY = "start_for_result";
    public static final String DISPLAY_ALERT_KEY = "display_alert";
    public static final String TYPE_FILTER_KEY = "type_filter";
    public static final String TAG = "rb.b";

    public ProgressBar progressBar;
    public SwipeRefreshLayout refreshLayout;
    public SearchPresenter presenter;
    public StreamAlertsAdapter adapter;
    public AlertSectionsAdapter searchAdapter;
    public SearchView searchView;
    /**
     * Holds the sectioned list that is visible while the query is empty.
     */
    public RecyclerView resultsList;
    public View emptyView;

    /**
     * When true, a picked item is returned to the activity instead of opening a detail screen, the
     * options menu is off, and cancel logs nothing.
     */
    public boolean startForResult;
    /**
     * Null when the caller passed no filter; it is handed to the presenter as it is.
     */
    public StreamItemType typeFilter; // optional

    /**
     * Both callbacks run the search; only onQueryTextSubmit also records the query in analytics.
     */
    public final SearchView.OnQueryTextListener queryListener =
            new SearchView.OnQueryTextListener() {
                // Both callbacks return true, which tells SearchView the event is handled, so it
                // takes no default action of its own.
                @Override
                public boolean onQueryTextChange(final String text) {
                    presenter.search(text);
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(final String text) {
                    recordSearch(text);
                    presenter.search(text);
                    return true;
                }
            };

    /**
     * Casts the host to AppCompatActivity and uses both adapters, so it must run after onCreate
     * inside an AppCompatActivity.
     */
    private void initViews(final View view) {
        final Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_search_down_white_24dp);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView title = view.findViewById(R.id.toolbar_title);
        title.setText(R.string.action_search);
        emptyView = view.findViewById(R.id.empty_view);
        progressBar = view.findViewById(R.id.progress_bar);
        // search results
        RecyclerView recList = view.findViewById(R.id.listview);
        recList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each sticky header decoration takes its headers from the same adapter its list shows.
        StickyHeaderDecoration dividerHistory = new StickyHeaderDecoration(adapter);
        recList.addItemDecoration(dividerHistory);
        DividerItemDecoration dividerListing = new DividerItemDecoration(recList.getContext(), DividerItemDecoration.VERTICAL);
        dividerListing.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
        recList.addItemDecoration(dividerListing);
        recList.setAdapter(adapter);
        // items shown while the query is empty
        resultsList = view.findViewById(R.id.alert_listview);
        resultsList.setLayoutManager(new LinearLayoutManager(getContext()));
        StickyHeaderDecoration divider = new StickyHeaderDecoration(searchAdapter);
        resultsList.addItemDecoration(divider);
        // The one divider instance built above is shared by both lists.
        resultsList.addItemDecoration(dividerListing);
        resultsList.setAdapter(searchAdapter);
        searchView = view.findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(queryListener);
        refreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        int pullToRefreshColor = ResourcesCompat.getColor(getResources(), R.color.white, null);
        refreshLayout.setColorSchemeColors(pullToRefreshColor);
        refreshLayout.setOnRefreshListener(this::refresh);
        final View addButton = view.findViewById(R.id.fab_add_alert);
        // The add-alert button starts disabled.
        addButton.setEnabled(false);
    }

    public static SearchFragment newInstance(final boolean startForResult,
                                             final StreamItemType typeFilter) {
        // The same as newInstanceWithAlert with displayAlert set to false.
        return newInstanceWithAlert(startForResult, typeFilter, false);
    }

    public static SearchFragment newInstanceWithAlert(final boolean startForResult,
                                                      final StreamItemType typeFilter,
                                                      final boolean displayAlert) {
        Bundle arguments = new Bundle();
        arguments.putBoolean(START_FOR_RESULT_KEY, startForResult);
        arguments.putBoolean(DISPLAY_ALERT_KEY, displayAlert);
        // A null typeFilter is stored as null and read back as null in onCreate.
        arguments.putSerializable(TYPE_FILTER_KEY, typeFilter);
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    private void recordSearch(final String query) {
        app.analytics2.AnalyticsTracker.getInstance().trackSearch(query);
    }

    private void recordSelection(final String intitule) {
        app.analytics2.AnalyticsTracker.getInstance().trackSelection(intitule);
    }

    @Override
    public void onCreateAlertClicked() {
        presenter.clearRecentItems();
        presenter.loadRecentItems();
    }

    @Override
    public void onPulseAlertSelected(final QuotationStreamItem item) {
        openItem(item);
    }

    @Override
    public boolean isCancelled() {
        // Returns true unconditionally, whatever the fragment's state.
        return true;
    }

    @Override
    public void onItemSelected(final QuotationStreamItem item) {
        openItem(item);
    }

    @Override
    public void onItemsLoaded(final List<QuotationStreamItem> items) {
        // Fills the pulse-alert section of the empty-query list, then recomputes the empty state
        // from the adapter's total count.
        searchAdapter.setPulseAlerts(items);
        updateEmptyState();
    }

    public boolean hasOwnToolbar() {
        return true;
    }

    @Override
    public void onAlertToggled(final QuotationStreamItem item) {
        openItem(item);
    }

    @Override
    public void onItemsUpdated(final List<QuotationStreamItem> alerts) {
        // Hides the progress bar that onViewCreated showed, once alerts arrive.
        progressBar.setVisibility(View.GONE);
        searchAdapter.setAlerts(alerts);
        updateEmptyState();
    }

    @Override
    public void onCreateAlertRequested() {
        // The text currently in the search field becomes the query for the new alert.
        presenter.createAlert(searchView.getQuery().toString());
    }

    @Override
    public void onResult(final Boolean isLoading) {
        // The Boolean is unboxed here, so a null value throws NullPointerException. The progress
        // bar is hidden whatever the value.
        refreshLayout.setRefreshing(isLoading);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void cancel() {
        // Logs the search home page only when the screen was not opened for a result.
        if (!startForResult) {
            AnalyticsTracker.getInstance().trackPage("accueil_recherche",
                    9, null, null);
        }
    }

    @Override
    public void onItemsChanged(final List<QuotationStreamItem> items, boolean hasNextPage) {
        // Example: with query "" and hasNextPage true, setItems receives false, the refresh layout
        // is hidden, the sectioned list is shown and recent items are reloaded.
        boolean isEmptyQuery = searchView.getQuery().toString().isEmpty();
        adapter.setItems(items, hasNextPage && !isEmptyQuery);
        refreshLayout.setVisibility(isEmptyQuery ? View.GONE : View.VISIBLE);
        resultsList.setVisibility(isEmptyQuery ? View.VISIBLE : View.GONE);
        if (isEmptyQuery) presenter.loadRecentItems();
    }

    public final void openItem(final QuotationStreamItem item) {
        // Result mode also needs a live activity; with no activity the else branch runs and the
        // item goes to openItemDetail.
        if (startForResult && getActivity() != null) {
            recordSelection(item.getName());
            Intent intent = new Intent();
            // The item is cast to Parcelable, so a type that does not implement it throws
            // ClassCastException here.
            intent.putExtra("extra_item_result", (Parcelable) item);
            // RESULT_OK and the extra are set before finish, so that the caller receives the
            // selected item.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            recordSelection(item.getName());
            presenter.selectItem(item);
            openItemDetail(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null, or this throws NullPointerException, so the fragment has
        // to be built through newInstance or newInstanceWithAlert.
        startForResult = getArguments().getBoolean(START_FOR_RESULT_KEY, false);
        typeFilter = (StreamItemType) getArguments().getSerializable(TYPE_FILTER_KEY);
        setHasOptionsMenu(!startForResult);
        // The use case combines a network repository, a history store on this context and Rx
        // schedulers; the presenter runs searches through it.
        final SearchUseCase searchUseCase = new SearchUseCase(
                new AtosSearchRepository(new RetrofitServiceFactory()),
                new SearchHistoryStore(getContext()),
                new RxSchedulerProvider()
        );
        presenter = new SearchPresenter(searchUseCase, typeFilter);
        adapter = new StreamAlertsAdapter(getContext(), this);
        adapter.setDisplayAlert(getArguments().getBoolean(DISPLAY_ALERT_KEY, false));
        searchAdapter = new AlertSectionsAdapter(getContext(), this);
        // Both adapters get the same displayAlert flag from the arguments.
        searchAdapter.setDisplayAlert(getArguments().getBoolean(DISPLAY_ALERT_KEY, false));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // xml inflation
        View view = inflater.inflate(R.layout.alert_list_fragment, container, false);
        // initViews needs the adapters built in onCreate, which runs earlier in the fragment
        // lifecycle.
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the presenter together with the view it was attached to in onViewCreated.
        presenter.detachView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attaches before initialize and the loads run; the progress bar is shown last and is
        // hidden again by onItemsUpdated or onResult.
        presenter.attachView(this);
        presenter.initialize();
        presenter.loadAlerts();
        presenter.loadRecentItems();
        progressBar.setVisibility(View.VISIBLE);
    }

    public final void openItemDetail(final QuotationStreamItem item) {
        // Only INDEX, VALUE and CURRENCY open a screen; any other type does nothing. The INDEX
        // case starts from the activity, the other two from the fragment.
        switch (item.getType()) {
            case INDEX:
                getActivity().startActivity(IndexActivity.Companion.createIntent(getContext(), item.getQuotationIdentifier()));
                break;
            case VALUE:
                startActivity(ValueActivity.Companion.createIntent(getContext(), item.getQuotationIdentifier()));
                break;
            case CURRENCY:
                startActivity(CurrencyActivity.newIntent(getContext(), item.getQuotationIdentifier()));
                break;
        }
    }

    public final void updateEmptyState() {
        // isLoading is true when searchAdapter has no items; for example, 0 items hides the list
        // and shows the empty view.
        boolean isLoading = searchAdapter.getItemCount() <= 0;
        resultsList.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refresh() {
        // Swipe refresh reruns the current query; with an empty query there is nothing to search,
        // so onResult(false) only stops the spinner.
        if (!searchView.getQuery().toString().isEmpty()) {
            presenter.search(searchView.getQuery().toString());
        } else {
            onResult(false);
        }
    }
}
