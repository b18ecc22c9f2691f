/*
 * Wires network APIs, repositories, use cases and view models into four component levels, each
 * built from the one above it. The app level creates 45 API and repository bindings lazily on
 * their first get() and then caches each one, so everything built under one app component shares
 * them. Calls must run in order: appModule then build; retainedComponentBuilder,
 * savedStateHandleHolder, then build; activityComponentBuilder, activity, then build; and fragment
 * builders come from an activity component the same way. View models come from the factory the
 * activity level returns. Its builder needs a SavedStateHandle and a ViewModelLifecycle, and every
 * view-model get() creates a new view model and new use cases around the cached repositories.
 */
package app.inject;

import app.di.providers.AdviceClientProvider;
import app.di.providers.AdviceStoryApiProvider;
import app.di.providers.AdviceStoryRepositoryProvider;
import app.di.providers.AlertApiProvider;
import app.di.providers.AlertClientProvider;
import app.di.providers.AlertPulseApiProvider;
import app.di.providers.AlertPulseRepositoryProvider;
import app.di.providers.AlertRepositoryProvider;
import app.di.providers.BaseClientProvider;
import app.di.providers.BookmarkApiProvider;
import app.di.providers.BookmarkRepositoryProvider;
import app.di.providers.CurrencyApiProvider;
import app.di.providers.CurrencyRepositoryProvider;
import app.di.providers.ExtendSearchApiProvider;
import app.di.providers.FrontPageClientProvider;
import app.di.providers.FrontPageTickerApiProvider;
import app.di.providers.FrontPageTickerRepositoryProvider;
import app.di.providers.GlobalTokenApiProvider;
import app.di.providers.GlobalTokenRepositoryProvider;
import app.di.providers.I10ApiProvider;
import app.di.providers.I10RepositoryProvider;
import app.di.providers.IndexApiProvider;
import app.di.providers.IndexRepositoryProvider;
import app.di.providers.NavApiProvider;
import app.di.providers.NavRepositoryProvider;
import app.di.providers.NewsAndAdvicesApiProvider;
import app.di.providers.NewsLettersApiProvider;
import app.di.providers.NewsLettersRepositoryProvider;
import app.di.providers.JalnerioApiProvider;
import app.di.providers.JalnerioClientProvider;
import app.di.providers.JalnerioRepositoryProvider;
import app.di.providers.PortfolioApiProvider;
import app.di.providers.PortfolioRepositoryProvider;
import app.di.providers.PulseApiProvider;
import app.di.providers.PulseRepositoryProvider;
import app.di.providers.RawMaterialsApiProvider;
import app.di.providers.RawMaterialsRepositoryProvider;
import app.di.providers.SearchRepositoryProvider;
import app.di.providers.SearchStoryApiProvider;
import app.di.providers.StoryApiProvider;
import app.di.providers.StoryRepositoryProvider;
import app.di.providers.TickerClientProvider;
import app.di.providers.TopStoriesApiProvider;
import app.di.providers.TopStoriesRepositoryProvider;
import app.di.providers.ValueApiProvider;
import app.di.providers.ValueRepositoryProvider;
import app.di.providers.VideoApiProvider;
import app.di.providers.VideoRepositoryProvider;
import app.di.providers.WatchListApiProvider;
import app.di.providers.WatchListRepositoryProvider;
import app.di.providers.WebFgUserApiProvider;

import alert.ui.AlertCreationFragment;
import alert2.AlertFragment;
import alert2.CreateAlertFragment;
import app.about.AboutFragment;
import app.about.SettingsViewModel;
import app.about.SettingsViewModel_HiltModules;
import app.account.AccountApi;
import app.alert.AlertInteractor;
import app.alert.AlertPulseInteractor;
import app.alert.repository.AlertPulseRepository;
import app.alert.repository.AlertRepository;
import app.alert2.AlertListViewModel;
import app.alert2.AlertListViewModel_HiltModules;
import app.alerts.AlertManagerViewModel;
import app.alerts.AlertManagerViewModel_HiltModules;
import app.alerts.AlertsViewModel;
import app.alerts.AlertsViewModel_HiltModules;
import app.api.MarketDataApi;
import app.auth3.RegisterViewModel;
import app.auth3.RegisterViewModel_HiltModules;
import app.belnoto.RalreLiaViewModel;
import app.bookmark.ui.BookmarkListViewModel;
import app.bookmark.ui.BookmarkListViewModel_HiltModules;
import app.bookmarks.BookmarkIdsUseCase;
import app.bookmarks.BookmarkListUseCase;
import app.bookmarks.BookmarkSyncUseCase;
import app.composition.hilt.IndexListingViewModel;
import app.composition.hilt.IndexListingViewModel_HiltModules;
import app.currency.CurrencyLabelUseCase;
import app.currency2.CurrencyListFragment;
import app.currency4.CurrencyViewModel;
import app.currency4.CurrencyViewModel_HiltModules;
import app.di.fragment.IndexMainFragment;
import app.di.fragment.IndexMainViewModel;
import app.di.fragment.IndexMainViewModel_HiltModules;
import app.feed.repository.FeedRepository;
import app.flags3.FrontPageTickerViewModel;
import app.flags3.FrontPageTickerViewModel_HiltModules;
import app.folder.BookmarkViewModel;
import app.folder.BookmarkViewModel_HiltModules;
import app.fragment.SubscriptionOfferFragment;
import app.fragment.hilt.IndexListFragment;
import app.fragment.hilt.QuotationStatsFragment;
import app.fragment.inject.ValueMainFragment;
import app.fragments.ValueItemFragment;
import app.hilt.base.ArticleDetailFragment;
import app.hilt.fragment.I10ViewModel;
import app.hilt.fragment.I10ViewModel_HiltModules;
import app.hilt.fragment.Investir10Fragment;
import app.hilt.fragment2.NewsletterFragment;
import app.hilt.fragment2.NewsletterFragment2;
import app.hilt.fragment3.ProfileFragment;
import app.hilt.fragment3.ProfileViewModel;
import app.hilt.fragment3.ProfileViewModel_HiltModules;
import app.index.IndexValueFragment;
import app.index.IndexViewModel;
import app.index.IndexViewModel_HiltModules;
import app.injection2.QuoteDetailViewModel;
import app.injection2.QuoteDetailViewModel_HiltModules;
import app.items.RepositoryWrapper;
import app.jalnerio.JalnerioFrontPageViewModel;
import app.jalnerio.JalnerioFrontPageViewModel_HiltModules;
import app.listing2.ListingSource;
import app.listing2.SelectionListingSource;
import app.market.api.ListingService;
import app.newsletter.api.NewsLetterService;
import app.newsletter6.NewsLetterViewModel;
import app.newsletter6.NewsLetterViewModel_HiltModules;
import app.newsletter6.NewsLettersUseCase;
import app.portfolio3.PortfolioHomeFragment;
import app.quotation.list.ValueHistoryDateFragment;
import app.quotation.list.ValueHistoryFragment;
import app.quotation.list.ValueHistoryViewModel;
import app.quotation.list.ValueHistoryViewModel_HiltModules;
import app.quotation4.QuotationRepository;
import app.ralrelia.RalreLiaSource;
import app.rawmaterial.GetRawMaterialsUseCase;
import app.rawmaterial.ui.RawMaterialListFragment;
import app.rawmaterials3.RawMaterialsViewModel;
import app.rawmaterials3.RawMaterialsViewModel_HiltModules;
import app.rx.consumer.VideoViewModel;
import app.rx.consumer.VideoViewModel_HiltModules;
import app.search.SearchStoryViewModel;
import app.search.SearchStoryViewModel_HiltModules;
import app.service.ArticleService2;
import app.source.ItemSource;
import app.stats.StatsRepository;
import app.stories.TopStoriesUseCase;
import app.story.repository.AdviceStoryRepository;
import app.story.repository.StoryRepository;
import app.story.viewmodel.AdviceStoryViewModel;
import app.story.viewmodel.AdviceStoryViewModel_HiltModules;
import app.story.viewmodel.StoryDetailViewModel;
import app.story.viewmodel.StoryDetailViewModel_HiltModules;
import app.story.viewmodel.StoryListViewModel;
import app.story.viewmodel.StoryListViewModel2;
import app.story.viewmodel.StoryListViewModel2_HiltModules;
import app.story.viewmodel.StoryListViewModel_HiltModules;
import app.story.viewmodel.StreamViewModel;
import app.story.viewmodel.StreamViewModel_HiltModules;
import app.ui.IndexCompositionFragment;
import app.ui.IndexCompositionViewModel;
import app.ui.IndexCompositionViewModel_HiltModules;
import app.ui.fragment.ValueNewsFragment;
import app.ui.fragment.ValueNewsViewModel;
import app.ui.fragment.ValueNewsViewModel_HiltModules;
import app.ui.hilt.IndexHistoryDateFragment;
import app.ui.hilt.IndexHistoryFragment;
import app.ui.hilt.IndexHistoryViewModel;
import app.ui.hilt.IndexHistoryViewModel_HiltModules;
import app.ui.layout.SearchFragment;
import app.usecase.CashItemsUseCase;
import app.usecase.PortfolioUseCase;
import app.usecase.TransactionDetailUseCase;
import app.usecase2.ChartUseCase;
import app.usecase2.DetailUseCase;
import app.usecase2.HistoryUseCase;
import app.usecase2.ListingRelatedUseCase;
import app.usecase2.ListingUseCase;
import app.usecase2.MetricsUseCase;
import app.usecase2.QuoteUseCase;
import app.usecase2.SummaryUseCase;
import app.usecase2.WatchUseCase;
import app.user.usecase.DeleteUserUseCase;
import app.user.usecase.ForgotPasswordUseCase;
import app.user.usecase.GetProfileUseCase;
import app.user.usecase.GetUserUseCase;
import app.user.usecase.LoginUseCase;
import app.user.usecase.LoginWithMailUseCase;
import app.video3.VideoDataSource;
import app.watchlist.WatchListApi2;
import app.watchlist3.WatchListViewModel;
import app.watchlist3.WatchListViewModel2;
import app.watchlist3.WatchListViewModel2_HiltModules;
import app.watchlist3.WatchListViewModel3;
import app.watchlist3.WatchListViewModel3_HiltModules;
import app.watchlist3.WatchListViewModel_HiltModules;
import consumers.WebfgIndexViewModel;
import consumers.WebfgIndexViewModel_HiltModules;
import currency.model.CurrencyModel;
import feed.ui.StoryDetailFragment;
import feed.ui.StoryListFragment;
import feed.ui.StreamListFragment;
import feed.ui.StreamListFragment2;
import frontpage.domain.StoriesRepository;
import navigation.NavRepository;
import navigation2.NavigationUseCase;
import od.VideoRepository;
import poller.PeriodicAdvicePoller;
import portfoliousecase.AddCashUseCase;
import portfoliousecase.CreateBuyTransactionUseCase;
import portfoliousecase.CreatePortfolioUseCase;
import portfoliousecase.CreateSellTransactionUseCase;
import portfoliousecase.DeletePortfolioUseCase;
import portfoliousecase.GetAllPortfoliosUseCase;
import portfoliousecase.GetPortfolioUseCase;
import portfoliousecase.UpdatePortfolioUseCase;
import quote2.CofisemViewModel;
import quote2.CofisemViewModel_HiltModules;
import quote2.CompanyDetailFragment;
import repository.PortfolioRepository;
import search.source.SearchSource;
import search2.SearchDataSource;
import search3.SearchStoryInteractor;
import usecase.AdviceUseCase;
import usecase.IndexWebfgUseCase;
import usecase.StoryUseCase;
import valtato.ValtaToViewModel;
import valtato.ValtaToViewModel_HiltModules;
import watchlist.detail.WatchListDetailFragment;
import watchlist.detail.WatchListFragment;
import watchlistusecase.WatchListUseCase;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import com.welrenia.android.add_value.presentation.AddValueActivity;
import com.welrenia.android.add_value.presentation.AddValueFragment;
import com.welrenia.android.advice.ui.activity.AdviceActivity;
import com.welrenia.android.alert.data.remote.AlertApi;
import com.welrenia.android.alert.data.remote.AlertPulseApi;
import com.welrenia.android.alert.presentation.activity.AddAlertPulseActivity;
import com.welrenia.android.alert.presentation.activity.AlertsPulseActivity;
import com.welrenia.android.alert.ui.activity.AlertEditActivity;
import com.welrenia.android.alert.ui.activity.AlertListActivity;
import com.welrenia.android.alert.ui.activity.CreateAlertActivity;
import com.welrenia.android.app.BaseApplication;
import com.welrenia.android.app.ui.activity.MainActivity;
import com.welrenia.android.app.ui.activity.SplashActivity;
import com.welrenia.android.article.ui.activity.ArticleActivity;
import com.welrenia.android.article.ui.activity.FolderActivity;
import com.welrenia.android.bookmark.data.remote.api.BookmarkApi;
import com.welrenia.android.bookmark.ui.activity.BookmarkListActivity;
import com.welrenia.android.currency.data.remote.api.CurrencyApi;
import com.welrenia.android.frontpage.article.data.remote.api.TopStoriesApi;
import com.welrenia.android.frontpage.jalnerio.data.remote.api.JalnerioApi;
import com.welrenia.android.frontpage.ticker.data.remote.api.FrontPageTickerApi;
import com.welrenia.android.frontpage.ui.fragment.FrontPageFragment;
import com.welrenia.android.investir10.data.remote.api.I10Api;
import com.welrenia.android.investir10.presentation.composition.I10CompositionDetailActivity;
import com.welrenia.android.investir10.presentation.home.I10Activity;
import com.welrenia.android.nav.data.api.NavApi;
import com.welrenia.android.newsletter.data.api.NewsLettersApi;
import com.welrenia.android.newsletter.presentation.activity.NewsletterActivity;
import com.welrenia.android.newsletter.presentation.activity.NewsletterDarkActivity;
import com.welrenia.android.quotation.index.data.remote.api.IndexApi;
import com.welrenia.android.rawmaterial.data.api.RawMaterialsApi;
import com.welrenia.android.search.data.api.ExtendSearchApi;
import com.welrenia.android.search.data.api.SearchStoryApi;
import com.welrenia.android.search.presentation.activity.SearchStoryActivity;
import com.welrenia.android.settings.ui.activity.SettingsActivity;
import com.welrenia.android.story.data.api.AdviceStoryApi;
import com.welrenia.android.story.data.api.StoryApi;
import com.welrenia.android.story.presentation.activity.StoryDetailActivity;
import com.welrenia.android.user.global_token.data.remote.api.GlobalTokenApi;
import com.welrenia.android.user.ui.activity.NotificationActivity;
import com.welrenia.android.user.ui.activity.SubscriptionActivity;
import com.welrenia.android.user.user_token.data.remote.api.PulseApi;
import com.welrenia.android.user.user_token.data.remote.api.WebFgUserApi;
import com.welrenia.android.user.user_token.ui.login.LoginActivity;
import com.welrenia.android.user.user_token.ui.login.LoginFragment;
import com.welrenia.android.user.user_token.ui.register.RegisterFragment;
import com.welrenia.android.user.user_token.ui.register.RegistrationActivity;
import com.welrenia.android.value_detail.currency.ui.CurrencyActivity;
import com.welrenia.android.value_detail.currency.ui.CurrencyDetailFragment;
import com.welrenia.android.value_detail.index.ui.activity.IndexActivity;
import com.welrenia.android.value_detail.raw_material.ui.RawMaterialActivity;
import com.welrenia.android.value_detail.raw_material.ui.RawMaterialFragment;
import com.welrenia.android.value_detail.valueAZ.data.remote.api.NewsAndAdvicesApi;
import com.welrenia.android.value_detail.valueAZ.data.remote.api.ValueApi;
import com.welrenia.android.value_detail.valueAZ.ui.activity.ValueActivity;
import com.welrenia.android.video.data.source.VideoApi;
import com.welrenia.android.wallet.data.remote.api.PortfolioApi;
import com.welrenia.android.wallet.ui.ptf.PortfolioActivity;
import com.welrenia.android.wallet.ui.ptf.PortfolioFragment;
import com.welrenia.android.wallet.ui.transaction.TransactionActivity;
import com.welrenia.android.wallet.ui.transaction.TransactionFormFragment;
import com.welrenia.android.watchlist.data.remote.api.WatchListApi;
import com.welrenia.android.watchlist.presentation.activity.WatchListDetailActivity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;
import java.util.Set;

