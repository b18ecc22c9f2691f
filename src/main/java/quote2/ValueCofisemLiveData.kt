/*
 * Immutable state for the Cofisem load: loading flag, result or error.
 */
package quote2

import quote.Cofisem

data class ValueCofisemLiveData(
        val isLoading : Boolean = false,
        val quoteItem : Cofisem? = null,
        val error : String = ""
)
