package app.inject;

import G4.t_2;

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

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.welrenia.android.add_value.presentation.AddValueActivity;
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
import com.welrenia.android.user.user_token.ui.register.RegistrationActivity;
import com.welrenia.android.value_detail.currency.ui.CurrencyActivity;
import com.welrenia.android.value_detail.index.ui.activity.IndexActivity;
import com.welrenia.android.value_detail.raw_material.ui.RawMaterialActivity;
import com.welrenia.android.value_detail.valueAZ.data.remote.api.NewsAndAdvicesApi;
import com.welrenia.android.value_detail.valueAZ.data.remote.api.ValueApi;
import com.welrenia.android.value_detail.valueAZ.ui.activity.ValueActivity;
import com.welrenia.android.video.data.source.VideoApi;
import com.welrenia.android.wallet.data.remote.api.PortfolioApi;
import com.welrenia.android.wallet.ui.ptf.PortfolioActivity;
import com.welrenia.android.wallet.ui.transaction.TransactionActivity;
import com.welrenia.android.watchlist.data.remote.api.WatchListApi;
import com.welrenia.android.watchlist.presentation.activity.WatchListDetailActivity;

import java.util.Map;
import java.util.Set;

/** Dependency graph of the application, its activities, fragments and view models. */
public final class AppComponents {

  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Collects the application context needed before the app-level graph can be created.
   */
  public static final class AppComponentBuilder {
    public Tf.a_2 appContext;

    /**
     * Returns the builder for chaining. A second call replaces the stored context.
     */
    public AppComponentBuilder appModule(Tf.a_2 appContext) {
      this.appContext = Wf.c_2.b(appContext);
      return this;
    }

    /**
     * Each call constructs a new AppComponentImpl with its own provider fields. Calling build
     * twice gives two independent graphs.
     */
    public ComponentBaseMixed build() {
      // If appModule was never called, appContext is still null when it reaches this check.
      Wf.c_2.a(appContext, Tf.a_2.class);
      return new AppComponentImpl(appContext);
    }

    public AppComponentBuilder() {}
  }

  /**
   * App-level graph. It holds one provider per api and repository binding, and all child
   * components reach these through appComponent.
   */
  public static final class AppComponentImpl extends ComponentBaseMixed {

    /**
     * An alias of this that is handed to child builders and to SwitchingProvider.
     */
    public final AppComponentImpl self = this;
    public Wf.d_2<WebFgUserApi> webFgUserApiProvider;
    public Wf.d_2<AlertPulseApi> alertPulseApiProvider;
    public Wf.d_2<m6.a_2> alertPulseRepositoryProvider;
    public Wf.d_2<PortfolioApi> portfolioApiProvider;
    public Wf.d_2<Ed.a_2> portfolioRepositoryProvider;
    public Wf.d_2<WatchListApi> watchListApiProvider;
    public Wf.d_2<Xd.a_2> watchListRepositoryProvider;
    public Wf.d_2<ValueApi> valueApiProvider;
    public Wf.d_2<NewsAndAdvicesApi> newsAndAdvicesApiProvider;
    public Wf.d_2<Xc.a_2> valueRepositoryProvider;
    public Wf.d_2<AdviceStoryApi> adviceStoryApiProvider;
    public Wf.d_2<Hb.a_2> adviceStoryRepositoryProvider;
    public Wf.d_2<AlertApi> alertApiProvider;
    public Wf.d_2<m6.b_2> alertRepositoryProvider;
    public Wf.d_2<BookmarkApi> bookmarkApiProvider;
    public Wf.d_2<V7.a_2> bookmarkRepositoryProvider;
    public Wf.d_2<CurrencyApi> currencyApiProvider;
    public Wf.d_2<k8.a_2> currencyRepositoryProvider;
    public Wf.d_2<TopStoriesApi> topStoriesApiProvider;
    public Wf.d_2<N8.a_2> topStoriesRepositoryProvider;
    public Wf.d_2<FrontPageTickerApi> frontPageTickerApiProvider;
    public Wf.d_2<b9.a_2> frontPageTickerRepositoryProvider;
    public Wf.d_2<I10Api> i10ApiProvider;
    public Wf.d_2<y9.a_2> i10RepositoryProvider;
    public Wf.d_2<IndexApi> indexApiProvider;
    public Wf.d_2<sa.a_2> indexRepositoryProvider;
    public Wf.d_2<PulseApi> pulseApiProvider;
    public Wf.d_2<mc.a_2> pulseRepositoryProvider;
    public Wf.d_2<NavApi> navApiProvider;
    public Wf.d_2<I9.a_2> navRepositoryProvider;
    public Wf.d_2<NewsLettersApi> newsLettersApiProvider;
    public Wf.d_2<S9.a_2> newsLettersRepositoryProvider;
    public Wf.d_2<JalnerioApi> jalnerioApiProvider;
    public Wf.d_2<U8.a_2> jalnerioRepositoryProvider;
    public Wf.d_2<RawMaterialsApi> rawMaterialsApiProvider;
    public Wf.d_2<Pa.a_2> rawMaterialsRepositoryProvider;
    public Wf.d_2<SearchStoryApi> searchStoryApiProvider;
    public Wf.d_2<ExtendSearchApi> extendSearchApiProvider;
    public Wf.d_2<cb.a_2> searchRepositoryProvider;
    public Wf.d_2<GlobalTokenApi> globalTokenApiProvider;
    public Wf.d_2<Zb.a_2> globalTokenRepositoryProvider;
    public Wf.d_2<StoryApi> storyApiProvider;
    public Wf.d_2<Hb.b_2> storyRepositoryProvider;
    public Wf.d_2<VideoApi> videoApiProvider;
    public Wf.d_2<od.b_2> videoRepositoryProvider;
    public final Tf.a_2 appContext;

    /**
     * appContext is assigned before initialize. Case 45 of the view-model provider reads it later
     * through appComponent.
     */
    public AppComponentImpl(Tf.a_2 appContext) {

      this.appContext = appContext;

      // Must run inside the constructor. Otherwise a provider's get() could read a field that is
      // not yet assigned.
      initialize(appContext);
    }

    /**
     * Goes through the same provider field that case 26 reads for the pulse repository.
     */
    @Override
    public WebFgUserApi webFgUserApi() {
      return webFgUserApiProvider.get();
    }

    @Override
    public Set<Boolean> supportedLocales() {
      return t_2.s();
    }

    @Override
    public void inject(BaseApplication baseApplication) {
      // Nothing to do.
    }

    /**
     * Each call returns a new builder bound to this app component. Every retained component built
     * from it shares the same app-level providers.
     */
    @Override
    public Qf.b_2 activityRetainedComponentBuilder() {
      return new ActivityRetainedComponentBuilder(self);
    }

