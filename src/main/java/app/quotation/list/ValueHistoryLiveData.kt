/*
 * Holds one view state: loading flag, fetched chart, or error text.
 */
package app.quotation.list

import quote.QuoteChartItem

data class ValueHistoryLiveData(
  val isLoading: Boolean = false,
  val quoteItem: QuoteChartItem? = null,
  val error: String = ""
)
