/*
 * Turns an (enabled, configuration) pair into the work that starts or tears down the SDK. When
 * enabled, it builds the running dependencies at once, stores them in sdk.state and marks the
 * metrics idle. It then returns one completable that combines alias-provider registration, the
 * application observer, the notifier start, the tracker, the session and a final step that
 * publishes the dependencies to listeners. When disabled, the result only clears the listener
 * registry and the alias providers.
 */
package app.tracking

import android.app.Application
import app.events.ApplicationObserver
import arrow.core.toOption
import com.welredor.android.config.api.model.SdkConfiguration
import io.reactivex.Completable
import io.reactivex.CompletableSource

internal class ConfigStartHandler(
    private val sdk: WelredorSdk,
) : (Pair<Boolean, SdkConfiguration>) -> CompletableSource {
    override fun invoke(pair: Pair<Boolean, SdkConfiguration>): CompletableSource {
        val (enabled, config) = pair
        return if (enabled) {
            // This runs when invoke is called, not on subscription, so state and metrics change
            // even if the result is never subscribed.
            val dependencies = sdk.createSdkInstance(config)
            sdk.state = dependencies.toOption()
            sdk.listener.updateSdkMetrics(IdleMetricsReducer)
            // A context that is not an Application throws ClassCastException here.
            val context = sdk.context as Application
            val applicationCompletable =
                ApplicationObserver(
                    context,
                    sdk.eventNotifier,
                ).start()
            // fromCallable defers registering alias providers until the combined completable is
            // subscribed.
            val startDependenciesCompletable = Completable.fromCallable(ApplyDependenciesAction(sdk, dependencies))
            val notifierStart = sdk.eventNotifier.start()
            val trackerCompletable =
                sdk.trackerCompletable(
                    dependencies,
                )
            val sessionCompletable =
                sdk.sessionCompletable(
                    dependencies,
                )

            Completable.p(
                startDependenciesCompletable,
                applicationCompletable,
                notifierStart,
                trackerCompletable,
                sessionCompletable,
                Completable.fromCallable(
                    EmitDependenciesAction(
                        sdk = sdk,
                        dependencies = dependencies,
                    ),
                ),
            )
        } else {
            // On the disabled path nothing is built; only the stored listener and alias state are
            // reset.
            Completable.fromCallable(ClearDependenciesAction(sdk = sdk))
        }
    }

    companion object {
        @JvmStatic
        fun applyDependencies(sdk: WelredorSdk, dependencies: RunningDependencies) {
            sdk.registerAliasProviders(dependencies.aliasProviders())
        }

        @JvmStatic
        fun emitDependencyState(sdk: WelredorSdk, dependencies: RunningDependencies) {
            sdk.listenerRegistry.update(dependencies)
        }

        /**
         * This undoes both applyDependencies and emitDependencyState by passing null to each.
         */
        @JvmStatic
        fun clearDependencyState(sdk: WelredorSdk) {
            sdk.listenerRegistry.update(null)
            sdk.registerAliasProviders(null)
        }
    }
}
