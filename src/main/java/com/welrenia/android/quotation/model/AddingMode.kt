package com.welrenia.android.quotation.model

/**
 * An enum to qualify the adding mode of a quotation: in the wallet or in the watchlist.
 *
 * @property WALLET Adding to the wallet
 * @property WATCHLIST Adding to the watchlist
 */
enum class AddingMode{
    WALLET,
    WATCHLIST
}