    /**
     * One provider class serves all 45 app-level bindings, ids 0 to 44, with the id choosing the
     * binding. Dependencies are read from appComponent's fields when get() runs, not when the
     * provider is created.
     */
    public static final class SwitchingProvider<T> implements Wf.d_2<T> {
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // The id selects the binding this provider creates.
        switch (id) {
          case 0:
          // Cases 0 and 15 take their client from BaseClientProvider. This binding also feeds case
          // 26 and the webFgUserApi() accessor.
          return
              (T) WebFgUserApiProvider.provideWebFgUserApi(BaseClientProvider.provideBaseClient());

          // The api provider field is read here, at get() time. Every field is assigned in
          // initialize, which runs inside the AppComponentImpl constructor, so none is null by the
          // time the component is handed out and get() is reachable.
          case 1:
          return (T)
              AlertPulseRepositoryProvider.provideAlertPulseRepository(
                  appComponent.alertPulseApiProvider.get());

          case 2:
          return (T)
              AlertPulseApiProvider.provideAlertPulseApi(AlertClientProvider.provideAlertClient());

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

          case 5:
          return (T)
              WatchListRepositoryProvider.provideWatchListRepository(
                  appComponent.watchListApiProvider.get());

          case 6:
          return (T)
              WatchListApiProvider.provideWatchListApi(JalnerioClientProvider.provideJalnerioClient());

          case 7:
          // The value repository depends on two api bindings, ids 8 and 9, and both are read on
          // each get() of this case.
          return (T)
              ValueRepositoryProvider.provideValueRepository(
                  appComponent.valueApiProvider.get(), appComponent.newsAndAdvicesApiProvider.get());

          case 8:
          // Cases 8, 11, 17, 21, 25, 33, 35 and 38 all take their client from
          // AdviceClientProvider.
          return (T) ValueApiProvider.provideValueApi(AdviceClientProvider.provideAdviceClient());

          case 9:
          // Cases 9, 23, 27, 29, 31, 37, 40 and 42 all take their client from
          // TickerClientProvider.
          return (T)
              NewsAndAdvicesApiProvider.provideNewsAndAdvicesApi(
                  TickerClientProvider.provideTickerClient());

          case 10:
          return (T)
              AdviceStoryRepositoryProvider.provideAdviceStoryRepository(
                  appComponent.adviceStoryApiProvider.get());

          case 11:
          return (T)
              AdviceStoryApiProvider.provideAdviceStoryApi(AdviceClientProvider.provideAdviceClient());

          case 12:
          return (T) AlertRepositoryProvider.provideAlertRepository(appComponent.alertApiProvider.get());

          case 13:
          return (T)
              AlertApiProvider.provideAlertApi(JalnerioClientProvider.provideJalnerioClient());

          case 14:
          return (T)
              BookmarkRepositoryProvider.provideBookmarkRepository(
                  appComponent.bookmarkApiProvider.get());

          case 15:
          return (T)
              BookmarkApiProvider.provideBookmarkApi(BaseClientProvider.provideBaseClient());

          case 16:
          return (T)
              CurrencyRepositoryProvider.provideCurrencyRepository(
                  appComponent.currencyApiProvider.get());

          case 17:
          return (T) CurrencyApiProvider.provideCurrencyApi(AdviceClientProvider.provideAdviceClient());

          case 18:
          return (T)
              TopStoriesRepositoryProvider.provideTopStoriesRepository(
                  appComponent.topStoriesApiProvider.get());

          case 19:
          // This is the only api built without a client argument.
          return (T) TopStoriesApiProvider.provideTopStoriesApi();

          case 20:
          return (T)
              FrontPageTickerRepositoryProvider.provideFrontPageTickerRepository(
                  appComponent.frontPageTickerApiProvider.get());

          case 21:
          return (T)
              FrontPageTickerApiProvider.provideFrontPageTickerApi(AdviceClientProvider.provideAdviceClient());

          case 22:
          return (T) I10RepositoryProvider.provideI10Repository(appComponent.i10ApiProvider.get());

          case 23:
          return (T) I10ApiProvider.provideI10Api(TickerClientProvider.provideTickerClient());

          case 24:
          return (T) IndexRepositoryProvider.provideIndexRepository(appComponent.indexApiProvider.get());

          case 25:
          return (T) IndexApiProvider.provideIndexApi(AdviceClientProvider.provideAdviceClient());

          case 26:
          // The pulse repository needs both the pulse api (id 27) and the WebFgUser api (id 0).
          return (T)
              PulseRepositoryProvider.providePulseRepository(
                  appComponent.pulseApiProvider.get(), appComponent.webFgUserApiProvider.get());

          case 27:
          return (T) PulseApiProvider.providePulseApi(TickerClientProvider.provideTickerClient());

          case 28:
          return (T) NavRepositoryProvider.provideNavRepository(appComponent.navApiProvider.get());

          case 29:
          return (T) NavApiProvider.provideNavApi(TickerClientProvider.provideTickerClient());

          case 30:
          return (T)
              NewsLettersRepositoryProvider.provideNewsLettersRepository(
                  appComponent.newsLettersApiProvider.get());

          case 31:
          return (T)
              NewsLettersApiProvider.provideNewsLettersApi(TickerClientProvider.provideTickerClient());

          case 32:
          return (T)
              JalnerioRepositoryProvider.provideJalnerioRepository(
                  appComponent.jalnerioApiProvider.get());

          case 33:
          return (T)
              JalnerioApiProvider.provideJalnerioApi(AdviceClientProvider.provideAdviceClient());

          case 34:
          return (T)
              RawMaterialsRepositoryProvider.provideRawMaterialsRepository(
                  appComponent.rawMaterialsApiProvider.get());

          case 35:
          return (T)
              RawMaterialsApiProvider.provideRawMaterialsApi(AdviceClientProvider.provideAdviceClient());

          case 36:
          // The search repository combines two apis on different clients: id 37 on the ticker
          // client and id 38 on the advice client.
          return (T)
              SearchRepositoryProvider.provideSearchRepository(
                  appComponent.searchStoryApiProvider.get(), appComponent.extendSearchApiProvider.get());

          case 37:
          return (T)
              SearchStoryApiProvider.provideSearchStoryApi(TickerClientProvider.provideTickerClient());

          case 38:
          return (T)
              ExtendSearchApiProvider.provideExtendSearchApi(AdviceClientProvider.provideAdviceClient());

          case 39:
          return (T)
              GlobalTokenRepositoryProvider.provideGlobalTokenRepository(
                  appComponent.globalTokenApiProvider.get());

          case 40:
          return (T) GlobalTokenApiProvider.provideGlobalTokenApi(TickerClientProvider.provideTickerClient());

          case 41:
          return (T) StoryRepositoryProvider.provideStoryRepository(appComponent.storyApiProvider.get());

          case 42:
          return (T) StoryApiProvider.provideStoryApi(TickerClientProvider.provideTickerClient());

          case 43:
          return (T) VideoRepositoryProvider.provideVideoRepository(appComponent.videoApiProvider.get());

          case 44:
          // This is the only binding that uses FrontPageClientProvider.
          return (T)
              VideoApiProvider.provideVideoApi(FrontPageClientProvider.provideFrontPageClient());

          // Only ids 0 to 44 are handled. The constructor does not check the id, so a bad id is
          // accepted there and fails only on the first get().
          default:
          throw new AssertionError(id);
        }
      }

      public final AppComponentImpl appComponent;

      public final int id;

      public SwitchingProvider(AppComponentImpl appComponent, int id) {
        this.appComponent = appComponent;
        this.id = id;
      }
    }

