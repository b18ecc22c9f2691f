/*
 * Stores strings in a private SharedPreferences file per organisation id and upgrades its contents
 * once, at construction. The init block reads the stored version, which opens the lazily created
 * preferences right away, then picks at most one migration. Each migration ends by writing version
 * 54 under the Version2 key, so a later construction finds 54 and does nothing.
 */
package app.state

import android.content.Context
import android.content.SharedPreferences
import app.errorreporting.ErrorReporter
import com.squareup.moshi.Moshi

@Suppress("MagicNumber", "TooGenericExceptionCaught")
internal class SharedPreferencesStore(organisationId: String, context: Context, moshi: Moshi) : KeyValueStore {
    private val sharedPreferencesLazy = lazy {
        context.getSharedPreferences("welredor-$organisationId", Context.MODE_PRIVATE)
    }

    private val sharedPreferences: SharedPreferences
        get() = sharedPreferencesLazy.value

    private val storedVersion: Int
        get() = sharedPreferences.getInt(StateKey.Version2.key, 0)

    init {
        runMigrations(moshi)
    }

    override fun get(key: String): String? = sharedPreferences.getString(key, null)

    /**
     * apply writes asynchronously, and a null value removes the key in SharedPreferences.
     */
    override fun put(key: String, value: String?) = sharedPreferences.edit().putString(key, value).apply()

    override fun clear() = sharedPreferences.edit().clear().apply()

    private fun removeLegacyConfiguration() {
        sharedPreferences
            .edit()
            .remove(StateKey.Configuration.key)
            .markVersionCurrent()
            .apply()
    }

    /**
     * The user id must be read before clear wipes the file; the second edit then restores it, or
     * leaves it absent if it was null, together with the version mark.
     */
    private fun migrateUserId() {
        val userId = get(StateKey.UserId.key)
        clear()

        sharedPreferences
            .edit()
            .putString(StateKey.UserId.key, userId)
            .markVersionCurrent()
            .apply()
    }

    @Suppress("NestedBlockDepth")
    private fun runMigrations(moshi: Moshi) {
        // 54 is the current SDK version; nothing is done when the stored version matches it
        val version = storedVersion
        // Version 0 (nothing stored) keeps only the user id, 1 to 24 drop the legacy
        // configuration, 27 rewrites the stored values, other versions below 54 are only marked
        // current, and any version above 54 is reduced to the user id.
        when {
            version < 54 -> when {
                version == 0 -> migrateUserId()
                version <= 24 -> removeLegacyConfiguration()
                version == 27 -> migrateStoredValues(moshi)
                else -> sharedPreferences.edit().markVersionCurrent().apply()
            }
            version > 54 -> migrateUserId()
        }
    }

    // 27
    private fun migrateStoredValues(moshi: Moshi) {
        val editor = sharedPreferences.edit()

        listOf(
            StateKey.SessionId,
            StateKey.LastActivityTimestamp,
            StateKey.Configuration,
            StateKey.DeviceId
        ).forEach {
            // Strips one pair of surrounding double quotes, so abc stored inside quotes becomes
            // abc; a value without quotes at both ends is written back unchanged.
            editor.copyUnquotedValue(this@SharedPreferencesStore, it.key)
        }

        editor.remove(StateKey.Script.key)

        val typedStorage = StorageFactory(
            this,
            moshi,
            object : ErrorReporter {
                override fun report(message: String, throwable: Throwable?) {
                    // Errors are ignored while migrating
                }
            }
        )

        // The editor has not been applied yet, so this read sees the unmigrated values. When a
        // pair is stored, its first component becomes the user id; otherwise the existing user id
        // is only unquoted.
        val storedPairOption = arrow.core.Option.fromNullable(StateKey.UserIdToMetricChance.create(typedStorage).get())
        val userIdOption = when (storedPairOption) {
            is arrow.core.None -> storedPairOption
            is arrow.core.Some -> arrow.core.Some(storedPairOption.value.first)
        }
        when (userIdOption) {
            is arrow.core.None -> editor.copyUnquotedValue(this, StateKey.UserId.key)
            is arrow.core.Some -> editor.putString(StateKey.UserId.key, userIdOption.value)
        }

        editor.markVersionCurrent().apply()
    }

    private fun SharedPreferences.Editor.markVersionCurrent(): SharedPreferences.Editor = putInt(StateKey.Version2.key, 54)

    companion object {
        private fun String?.unquote(): String? = when {
            this == null -> null
            startsWith('"') && endsWith('"') -> drop(1).dropLast(1)
            else -> this
        }

        private fun SharedPreferences.Editor.copyUnquotedValue(store: SharedPreferencesStore, key: String) {
            putString(key, store.get(key).unquote())
        }
    }
}
