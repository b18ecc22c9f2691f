/*
 * Immutable snapshot of an order request: loading flag, loaded quote item or null, and an error
 * message; every field has a default.
 */
package app.fragments

import quote.QuoteOrderItem

data class OrderState constructor(val isLoading : Boolean = false,
                                  val quoteItem: QuoteOrderItem? = null,
                                  val error: String = ""
) {
    override fun toString(): String =
        "ValueOrderLiveData(isLoading=$isLoading, quoteItem=$quoteItem, error=$error)"
}
