/*
 * Gson wrapper that unpacks a single CurrencyFull from the JSON object stored under the "table"
 * key.
 */
package com.welrenia.android.quotation.model.response;

import com.google.gson.annotations.SerializedName;
import com.welrenia.android.quotation.model.CurrencyFull;

public class CurrencyFullResponse
{
    @SerializedName("table")
    private CurrencyFull currencyFull;

    /**
     * Returns null when the parsed JSON had no "table" key.
     */
    public CurrencyFull getCurrencyFull()
    {
        return currencyFull;
    }
}
