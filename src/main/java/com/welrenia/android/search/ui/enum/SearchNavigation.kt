package com.welrenia.android.search.ui.enum

/**
 * What the search screen was opened for: a plain search, or picking a value to add to a watch
 * list, a wallet or an alert.
 */
enum class SearchNavigation { SEARCH, ADD_ALERT, ADD_WATCH_LIST, ADD_WALLET }