    /**
     * Each field gets the id of the case that builds its declared type. For example,
     * portfolioRepositoryProvider takes id 3, and case 3 calls providePortfolioRepository. The (T)
     * casts are unchecked, so a wrong id is not caught at compile time. It shows up as a
     * ClassCastException where the value is used as the field's type.
     */
    public final void initialize(final Tf.a_2 appContextParam) {

      // The order of assignment does not matter for correctness, because the providers look up
      // each other's fields only inside get(). Each api is still assigned before its repository,
      // so the pairs read in dependency order.
      this.webFgUserApiProvider = Wf.a_2.a(new SwitchingProvider<>(this, 0));
      this.alertPulseApiProvider = Wf.a_2.a(new SwitchingProvider<>(this, 2));
      this.alertPulseRepositoryProvider = Wf.a_2.a(new SwitchingProvider<>(this, 1));
      this.portfolioApiProvider = Wf.a_2.a(new SwitchingProvider<>(this, 4));
      this.portfolioRepositoryProvider = Wf.a_2.a(new SwitchingProvider<>(this, 3));
      this.watchListApiProvider = Wf.a_2.a(new SwitchingProvider<>(this, 6));
      this.watchListRepositoryProvider = Wf.a_2.a(new SwitchingProvider<>(this, 5));
      this.valueApiProvider = Wf.a_2.a(new SwitchingProvider<>(this, 8));
      this.newsAndAdvicesApiProvider = Wf.a_2.a(new SwitchingProvider<>(this, 9));
      this.valueRepositoryProvider = Wf.a_2.a(new SwitchingProvider<>(this, 7));
      this.adviceStoryApiProvider = Wf.a_2.a(new SwitchingProvider<>(this, 11));
      this.adviceStoryRepositoryProvider = Wf.a_2.a(new SwitchingProvider<>(this, 10));
      this.alertApiProvider = Wf.a_2.a(new SwitchingProvider<>(this, 13));
      this.alertRepositoryProvider = Wf.a_2.a(new SwitchingProvider<>(this, 12));
      this.bookmarkApiProvider = Wf.a_2.a(new SwitchingProvider<>(this, 15));
      this.bookmarkRepositoryProvider = Wf.a_2.a(new SwitchingProvider<>(this, 14));
      this.currencyApiProvider = Wf.a_2.a(new SwitchingProvider<>(this, 17));
      this.currencyRepositoryProvider = Wf.a_2.a(new SwitchingProvider<>(this, 16));
      this.topStoriesApiProvider = Wf.a_2.a(new SwitchingProvider<>(this, 19));
      this.topStoriesRepositoryProvider = Wf.a_2.a(new SwitchingProvider<>(this, 18));
      this.frontPageTickerApiProvider = Wf.a_2.a(new SwitchingProvider<>(this, 21));
      this.frontPageTickerRepositoryProvider = Wf.a_2.a(new SwitchingProvider<>(this, 20));
      this.i10ApiProvider = Wf.a_2.a(new SwitchingProvider<>(this, 23));
      this.i10RepositoryProvider = Wf.a_2.a(new SwitchingProvider<>(this, 22));
      this.indexApiProvider = Wf.a_2.a(new SwitchingProvider<>(this, 25));
      this.indexRepositoryProvider = Wf.a_2.a(new SwitchingProvider<>(this, 24));
      this.pulseApiProvider = Wf.a_2.a(new SwitchingProvider<>(this, 27));
      this.pulseRepositoryProvider = Wf.a_2.a(new SwitchingProvider<>(this, 26));
      this.navApiProvider = Wf.a_2.a(new SwitchingProvider<>(this, 29));
      this.navRepositoryProvider = Wf.a_2.a(new SwitchingProvider<>(this, 28));
      this.newsLettersApiProvider = Wf.a_2.a(new SwitchingProvider<>(this, 31));
      this.newsLettersRepositoryProvider = Wf.a_2.a(new SwitchingProvider<>(this, 30));
      this.jalnerioApiProvider = Wf.a_2.a(new SwitchingProvider<>(this, 33));
      this.jalnerioRepositoryProvider = Wf.a_2.a(new SwitchingProvider<>(this, 32));
      this.rawMaterialsApiProvider = Wf.a_2.a(new SwitchingProvider<>(this, 35));
      this.rawMaterialsRepositoryProvider = Wf.a_2.a(new SwitchingProvider<>(this, 34));
      this.searchStoryApiProvider = Wf.a_2.a(new SwitchingProvider<>(this, 37));
      this.extendSearchApiProvider = Wf.a_2.a(new SwitchingProvider<>(this, 38));
      this.searchRepositoryProvider = Wf.a_2.a(new SwitchingProvider<>(this, 36));
      this.globalTokenApiProvider = Wf.a_2.a(new SwitchingProvider<>(this, 40));
      this.globalTokenRepositoryProvider = Wf.a_2.a(new SwitchingProvider<>(this, 39));
      this.storyApiProvider = Wf.a_2.a(new SwitchingProvider<>(this, 42));
      this.storyRepositoryProvider = Wf.a_2.a(new SwitchingProvider<>(this, 41));
      this.videoApiProvider = Wf.a_2.a(new SwitchingProvider<>(this, 44));
      this.videoRepositoryProvider = Wf.a_2.a(new SwitchingProvider<>(this, 43));
    }
  }

  /**
   * build passes manager to Wf.c_2.a, so savedStateHandle has to be called first. Without that
   * call, manager is still null there.
   */
  public static final class ActivityRetainedComponentBuilder implements Qf.b_2 {
    public final AppComponentImpl appComponent;

    public Sf.g_2 manager;

    public ActivityRetainedComponentBuilder(AppComponentImpl appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityRetainedComponentBuilder savedStateHandle(Sf.g_2 manager) {
      this.manager = Wf.c_2.b(manager);
      return this;
    }

    @Override
    public ComponentBase build() {
      Wf.c_2.a(manager, Sf.g_2.class);
      return new ActivityRetainedComponentImpl(appComponent, manager);
    }
  }

  /**
   * Activity-retained level of the graph. It holds a single provider and passes the app component
   * down to activity builders.
   */
  public static final class ActivityRetainedComponentImpl extends ComponentBase {

    public final AppComponentImpl appComponent;

    public final ActivityRetainedComponentImpl self = this;

    public Wf.d_2<Mf.a_2> activityRetainedLifecycleProvider;

    public ActivityRetainedComponentImpl(
        AppComponentImpl appComponent, Sf.g_2 manager) {

      this.appComponent = appComponent;

      initialize(manager);
    }

    @Override
    public Mf.a_2 activityRetainedLifecycle() {
      return activityRetainedLifecycleProvider.get();
    }

    /**
     * Each call creates a new builder tied to both this retained component and the app component.
     */
    @Override
    public Qf.a_2 activityComponentBuilder() {
      return new ActivityComponentBuilder(appComponent, self);
    }

    /**
     * Handles only id 0, the retained lifecycle binding. Any other id fails on get().
     */
    public static final class SwitchingProvider<T> implements Wf.d_2<T> {
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0:
          return (T) Sf.c_2.a();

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

    public final void initialize(final Sf.g_2 manager) {

      // Wrapped through Wf.a_2.a like the app-level providers, unlike the view-model providers.
      this.activityRetainedLifecycleProvider = Wf.a_2.a(new SwitchingProvider<>(appComponent, self, 0));
    }
  }

  /**
   * activity must be set before build. Until then the field is null when it reaches Wf.c_2.a.
   */
  public static final class ActivityComponentBuilder implements Qf.a_2 {
    public final AppComponentImpl appComponent;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public Activity activity;

    public ActivityComponentBuilder(
        AppComponentImpl appComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
      this.activity = Wf.c_2.b(activity);
      return this;
    }

    @Override
    public ActivityComponentBase build() {
      Wf.c_2.a(activity, Activity.class);
      return new ActivityComponentImpl(appComponent, activityRetainedComponent, activity);
    }
  }

  /**
   * Activity level of the graph. It creates fragment builders and the view-model factory map for
   * its activity.
   */
  public static final class ActivityComponentImpl extends ActivityComponentBase {

    public final AppComponentImpl appComponent;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public final ActivityComponentImpl self = this;

    /** Class names of the view models, used as keys of the lazily resolved map. */
    public static final class FlagKeys {
      /**
       * The flagKeyN values are the same 51 strings, in the same order, as ViewModelKeys.keyN. For
       * example, flagKey20 and key20 are both "Ec.s".
       */
      public static String flagKey0 = "w6.b";
      public static String flagKey1 = "b6.v";
      public static String flagKey2 = "Qb.b";
      public static String flagKey3 = "o6.h";
      public static String flagKey4 = "w6.f";
      public static String flagKey5 = "J7.c";
      public static String flagKey6 = "c8.b";
      public static String flagKey7 = "o6.p";
      public static String flagKey8 = "s8.a";
      public static String flagKey9 = "vc.i";
      public static String flagKey10 = "o6.w";
      public static String flagKey11 = "P8.e";
      public static String flagKey12 = "Q8.c";
      public static String flagKey13 = "X8.e";
      public static String flagKey14 = "f9.b";
      public static String flagKey15 = "je.d";
      public static String flagKey16 = "A9.e";
      public static String flagKey17 = "B9.m";
      public static String flagKey18 = "C9.n";
      public static String flagKey19 = "Dc.i";
      public static String flagKey20 = "Ec.s";
      public static String flagKey21 = "Ic.f";
      public static String flagKey22 = "Mc.d";
      public static String flagKey23 = "Fc.o";
      public static String flagKey24 = "qc.i";
      public static String flagKey25 = "N9.c";
      public static String flagKey26 = "Z9.c";
      public static String flagKey27 = "W8.d";
      public static String flagKey28 = "Ld.q";
      public static String flagKey29 = "Kd.j";
      public static String flagKey30 = "rc.q";
      public static String flagKey31 = "Nc.k";
      public static String flagKey32 = "Xa.b";
      public static String flagKey33 = "sc.d";
      public static String flagKey34 = "mb.d";
      public static String flagKey35 = "Cb.w";
      public static String flagKey36 = "bc.a";
      public static String flagKey37 = "Qb.e";
      public static String flagKey38 = "Qb.h";
      public static String flagKey39 = "Qb.k";
      public static String flagKey40 = "Qb.p";
      public static String flagKey41 = "Md.j";
      public static String flagKey42 = "cd.b";
      public static String flagKey43 = "dd.j";
      public static String flagKey44 = "bd.e";
      public static String flagKey45 = "fd.s";
      public static String flagKey46 = "ed.u";
      public static String flagKey47 = "gd.g";
      public static String flagKey48 = "ud.b";
      public static String flagKey49 = "je.l";
      public static String flagKey50 = "je.p";
    }

    /**
     * Builds a fresh 51-entry map on every call. The 51 passed to G4.r_2.b is the number of f(...)
     * entries that follow. Adding a view model means raising it, together with the key lists, the
     * provider fields and a new switch case.
     */
    public Map<Class<?>, Boolean> createViewModelKeys() {
      return Wf.b_2.a(
          G4.r_2.b(51)
              .f(FlagKeys.flagKey0, w6.c_2.a())
              .f(FlagKeys.flagKey1, b6.w_2.a())
              .f(FlagKeys.flagKey2, Qb.c_2.a())
              .f(FlagKeys.flagKey3, o6.i_2.a())
              .f(FlagKeys.flagKey4, w6.g_2.a())
              .f(FlagKeys.flagKey5, J7.d_2.a())
              .f(FlagKeys.flagKey6, c8.c_2.a())
              .f(FlagKeys.flagKey7, o6.q_2.a())
              .f(FlagKeys.flagKey8, s8.b_2.a())
              .f(FlagKeys.flagKey9, vc.j_2.a())
              .f(FlagKeys.flagKey10, o6.x_2.a())
              .f(FlagKeys.flagKey11, P8.f_2.a())
              .f(FlagKeys.flagKey12, Q8.d_2.a())
              .f(FlagKeys.flagKey13, X8.f_2.a())
              .f(FlagKeys.flagKey14, f9.c_2.a())
              .f(FlagKeys.flagKey15, je.e_2.a())
              .f(FlagKeys.flagKey16, A9.f_2.a())
              .f(FlagKeys.flagKey17, B9.n_2.a())
              .f(FlagKeys.flagKey18, C9.o_2.a())
              .f(FlagKeys.flagKey19, Dc.j_2.a())
              .f(FlagKeys.flagKey20, Ec.t_2.a())
              .f(FlagKeys.flagKey21, Ic.g_2.a())
              .f(FlagKeys.flagKey22, Mc.e_2.a())
              .f(FlagKeys.flagKey23, Fc.p_2.a())
              .f(FlagKeys.flagKey24, qc.j_2.a())
              .f(FlagKeys.flagKey25, N9.d_2.a())
              .f(FlagKeys.flagKey26, Z9.d_2.a())
              .f(FlagKeys.flagKey27, W8.e_2.a())
              .f(FlagKeys.flagKey28, Ld.s_2.a())
              .f(FlagKeys.flagKey29, Kd.l_2.a())
              .f(FlagKeys.flagKey30, rc.r_2.a())
              .f(FlagKeys.flagKey31, Nc.l_2.a())
              .f(FlagKeys.flagKey32, Xa.c_2.a())
              .f(FlagKeys.flagKey33, sc.e_2.a())
              .f(FlagKeys.flagKey34, mb.e_2.a())
              .f(FlagKeys.flagKey35, Cb.x_2.a())
              .f(FlagKeys.flagKey36, bc.b_2.a())
              .f(FlagKeys.flagKey37, Qb.f_2.a())
              .f(FlagKeys.flagKey38, Qb.i_2.a())
              .f(FlagKeys.flagKey39, Qb.l_2.a())
              .f(FlagKeys.flagKey40, Qb.q_2.a())
              .f(FlagKeys.flagKey41, Md.k_2.a())
              .f(FlagKeys.flagKey42, cd.c_2.a())
              .f(FlagKeys.flagKey43, dd.k_2.a())
              .f(FlagKeys.flagKey44, bd.f_2.a())
              .f(FlagKeys.flagKey45, fd.t_2.a())
              .f(FlagKeys.flagKey46, ed.w_2.a())
              .f(FlagKeys.flagKey47, gd.h_2.a())
              .f(FlagKeys.flagKey48, ud.c_2.a())
              .f(FlagKeys.flagKey49, je.m_2.a())
              .f(FlagKeys.flagKey50, je.q_2.a())
              .a());
    }

    public ActivityComponentImpl(
        AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        Activity activity) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;

    }

    @Override
    public Qf.c_2 fragmentComponentBuilder() {
      return new FragmentComponentBuilder(appComponent, activityRetainedComponent, self);
    }

    /**
     * Creates a new key map and a new ViewModelComponentBuilder on every call. The builder gets
     * the app and retained components but not this activity component, so view models built
     * through it cannot see anything at activity level.
     */
    @Override
    public Rf.a_2.c_2 fragmentFactoryMap() {
      return Rf.b_2.a(
          createViewModelKeys(), new ViewModelComponentBuilder(appComponent, activityRetainedComponent));
    }

    /**
     * This component sets nothing on these activities, so their bodies stay empty. The methods are
     * there because the base type declares them.
     */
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
    public void injectPortfolioActivity(PortfolioActivity activity) {

    }

    @Override
    public void injectTransactionActivity(TransactionActivity activity) {

    }

    @Override
    public void injectRawMaterialActivity(RawMaterialActivity activity) {
    }
  }

  /**
   * fragment must be set before build, because build passes it to Wf.c_2.a first.
   */
  public static final class FragmentComponentBuilder implements Qf.c_2 {
    public final AppComponentImpl appComponent;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public final ActivityComponentImpl activityComponent;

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
      this.fragment = Wf.c_2.b(fragment);
      return this;
    }

    @Override
    public ComponentBaseWide build() {
      Wf.c_2.a(fragment, Fragment.class);
      return new FragmentComponentImpl(
          appComponent, activityRetainedComponent, activityComponent, fragment);
    }
  }

  /**
   * Fragment level of the graph. It holds references to every enclosing level and adds no
   * providers of its own.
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
     * Fragments reuse their activity's factory map. Every fragment of an activity therefore sees
     * the same 51 view-model keys as the activity.
     */
    @Override
    public Rf.a_2.c_2 fragmentComponentTypes() {
      return activityComponent.fragmentFactoryMap();
    }

    /**
     * This component sets nothing on these fragments, so their bodies stay empty. The methods are
     * there because the base type declares them.
     */
    @Override
    public void inject(n8.b_2 fragment) {
    }

    @Override
    public void inject(C7.d_2 fragment) {
    }

    @Override
    public void inject(q9.d_2 fragment) {
    }

    @Override
    public void inject(s6.e_2 alertsListFragment) {

    }

    @Override
    public void inject(y6.r_2 fragment) {

    }

    @Override
    public void inject(y6.b_2 fragment) {
    }

    @Override
    public void injectAboutFragment(Cb.u_2 aboutFragment) {

    }

    @Override
    public void inject(rc.o_2 watchListFragment) {

    }

    @Override
    public void injectFrontPageFragment(g9.d_2 frontPageFragment) {

    }

    @Override
    public void injectValueNewsFragment(gd.c_2 valueNewsFragment) {

    }

    @Override
    public void injectValueItemFragment(ed.k_2 valueItemFragment) {

    }

    @Override
    public void injectArticleTopLoader(Aa.i_2 topLoaderFragment) {
    }

    @Override
    public void inject(fd.o_2 valueHeaderFragment) {
    }

    @Override
    public void inject(s6.p_2 fragment) {}

    @Override
    public void injectNewsletterFragment(V9.c_2 newsletterFragment) {
    }

    @Override
    public void inject(V9.f_2 newsletterTickersFragment) {
    }

    @Override
    public void injectIndexListFragment(Aa.d_2 indexListFragment) {

    }

    @Override
    public void inject(Lb.s_2 reactionFragment) {
    }

    @Override
    public void inject(Lb.f_2 fragment) {
    }

    @Override
    public void inject(gb.b_2 searchTopLoader) {

    }

    @Override
    public void injectStreamListFragment(Lb.n_2 streamListFragment) {
    }

    @Override
    public void inject(com.welrenia.android.wallet.ui.ptf.a_2 portfolioFragment) {
    }

    @Override
    public void injectTransactionFragment(com.welrenia.android.wallet.ui.transaction.a_2 transactionFragment) {

    }

    @Override
    public void inject(com.welrenia.android.value_detail.raw_material.ui.a_2 rawMaterialFragment) {
    }

    @Override
    public void inject(fd.l_2 valueFundamentalFragment) {
    }

    @Override
    public void inject(Sa.d_2 fragment) {
    }

    @Override
    public void injectLoginFragment(com.welrenia.android.user.user_token.ui.login.a_2 loginFragment) {

    }

    @Override
    public void inject(fc.m_2 newsletterFragment) {

    }

    @Override
    public void injectInvestir10Fragment(C9.h_2 investir10Fragment) {
    }

    @Override
    public void injectHomeFragment(com.welrenia.android.investir10.presentation.home.a_2 fragment) {
    }

    @Override
    public void injectIndexMainFragment(Ic.b_2 indexMainFragment) {

    }

    @Override
    public void injectIndexHistoryDateFragment(Ec.l_2 indexHistoryDateFragment) {

    }

    @Override
    public void inject(Lb.j_2 reactionFragment) {
    }

    @Override
    public void inject(Ec.o_2 newsletterTickersFragment) {

    }

    @Override
    public void injectRegisterFragment(com.welrenia.android.user.user_token.ui.register.a_2 registerFragment) {

    }

    @Override
    public void injectAlertListFragment(y6.m_2 alertListFragment) {

    }

    @Override
    public void injectFragment(bd.h_2 fragment) {

    }

    @Override
    public void injectWatchListFragment(de.o_2 watchListFragment) {

    }

    @Override
    public void injectWatchListDetailFragment(de.f_2 watchListFragment) {

    }

    @Override
    public void injectCompanyDetailFragment(dd.e_2 companyDetailFragment) {

    }

    @Override
    public void injectCurrencyDetailFragment(com.welrenia.android.value_detail.currency.ui.a_2 fragment) {

    }

    @Override
    public void injectFragment(com.welrenia.android.add_value.presentation.a_2 fragment) {

    }

    @Override
    public void inject(Kd.u_2 fragment) {
    }

    @Override
    public void inject(Fc.f_2 fragment) {
    }

    @Override
    public void inject(Dc.e_2 fragment) {
    }
  }

  /**
   * Both savedStateRegistry and viewModelStoreOwner must be set before build. The order of the two
   * setter calls does not matter.
   */
  public static final class ViewModelComponentBuilder implements Qf.d_2 {
    public final AppComponentImpl appComponent;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public androidx.lifecycle.P_2 viewModelStoreOwner;

    public Mf.c_2 savedStateRegistry;

    public ViewModelComponentBuilder(
        AppComponentImpl appComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ViewModelComponentBuilder savedStateRegistry(Mf.c_2 savedStateRegistry) {
      this.savedStateRegistry = Wf.c_2.b(savedStateRegistry);
      return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelStoreOwner(androidx.lifecycle.P_2 viewModelStoreOwner) {
      this.viewModelStoreOwner = Wf.c_2.b(viewModelStoreOwner);
      return this;
    }

    @Override
    public ComponentBaseSimple build() {
      // The store owner is checked before the registry. The component is constructed only after
      // both checks.
      Wf.c_2.a(viewModelStoreOwner, androidx.lifecycle.P_2.class);
      Wf.c_2.a(savedStateRegistry, Mf.c_2.class);
      return new ViewModelComponentImpl(appComponent, activityRetainedComponent, viewModelStoreOwner,
          savedStateRegistry);
    }
  }

  /**
   * View-model level of the graph. A new instance is made for each builder build, each with 51
   * fresh providers.
   */
  public static final class ViewModelComponentImpl extends ComponentBaseSimple {

    public final AppComponentImpl appComponent;

    public final ViewModelComponentImpl self = this;


    public final ActivityRetainedComponentImpl activityRetainedComponent;

    @SuppressWarnings("unchecked")
    @Override
    public Map<Class<?>, Object> emptyObjectMap() {
      return G4.r_2.i();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<Class<?>, Xf.a_2<androidx.lifecycle.a0_2>> viewModelMap() {
      // Entry N pairs ViewModelKeys.keyN with viewModelProviderN, which was built with id N, and
      // case N of ViewModelSwitchingProvider constructs that field's type. For example, key20
      // "Ec.s" maps to viewModelProvider20, typed Wf.d_2<Ec.s_2>, and case 20 returns new Ec.s_2.
      // A shifted index still compiles because of the unchecked casts, but it yields the wrong
      // view model for a key.
      return Wf.b_2.a(
          G4.r_2.b(51)
              .f(ViewModelKeys.key0, viewModelProvider0)
              .f(ViewModelKeys.key1, viewModelProvider1)
              .f(ViewModelKeys.key2, viewModelProvider2)
              .f(ViewModelKeys.key3, viewModelProvider3)
              .f(ViewModelKeys.key4, viewModelProvider4)
              .f(ViewModelKeys.key5, viewModelProvider5)
              .f(ViewModelKeys.key6, viewModelProvider6)
              .f(ViewModelKeys.key7, viewModelProvider7)
              .f(ViewModelKeys.key8, viewModelProvider8)
              .f(ViewModelKeys.key9, viewModelProvider9)
              .f(ViewModelKeys.key10, viewModelProvider10)
              .f(ViewModelKeys.key11, viewModelProvider11)
              .f(ViewModelKeys.key12, viewModelProvider12)
              .f(ViewModelKeys.key13, viewModelProvider13)
              .f(ViewModelKeys.key14, viewModelProvider14)
              .f(ViewModelKeys.key15, viewModelProvider15)
              .f(ViewModelKeys.key16, viewModelProvider16)
              .f(ViewModelKeys.key17, viewModelProvider17)
              .f(ViewModelKeys.key18, viewModelProvider18)
              .f(ViewModelKeys.key19, viewModelProvider19)
              .f(ViewModelKeys.key20, viewModelProvider20)
              .f(ViewModelKeys.key21, viewModelProvider21)
              .f(ViewModelKeys.key22, viewModelProvider22)
              .f(ViewModelKeys.key23, viewModelProvider23)
              .f(ViewModelKeys.key24, viewModelProvider24)
              .f(ViewModelKeys.key25, viewModelProvider25)
              .f(ViewModelKeys.key26, viewModelProvider26)
              .f(ViewModelKeys.key27, viewModelProvider27)
              .f(ViewModelKeys.key28, viewModelProvider28)
              .f(ViewModelKeys.key29, viewModelProvider29)
              .f(ViewModelKeys.key30, viewModelProvider30)
              .f(ViewModelKeys.key31, viewModelProvider31)
              .f(ViewModelKeys.key32, viewModelProvider32)
              .f(ViewModelKeys.key33, viewModelProvider33)
              .f(ViewModelKeys.key34, viewModelProvider34)
              .f(ViewModelKeys.key35, viewModelProvider35)
              .f(ViewModelKeys.key36, viewModelProvider36)
              .f(ViewModelKeys.key37, viewModelProvider37)
              .f(ViewModelKeys.key38, viewModelProvider38)
              .f(ViewModelKeys.key39, viewModelProvider39)
              .f(ViewModelKeys.key40, viewModelProvider40)
              .f(ViewModelKeys.key41, viewModelProvider41)
              .f(ViewModelKeys.key42, viewModelProvider42)
              .f(ViewModelKeys.key43, viewModelProvider43)
              .f(ViewModelKeys.key44, viewModelProvider44)
              .f(ViewModelKeys.key45, viewModelProvider45)
              .f(ViewModelKeys.key46, viewModelProvider46)
              .f(ViewModelKeys.key47, viewModelProvider47)
              .f(ViewModelKeys.key48, viewModelProvider48)
              .f(ViewModelKeys.key49, viewModelProvider49)
              .f(ViewModelKeys.key50, viewModelProvider50)
              .a());
    }

    /** Class names of the view models, used as keys of the lazily resolved map. */
    public static final class ViewModelKeys {
      /**
       * Key N names the view model built by case N. The strings match FlagKeys index by index.
       */
      public static String key0 = "w6.b";
      public static String key1 = "b6.v";
      public static String key2 = "Qb.b";
      public static String key3 = "o6.h";
      public static String key4 = "w6.f";
      public static String key5 = "J7.c";
      public static String key6 = "c8.b";
      public static String key7 = "o6.p";
      public static String key8 = "s8.a";
      public static String key9 = "vc.i";
      public static String key10 = "o6.w";
      public static String key11 = "P8.e";
      public static String key12 = "Q8.c";
      public static String key13 = "X8.e";
      public static String key14 = "f9.b";
      public static String key15 = "je.d";
      public static String key16 = "A9.e";
      public static String key17 = "B9.m";
      public static String key18 = "C9.n";
      public static String key19 = "Dc.i";
      public static String key20 = "Ec.s";
      public static String key21 = "Ic.f";
      public static String key22 = "Mc.d";
      public static String key23 = "Fc.o";
      public static String key24 = "qc.i";
      public static String key25 = "N9.c";
      public static String key26 = "Z9.c";
      public static String key27 = "W8.d";
      public static String key28 = "Ld.q";
      public static String key29 = "Kd.j";
      public static String key30 = "rc.q";
      public static String key31 = "Nc.k";
      public static String key32 = "Xa.b";
      public static String key33 = "sc.d";
      public static String key34 = "mb.d";
      public static String key35 = "Cb.w";
      public static String key36 = "bc.a";
      public static String key37 = "Qb.e";
      public static String key38 = "Qb.h";
      public static String key39 = "Qb.k";
      public static String key40 = "Qb.p";
      public static String key41 = "Md.j";
      public static String key42 = "cd.b";
      public static String key43 = "dd.j";
      public static String key44 = "bd.e";
      public static String key45 = "fd.s";
      public static String key46 = "ed.u";
      public static String key47 = "gd.g";
      public static String key48 = "ud.b";
      public static String key49 = "je.l";
      public static String key50 = "je.p";
    }

    /**
     * viewModelProviderN is typed to the class that case N constructs.
     */
    public Wf.d_2<w6.b_2> viewModelProvider0;
    public Wf.d_2<b6.v_2> viewModelProvider1;
    public Wf.d_2<Qb.b_2> viewModelProvider2;
    public Wf.d_2<o6.h_2> viewModelProvider3;
    public Wf.d_2<w6.f_2> viewModelProvider4;
    public Wf.d_2<J7.c_2> viewModelProvider5;
    public Wf.d_2<c8.b_2> viewModelProvider6;
    public Wf.d_2<o6.p_2> viewModelProvider7;
    public Wf.d_2<s8.a_2> viewModelProvider8;
    public Wf.d_2<vc.i_2> viewModelProvider9;
    public Wf.d_2<o6.w_2> viewModelProvider10;
    public Wf.d_2<P8.e_2> viewModelProvider11;
    public Wf.d_2<Q8.c_2> viewModelProvider12;
    public Wf.d_2<X8.e_2> viewModelProvider13;
    public Wf.d_2<f9.b_2> viewModelProvider14;
    public Wf.d_2<je.d_2> viewModelProvider15;
    public Wf.d_2<A9.e_2> viewModelProvider16;
    public Wf.d_2<B9.m_2> viewModelProvider17;
    public Wf.d_2<C9.n_2> viewModelProvider18;
    public Wf.d_2<Dc.i_2> viewModelProvider19;
    public Wf.d_2<Ec.s_2> viewModelProvider20;
    public Wf.d_2<Ic.f_2> viewModelProvider21;
    public Wf.d_2<Mc.d_2> viewModelProvider22;
    public Wf.d_2<Fc.o_2> viewModelProvider23;
    public Wf.d_2<qc.i_2> viewModelProvider24;
    public Wf.d_2<N9.c_2> viewModelProvider25;
    public Wf.d_2<Z9.c_2> viewModelProvider26;
    public Wf.d_2<W8.d_2> viewModelProvider27;
    public Wf.d_2<Ld.q_2> viewModelProvider28;
    public Wf.d_2<Kd.j_2> viewModelProvider29;
    public Wf.d_2<rc.q_2> viewModelProvider30;
    public Wf.d_2<Nc.k_2> viewModelProvider31;
    public Wf.d_2<Xa.b_2> viewModelProvider32;
    public Wf.d_2<sc.d_2> viewModelProvider33;
    public Wf.d_2<mb.d_2> viewModelProvider34;
    public Wf.d_2<Cb.w_2> viewModelProvider35;
    public Wf.d_2<bc.a_2> viewModelProvider36;
    public Wf.d_2<Qb.e_2> viewModelProvider37;
    public Wf.d_2<Qb.h_2> viewModelProvider38;
    public Wf.d_2<Qb.k_2> viewModelProvider39;
    public Wf.d_2<Qb.p_2> viewModelProvider40;
    public Wf.d_2<Md.j_2> viewModelProvider41;
    public Wf.d_2<cd.b_2> viewModelProvider42;
    public Wf.d_2<dd.j_2> viewModelProvider43;
    public Wf.d_2<bd.e_2> viewModelProvider44;
    public Wf.d_2<fd.s_2> viewModelProvider45;
    public Wf.d_2<ed.u_2> viewModelProvider46;
    public Wf.d_2<gd.g_2> viewModelProvider47;
    public Wf.d_2<ud.b_2> viewModelProvider48;
    public Wf.d_2<je.l_2> viewModelProvider49;
    public Wf.d_2<je.p_2> viewModelProvider50;

    /**
     * The store owner and registry parameters are passed only on to initialize.
     */
    public ViewModelComponentImpl(
        AppComponentImpl appComponent,
        ActivityRetainedComponentImpl activityRetainedComponent,
        androidx.lifecycle.P_2 viewModelStoreOwnerParam,
        Mf.c_2 savedStateRegistryParam) {
      this.appComponent = appComponent;
      this.activityRetainedComponent = activityRetainedComponent;



      initialize(viewModelStoreOwnerParam, savedStateRegistryParam);

    }

    @SuppressWarnings("unchecked")
    public final void initialize(
        final androidx.lifecycle.P_2 viewModelStoreOwnerParam,
        final Mf.c_2 savedStateRegistryParam) {
      // Unlike the app-level providers, these are stored as they are, without going through
      // Wf.a_2.a. So every get() runs its case again and builds a new view model, plus new
      // use-case objects from the factory methods below.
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
     * Returns a new source on every call. Cases 17 and 18 each ask for one, so they do not share
     * an instance.
     */
    public final w9.a_2 listingSource() {
      return new w9.a_2(appComponent.i10RepositoryProvider.get());
    }

    /**
     * Used by cases 20 and 45. Like the Yc and Ac use cases below, it wraps the value repository.
     */
    public final Yc.b_2 historyUseCase() {
      return new Yc.b_2(appComponent.valueRepositoryProvider.get());
    }

    public final ta.a_2 quotationUseCase() {
      return new ta.a_2(appComponent.indexRepositoryProvider.get());
    }

    /**
     * The login, profile, password, mail-login and user-deletion use cases also wrap the pulse
     * repository provider. Case 24 takes four of them, case 33 three and case 36 three.
     */
    public final nc.d_2 getUserUseCase() {
      return new nc.d_2(appComponent.pulseRepositoryProvider.get());
    }

    public final w9.b_2 selectionListingSource() {
      return new w9.b_2(appComponent.i10RepositoryProvider.get());
    }

    /**
     * Builds one view model per get(), chosen by id from 0 to 50. Use cases are taken from
     * viewModelComponent at call time, so each view model receives its own instances.
     */
    public static final class ViewModelSwitchingProvider<T> implements Wf.d_2<T> {
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // The id selects the view model this provider creates.
        switch (id) {
          case 0 :
          return (T) new w6.b_2(viewModelComponent.alertPulseInteractor());

          case 1 :
          // The arguments are evaluated left to right, and each is a new use-case object. Five of
          // the eight wrap the portfolio repository, one the watch-list repository, and the
          // listing use case wraps the value repository.
          return (T) new b6.v_2(
                                                  viewModelComponent.getAllPortfoliosUseCase(),
                                                  viewModelComponent.watchListUseCase(),
                                                  viewModelComponent.listingUseCase(),
                                                  viewModelComponent.createBuyTransactionUseCase(),
                                                  viewModelComponent.getPortfolioUseCase(),
                                                  viewModelComponent.createPortfolioUseCase(),
                                                  viewModelComponent.addCashUseCase(),
                                                  viewModelComponent.deletePortfolioUseCase());

          case 2 :
          return (T) new Qb.b_2(viewModelComponent.adviceUseCase());

          case 3 :
          return (T) new o6.h_2(viewModelComponent.alertInteractor());

          case 4 :
          return (T) new w6.f_2(viewModelComponent.alertPulseInteractor());

          case 5 :
          return (T) new J7.c_2(
                                                  viewModelComponent.bookmarkSyncUseCase(),
                                                  viewModelComponent.bookmarkIdsUseCase());

          case 6 :
          return (T) new c8.b_2(
                                                  viewModelComponent.bookmarkListUseCase(),
                                                  viewModelComponent.bookmarkIdsUseCase());

          case 7 :
          return (T) new o6.p_2(
                                                  viewModelComponent.alertInteractor(),
                                                  viewModelComponent.listingUseCase());

          case 8 :
          return (T) new s8.a_2(viewModelComponent.currencyLabelUseCase());

          case 9 :
          return (T) new vc.i_2(
                                                  viewModelComponent.listingUseCase(),
                                                  viewModelComponent.summaryUseCase(),
                                                  viewModelComponent.metricsUseCase(),
                                                  viewModelComponent.chartUseCase(),
                                                  viewModelComponent.quoteUseCase());

          case 10 :
          return (T) new o6.w_2(viewModelComponent.alertInteractor());

          case 11 :
          return (T) new P8.e_2(viewModelComponent.topStoriesUseCase());

          case 12 :
          return (T) new Q8.c_2(viewModelComponent.topStoriesUseCase());

          case 13 :
          return (T) new X8.e_2(
                                                  viewModelComponent.createPortfolioUseCase(),
                                                  viewModelComponent.getAllPortfoliosUseCase(),
                                                  viewModelComponent.addCashUseCase(),
                                                  viewModelComponent.getPortfolioUseCase(),
                                                  viewModelComponent.deletePortfolioUseCase());

          case 14 :
          return (T) new f9.b_2(viewModelComponent.periodicAdvicePoller());

          case 15 :
          return (T) new je.d_2(viewModelComponent.watchListUseCase());

          case 16 :
          return (T) new A9.e_2(
                                                  viewModelComponent.quoteUseCase(),
                                                  viewModelComponent.detailUseCase());

          case 17 :
          return (T) new B9.m_2(
                                                  viewModelComponent.listingSource(),
                                                  viewModelComponent.listingUseCase());

          // Needs three arguments. Both listingSource() and selectionListingSource() wrap the I10
          // repository provider, and each call creates a new source.
          case 18 :
          return (T) new C9.n_2(
                                                  viewModelComponent.selectionListingSource(),
                                                  viewModelComponent.listingUseCase(),
                                                  viewModelComponent.listingSource());

          case 19 :
          return (T) new Dc.i_2(viewModelComponent.cashItemsUseCase());

          case 20 :
          return (T) new Ec.s_2(viewModelComponent.historyUseCase());

          case 21 :
          return (T) new Ic.f_2(viewModelComponent.listingUseCase());

          case 22 :
          return (T) new Mc.d_2(viewModelComponent.quotationUseCase());

          case 23 :
          return (T) new Fc.o_2(
                                                  viewModelComponent.quoteUseCase(),
                                                  viewModelComponent.portfolioUseCase(),
                                                  viewModelComponent.summaryUseCase(),
                                                  viewModelComponent.detailUseCase(),
                                                  viewModelComponent.metricsUseCase(),
                                                  viewModelComponent.chartUseCase());

          case 24 :
          return (T) new qc.i_2(
                                                  viewModelComponent.loginUseCase(),
                                                  viewModelComponent.getUserUseCase(),
                                                  viewModelComponent.getProfileUseCase(),
                                                  viewModelComponent.forgotPasswordUseCase());

          case 25 :
          return (T) new N9.c_2(viewModelComponent.navigationUseCase());

          case 26 :
          return (T) new Z9.c_2(viewModelComponent.newsLetterUseCase());

          case 27 :
          return (T) new W8.d_2(viewModelComponent.ralreLiaViewModel());

          case 28 :
          return (T) new Ld.q_2(
                                                  viewModelComponent.getPortfolioUseCase(),
                                                  viewModelComponent.getAllPortfoliosUseCase(),
                                                  viewModelComponent.addCashUseCase(),
                                                  viewModelComponent.updatePortfolioUseCase(),
                                                  viewModelComponent.deletePortfolioUseCase(),
                                                  viewModelComponent.createBuyTransactionUseCase(),
                                                  viewModelComponent.createSellTransactionUseCase());

          case 29 :
          return (T) new Kd.j_2(
                                                  viewModelComponent.createPortfolioUseCase(),
                                                  viewModelComponent.getAllPortfoliosUseCase(),
                                                  viewModelComponent.addCashUseCase(),
                                                  viewModelComponent.deletePortfolioUseCase());

          case 30 :
          return (T) new rc.q_2(viewModelComponent.getProfileUseCase());

          case 31 :
          return (T) new Nc.k_2(
                                                  viewModelComponent.listingUseCase(),
                                                  viewModelComponent.summaryUseCase(),
                                                  viewModelComponent.metricsUseCase(),
                                                  viewModelComponent.chartUseCase(),
                                                  viewModelComponent.quoteUseCase());

          case 32 :
          return (T) new Xa.b_2(viewModelComponent.getRawMaterialsUseCase());

          case 33 :
          return (T) new sc.d_2(
                                                  viewModelComponent.loginWithMailUseCase(),
                                                  viewModelComponent.getUserUseCase(),
                                                  viewModelComponent.getProfileUseCase());

          case 34 :
          return (T) new mb.d_2(viewModelComponent.searchStoryInteractor());

          case 35 :
          return (T) new Cb.w_2(viewModelComponent.deleteUserUseCase());

          case 36 :
          return (T) new bc.a_2(
                                                  viewModelComponent.repositoryWrapper(),
                                                  viewModelComponent.loginUseCase(),
                                                  viewModelComponent.getUserUseCase(),
                                                  viewModelComponent.getProfileUseCase(),
                                                  viewModelComponent.bookmarkListUseCase());

          case 37 :
          return (T) new Qb.e_2(viewModelComponent.storyUseCase());

          case 38 :
          return (T) new Qb.h_2(viewModelComponent.storyUseCase());

          case 39 :
          return (T) new Qb.k_2(viewModelComponent.storyUseCase());

          case 40 :
          return (T) new Qb.p_2(
                                                  viewModelComponent.storyUseCase(),
                                                  viewModelComponent.bookmarkSyncUseCase(),
                                                  viewModelComponent.bookmarkIdsUseCase(),
                                                  viewModelComponent.listingUseCase());

          case 41 :
          return (T) new Md.j_2(viewModelComponent.listingUseCase());

          case 42 :
          return (T) new cd.b_2(viewModelComponent.valueNewsUseCase());

          case 43 :
          return (T) new dd.j_2(
                                                  viewModelComponent.companyDetailUseCase(),
                                                  viewModelComponent.detailUseCase(),
                                                  viewModelComponent.listingUseCase());

          case 44 :
          return (T) new bd.e_2(
                                                  viewModelComponent.listingUseCase(),
                                                  viewModelComponent.valueNewsUseCase());

          // This is the only view model that reaches the application context, through
          // appComponent.appContext. It is also the only case that uses the appComponent field of
          // this provider.
          case 45 :
          return (T) new fd.s_2(
                                                  Tf.b_2.a(appComponent.appContext),
                                                  viewModelComponent.historyUseCase());

          case 46 :
          return (T) new ed.u_2(
                                                  viewModelComponent.listingUseCase(),
                                                  viewModelComponent.watchUseCase(),
                                                  viewModelComponent.summaryUseCase(),
                                                  viewModelComponent.detailUseCase(),
                                                  viewModelComponent.metricsUseCase(),
                                                  viewModelComponent.chartUseCase());

          case 47 :
          return (T) new gd.g_2(viewModelComponent.valueNewsUseCase());

          case 48 :
          return (T) new ud.b_2(viewModelComponent.videoStoryDataSource());

          case 49 :
          return (T) new je.l_2(viewModelComponent.watchListUseCase());

          case 50 :
          return (T) new je.p_2(viewModelComponent.watchListUseCase());

          // Only ids 0 to 50 are handled. That is one per key, matching the 51 entries of
          // viewModelMap.
          default :
          throw new AssertionError(id);
        }
      }

      public final AppComponentImpl appComponent;

      public final ActivityRetainedComponentImpl activityRetainedComponent;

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
     * Cases 3, 7 and 10 each call this and receive separate interactors over the same alert
     * repository provider.
     */
    public final k6.d_2 alertInteractor() {
      return new k6.d_2(appComponent.alertRepositoryProvider.get());
    }

    /**
     * Cases 0 and 4 each receive their own interactor over the alert pulse repository provider.
     */
    public final k6.f_2 alertPulseInteractor() {
      return new k6.f_2(appComponent.alertPulseRepositoryProvider.get());
    }

    /**
     * Only case 26 uses the newsletters repository.
     */
    public final T9.a_2 newsLetterUseCase() {
      return new T9.a_2(appComponent.newsLettersRepositoryProvider.get());
    }

    /**
     * All seven Fd use cases wrap the portfolio repository provider. Case 28 takes seven of them,
     * so building that view model calls portfolioRepositoryProvider.get() seven times.
     */
    public final Fd.a_2 addCashUseCase() {
      return new Fd.a_2(appComponent.portfolioRepositoryProvider.get());
    }

    /**
     * The bookmark sync, list and id use cases share the bookmark repository provider. Cases 5 and
     * 40 take sync and ids together.
     */
    public final W7.a_2 bookmarkSyncUseCase() {
      return new W7.a_2(appComponent.bookmarkRepositoryProvider.get());
    }

    /**
     * Only case 8 uses the currency repository.
     */
    public final l8.a_2 currencyLabelUseCase() {
      return new l8.a_2(appComponent.currencyRepositoryProvider.get());
    }

    /**
     * Only case 27 uses the jalnerio repository.
     */
    public final V8.a_2 ralreLiaViewModel() {
      return new V8.a_2(appComponent.jalnerioRepositoryProvider.get());
    }

    /**
     * Only case 2 uses the advice story repository.
     */
    public final Ib.a_2 adviceUseCase() {
      return new Ib.a_2(appComponent.adviceStoryRepositoryProvider.get());
    }

    public final Fd.h_2 updatePortfolioUseCase() {
      return new Fd.h_2(appComponent.portfolioRepositoryProvider.get());
    }

    public final W7.b_2 bookmarkListUseCase() {
      return new W7.b_2(appComponent.bookmarkRepositoryProvider.get());
    }

    public final Fd.e_2 deletePortfolioUseCase() {
      return new Fd.e_2(appComponent.portfolioRepositoryProvider.get());
    }

    public final Fd.d_2 createSellTransactionUseCase() {
      return new Fd.d_2(appComponent.portfolioRepositoryProvider.get());
    }

    public final Fd.c_2 createPortfolioUseCase() {
      return new Fd.c_2(appComponent.portfolioRepositoryProvider.get());
    }

    public final Fd.f_2 getAllPortfoliosUseCase() {
      return new Fd.f_2(appComponent.portfolioRepositoryProvider.get());
    }

    public final nc.f_2 loginWithMailUseCase() {
      return new nc.f_2(appComponent.pulseRepositoryProvider.get());
    }

    public final nc.e_2 loginUseCase() {
      return new nc.e_2(appComponent.pulseRepositoryProvider.get());
    }

    /**
     * Only case 34 uses the search repository.
     */
    public final db.a_2 searchStoryInteractor() {
      return new db.a_2(appComponent.searchRepositoryProvider.get());
    }

    /**
     * Cases 11 and 12 each receive their own top-stories use case.
     */
    public final O8.a_2 topStoriesUseCase() {
      return new O8.a_2(appComponent.topStoriesRepositoryProvider.get());
    }

    /**
     * Shares the value repository with the Yc use cases and with quoteUseCase and
     * portfolioUseCase.
     */
    public final Ac.a_2 cashItemsUseCase() {
      return new Ac.a_2(appComponent.valueRepositoryProvider.get());
    }

    /**
     * Only case 25 uses the nav repository.
     */
    public final J9.a_2 navigationUseCase() {
      return new J9.a_2(appComponent.navRepositoryProvider.get());
    }

    public final nc.a_2 deleteUserUseCase() {
      return new nc.a_2(appComponent.pulseRepositoryProvider.get());
    }

    public final Fd.b_2 createBuyTransactionUseCase() {
      return new Fd.b_2(appComponent.portfolioRepositoryProvider.get());
    }

    /**
     * Case 36 is the only view model that uses the global token repository.
     */
    public final ac.a_2 repositoryWrapper() {
      return new ac.a_2(appComponent.globalTokenRepositoryProvider.get());
    }

    public final Fd.g_2 getPortfolioUseCase() {
      return new Fd.g_2(appComponent.portfolioRepositoryProvider.get());
    }

    /**
     * Only case 32 uses the raw-materials repository.
     */
    public final Qa.a_2 getRawMaterialsUseCase() {
      return new Qa.a_2(appComponent.rawMaterialsRepositoryProvider.get());
    }

    /**
     * Only case 14 uses the front-page ticker repository.
     */
    public final c9.b_2 periodicAdvicePoller() {
      return new c9.b_2(appComponent.frontPageTickerRepositoryProvider.get());
    }

    /**
     * Cases 37 to 40 each get a separate story use case over the same story repository provider.
     */
    public final Ib.b_2 storyUseCase() {
      return new Ib.b_2(appComponent.storyRepositoryProvider.get());
    }

    public final nc.c_2 getProfileUseCase() {
      return new nc.c_2(appComponent.pulseRepositoryProvider.get());
    }

    public final nc.b_2 forgotPasswordUseCase() {
      return new nc.b_2(appComponent.pulseRepositoryProvider.get());
    }

    /**
     * Cases 1, 15, 49 and 50 each receive their own watch-list use case.
     */
    public final Yd.a_2 watchListUseCase() {
      return new Yd.a_2(appComponent.watchListRepositoryProvider.get());
    }

    /**
     * This is the most widely used use case, passed to many of the view models. Each call wraps
     * valueRepositoryProvider.get() in a new object.
     */
    public final Yc.i_2 listingUseCase() {
      return new Yc.i_2(appComponent.valueRepositoryProvider.get());
    }

    public final W7.c_2 bookmarkIdsUseCase() {
      return new W7.c_2(appComponent.bookmarkRepositoryProvider.get());
    }

    public final Yc.f_2 summaryUseCase() {
      return new Yc.f_2(appComponent.valueRepositoryProvider.get());
    }

    public final Yc.h_2 metricsUseCase() {
      return new Yc.h_2(appComponent.valueRepositoryProvider.get());
    }

    public final Yc.d_2 chartUseCase() {
      return new Yc.d_2(appComponent.valueRepositoryProvider.get());
    }

    public final Yc.e_2 detailUseCase() {
      return new Yc.e_2(appComponent.valueRepositoryProvider.get());
    }

    public final Yc.g_2 watchUseCase() {
      return new Yc.g_2(appComponent.valueRepositoryProvider.get());
    }

    public final Yc.a_2 companyDetailUseCase() {
      return new Yc.a_2(appComponent.valueRepositoryProvider.get());
    }

    public final Yc.c_2 valueNewsUseCase() {
      return new Yc.c_2(appComponent.valueRepositoryProvider.get());
    }

    /**
     * Cases 9, 16, 23 and 31 take this together with other value-repository use cases.
     */
    public final Ac.c_2 quoteUseCase() {
      return new Ac.c_2(appComponent.valueRepositoryProvider.get());
    }

    public final Ac.b_2 portfolioUseCase() {
      return new Ac.b_2(appComponent.valueRepositoryProvider.get());
    }

    /**
     * Only case 48 uses the video repository.
     */
    public final pd.b_2 videoStoryDataSource() {
      return new pd.b_2(appComponent.videoRepositoryProvider.get());
    }
  }
}
