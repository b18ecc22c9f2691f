/*
 * UI state for adding cash: a loading flag, the created cash item, or error text.
 */
package app.portfolio3

import app.portfolio2.CashItem

data class CashItemLiveData(val isLoading: Boolean = false, val item: CashItem? = null, val error: String = "")
