/*
 * Maps each subscription type to the store product identifier string it carries in productId; the
 * enum holds only this constant data and has no logic of its own.
 */
package com.welrenia.android.user.model

enum class SubscriptionType constructor(val productId: String) {
    ADVISE("com.welrenia.android.subscription1mthconseil.2022"),
    ADVISE_NEWS("com.welrenia.android.subscription1mthconseilpdf.2022"),
    PRIVILEGE("com.welrenia.android.subscription1month2020"),
    ADVISE_ONE_YEAR("com.welrenia.android.1yconseil.2023"),
    ADVISE_NEWS_ONE_YEAR("com.welrenia.android.1yconseilpdf.2024"),
    PRIVILEGE_ONE_YEAR("com.welrenia.android.subscription1y.2023");
}
