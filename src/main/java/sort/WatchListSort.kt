/*
 * The labels are hard-coded strings, so they read the same in every locale.
 */
package sort

/**
 * Orders of a watchlist's quotes; the label is its entry in the sort menu.
 */
enum class WatchListSort(val label: String) {
    ALPHA("Alphabétique"),
    VALUE("Cours"),
    VARIATION("Variation"),
    VOLUME("Volume"),
    ROTATION("Rotation")
}
