/*
 * Gson wrapper for one RawMaterialShort stored under "table", plus a static helper that turns a
 * list of wrappers into their payloads.
 */
package com.welrenia.android.quotation.model.response;

import com.google.gson.annotations.SerializedName;
import com.welrenia.android.quotation.model.RawMaterialShort;

import java.util.ArrayList;
import java.util.List;

public class RawMaterialShortResponse
{
    @SerializedName("table")
    private RawMaterialShort rawMaterial;

    /**
     * Builds a new list in input order, one entry per wrapper, keeping null payloads; for example
     * three wrappers give three entries, an empty list gives an empty list, and a null argument
     * throws NullPointerException.
     */
    public static List<RawMaterialShort> getRawMaterialShortList(List<RawMaterialShortResponse> response)
    {
        List<RawMaterialShort> list = new ArrayList<>();
        for (RawMaterialShortResponse rawMaterialResponse : response)
        {
            list.add(rawMaterialResponse.getRawMaterial());
        }
        return list;
    }

    public RawMaterialShort getRawMaterial()
    {
        return rawMaterial;
    }
}