/** Dependency graph of the application, its activities, fragments and view models. */
public final class AppComponents {

  /**
   * Returns a new builder on every call. Graphs built from different builders share no cached
   * instance, because each build() creates its own AppComponentImpl with its own provider fields.
   */
  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Collects the one required input, an ApplicationContextModule, before the app component can
   * exist. appContext starts null, so calling build() without appModule(...) fails in build's
   * requirement check and not later inside some binding.
   */
  public static final class AppComponentBuilder {
    public ApplicationContextModule appContext;

    /**
     * A null argument throws NullPointerException from checkNotNull at once, so a null module
     * never reaches build. Calling this twice keeps the last module passed.
     */
    public AppComponentBuilder appModule(ApplicationContextModule appContext) {
      this.appContext = Preconditions.checkNotNull(appContext);
      return this;
    }

    /**
     * Throws IllegalStateException when appModule was never called. Every call builds a separate
     * component, so two build() calls on the same builder give two graphs whose providers each
     * create their own objects; for example, each graph would hold its own portfolio repository.
     */
    public ComponentBaseMixed build() {
      Preconditions.checkBuilderRequirement(appContext, ApplicationContextModule.class);
      return new AppComponentImpl(appContext);
    }

    public AppComponentBuilder() {}
  }

  /**
   * Root of the graph. It holds one cached provider per API or repository binding and hands out
   * retained-component builders. Every lower component keeps a reference to this instance and
   * calls its provider fields, which is how all view models built under it reach the same
   * repository objects.
   */
  public static final class AppComponentImpl extends ComponentBaseMixed {

    /**
     * The same object as this; it is what each retained-component builder receives.
     */
    public final AppComponentImpl self = this;
    /**
     * The 45 provider fields are null until initialize runs inside the constructor, and initialize
     * sets every one of them. Each field is typed by what its binding returns, which can differ
     * from the field's name: valueRepositoryProvider yields a MarketDataApi,
     * bookmarkRepositoryProvider a StatsRepository and pulseRepositoryProvider an AccountApi.
     * Check the type when looking for a binding.
     */
    public Provider<WebFgUserApi> webFgUserApiProvider;
    public Provider<AlertPulseApi> alertPulseApiProvider;
    public Provider<AlertPulseRepository> alertPulseRepositoryProvider;
    public Provider<PortfolioApi> portfolioApiProvider;
    public Provider<PortfolioRepository> portfolioRepositoryProvider;
    public Provider<WatchListApi> watchListApiProvider;
    public Provider<WatchListApi2> watchListRepositoryProvider;
    public Provider<ValueApi> valueApiProvider;
    public Provider<NewsAndAdvicesApi> newsAndAdvicesApiProvider;
    /**
     * Most used binding at the view-model level: twelve use-case factory methods call get() on it.
     * Its single cached MarketDataApi is built by case 7 from the value API and the
     * news-and-advices API.
     */
    public Provider<MarketDataApi> valueRepositoryProvider;
    public Provider<AdviceStoryApi> adviceStoryApiProvider;
    public Provider<AdviceStoryRepository> adviceStoryRepositoryProvider;
    public Provider<AlertApi> alertApiProvider;
    public Provider<AlertRepository> alertRepositoryProvider;
    public Provider<BookmarkApi> bookmarkApiProvider;
    public Provider<StatsRepository> bookmarkRepositoryProvider;
    public Provider<CurrencyApi> currencyApiProvider;
    public Provider<ItemSource<CurrencyModel>> currencyRepositoryProvider;
    public Provider<TopStoriesApi> topStoriesApiProvider;
    public Provider<StoriesRepository> topStoriesRepositoryProvider;
    public Provider<FrontPageTickerApi> frontPageTickerApiProvider;
    public Provider<FeedRepository> frontPageTickerRepositoryProvider;
    public Provider<I10Api> i10ApiProvider;
    /**
     * Yields the ListingService that both listingSource() and selectionListingSource() wrap.
     * View-model case 18 takes both sources, and both hold this one cached instance.
     */
    public Provider<ListingService> i10RepositoryProvider;
    public Provider<IndexApi> indexApiProvider;
    public Provider<QuotationRepository> indexRepositoryProvider;
    public Provider<PulseApi> pulseApiProvider;
    /**
     * AccountApi built by case 26 from two APIs on different clients. Six user use cases wrap it:
     * get user, login, login with mail, get profile, forgot password and delete user.
     */
    public Provider<AccountApi> pulseRepositoryProvider;
    public Provider<NavApi> navApiProvider;
    public Provider<NavRepository> navRepositoryProvider;
    public Provider<NewsLettersApi> newsLettersApiProvider;
    public Provider<NewsLetterService> newsLettersRepositoryProvider;
    public Provider<JalnerioApi> jalnerioApiProvider;
    public Provider<RalreLiaSource> jalnerioRepositoryProvider;
    public Provider<RawMaterialsApi> rawMaterialsApiProvider;
    public Provider<ArticleService2> rawMaterialsRepositoryProvider;
    public Provider<SearchStoryApi> searchStoryApiProvider;
    public Provider<ExtendSearchApi> extendSearchApiProvider;
    public Provider<SearchDataSource> searchRepositoryProvider;
    public Provider<GlobalTokenApi> globalTokenApiProvider;
    /**
     * Typed SearchSource. Only repositoryWrapper() reads it, for view-model case 36.
     */
    public Provider<SearchSource> globalTokenRepositoryProvider;
    public Provider<StoryApi> storyApiProvider;
    public Provider<StoryRepository> storyRepositoryProvider;
    public Provider<VideoApi> videoApiProvider;
    public Provider<VideoRepository> videoRepositoryProvider;
    /**
     * Set before initialize. View-model case 45 passes it through
     * ApplicationContextModule_ProvideContextFactory to get the application Context.
     */
    public final ApplicationContextModule appContext;

    /**
     * The constructor creates no binding. initialize only stores wrapped providers, and each
     * SwitchingProvider runs its case on the first get() of its field.
     */
    public AppComponentImpl(ApplicationContextModule appContext) {

      this.appContext = appContext;

      initialize(appContext);
    }

    /**
     * DoubleCheck makes the first call create the API, together with its client, and every later
     * call return that same object. Repeated calls never build a second WebFgUserApi in one
     * component.
     */
    @Override
    public WebFgUserApi provideApi() {
      return webFgUserApiProvider.get();
    }

    /**
     * Contributes no Boolean; the result is an empty immutable set.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.of();
    }

    @Override
    public void inject(BaseApplication baseApplication) {
      // Nothing to do.
    }

    /**
     * Each call returns a new builder bound to this component. Every retained component it builds
     * gets its own lifecycle provider but shares this component's cached APIs and repositories.
     */
    @Override
    public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedComponentBuilder(self);
    }

