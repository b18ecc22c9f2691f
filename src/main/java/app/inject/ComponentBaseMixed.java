/*
 * Application-level Hilt component. Implementing AppInjector lets InjectableApplication cast it
 * and inject the application, and the other interfaces expose further entry points at this scope.
 */
package app.inject;

public abstract class ComponentBaseMixed
    implements AppInjector,
        app.billing.SubscriptionReconciler.ApiProvider,
        app.service2.IssueParser.IssueParserEntry,
        dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent {}
