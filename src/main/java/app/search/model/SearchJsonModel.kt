/*
 * Holds one search hit's instrument fields: all required strings, plus the fromExtend flag.
 */
package app.search.model

data class SearchJsonModel(val sixTriplet: String,
                    val mic: String,
                    val isinCode: String,
                    val symbol: String,
                    val instrumentName: String,
                    val fromExtend: Boolean,
                    val scGrouped: String,
                    val lvalNorm: String)