    /**
     * One provider class serves all 45 app-level bindings, and the id chosen in initialize decides
     * which case get() runs. A repository case reads its API through this component's provider
     * field, so it gets the cached API and does not build a second one. An API case calls a static
     * client factory directly. get() stores nothing itself; caching comes from the DoubleCheck
     * wrapper around each instance.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // The id selects the binding this provider creates.
        switch (id) {
          case 0:
          // Cases 0 and 15 take their client from BaseClientProvider. This binding also feeds case
          // 26 and the provideApi() accessor.
          return
              (T) WebFgUserApiProvider.provideWebFgUserApi(BaseClientProvider.provideBaseClient());

          // Repository cases follow one pattern: they read the API through an appComponent field,
          // and the first such read runs the API's case. Here alertPulseApiProvider.get() runs
          // case 2 once. After that, DoubleCheck keeps the repository, so this case does not run
          // again for this component.
          case 1:
          return (T)
              AlertPulseRepositoryProvider.provideAlertPulseRepository(
                  appComponent.alertPulseApiProvider.get());

          // The only binding built on AlertClientProvider's client.
          case 2:
          return (T)
              AlertPulseApiProvider.provideAlertPulseApi(AlertClientProvider.provideAlertClient());

          // Feeds the seven portfolio use-case methods at the view-model level. Its API comes from
          // case 4.
          case 3:
          return (T)
              PortfolioRepositoryProvider.providePortfolioRepository(
                  appComponent.portfolioApiProvider.get());

          case 4:
          // Cases 4, 6 and 13 all take their client from JalnerioClientProvider. A change to that
          // client affects the portfolio, watch-list and alert APIs together.
          return (T)
              PortfolioApiProvider.providePortfolioApi(
                  JalnerioClientProvider.provideJalnerioClient());

          // The result is stored as a WatchListApi2 in watchListRepositoryProvider.
          // watchListUseCase() wraps it for view-model cases 1, 15, 49 and 50.
          case 5:
          return (T)
              WatchListRepositoryProvider.provideWatchListRepository(
                  appComponent.watchListApiProvider.get());

          case 6:
          return (T)
              WatchListApiProvider.provideWatchListApi(JalnerioClientProvider.provideJalnerioClient());

          // Needs two APIs, read in argument order: valueApiProvider (case 8, advice client), then
          // newsAndAdvicesApiProvider (case 9, ticker client). For example, the first
          // listingUseCase() call reaches valueRepositoryProvider.get(), which runs this case,
          // which runs cases 8 and 9. Every later value-repository request returns that one
          // object.
          case 7:
          return (T)
              ValueRepositoryProvider.provideValueRepository(
                  appComponent.valueApiProvider.get(), appComponent.newsAndAdvicesApiProvider.get());

          // Cases 8, 11, 17, 21, 25, 33, 35 and 38 all take their client from
          // AdviceClientProvider. A change to that client affects the value, advice story,
          // currency, front-page ticker, index, jalnerio, raw materials and extended search APIs
          // together.
          case 8:
          return (T) ValueApiProvider.provideValueApi(AdviceClientProvider.provideAdviceClient());

          // Cases 9, 23, 27, 29, 31, 37, 40 and 42 take their client from TickerClientProvider.
          // They cover the news-and-advices, I10, pulse, nav, newsletters, search story, global
          // token and story APIs.
          case 9:
          return (T)
              NewsAndAdvicesApiProvider.provideNewsAndAdvicesApi(
                  TickerClientProvider.provideTickerClient());

          // Only adviceUseCase() reads the resulting repository, for view-model case 2.
          case 10:
          return (T)
              AdviceStoryRepositoryProvider.provideAdviceStoryRepository(
                  appComponent.adviceStoryApiProvider.get());

          case 11:
          return (T)
              AdviceStoryApiProvider.provideAdviceStoryApi(AdviceClientProvider.provideAdviceClient());

          // Backs alertInteractor(), which view-model cases 3, 7 and 10 use.
          case 12:
          return (T) AlertRepositoryProvider.provideAlertRepository(appComponent.alertApiProvider.get());

          case 13:
          return (T)
              AlertApiProvider.provideAlertApi(JalnerioClientProvider.provideJalnerioClient());

          // StatsRepository built from the bookmark API. The bookmark sync, list and ids use cases
          // all wrap this single instance.
          case 14:
          return (T)
              BookmarkRepositoryProvider.provideBookmarkRepository(
                  appComponent.bookmarkApiProvider.get());

          case 15:
          return (T)
              BookmarkApiProvider.provideBookmarkApi(BaseClientProvider.provideBaseClient());

          // ItemSource<CurrencyModel>, read only by currencyLabelUseCase() for view-model case 8.
          case 16:
          return (T)
              CurrencyRepositoryProvider.provideCurrencyRepository(
                  appComponent.currencyApiProvider.get());

          case 17:
          return (T) CurrencyApiProvider.provideCurrencyApi(AdviceClientProvider.provideAdviceClient());

          // StoriesRepository that topStoriesUseCase() wraps for both front-page view models,
          // cases 11 and 12.
          case 18:
          return (T)
              TopStoriesRepositoryProvider.provideTopStoriesRepository(
                  appComponent.topStoriesApiProvider.get());

          // The only API case that passes no client to its factory method.
          case 19:
          return (T) TopStoriesApiProvider.provideTopStoriesApi();

          // FeedRepository that periodicAdvicePoller() wraps for view-model case 14.
          case 20:
          return (T)
              FrontPageTickerRepositoryProvider.provideFrontPageTickerRepository(
                  appComponent.frontPageTickerApiProvider.get());

          case 21:
          return (T)
              FrontPageTickerApiProvider.provideFrontPageTickerApi(AdviceClientProvider.provideAdviceClient());

          // ListingService built from the I10 API on the ticker client; both listing sources wrap
          // it.
          case 22:
          return (T) I10RepositoryProvider.provideI10Repository(appComponent.i10ApiProvider.get());

          case 23:
          return (T) I10ApiProvider.provideI10Api(TickerClientProvider.provideTickerClient());

          // QuotationRepository, read only by quotationUseCase() for view-model case 22.
          case 24:
          return (T) IndexRepositoryProvider.provideIndexRepository(appComponent.indexApiProvider.get());

          case 25:
          return (T) IndexApiProvider.provideIndexApi(AdviceClientProvider.provideAdviceClient());

          // Arguments in order: the pulse API (case 27, ticker client), then the WebFgUser API
          // (case 0). The first login, profile or user use case built in a component can trigger
          // both API cases as well as this one.
          case 26:
          return (T)
              PulseRepositoryProvider.providePulseRepository(
                  appComponent.pulseApiProvider.get(), appComponent.webFgUserApiProvider.get());

          case 27:
          return (T) PulseApiProvider.providePulseApi(TickerClientProvider.provideTickerClient());

          // NavRepository, wrapped only by navigationUseCase() for view-model case 25.
          case 28:
          return (T) NavRepositoryProvider.provideNavRepository(appComponent.navApiProvider.get());

          case 29:
          return (T) NavApiProvider.provideNavApi(TickerClientProvider.provideTickerClient());

          // NewsLetterService that newsLetterUseCase() wraps for view-model case 26.
          case 30:
          return (T)
              NewsLettersRepositoryProvider.provideNewsLettersRepository(
                  appComponent.newsLettersApiProvider.get());

          case 31:
          return (T)
              NewsLettersApiProvider.provideNewsLettersApi(TickerClientProvider.provideTickerClient());

          // RalreLiaSource; the jalnerio API of case 33 is its only input.
          case 32:
          return (T)
              JalnerioRepositoryProvider.provideJalnerioRepository(
                  appComponent.jalnerioApiProvider.get());

          case 33:
          return (T)
              JalnerioApiProvider.provideJalnerioApi(AdviceClientProvider.provideAdviceClient());

          // ArticleService2 that getRawMaterialsUseCase() wraps for view-model case 32.
          case 34:
          return (T)
              RawMaterialsRepositoryProvider.provideRawMaterialsRepository(
                  appComponent.rawMaterialsApiProvider.get());

          case 35:
          return (T)
              RawMaterialsApiProvider.provideRawMaterialsApi(AdviceClientProvider.provideAdviceClient());

          // Takes two APIs on different clients: search story (case 37, ticker client) and
          // extended search (case 38, advice client). searchStoryInteractor() wraps the result for
          // view-model case 34.
          case 36:
          return (T)
              SearchRepositoryProvider.provideSearchRepository(
                  appComponent.searchStoryApiProvider.get(), appComponent.extendSearchApiProvider.get());

          case 37:
          return (T)
              SearchStoryApiProvider.provideSearchStoryApi(TickerClientProvider.provideTickerClient());

          case 38:
          return (T)
              ExtendSearchApiProvider.provideExtendSearchApi(AdviceClientProvider.provideAdviceClient());

          // SearchSource built from the global token API. repositoryWrapper() is its only reader,
          // for view-model case 36.
          case 39:
          return (T)
              GlobalTokenRepositoryProvider.provideGlobalTokenRepository(
                  appComponent.globalTokenApiProvider.get());

          case 40:
          return (T) GlobalTokenApiProvider.provideGlobalTokenApi(TickerClientProvider.provideTickerClient());

          // StoryRepository behind storyUseCase(), which view-model cases 37 to 40 share.
          case 41:
          return (T) StoryRepositoryProvider.provideStoryRepository(appComponent.storyApiProvider.get());

          case 42:
          return (T) StoryApiProvider.provideStoryApi(TickerClientProvider.provideTickerClient());

          // VideoRepository behind videoStoryDataSource(), used by view-model case 48.
          case 43:
          return (T) VideoRepositoryProvider.provideVideoRepository(appComponent.videoApiProvider.get());

          // The only binding built on FrontPageClientProvider's client.
          case 44:
          return (T)
              VideoApiProvider.provideVideoApi(FrontPageClientProvider.provideFrontPageClient());

          // Reached only for an id outside 0 to 44, and initialize passes none. A new binding
          // needs both a new case and a matching id in initialize.
          default:
          throw new AssertionError(id);
        }
      }

      /**
       * Read when get() runs, not when this provider is constructed. The fields it reaches only
       * need to be set before the first get(), not before this object exists.
       */
      public final AppComponentImpl appComponent;

      /**
       * Fixed per instance. It selects the case and must match the field the provider is stored
       * in; for example, id 7 goes with valueRepositoryProvider.
       */
      public final int id;

