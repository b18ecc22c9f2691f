/*
 * Bundles a loading flag, an error string and an optional transaction.
 */
package app.portfolio4

import app.portfolio2.Transaction

data class TransactionLiveData(
    val isLoading: Boolean = false,
    val error: String = "",
    val transaction: Transaction? = null
)
