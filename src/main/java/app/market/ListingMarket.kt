/*
 * Each region carries the fixed French text shown as its group title.
 */
package app.market

/**
 * The market region a listing is grouped under in the index list.
 */
enum class ListingMarket(val label: String) {
    PARIS("Paris"),
    UNITED_STATE("États-Unis"),
    EUROPE("Europe"),
    WORLD("Reste du monde"),
    NONE("")
}
