/*
 * Gson wrapper for one CurrencyShort stored under "table", plus a static helper that turns a list
 * of such wrappers into a list of their payloads.
 */
package com.welrenia.android.quotation.model.response;

import com.google.gson.annotations.SerializedName;
import com.welrenia.android.quotation.model.CurrencyShort;

import java.util.ArrayList;
import java.util.List;

public class CurrencyShortResponse
{
    @SerializedName("table")
    private CurrencyShort currencyShort;

    /**
     * Keeps input order with one entry per wrapper, null payloads included; an empty list gives an
     * empty list, and a null list throws NullPointerException.
     */
    public static List<CurrencyShort> getIndexShortList(List<CurrencyShortResponse> response)
    {
        List<CurrencyShort> list = new ArrayList<>();
        for (CurrencyShortResponse currencyResponse : response)
        {
            list.add(currencyResponse.getCurrencyShort());
        }
        return list;
    }

    public CurrencyShort getCurrencyShort()
    {
        return currencyShort;
    }
}
