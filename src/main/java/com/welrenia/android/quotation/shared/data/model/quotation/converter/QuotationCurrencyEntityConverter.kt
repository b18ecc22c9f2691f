/*
 * Translates each QuotationCurrencyEntity constant into the Currency constant of the same name,
 * which is imported here as QuotationCurrency. The mapping is one to one and keeps no state.
 */
package com.welrenia.android.quotation.shared.data.model.quotation.converter

import com.welrenia.android.quotation.model.Currency as QuotationCurrency
import com.welrenia.android.quotation.shared.data.model.quotation.QuotationCurrencyEntity
import consent2.BaseConverter

class QuotationCurrencyEntityConverter : BaseConverter<QuotationCurrencyEntity, QuotationCurrency>() {

    override fun convert(obj: QuotationCurrencyEntity): QuotationCurrency {
        // This when is used as an expression with no else branch, so it must cover every
        // QuotationCurrencyEntity value. Adding a constant there without a branch here fails at
        // compile time instead of slipping through at runtime.
        return when (obj) {
            QuotationCurrencyEntity.EUR -> QuotationCurrency.EUR
            QuotationCurrencyEntity.USD -> QuotationCurrency.USD
            // Names such as GPB, HDK and SDG are matched exactly as spelled on both sides.
            // Renaming one enum's constant means renaming the other or editing the branch.
            QuotationCurrencyEntity.GPB -> QuotationCurrency.GPB
            QuotationCurrencyEntity.GBX -> QuotationCurrency.GBX
            QuotationCurrencyEntity.JPY -> QuotationCurrency.JPY
            QuotationCurrencyEntity.CHF -> QuotationCurrency.CHF
            QuotationCurrencyEntity.CAD -> QuotationCurrency.CAD
            QuotationCurrencyEntity.AUD -> QuotationCurrency.AUD
            QuotationCurrencyEntity.DKK -> QuotationCurrency.DKK
            QuotationCurrencyEntity.NOK -> QuotationCurrency.NOK
            QuotationCurrencyEntity.SEK -> QuotationCurrency.SEK
            QuotationCurrencyEntity.HDK -> QuotationCurrency.HDK
            QuotationCurrencyEntity.SDG -> QuotationCurrency.SDG
            QuotationCurrencyEntity.ZAR -> QuotationCurrency.ZAR
            QuotationCurrencyEntity.NZD -> QuotationCurrency.NZD
        }
    }
}
