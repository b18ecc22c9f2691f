/*
 * Looks up the device advertising ID on a background thread when the provider is constructed, and
 * publishes it as the "aaid" alias. The lookup is asynchronous, so the alias is set or cleared
 * some time after the constructor returns. If limit ad tracking is on, the alias is cleared
 * instead of set. IO and Play services failures are dropped silently, and any other error goes to
 * reportError.
 */
package com.welredor.android.aaid

import app.alias.AliasProvider
import android.content.Context
import androidx.annotation.Keep
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.io.IOException

/**
 * Provides the Advertising ID as an alias.
 */
@Keep
public class AaidAliasProvider(private val context: Context) : AliasProvider(TAG) {

    init {
        // getAdvertisingIdInfo blocks, so the call runs on Schedulers.io() instead of the
        // constructing thread.
        val advertisingIdInfo = Single.fromCallable { AdvertisingIdClient.getAdvertisingIdInfo(context) }
            .subscribeOn(Schedulers.io())

        // A null id with tracking allowed leaves the alias unchanged.
        advertisingIdInfo
            .subscribeBy(
                onError = { throwable ->
                    when (throwable) {
                        is IOException, is GooglePlayServicesNotAvailableException, is GooglePlayServicesRepairableException -> {
                            // Ignore
                        }
                        else -> {
                            reportError(throwable)
                        }
                    }
                },
                onSuccess = { info ->
                    if (info.isLimitAdTrackingEnabled) clearAlias() else info.id?.let { setAlias(it) }
                }
            )
    }

    private companion object {
        private const val TAG = "aaid"
    }
}
