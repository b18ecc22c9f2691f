/*
 * Gson wrapper for one IndexShort stored under "table", plus a static helper that turns a list of
 * wrappers into their payloads.
 */
package com.welrenia.android.quotation.model.response;

import com.google.gson.annotations.SerializedName;
import com.welrenia.android.quotation.model.IndexShort;

import java.util.ArrayList;
import java.util.List;

public class IndexShortResponse
{
    @SerializedName("table")
    private IndexShort index;

    /**
     * Builds a new list in input order, one entry per wrapper, keeping null payloads; a null
     * argument throws NullPointerException.
     */
    public static List<IndexShort> getIndexShortList(List<IndexShortResponse> response)
    {
        List<IndexShort> list = new ArrayList<>();
        for (IndexShortResponse indexResponse : response)
        {
            list.add(indexResponse.getIndex());
        }
        return list;
    }

    public IndexShort getIndex()
    {
        return index;
    }
}
