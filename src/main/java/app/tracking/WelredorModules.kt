/*
 * Private builders for the SDK's storage pieces: a SharedPreferences-backed typed store for
 * SdkConfiguration, a Room database named after the tracking id, and a Moshi instance carrying the
 * custom JSON adapters.
 */
package app.tracking

import androidx.room.Room
import android.content.Context
import app.state.SharedPreferencesStore
import app.state.StorageFactory
import app.state.TypedStore
import com.welredor.android.common.moshi.CRDTStateAdapter
import com.welredor.android.common.moshi.DateAdapter
import com.welredor.android.common.moshi.PlatformAdapter
import com.welredor.android.common.moshi.QueryStateAdapter
import com.welredor.android.common.moshi.QueryStatesAdapter
import com.welredor.android.common.room.WelredorDb
import com.welredor.android.config.api.model.SdkConfiguration
import com.squareup.moshi.Moshi
import app.errorreporting.ErrorReporter
import json.adapter.EitherAdapterFactory
import json.adapter.ObjectAdapterFactory
import json.adapter.OptionAdapterFactory
import json.adapter.PairAdapterFactory

private fun createConfigStore(context: Context, moshi: Moshi, errorReporter: ErrorReporter): TypedStore<SdkConfiguration> {
    // Preferences file "configs"; StorageFactory wraps it as a store typed to SdkConfiguration,
    // passing errorReporter along.
    val store = SharedPreferencesStore("configs", context, moshi)
    return StorageFactory(store, moshi, errorReporter).createTypedStore(
        SdkConfiguration::class.java
    )
}

private fun buildDatabase(context: Context, trackingId: String): WelredorDb {
    // One file per tracking id, e.g. "site42" gives "site42.db". A database at version 1 is
    // rebuilt empty instead of migrated, other upgrades use the four listed migrations, and any
    // downgrade wipes the data.
    return Room
        .databaseBuilder(context, WelredorDb::class.java, "$trackingId.db")
        .fallbackToDestructiveMigrationFrom(1)
        .addMigrations(WelredorDb.a(), WelredorDb.b(), WelredorDb.c(), WelredorDb.d())
        .fallbackToDestructiveMigrationOnDowngrade()
        .build() as WelredorDb
}

private fun buildMoshi(): Moshi {
    // Moshi consults added adapters in order before its built-in ones, so these take precedence
    // for their types.
    return Moshi
        .Builder()
        .add(OptionAdapterFactory)
        .add(EitherAdapterFactory)
        .add(PairAdapterFactory)
        .add(ObjectAdapterFactory)
        .add(DateAdapter)
        .add(PlatformAdapter)
        .add(CRDTStateAdapter)
        .add(QueryStateAdapter)
        .add(QueryStatesAdapter)
        .build()
}
