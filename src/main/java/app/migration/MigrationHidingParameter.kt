/*
 * Gson-mapped migration settings read from snake_case keys: a title and description plus three
 * flags for hiding alerts, wallets and watchlists.
 */
package app.migration

import com.google.gson.annotations.SerializedName

data class MigrationHidingParameter(
    @SerializedName("wfg_migration_description")
    val wfgMigrationDescription: String,
    @SerializedName("wfg_migration_hide_alerts")
    val wfgMigrationHideAlerts: Boolean,
    @SerializedName("wfg_migration_hide_wallets")
    val wfgMigrationHideWallets: Boolean,
    @SerializedName("wfg_migration_hide_watchlists")
    val wfgMigrationHideWatchlists: Boolean,
    @SerializedName("wfg_migration_title")
    val wfgMigrationTitle: String
)