      public SwitchingProvider(AppComponentImpl appComponent, int id) {
        this.appComponent = appComponent;
        this.id = id;
      }
    }

    /**
     * Wraps every SwitchingProvider in DoubleCheck.provider, so each binding's case runs once per
     * component. Later get() calls return the stored instance, and double-checked locking keeps
     * concurrent first calls to a single creation. If a case throws, nothing is stored and the
     * next get() runs the case again. Nothing calls get() here, so the assignment order carries no
     * dependency.
     */
    public final void initialize(final ApplicationContextModule appContextParam) {

      // Each line pairs a field with the id whose case builds that field's type. Swapping two ids
      // still compiles, because get() casts to T unchecked, but it hands out an object of the
      // wrong type at run time, typically failing with ClassCastException where the result is
      // used.
      this.webFgUserApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 0));
      this.alertPulseApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 2));
      this.alertPulseRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 1));
      this.portfolioApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 4));
      this.portfolioRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 3));
      this.watchListApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 6));
      this.watchListRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 5));
      this.valueApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 8));
      this.newsAndAdvicesApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 9));
      this.valueRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 7));
      this.adviceStoryApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 11));
      this.adviceStoryRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 10));
      this.alertApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 13));
      this.alertRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 12));
      this.bookmarkApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 15));
      this.bookmarkRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 14));
      this.currencyApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 17));
      this.currencyRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 16));
      this.topStoriesApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 19));
      this.topStoriesRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 18));
      this.frontPageTickerApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 21));
      this.frontPageTickerRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 20));
      this.i10ApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 23));
      this.i10RepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 22));
      this.indexApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 25));
      this.indexRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 24));
      this.pulseApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 27));
      this.pulseRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 26));
      this.navApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 29));
      this.navRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 28));
      this.newsLettersApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 31));
      this.newsLettersRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 30));
      this.jalnerioApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 33));
      this.jalnerioRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 32));
      this.rawMaterialsApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 35));
      this.rawMaterialsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 34));
      this.searchStoryApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 37));
      this.extendSearchApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 38));
      this.searchRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 36));
      this.globalTokenApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 40));
      this.globalTokenRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 39));
      this.storyApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 42));
      this.storyRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 41));
      this.videoApiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 44));
      this.videoRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 43));
    }
  }

  /**
   * build passes manager to Preconditions.checkBuilderRequirement, so savedStateHandleHolder has
   * to be called first. Without that call, manager is still null there.
   */
  public static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    public final AppComponentImpl appComponent;

    /**
     * Null until savedStateHandleHolder(...) runs; the holder is then handed to the retained
     * component's initialize.
     */
    public SavedStateHandleHolder manager;

    public ActivityRetainedComponentBuilder(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    /**
     * Rejects null with NullPointerException at once. Build's requirement check can therefore fail
     * only when this method was never called.
     */
    @Override
    public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder manager) {
      this.manager = Preconditions.checkNotNull(manager);
      return this;
    }

    /**
     * Every call makes a new retained component, even on the same builder, and each has its own
     * lifecycle provider.
     */
    @Override
    public ComponentBase build() {
      Preconditions.checkBuilderRequirement(manager, SavedStateHandleHolder.class);
      return new ActivityRetainedComponentImpl(appComponent, manager);
    }
  }

  /**
   * Middle level between the app component and the per-activity components. It owns one cached
   * ActivityRetainedLifecycle. Activity builders and view-model builders created under it keep a
   * reference to this instance and to the app component.
   */
  public static final class ActivityRetainedComponentImpl extends ComponentBase {

    public final AppComponentImpl appComponent;

    public final ActivityRetainedComponentImpl self = this;

    /**
     * Assigned once, in initialize during construction.
     */
    public Provider<ActivityRetainedLifecycle> activityRetainedLifecycleProvider;

    public ActivityRetainedComponentImpl(
        AppComponentImpl appComponent, SavedStateHandleHolder manager) {

      this.appComponent = appComponent;

      initialize(manager);
    }

    /**
     * The first call creates the lifecycle through case 0 of the nested provider, and every later
     * call on this component returns that same object. A different retained component holds a
     * different one.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return activityRetainedLifecycleProvider.get();
    }

    /**
     * Returns a new builder on each call. All activity components built from these builders share
     * this retained component and so its lifecycle object.
     */
    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityComponentBuilder(appComponent, self);
    }

    /**
     * Serves the retained level's single binding. Id 0 is the only case, and any other id ends in
     * AssertionError carrying that id.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0:
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default:
          throw new AssertionError(id);
        }
      }

      public final AppComponentImpl appComponent;

      public final ActivityRetainedComponentImpl retainedComponentImpl;

      public final int id;

      public SwitchingProvider(
          AppComponentImpl appComponent, ActivityRetainedComponentImpl retainedComponentImpl, int id) {
        this.appComponent = appComponent;
        this.retainedComponentImpl = retainedComponentImpl;
        this.id = id;
      }
    }

    public final void initialize(final SavedStateHandleHolder manager) {

      // Wrapped through DoubleCheck.provider like the app-level providers, unlike the view-model
      // providers.
      this.activityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<>(appComponent, self, 0));
    }
  }

  /**
   * activity must be set before build. Until then the field is null when it reaches
   * Preconditions.checkBuilderRequirement.
   */
  public static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    public final AppComponentImpl appComponent;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    /**
     * Null until activity(...) is called. A later call replaces the stored activity, so build uses
     * the last one passed.
     */
    public Activity activity;

    public ActivityComponentBuilder(
        AppComponentImpl appComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    /**
     * Every build creates a new activity component tied to this builder's app and retained
     * components. Two activities built from one retained component therefore see the same cached
     * lifecycle.
     */
    @Override
    public ActivityComponentBase build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityComponentImpl(appComponent, activityRetainedComponent, activity);
    }
  }

  /**
   * Per-activity level. It hands out fragment builders and the view-model factory and receives
   * inject calls for each screen activity. Every inject method here has an empty body, so this
   * component sets no member on the activity passed in.
   */
  public static final class ActivityComponentImpl extends ActivityComponentBase {

    public final AppComponentImpl appComponent;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    /**
     * Passed to every fragment builder, so fragments reach this activity component's view-model
     * factory.
     */
    public final ActivityComponentImpl self = this;

    /** Class names of the view models, used as keys of the lazily resolved map. */
    public static final class FlagKeys {
      /**
       * The flagKeyN values are the same 51 strings, in the same order, as ViewModelKeys.keyN. For
       * example, flagKey20 and key20 are both "app.ui.hilt.IndexHistoryViewModel".
       */
      public static String flagKey0 = "app.alert2.AlertViewModel";
      /**
       * Every flagKeyN field is static and non-final. Assigning one at run time would change the
       * key used by every later createViewModelKeys() call in the process.
       */
      public static String flagKey1 = "app.addvalue.di.PortfolioViewModel";
      public static String flagKey2 = "app.story.viewmodel.AdviceStoryViewModel";
      public static String flagKey3 = "app.alerts.AlertViewModel";
      /**
       * flagKey0 and flagKey3 differ only in package, app.alert2 against app.alerts, so they name
       * different classes and both fit in the map. Two equal strings here would make
       * ImmutableMap's build() throw IllegalArgumentException.
       */
      public static String flagKey4 = "app.alert2.AlertListViewModel";
      public static String flagKey5 = "app.folder.BookmarkViewModel";
      public static String flagKey6 = "app.bookmark.ui.BookmarkListViewModel";
      public static String flagKey7 = "app.alerts.AlertManagerViewModel";
      public static String flagKey8 = "app.currency4.CurrencyViewModel";
      public static String flagKey9 = "app.currency.inject.QuoteViewModel";
      public static String flagKey10 = "app.alerts.AlertsViewModel";
      /**
       * Same simple class name as flagKey12, in another package. Keys are full class names, so
       * both entries are kept; the same holds for the portfolio and login pairs below.
       */
      public static String flagKey11 = "app.frontpage.FrontPageViewModel";
      public static String flagKey12 = "app.frontpage2.FrontPageViewModel";
      public static String flagKey13 = "portfolio.PortfolioViewModel";
      public static String flagKey14 = "app.flags3.FrontPageTickerViewModel";
      public static String flagKey15 = "app.watchlist3.WatchListViewModel";
      public static String flagKey16 = "app.composition.hilt.IndexListingViewModel";
      public static String flagKey17 = "app.hilt.HomeViewModel";
      public static String flagKey18 = "app.hilt.fragment.I10ViewModel";
      public static String flagKey19 = "app.ui.IndexCompositionViewModel";
      public static String flagKey20 = "app.ui.hilt.IndexHistoryViewModel";
      public static String flagKey21 = "app.di.fragment.IndexMainViewModel";
      public static String flagKey22 = "consumers.WebfgIndexViewModel";
      public static String flagKey23 = "app.index.IndexViewModel";
      public static String flagKey24 = "app.login.LoginViewModel";
      public static String flagKey25 = "app.feature.HomeViewModel";
      public static String flagKey26 = "app.newsletter6.NewsLetterViewModel";
      public static String flagKey27 = "app.jalnerio.JalnerioFrontPageViewModel";
      public static String flagKey28 = "app.portfolio4.PortfolioViewModel";
      public static String flagKey29 = "app.portfolio3.PortfolioViewModel";
      public static String flagKey30 = "app.hilt.fragment3.ProfileViewModel";
      public static String flagKey31 = "app.injection2.QuoteDetailViewModel";
      public static String flagKey32 = "app.rawmaterials3.RawMaterialsViewModel";
      public static String flagKey33 = "app.auth3.RegisterViewModel";
      public static String flagKey34 = "app.search.SearchStoryViewModel";
      public static String flagKey35 = "app.about.SettingsViewModel";
      public static String flagKey36 = "app.flags2.LoginViewModel";
      public static String flagKey37 = "app.story.viewmodel.StoryListViewModel";
      public static String flagKey38 = "app.story.viewmodel.StreamViewModel";
      public static String flagKey39 = "app.story.viewmodel.StoryListViewModel2";
      public static String flagKey40 = "app.story.viewmodel.StoryDetailViewModel";
      public static String flagKey41 = "injection.ValueQuoteViewModel";
      public static String flagKey42 = "valtato.ValtaToViewModel";
      public static String flagKey43 = "quote2.CofisemViewModel";
      public static String flagKey44 = "app.fragment.inject.QuoteViewModel";
      public static String flagKey45 = "app.quotation.list.ValueHistoryViewModel";
      public static String flagKey46 = "app.fragments.ValueQuoteViewModel";
      public static String flagKey47 = "app.ui.fragment.ValueNewsViewModel";
      public static String flagKey48 = "app.rx.consumer.VideoViewModel";
      public static String flagKey49 = "app.watchlist3.WatchListViewModel2";
      public static String flagKey50 = "app.watchlist3.WatchListViewModel3";
    }

    /**
     * Builds a fresh 51-entry map on every call. The 51 passed to builderWithExpectedSize is the
     * number of put(...) entries that follow. Adding a view model means raising it, together with
     * the key lists, the provider fields and a new switch case.
     */
    public Map<Class<?>, Boolean> createViewModelKeys() {
      // Each value comes from a view model's KeyModule.provide(), called once per entry every time
      // this method runs. Lookups on the result take a Class and match it to these strings by
      // class name. A string that differs from the real class name leaves that view model out of
      // every lookup, while the map still compiles and builds.
      return LazyClassKeyMap.of(
          ImmutableMap.<String, Boolean>builderWithExpectedSize(51)
              .put(FlagKeys.flagKey0, app.alert2.AlertViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey1, app.addvalue.di.PortfolioViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey2, AdviceStoryViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey3, app.alerts.AlertViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey4, AlertListViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey5, BookmarkViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey6, BookmarkListViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey7, AlertManagerViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey8, CurrencyViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey9, app.currency.inject.QuoteViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey10, AlertsViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey11, app.frontpage.FrontPageViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey12, app.frontpage2.FrontPageViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey13, portfolio.PortfolioViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey14, FrontPageTickerViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey15, WatchListViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey16, IndexListingViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey17, app.hilt.HomeViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey18, I10ViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey19, IndexCompositionViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey20, IndexHistoryViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey21, IndexMainViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey22, WebfgIndexViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey23, IndexViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey24, app.login.LoginViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey25, app.feature.HomeViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey26, NewsLetterViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey27, JalnerioFrontPageViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey28, app.portfolio4.PortfolioViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey29, app.portfolio3.PortfolioViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey30, ProfileViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey31, QuoteDetailViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey32, RawMaterialsViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey33, RegisterViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey34, SearchStoryViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey35, SettingsViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey36, app.flags2.LoginViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey37, StoryListViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey38, StreamViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey39, StoryListViewModel2_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey40, StoryDetailViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey41, injection.ValueQuoteViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey42, ValtaToViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey43, CofisemViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey44, app.fragment.inject.QuoteViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey45, ValueHistoryViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey46, app.fragments.ValueQuoteViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey47, ValueNewsViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey48, VideoViewModel_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey49, WatchListViewModel2_HiltModules.KeyModule.provide())
              .put(FlagKeys.flagKey50, WatchListViewModel3_HiltModules.KeyModule.provide())
              .build());
    }

    /**
     * Stores only the two parent components. Nothing is created until a fragment builder or the
     * view-model factory is requested.
     */
    public ActivityComponentImpl(
        AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        Activity activity) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;

    }

    /**
     * Returns a new builder on each call. It carries all three parent components, so the fragment
     * component can forward view-model requests back to this one.
     */
    @Override
    public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentComponentBuilder(appComponent, activityRetainedComponent, self);
    }

    /**
     * Builds a new key map and a new ViewModelComponentBuilder on every call and pairs them in one
     * factory object. The builder gets the app and retained components but not this activity
     * component, so no view model made through it depends on anything activity-scoped. Calling
     * this twice gives two factories with equal key content but separate map objects.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
          createViewModelKeys(), new ViewModelComponentBuilder(appComponent, activityRetainedComponent));
    }

    @Override
    public void injectCreateAlert(CreateAlertActivity activity) {
    }

    @Override
    public void injectAlertList(AlertListActivity activity) {
    }

    @Override
    public void injectAlertEdit(AlertEditActivity activity) {
    }

    @Override
    public void injectAddAlertPulseActivity(AddAlertPulseActivity activity) {
    }

    @Override
    public void injectAlertsPulseActivity(AlertsPulseActivity activity) {
    }

    @Override
    public void injectCompositionDetail(I10CompositionDetailActivity activity) {
    }

    @Override
    public void injectMainActivity(MainActivity activity) {
    }

    @Override
    public void injectStoryDetailActivity(StoryDetailActivity activity) {
    }

    @Override
    public void injectNewsletterActivity(NewsletterActivity activity) {
    }

    @Override
    public void injectNewsletterDarkActivity(NewsletterDarkActivity activity) {
    }

    @Override
    public void injectSearchStoryActivity(SearchStoryActivity activity) {
    }

    @Override
    public void injectArticle(ArticleActivity activity) {
    }

    @Override
    public void injectFolder(FolderActivity activity) {
    }

    @Override
    public void inject(AdviceActivity adviceActivity) {
    }

    @Override
    public void injectBookmarkListActivity(BookmarkListActivity activity) {
    }

    @Override
    public void injectCurrencyActivity(CurrencyActivity activity) {
    }

    @Override
    public void injectIndexActivity(IndexActivity activity) {
    }

    @Override
    public void injectActivity(I10Activity activity) {
    }

    @Override
    public void injectNotificationActivity(NotificationActivity activity) {
    }

    @Override
    public void injectSplashActivity(SplashActivity activity) {
    }

    @Override
    public void inject(LoginActivity loginActivity) {
    }

    @Override
    public void inject(SettingsActivity settingsActivity) {
    }

    @Override
    public void injectValueActivity(ValueActivity activity) {
    }

    @Override
    public void injectWatchListDetailActivity(WatchListDetailActivity activity) {
    }

    @Override
    public void injectActivity(AddValueActivity activity) {

    }

    @Override
    public void inject(RegistrationActivity activity) {

    }

    @Override
    public void injectSubscriptionActivity(SubscriptionActivity activity) {

    }

    @Override
    public void inject(PortfolioActivity activity) {

    }

    @Override
    public void injectTransactionActivity(TransactionActivity activity) {

    }

    @Override
    public void inject(RawMaterialActivity activity) {
    }
  }

  /**
   * fragment must be set before build, because build passes it to
   * Preconditions.checkBuilderRequirement first.
   */
  public static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    public final AppComponentImpl appComponent;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public final ActivityComponentImpl activityComponent;

    /**
     * Null until fragment(...) runs. checkNotNull rejects null there, and a later call replaces
     * the stored fragment.
     */
    public Fragment fragment;

    public FragmentComponentBuilder(
        AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponent) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
    }

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    /**
     * Returns a new fragment component on each call. All of them share the activity component
     * given to this builder.
     */
    @Override
    public ComponentBaseWide build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentComponentImpl(
          appComponent, activityRetainedComponent, activityComponent, fragment);
    }
  }

  /**
   * Per-fragment level. It keeps its three parent components and forwards view-model factory
   * requests to the activity component. Like the activity level, it leaves every inject method
   * body empty.
   */
  public static final class  FragmentComponentImpl extends ComponentBaseWide {

    public final AppComponentImpl appComponent;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public final ActivityComponentImpl activityComponent;

    public final FragmentComponentImpl self = this;

    public FragmentComponentImpl(
        AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityComponentImpl activityComponent,
        Fragment fragment) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
    }


    /**
     * Delegates, so a fragment and its host activity get factories built the same way: the same 51
     * keys and the same app and retained components. Each call still creates a new map and a new
     * builder, inside the activity component.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityComponent.getHiltInternalFactoryFactory();
    }

    @Override
    public void injectCurrencyListFragment(CurrencyListFragment fragment) {
    }

    @Override
    public void inject8(ArticleDetailFragment fragment) {
    }

    @Override
    public void inject(app.fragment.hilt2.HomeFragment fragment) {
    }

    @Override
    public void inject(AlertCreationFragment alertsListFragment) {

    }

    @Override
    public void inject(CreateAlertFragment fragment) {

    }

    @Override
    public void inject(AlertFragment fragment) {
    }

    @Override
    public void injectAboutFragment(AboutFragment aboutFragment) {

    }

    @Override
    public void inject(ProfileFragment watchListFragment) {

    }

    @Override
    public void injectFrontPageFragment(FrontPageFragment frontPageFragment) {

    }

    @Override
    public void inject(ValueNewsFragment valueNewsFragment) {

    }

    @Override
    public void injectFragment(ValueItemFragment valueItemFragment) {

    }

    @Override
    public void injectListFragment(QuotationStatsFragment topLoaderFragment) {
    }

    @Override
    public void inject(ValueHistoryFragment valueHeaderFragment) {
    }

    @Override
    public void inject(alert.ui.AlertListFragment fragment) {}

    @Override
    public void inject5(NewsletterFragment newsletterFragment) {
    }

    @Override
    public void inject4(NewsletterFragment2 newsletterTickersFragment) {
    }

    @Override
    public void injectIndexListFragment(IndexListFragment indexListFragment) {

    }

    @Override
    public void inject(StreamListFragment2 reactionFragment) {
    }

    @Override
    public void inject(StoryDetailFragment fragment) {
    }

    @Override
    public void inject(SearchFragment searchTopLoader) {

    }

    @Override
    public void injectStreamListFragment(StreamListFragment streamListFragment) {
    }

    @Override
    public void inject(PortfolioFragment portfolioFragment) {
    }

    @Override
    public void injectTransactionFragment(TransactionFormFragment transactionFragment) {

    }

    @Override
    public void inject(RawMaterialFragment rawMaterialFragment) {
    }

    @Override
    public void inject(ValueHistoryDateFragment valueFundamentalFragment) {
    }

    @Override
    public void inject(RawMaterialListFragment fragment) {
    }

    @Override
    public void injectLoginFragment(LoginFragment loginFragment) {

    }

    @Override
    public void inject(SubscriptionOfferFragment newsletterFragment) {

    }

    @Override
    public void injectFragment2(app.hilt.fragment.HiltFragment fragment) {
    }

    @Override
    public void injectHomeFragment(com.welrenia.android.investir10.presentation.home.HomeFragment fragment) {
    }

    @Override
    public void injectFragment(IndexMainFragment indexMainFragment) {

    }

    @Override
    public void inject(IndexHistoryDateFragment indexHistoryDateFragment) {

    }

    @Override
    public void inject(StoryListFragment reactionFragment) {
    }

    @Override
    public void inject(IndexHistoryFragment newsletterTickersFragment) {

    }

    @Override
    public void inject(RegisterFragment registerFragment) {

    }

    @Override
    public void injectAlertListFragment(alert2.AlertListFragment alertListFragment) {

    }

    @Override
    public void injectFragment(ValueMainFragment fragment) {

    }

    @Override
    public void injectWatchListFragment(WatchListFragment watchListFragment) {

    }

    @Override
    public void injectWatchListDetailFragment(WatchListDetailFragment watchListFragment) {

    }

    @Override
    public void injectCompanyDetailFragment(CompanyDetailFragment companyDetailFragment) {

    }

    @Override
    public void injectCurrencyFragment(CurrencyDetailFragment fragment) {

    }

    @Override
    public void injectFragment(AddValueFragment fragment) {

    }

    @Override
    public void injectFragment(PortfolioHomeFragment fragment) {
    }

    @Override
    public void inject(IndexValueFragment fragment) {
    }

    @Override
    public void inject(IndexCompositionFragment fragment) {
    }
  }

  /**
   * Collects the two per-view-model inputs before building. The field named viewModelStoreOwner
   * holds the SavedStateHandle, and the field named savedStateRegistry holds the
   * ViewModelLifecycle. Both start null and both are required.
   */
  public static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    public final AppComponentImpl appComponent;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public SavedStateHandle viewModelStoreOwner;

    public ViewModelLifecycle savedStateRegistry;

    public ViewModelComponentBuilder(
        AppComponentImpl appComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    /**
     * Rejects null at once. The two setters can be called in either order, because build checks
     * both.
     */
    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle savedStateRegistry) {
      this.savedStateRegistry = Preconditions.checkNotNull(savedStateRegistry);
      return this;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle viewModelStoreOwner) {
      this.viewModelStoreOwner = Preconditions.checkNotNull(viewModelStoreOwner);
      return this;
    }

    /**
     * Checks the SavedStateHandle first, so when both inputs are missing the SavedStateHandle
     * check is the one that fails. Each call creates a new view-model component with 51 new
     * providers.
     */
    @Override
    public ComponentBaseSimple build() {
      Preconditions.checkBuilderRequirement(viewModelStoreOwner, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(savedStateRegistry, ViewModelLifecycle.class);
      return new ViewModelComponentImpl(appComponent, activityRetainedComponent, viewModelStoreOwner,
          savedStateRegistry);
    }
  }

  /**
   * Bottom level. It owns 51 unwrapped providers, one per view model, and factory methods that
   * wrap a cached app-level repository in a new use case, source or interactor on each call. The
   * map from view-model class to provider is what the factory reads to build a requested class.
   */
  public static final class ViewModelComponentImpl extends ComponentBaseSimple {

    public final AppComponentImpl appComponent;

    /**
     * Handed to every ViewModelSwitchingProvider, so each case can call this component's factory
     * methods.
     */
    public final ViewModelComponentImpl self = this;


    public final ActivityRetainedComponentImpl activityRetainedComponent;

    /**
     * Empty map: none of the 51 view models has an assisted-creation entry.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return ImmutableMap.of();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Entry N pairs ViewModelKeys.keyN with viewModelProviderN, which was built with id N, and
      // case N of ViewModelSwitchingProvider constructs that field's type. For example, key20
      // "app.ui.hilt.IndexHistoryViewModel" maps to viewModelProvider20, typed
      // Provider<IndexHistoryViewModel>, and case 20 returns new IndexHistoryViewModel.
      // A shifted index still compiles because of the unchecked casts, but it yields the wrong
      // view model for a key.
      return LazyClassKeyMap.of(
          (Map) ImmutableMap.builderWithExpectedSize(51)
              .put(ViewModelKeys.key0, viewModelProvider0)
              .put(ViewModelKeys.key1, viewModelProvider1)
              .put(ViewModelKeys.key2, viewModelProvider2)
              .put(ViewModelKeys.key3, viewModelProvider3)
              .put(ViewModelKeys.key4, viewModelProvider4)
              .put(ViewModelKeys.key5, viewModelProvider5)
              .put(ViewModelKeys.key6, viewModelProvider6)
              .put(ViewModelKeys.key7, viewModelProvider7)
              .put(ViewModelKeys.key8, viewModelProvider8)
              .put(ViewModelKeys.key9, viewModelProvider9)
              .put(ViewModelKeys.key10, viewModelProvider10)
              .put(ViewModelKeys.key11, viewModelProvider11)
              .put(ViewModelKeys.key12, viewModelProvider12)
              .put(ViewModelKeys.key13, viewModelProvider13)
              .put(ViewModelKeys.key14, viewModelProvider14)
              .put(ViewModelKeys.key15, viewModelProvider15)
              .put(ViewModelKeys.key16, viewModelProvider16)
              .put(ViewModelKeys.key17, viewModelProvider17)
              .put(ViewModelKeys.key18, viewModelProvider18)
              .put(ViewModelKeys.key19, viewModelProvider19)
              .put(ViewModelKeys.key20, viewModelProvider20)
              .put(ViewModelKeys.key21, viewModelProvider21)
              .put(ViewModelKeys.key22, viewModelProvider22)
              .put(ViewModelKeys.key23, viewModelProvider23)
              .put(ViewModelKeys.key24, viewModelProvider24)
              .put(ViewModelKeys.key25, viewModelProvider25)
              .put(ViewModelKeys.key26, viewModelProvider26)
              .put(ViewModelKeys.key27, viewModelProvider27)
              .put(ViewModelKeys.key28, viewModelProvider28)
              .put(ViewModelKeys.key29, viewModelProvider29)
              .put(ViewModelKeys.key30, viewModelProvider30)
              .put(ViewModelKeys.key31, viewModelProvider31)
              .put(ViewModelKeys.key32, viewModelProvider32)
              .put(ViewModelKeys.key33, viewModelProvider33)
              .put(ViewModelKeys.key34, viewModelProvider34)
              .put(ViewModelKeys.key35, viewModelProvider35)
              .put(ViewModelKeys.key36, viewModelProvider36)
              .put(ViewModelKeys.key37, viewModelProvider37)
              .put(ViewModelKeys.key38, viewModelProvider38)
              .put(ViewModelKeys.key39, viewModelProvider39)
              .put(ViewModelKeys.key40, viewModelProvider40)
              .put(ViewModelKeys.key41, viewModelProvider41)
              .put(ViewModelKeys.key42, viewModelProvider42)
              .put(ViewModelKeys.key43, viewModelProvider43)
              .put(ViewModelKeys.key44, viewModelProvider44)
              .put(ViewModelKeys.key45, viewModelProvider45)
              .put(ViewModelKeys.key46, viewModelProvider46)
              .put(ViewModelKeys.key47, viewModelProvider47)
              .put(ViewModelKeys.key48, viewModelProvider48)
              .put(ViewModelKeys.key49, viewModelProvider49)
              .put(ViewModelKeys.key50, viewModelProvider50)
              .build());
    }

    /** Class names of the view models, used as keys of the lazily resolved map. */
    public static final class ViewModelKeys {
      /**
       * key0 to key50 are static and non-final and are read every time getHiltViewModelMap() runs.
       * Reassigning one at run time changes the next map built, while FlagKeys keeps its own copy
       * of the string.
       */
      public static String key0 = "app.alert2.AlertViewModel";
      public static String key1 = "app.addvalue.di.PortfolioViewModel";
      public static String key2 = "app.story.viewmodel.AdviceStoryViewModel";
      public static String key3 = "app.alerts.AlertViewModel";
      public static String key4 = "app.alert2.AlertListViewModel";
      public static String key5 = "app.folder.BookmarkViewModel";
      public static String key6 = "app.bookmark.ui.BookmarkListViewModel";
      public static String key7 = "app.alerts.AlertManagerViewModel";
      public static String key8 = "app.currency4.CurrencyViewModel";
      public static String key9 = "app.currency.inject.QuoteViewModel";
      public static String key10 = "app.alerts.AlertsViewModel";
      public static String key11 = "app.frontpage.FrontPageViewModel";
      public static String key12 = "app.frontpage2.FrontPageViewModel";
      public static String key13 = "portfolio.PortfolioViewModel";
      public static String key14 = "app.flags3.FrontPageTickerViewModel";
      public static String key15 = "app.watchlist3.WatchListViewModel";
      public static String key16 = "app.composition.hilt.IndexListingViewModel";
      public static String key17 = "app.hilt.HomeViewModel";
      public static String key18 = "app.hilt.fragment.I10ViewModel";
      public static String key19 = "app.ui.IndexCompositionViewModel";
      public static String key20 = "app.ui.hilt.IndexHistoryViewModel";
      public static String key21 = "app.di.fragment.IndexMainViewModel";
      public static String key22 = "consumers.WebfgIndexViewModel";
      public static String key23 = "app.index.IndexViewModel";
      public static String key24 = "app.login.LoginViewModel";
      public static String key25 = "app.feature.HomeViewModel";
      public static String key26 = "app.newsletter6.NewsLetterViewModel";
      public static String key27 = "app.jalnerio.JalnerioFrontPageViewModel";
      public static String key28 = "app.portfolio4.PortfolioViewModel";
      public static String key29 = "app.portfolio3.PortfolioViewModel";
      public static String key30 = "app.hilt.fragment3.ProfileViewModel";
      public static String key31 = "app.injection2.QuoteDetailViewModel";
      public static String key32 = "app.rawmaterials3.RawMaterialsViewModel";
      public static String key33 = "app.auth3.RegisterViewModel";
      public static String key34 = "app.search.SearchStoryViewModel";
      public static String key35 = "app.about.SettingsViewModel";
      public static String key36 = "app.flags2.LoginViewModel";
      public static String key37 = "app.story.viewmodel.StoryListViewModel";
      public static String key38 = "app.story.viewmodel.StreamViewModel";
      public static String key39 = "app.story.viewmodel.StoryListViewModel2";
      public static String key40 = "app.story.viewmodel.StoryDetailViewModel";
      public static String key41 = "injection.ValueQuoteViewModel";
      public static String key42 = "valtato.ValtaToViewModel";
      public static String key43 = "quote2.CofisemViewModel";
      public static String key44 = "app.fragment.inject.QuoteViewModel";
      public static String key45 = "app.quotation.list.ValueHistoryViewModel";
      public static String key46 = "app.fragments.ValueQuoteViewModel";
      public static String key47 = "app.ui.fragment.ValueNewsViewModel";
      public static String key48 = "app.rx.consumer.VideoViewModel";
      public static String key49 = "app.watchlist3.WatchListViewModel2";
      public static String key50 = "app.watchlist3.WatchListViewModel3";
    }

    /**
     * Each field's generic type names the view model its case returns. Only initialize assigns
     * these fields, and it assigns all 51.
     */
    public Provider<app.alert2.AlertViewModel> viewModelProvider0;
    public Provider<app.addvalue.di.PortfolioViewModel> viewModelProvider1;
    public Provider<AdviceStoryViewModel> viewModelProvider2;
    public Provider<app.alerts.AlertViewModel> viewModelProvider3;
    public Provider<AlertListViewModel> viewModelProvider4;
    public Provider<BookmarkViewModel> viewModelProvider5;
    public Provider<BookmarkListViewModel> viewModelProvider6;
    public Provider<AlertManagerViewModel> viewModelProvider7;
    public Provider<CurrencyViewModel> viewModelProvider8;
    public Provider<app.currency.inject.QuoteViewModel> viewModelProvider9;
    public Provider<AlertsViewModel> viewModelProvider10;
    public Provider<app.frontpage.FrontPageViewModel> viewModelProvider11;
    public Provider<app.frontpage2.FrontPageViewModel> viewModelProvider12;
    public Provider<portfolio.PortfolioViewModel> viewModelProvider13;
    public Provider<FrontPageTickerViewModel> viewModelProvider14;
    public Provider<WatchListViewModel> viewModelProvider15;
    public Provider<IndexListingViewModel> viewModelProvider16;
    public Provider<app.hilt.HomeViewModel> viewModelProvider17;
    public Provider<I10ViewModel> viewModelProvider18;
    public Provider<IndexCompositionViewModel> viewModelProvider19;
    public Provider<IndexHistoryViewModel> viewModelProvider20;
    public Provider<IndexMainViewModel> viewModelProvider21;
    public Provider<WebfgIndexViewModel> viewModelProvider22;
    public Provider<IndexViewModel> viewModelProvider23;
    public Provider<app.login.LoginViewModel> viewModelProvider24;
    public Provider<app.feature.HomeViewModel> viewModelProvider25;
    public Provider<NewsLetterViewModel> viewModelProvider26;
    public Provider<JalnerioFrontPageViewModel> viewModelProvider27;
    public Provider<app.portfolio4.PortfolioViewModel> viewModelProvider28;
    public Provider<app.portfolio3.PortfolioViewModel> viewModelProvider29;
    public Provider<ProfileViewModel> viewModelProvider30;
    public Provider<QuoteDetailViewModel> viewModelProvider31;
    public Provider<RawMaterialsViewModel> viewModelProvider32;
    public Provider<RegisterViewModel> viewModelProvider33;
    public Provider<SearchStoryViewModel> viewModelProvider34;
    public Provider<SettingsViewModel> viewModelProvider35;
    public Provider<app.flags2.LoginViewModel> viewModelProvider36;
    public Provider<StoryListViewModel> viewModelProvider37;
    public Provider<StreamViewModel> viewModelProvider38;
    public Provider<StoryListViewModel2> viewModelProvider39;
    public Provider<StoryDetailViewModel> viewModelProvider40;
    public Provider<injection.ValueQuoteViewModel> viewModelProvider41;
    public Provider<ValtaToViewModel> viewModelProvider42;
    public Provider<CofisemViewModel> viewModelProvider43;
    public Provider<app.fragment.inject.QuoteViewModel> viewModelProvider44;
    public Provider<ValueHistoryViewModel> viewModelProvider45;
    public Provider<app.fragments.ValueQuoteViewModel> viewModelProvider46;
    public Provider<ValueNewsViewModel> viewModelProvider47;
    public Provider<VideoViewModel> viewModelProvider48;
    public Provider<WatchListViewModel2> viewModelProvider49;
    public Provider<WatchListViewModel3> viewModelProvider50;

    /**
     * Stores the parent components before initialize, because the providers created there capture
     * them. The SavedStateHandle and ViewModelLifecycle arguments go only to initialize.
     */
    public ViewModelComponentImpl(
        AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        SavedStateHandle viewModelStoreOwnerParam,
        ViewModelLifecycle savedStateRegistryParam) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;



      // Must run during construction. getHiltViewModelMap puts these fields into a Guava builder,
      // which rejects a null value with NullPointerException.
      initialize(viewModelStoreOwnerParam, savedStateRegistryParam);

    }

    @SuppressWarnings("unchecked")
    public final void initialize(
        final SavedStateHandle viewModelStoreOwnerParam,
        final ViewModelLifecycle savedStateRegistryParam) {
      // Unlike the app-level providers, these are stored as they are, without going through
      // DoubleCheck.provider. So every get() runs its case again and builds a new view model, plus
      // new use-case objects from the factory methods below.
      this.viewModelProvider0 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 0);
      this.viewModelProvider1 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 1);
      this.viewModelProvider2 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 2);
      this.viewModelProvider3 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 3);
      this.viewModelProvider4 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 4);
      this.viewModelProvider5 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 5);
      this.viewModelProvider6 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 6);
      this.viewModelProvider7 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 7);
      this.viewModelProvider8 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 8);
      this.viewModelProvider9 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 9);
      this.viewModelProvider10 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 10);
      this.viewModelProvider11 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 11);
      this.viewModelProvider12 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 12);
      this.viewModelProvider13 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 13);
      this.viewModelProvider14 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 14);
      this.viewModelProvider15 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 15);
      this.viewModelProvider16 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 16);
      this.viewModelProvider17 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 17);
      this.viewModelProvider18 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 18);
      this.viewModelProvider19 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 19);
      this.viewModelProvider20 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 20);
      this.viewModelProvider21 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 21);
      this.viewModelProvider22 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 22);
      this.viewModelProvider23 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 23);
      this.viewModelProvider24 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 24);
      this.viewModelProvider25 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 25);
      this.viewModelProvider26 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 26);
      this.viewModelProvider27 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 27);
      this.viewModelProvider28 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 28);
      this.viewModelProvider29 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 29);
      this.viewModelProvider30 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 30);
      this.viewModelProvider31 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 31);
      this.viewModelProvider32 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 32);
      this.viewModelProvider33 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 33);
      this.viewModelProvider34 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 34);
      this.viewModelProvider35 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 35);
      this.viewModelProvider36 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 36);
      this.viewModelProvider37 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 37);
      this.viewModelProvider38 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 38);
      this.viewModelProvider39 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 39);
      this.viewModelProvider40 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 40);
      this.viewModelProvider41 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 41);
      this.viewModelProvider42 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 42);
      this.viewModelProvider43 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 43);
      this.viewModelProvider44 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 44);
      this.viewModelProvider45 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 45);
      this.viewModelProvider46 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 46);
      this.viewModelProvider47 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 47);
      this.viewModelProvider48 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 48);
      this.viewModelProvider49 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 49);
      this.viewModelProvider50 =
          new ViewModelSwitchingProvider<>(appComponent, activityRetainedComponent, self, 50);
    }

    /**
     * Makes a new ListingSource on each call around the shared ListingService. Cases 17 and 18
     * each call it once per get(), so each of those view models holds its own source.
     */
    public final ListingSource listingSource() {
      return new ListingSource(appComponent.i10RepositoryProvider.get());
    }

    /**
     * Used by cases 20 and 45. Like the app.usecase2 and app.usecase use cases below, it wraps the
     * value repository.
     */
    public final HistoryUseCase historyUseCase() {
      return new HistoryUseCase(appComponent.valueRepositoryProvider.get());
    }

    /**
     * Returns an IndexWebfgUseCase over the index QuotationRepository; only case 22 calls it.
     */
    public final IndexWebfgUseCase quotationUseCase() {
      return new IndexWebfgUseCase(appComponent.indexRepositoryProvider.get());
    }

    /**
     * Called by cases 24, 33 and 36. Each gets a new use case, and all of them hold the one cached
     * AccountApi.
     */
    public final GetUserUseCase getUserUseCase() {
      return new GetUserUseCase(appComponent.pulseRepositoryProvider.get());
    }

    /**
     * Only case 18 calls it, alongside listingSource(). The two sources are distinct objects over
     * the same ListingService instance.
     */
    public final SelectionListingSource selectionListingSource() {
      return new SelectionListingSource(appComponent.i10RepositoryProvider.get());
    }

    /**
     * get() builds a new view model on every call. Its arguments come from calls to the
     * component's factory methods, made in the order they appear in the constructor call. For
     * example, case 5 calls bookmarkSyncUseCase() and then bookmarkIdsUseCase(), creating two new
     * use cases that both hold the single cached StatsRepository from app case 14.
     */
    public static final class ViewModelSwitchingProvider<T> implements Provider<T> {
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // The id selects the view model this provider creates.
        switch (id) {
          // Cases 0 and 4 both take alertPulseInteractor(). Each get() gives them separate
          // interactors over the same alert-pulse repository.
          case 0 :
          return (T) new app.alert2.AlertViewModel(viewModelComponent.alertPulseInteractor());

          // Eight arguments, six of them portfolio use cases over the portfolio repository. One
          // get() therefore calls portfolioRepositoryProvider.get() six times and receives the
          // same object each time. It also calls the watch-list and listing factories.
          case 1 :
          return (T) new app.addvalue.di.PortfolioViewModel(
                                                  viewModelComponent.getAllPortfoliosUseCase(),
                                                  viewModelComponent.watchListUseCase(),
                                                  viewModelComponent.listingUseCase(),
                                                  viewModelComponent.createBuyTransactionUseCase(),
                                                  viewModelComponent.getPortfolioUseCase(),
                                                  viewModelComponent.createPortfolioUseCase(),
                                                  viewModelComponent.addCashUseCase(),
                                                  viewModelComponent.deletePortfolioUseCase());

          case 2 :
          return (T) new AdviceStoryViewModel(viewModelComponent.adviceUseCase());

          case 3 :
          return (T) new app.alerts.AlertViewModel(viewModelComponent.alertInteractor());

          case 4 :
          return (T) new AlertListViewModel(viewModelComponent.alertPulseInteractor());

          case 5 :
          return (T) new BookmarkViewModel(
                                                  viewModelComponent.bookmarkSyncUseCase(),
                                                  viewModelComponent.bookmarkIdsUseCase());

          case 6 :
          return (T) new BookmarkListViewModel(
                                                  viewModelComponent.bookmarkListUseCase(),
                                                  viewModelComponent.bookmarkIdsUseCase());

          // Mixes repositories: alertInteractor() reads the alert repository (app case 12), and
          // listingUseCase() reads the value repository (app case 7).
          case 7 :
          return (T) new AlertManagerViewModel(
                                                  viewModelComponent.alertInteractor(),
                                                  viewModelComponent.listingUseCase());

          case 8 :
          return (T) new CurrencyViewModel(viewModelComponent.currencyLabelUseCase());

          // Takes the same five use cases, in the same order, as case 31. quoteUseCase() returns a
          // TransactionDetailUseCase, so all five arguments read the value repository.
          case 9 :
          return (T) new app.currency.inject.QuoteViewModel(
                                                  viewModelComponent.listingUseCase(),
                                                  viewModelComponent.summaryUseCase(),
                                                  viewModelComponent.metricsUseCase(),
                                                  viewModelComponent.chartUseCase(),
                                                  viewModelComponent.quoteUseCase());

          case 10 :
          return (T) new AlertsViewModel(viewModelComponent.alertInteractor());

          case 11 :
          return (T) new app.frontpage.FrontPageViewModel(viewModelComponent.topStoriesUseCase());

          case 12 :
          return (T) new app.frontpage2.FrontPageViewModel(viewModelComponent.topStoriesUseCase());

          case 13 :
          return (T) new portfolio.PortfolioViewModel(
                                                  viewModelComponent.createPortfolioUseCase(),
                                                  viewModelComponent.getAllPortfoliosUseCase(),
                                                  viewModelComponent.addCashUseCase(),
                                                  viewModelComponent.getPortfolioUseCase(),
                                                  viewModelComponent.deletePortfolioUseCase());

          // A new poller is made with each view model, around the cached FeedRepository from app
          // case 20.
          case 14 :
          return (T) new FrontPageTickerViewModel(viewModelComponent.periodicAdvicePoller());

          case 15 :
          return (T) new WatchListViewModel(viewModelComponent.watchListUseCase());

          // quoteUseCase() yields a TransactionDetailUseCase and detailUseCase() yields a
          // DetailUseCase; both read the value repository.
          case 16 :
          return (T) new IndexListingViewModel(
                                                  viewModelComponent.quoteUseCase(),
                                                  viewModelComponent.detailUseCase());

          case 17 :
          return (T) new app.hilt.HomeViewModel(
                                                  viewModelComponent.listingSource(),
                                                  viewModelComponent.listingUseCase());

          // Three arguments, two of them built on the I10 ListingService: selectionListingSource()
          // comes first and listingSource() last. The first get() in a fresh graph can run app
          // cases 22 and 23 through the sources, and cases 7 to 9 through listingUseCase().
          case 18 :
          return (T) new I10ViewModel(
                                                  viewModelComponent.selectionListingSource(),
                                                  viewModelComponent.listingUseCase(),
                                                  viewModelComponent.listingSource());

          case 19 :
          return (T) new IndexCompositionViewModel(viewModelComponent.cashItemsUseCase());

          case 20 :
          return (T) new IndexHistoryViewModel(viewModelComponent.historyUseCase());

          case 21 :
          return (T) new IndexMainViewModel(viewModelComponent.listingUseCase());

          case 22 :
          return (T) new WebfgIndexViewModel(viewModelComponent.quotationUseCase());

          // Six use cases, all over the value repository: a TransactionDetailUseCase from
          // quoteUseCase(), a PortfolioUseCase, then summary, detail, metrics and chart. One get()
          // calls valueRepositoryProvider.get() six times and receives the same object each time.
          case 23 :
          return (T) new IndexViewModel(
                                                  viewModelComponent.quoteUseCase(),
                                                  viewModelComponent.portfolioUseCase(),
                                                  viewModelComponent.summaryUseCase(),
                                                  viewModelComponent.detailUseCase(),
                                                  viewModelComponent.metricsUseCase(),
                                                  viewModelComponent.chartUseCase());

          // Four user use cases, all over the AccountApi of app case 26. In a fresh graph, the
          // first of them can also create the pulse and WebFgUser APIs.
          case 24 :
          return (T) new app.login.LoginViewModel(
                                                  viewModelComponent.loginUseCase(),
                                                  viewModelComponent.getUserUseCase(),
                                                  viewModelComponent.getProfileUseCase(),
                                                  viewModelComponent.forgotPasswordUseCase());

          case 25 :
          return (T) new app.feature.HomeViewModel(viewModelComponent.navigationUseCase());

          case 26 :
          return (T) new NewsLetterViewModel(viewModelComponent.newsLetterUseCase());

          // Its argument is a RalreLiaViewModel built directly by ralreLiaViewModel(), not taken
          // from this map, so it is a new object on each get().
          case 27 :
          return (T) new JalnerioFrontPageViewModel(viewModelComponent.ralreLiaViewModel());

          // Unlike cases 13 and 29, this case takes the update and sell-transaction use cases and
          // no create-portfolio one.
          case 28 :
          return (T) new app.portfolio4.PortfolioViewModel(
                                                  viewModelComponent.getPortfolioUseCase(),
                                                  viewModelComponent.getAllPortfoliosUseCase(),
                                                  viewModelComponent.addCashUseCase(),
                                                  viewModelComponent.updatePortfolioUseCase(),
                                                  viewModelComponent.deletePortfolioUseCase(),
                                                  viewModelComponent.createBuyTransactionUseCase(),
                                                  viewModelComponent.createSellTransactionUseCase());

          case 29 :
          return (T) new app.portfolio3.PortfolioViewModel(
                                                  viewModelComponent.createPortfolioUseCase(),
                                                  viewModelComponent.getAllPortfoliosUseCase(),
                                                  viewModelComponent.addCashUseCase(),
                                                  viewModelComponent.deletePortfolioUseCase());

          case 30 :
          return (T) new ProfileViewModel(viewModelComponent.getProfileUseCase());

          case 31 :
          return (T) new QuoteDetailViewModel(
                                                  viewModelComponent.listingUseCase(),
                                                  viewModelComponent.summaryUseCase(),
                                                  viewModelComponent.metricsUseCase(),
                                                  viewModelComponent.chartUseCase(),
                                                  viewModelComponent.quoteUseCase());

          case 32 :
          return (T) new RawMaterialsViewModel(viewModelComponent.getRawMaterialsUseCase());

          // Takes loginWithMailUseCase() where case 24 takes loginUseCase(); both wrap the same
          // AccountApi.
          case 33 :
          return (T) new RegisterViewModel(
                                                  viewModelComponent.loginWithMailUseCase(),
                                                  viewModelComponent.getUserUseCase(),
                                                  viewModelComponent.getProfileUseCase());

          case 34 :
          return (T) new SearchStoryViewModel(viewModelComponent.searchStoryInteractor());

          case 35 :
          return (T) new SettingsViewModel(viewModelComponent.deleteUserUseCase());

          // The only view model given repositoryWrapper(), which wraps the SearchSource from app
          // case 39. It also takes bookmarkListUseCase() over the StatsRepository of app case 14.
          case 36 :
          return (T) new app.flags2.LoginViewModel(
                                                  viewModelComponent.repositoryWrapper(),
                                                  viewModelComponent.loginUseCase(),
                                                  viewModelComponent.getUserUseCase(),
                                                  viewModelComponent.getProfileUseCase(),
                                                  viewModelComponent.bookmarkListUseCase());

          // Cases 37 to 39 each take one storyUseCase(), and case 40 adds bookmark and listing use
          // cases. Each call makes a new StoryUseCase around the single StoryRepository.
          case 37 :
          return (T) new StoryListViewModel(viewModelComponent.storyUseCase());

          case 38 :
          return (T) new StreamViewModel(viewModelComponent.storyUseCase());

          case 39 :
          return (T) new StoryListViewModel2(viewModelComponent.storyUseCase());

          case 40 :
          return (T) new StoryDetailViewModel(
                                                  viewModelComponent.storyUseCase(),
                                                  viewModelComponent.bookmarkSyncUseCase(),
                                                  viewModelComponent.bookmarkIdsUseCase(),
                                                  viewModelComponent.listingUseCase());

          case 41 :
          return (T) new injection.ValueQuoteViewModel(viewModelComponent.listingUseCase());

          case 42 :
          return (T) new ValtaToViewModel(viewModelComponent.valueNewsUseCase());

          // companyDetailUseCase() returns a QuoteUseCase, which differs from the
          // TransactionDetailUseCase that quoteUseCase() returns. Both read the value repository.
          case 43 :
          return (T) new CofisemViewModel(
                                                  viewModelComponent.companyDetailUseCase(),
                                                  viewModelComponent.detailUseCase(),
                                                  viewModelComponent.listingUseCase());

          // valueNewsUseCase() returns a ListingRelatedUseCase; cases 42, 44 and 47 use it.
          case 44 :
          return (T) new app.fragment.inject.QuoteViewModel(
                                                  viewModelComponent.listingUseCase(),
                                                  viewModelComponent.valueNewsUseCase());

          // The only case that needs the application Context. It reads appComponent.appContext,
          // set in the app component's constructor, through
          // ApplicationContextModule_ProvideContextFactory.
          case 45 :
          return (T) new ValueHistoryViewModel(
                                                  ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appContext),
                                                  viewModelComponent.historyUseCase());

          // Six value-repository use cases, including watchUseCase(), which only this case calls.
          case 46 :
          return (T) new app.fragments.ValueQuoteViewModel(
                                                  viewModelComponent.listingUseCase(),
                                                  viewModelComponent.watchUseCase(),
                                                  viewModelComponent.summaryUseCase(),
                                                  viewModelComponent.detailUseCase(),
                                                  viewModelComponent.metricsUseCase(),
                                                  viewModelComponent.chartUseCase());

          case 47 :
          return (T) new ValueNewsViewModel(viewModelComponent.valueNewsUseCase());

          case 48 :
          return (T) new VideoViewModel(viewModelComponent.videoStoryDataSource());

          case 49 :
          return (T) new WatchListViewModel2(viewModelComponent.watchListUseCase());

          case 50 :
          return (T) new WatchListViewModel3(viewModelComponent.watchListUseCase());

          // Any id outside 0 to 50 ends here; initialize creates providers only for ids 0 to 50.
          default :
          throw new AssertionError(id);
        }
      }

      public final AppComponentImpl appComponent;

      public final ActivityRetainedComponentImpl activityRetainedComponent;

      /**
       * Every case calls this component's factory methods to build its constructor arguments.
       */
      public final ViewModelComponentImpl viewModelComponent;

      public final int id;

      public ViewModelSwitchingProvider(AppComponentImpl appComponent,
                                 ActivityRetainedComponentImpl activityRetainedComponent,
                                 ViewModelComponentImpl viewModelComponent, int id) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.viewModelComponent = viewModelComponent;
        this.id = id;
      }
    }

    /**
     * Used by cases 3, 7 and 10. Each call returns a new interactor holding the cached
     * AlertRepository.
     */
    public final AlertInteractor alertInteractor() {
      return new AlertInteractor(appComponent.alertRepositoryProvider.get());
    }

    /**
     * Wraps the AlertPulseRepository of app case 1, whose API is the one built on the alert
     * client.
     */
    public final AlertPulseInteractor alertPulseInteractor() {
      return new AlertPulseInteractor(appComponent.alertPulseRepositoryProvider.get());
    }

    /**
     * Returns a NewsLettersUseCase over the NewsLetterService of app case 30; only case 26 calls
     * it.
     */
    public final NewsLettersUseCase newsLetterUseCase() {
      return new NewsLettersUseCase(appComponent.newsLettersRepositoryProvider.get());
    }

    /**
     * All seven portfolio use cases wrap the portfolio repository provider. Case 28 takes seven of
     * them, so building that view model calls portfolioRepositoryProvider.get() seven times.
     */
    public final AddCashUseCase addCashUseCase() {
      return new AddCashUseCase(appComponent.portfolioRepositoryProvider.get());
    }

    /**
     * Called by cases 5 and 40.
     */
    public final BookmarkSyncUseCase bookmarkSyncUseCase() {
      return new BookmarkSyncUseCase(appComponent.bookmarkRepositoryProvider.get());
    }

    /**
     * Called only by case 8, over the currency ItemSource of app case 16.
     */
    public final CurrencyLabelUseCase currencyLabelUseCase() {
      return new CurrencyLabelUseCase(appComponent.currencyRepositoryProvider.get());
    }

    /**
     * Only case 27 uses the jalnerio repository.
     */
    public final RalreLiaViewModel ralreLiaViewModel() {
      return new RalreLiaViewModel(appComponent.jalnerioRepositoryProvider.get());
    }

    /**
     * Called only by case 2, over the AdviceStoryRepository of app case 10.
     */
    public final AdviceUseCase adviceUseCase() {
      return new AdviceUseCase(appComponent.adviceStoryRepositoryProvider.get());
    }

    /**
     * Called only by case 28.
     */
    public final UpdatePortfolioUseCase updatePortfolioUseCase() {
      return new UpdatePortfolioUseCase(appComponent.portfolioRepositoryProvider.get());
    }

    /**
     * Called by cases 6 and 36.
     */
    public final BookmarkListUseCase bookmarkListUseCase() {
      return new BookmarkListUseCase(appComponent.bookmarkRepositoryProvider.get());
    }

    public final DeletePortfolioUseCase deletePortfolioUseCase() {
      return new DeletePortfolioUseCase(appComponent.portfolioRepositoryProvider.get());
    }

    /**
     * Called only by case 28.
     */
    public final CreateSellTransactionUseCase createSellTransactionUseCase() {
      return new CreateSellTransactionUseCase(appComponent.portfolioRepositoryProvider.get());
    }

    /**
     * Called by cases 1, 13 and 29.
     */
    public final CreatePortfolioUseCase createPortfolioUseCase() {
      return new CreatePortfolioUseCase(appComponent.portfolioRepositoryProvider.get());
    }

    /**
     * Called by cases 1, 13, 28 and 29, which covers every view model built on portfolio use
     * cases.
     */
    public final GetAllPortfoliosUseCase getAllPortfoliosUseCase() {
      return new GetAllPortfoliosUseCase(appComponent.portfolioRepositoryProvider.get());
    }

    /**
     * Called only by case 33.
     */
    public final LoginWithMailUseCase loginWithMailUseCase() {
      return new LoginWithMailUseCase(appComponent.pulseRepositoryProvider.get());
    }

    /**
     * Called by cases 24 and 36.
     */
    public final LoginUseCase loginUseCase() {
      return new LoginUseCase(appComponent.pulseRepositoryProvider.get());
    }

    /**
     * Called only by case 34, over the search repository that combines two APIs in app case 36.
     */
    public final SearchStoryInteractor searchStoryInteractor() {
      return new SearchStoryInteractor(appComponent.searchRepositoryProvider.get());
    }

    /**
     * Called by cases 11 and 12, each getting its own use case over one StoriesRepository.
     */
    public final TopStoriesUseCase topStoriesUseCase() {
      return new TopStoriesUseCase(appComponent.topStoriesRepositoryProvider.get());
    }

    /**
     * Shares the value repository with the app.usecase2 use cases and with quoteUseCase and
     * portfolioUseCase.
     */
    public final CashItemsUseCase cashItemsUseCase() {
      return new CashItemsUseCase(appComponent.valueRepositoryProvider.get());
    }

    /**
     * Called only by case 25.
     */
    public final NavigationUseCase navigationUseCase() {
      return new NavigationUseCase(appComponent.navRepositoryProvider.get());
    }

    /**
     * Called only by case 35, over the same AccountApi as the login use cases.
     */
    public final DeleteUserUseCase deleteUserUseCase() {
      return new DeleteUserUseCase(appComponent.pulseRepositoryProvider.get());
    }

    /**
     * Called by cases 1 and 28.
     */
    public final CreateBuyTransactionUseCase createBuyTransactionUseCase() {
      return new CreateBuyTransactionUseCase(appComponent.portfolioRepositoryProvider.get());
    }

    public final RepositoryWrapper repositoryWrapper() {
      return new RepositoryWrapper(appComponent.globalTokenRepositoryProvider.get());
    }

    /**
     * Called by cases 1, 13 and 28.
     */
    public final GetPortfolioUseCase getPortfolioUseCase() {
      return new GetPortfolioUseCase(appComponent.portfolioRepositoryProvider.get());
    }

    /**
     * Called only by case 32.
     */
    public final GetRawMaterialsUseCase getRawMaterialsUseCase() {
      return new GetRawMaterialsUseCase(appComponent.rawMaterialsRepositoryProvider.get());
    }

    public final PeriodicAdvicePoller periodicAdvicePoller() {
      return new PeriodicAdvicePoller(appComponent.frontPageTickerRepositoryProvider.get());
    }

    public final StoryUseCase storyUseCase() {
      return new StoryUseCase(appComponent.storyRepositoryProvider.get());
    }

    /**
     * Called by cases 24, 30, 33 and 36.
     */
    public final GetProfileUseCase getProfileUseCase() {
      return new GetProfileUseCase(appComponent.pulseRepositoryProvider.get());
    }

    /**
     * Called only by case 24.
     */
    public final ForgotPasswordUseCase forgotPasswordUseCase() {
      return new ForgotPasswordUseCase(appComponent.pulseRepositoryProvider.get());
    }

    public final WatchListUseCase watchListUseCase() {
      return new WatchListUseCase(appComponent.watchListRepositoryProvider.get());
    }

    /**
     * Called by twelve cases: 1, 7, 9, 17, 18, 21, 31, 40, 41, 43, 44 and 46, each once per get().
     * It is the most called factory method in this component.
     */
    public final ListingUseCase listingUseCase() {
      return new ListingUseCase(appComponent.valueRepositoryProvider.get());
    }

    /**
     * Called by cases 5, 6 and 40.
     */
    public final BookmarkIdsUseCase bookmarkIdsUseCase() {
      return new BookmarkIdsUseCase(appComponent.bookmarkRepositoryProvider.get());
    }

    /**
     * Called by cases 9, 23, 31 and 46.
     */
    public final SummaryUseCase summaryUseCase() {
      return new SummaryUseCase(appComponent.valueRepositoryProvider.get());
    }

    /**
     * Called by cases 9, 23, 31 and 46, the same set as summaryUseCase().
     */
    public final MetricsUseCase metricsUseCase() {
      return new MetricsUseCase(appComponent.valueRepositoryProvider.get());
    }

    /**
     * Called by cases 9, 23, 31 and 46, the same set as summaryUseCase().
     */
    public final ChartUseCase chartUseCase() {
      return new ChartUseCase(appComponent.valueRepositoryProvider.get());
    }

    /**
     * Called by cases 16, 23, 43 and 46.
     */
    public final DetailUseCase detailUseCase() {
      return new DetailUseCase(appComponent.valueRepositoryProvider.get());
    }

    public final WatchUseCase watchUseCase() {
      return new WatchUseCase(appComponent.valueRepositoryProvider.get());
    }

    /**
     * Returns a QuoteUseCase; called only by case 43.
     */
    public final QuoteUseCase companyDetailUseCase() {
      return new QuoteUseCase(appComponent.valueRepositoryProvider.get());
    }

    /**
     * Returns a ListingRelatedUseCase; called by cases 42, 44 and 47.
     */
    public final ListingRelatedUseCase valueNewsUseCase() {
      return new ListingRelatedUseCase(appComponent.valueRepositoryProvider.get());
    }

    /**
     * Returns a TransactionDetailUseCase; called by cases 9, 16, 23 and 31.
     */
    public final TransactionDetailUseCase quoteUseCase() {
      return new TransactionDetailUseCase(appComponent.valueRepositoryProvider.get());
    }

    /**
     * Wraps the value repository, not the portfolio repository; called only by case 23.
     */
    public final PortfolioUseCase portfolioUseCase() {
      return new PortfolioUseCase(appComponent.valueRepositoryProvider.get());
    }

    /**
     * Called only by case 48, over the VideoRepository of app case 43.
     */
    public final VideoDataSource videoStoryDataSource() {
      return new VideoDataSource(appComponent.videoRepositoryProvider.get());
    }
  }
}
