/*
 * Gson wrapper that unpacks a single IndexFull from the JSON object stored under the "table" key.
 */
package com.welrenia.android.quotation.model.response;

import com.google.gson.annotations.SerializedName;
import com.welrenia.android.quotation.model.IndexFull;

public class IndexFullResponse
{
    @SerializedName("table")
    private IndexFull index;

    /**
     * Returns null when the parsed JSON had no "table" key.
     */
    public IndexFull getIndex()
    {
        return index;
    }
}
