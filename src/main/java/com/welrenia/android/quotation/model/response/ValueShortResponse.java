/*
 * Gson wrapper for one ValueShort stored under "table", plus a static helper that turns a list of
 * wrappers into their payloads.
 */
package com.welrenia.android.quotation.model.response;

import com.google.gson.annotations.SerializedName;
import com.welrenia.android.quotation.model.ValueShort;

import java.util.ArrayList;
import java.util.List;

public class ValueShortResponse
{
    @SerializedName("table")
    private ValueShort value;

    /**
     * Builds a new list in input order, one entry per wrapper, keeping null payloads; a null
     * argument throws NullPointerException.
     */
    public static List<ValueShort> getValueShortList(List<ValueShortResponse> response)
    {
        List<ValueShort> list = new ArrayList<>();
        for (ValueShortResponse valueResponse : response)
        {
            list.add(valueResponse.getValue());
        }
        return list;
    }

    public ValueShort getValue()
    {
        return value;
    }
}
