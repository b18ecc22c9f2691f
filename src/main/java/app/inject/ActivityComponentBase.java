/*
 * Activity-scoped Hilt component type that gathers the injector interfaces of many screens into
 * one. Because it implements all of them, a single activity component can be cast to whichever
 * injector an activity or helper expects. The Hilt interfaces let the framework use it as the
 * ActivityComponent and reach its view-model factories and fragment component builder.
 */
package app.inject;

/**
 * A screen's injector must be listed here; otherwise casting this component to that injector
 * throws a ClassCastException at runtime.
 */
public abstract class ActivityComponentBase
    implements app.addvalue.di.AddValueActivityInjector,
        advice.inject.AdviceActivityInjector,
        app.alert.injection.AddAlertPulseInjector,
        app.alert.injection.AlertsPulseInjector,
        app.alert.ui.AlertEditInjector,
        app.alert.ui.AlertListInjector,
        app.alert.ui.CreateAlertInjector,
        app.main.injection.MainInjector,
        app.main.injection.SplashInjector,
        app.article.hilt.ArticleInjector,
        app.article.hilt.FolderInjector,
        app.bookmark.di.BookmarkListActivityInjector,
        app.composition.hilt.CompositionDetailInjector,
        app.hilt.ActivityInjector,
        search.SearchActivityInjector,
        app.search.di.SearchStoryInjector,
        app.settings.base.SettingsComponent,
        injection.ActivityInjector,
        app.ui.view.NotificationInjector,
        app.ui.view.SubscriptionInjector,
        subscription.SubscriptionActivityInjector,
        login.LoginActivityInjector,
        app.auth3.RegistrationActivityInjector,
        app.currency.inject.CurrencyActivityInjector,
        app.injection.IndexActivityInjector,
        app.injection2.ActivityInjector,
        news.FeedInjector,
        app.portfolio4.PortfolioActivityInjector,
        watchlist.ActivityInjector,
        viewmodel.ViewModelInjector,
        dagger.hilt.android.components.ActivityComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent {}
