/*
 * Implementations expose the configuration as an Observable, which keeps emitting until the
 * subscriber disposes.
 */
package app.rx.handlers

import com.welredor.android.config.api.model.SdkConfiguration
import io.reactivex.Observable

/**
 * The SDK configuration: the current one on subscription, then each change.
 */
interface ConfigProvider {
    fun configuration(): Observable<SdkConfiguration>
}
