/*
 * Gson wrapper that unpacks a single ValueFull from the JSON object stored under the "table" key.
 */
package com.welrenia.android.quotation.model.response;

import com.google.gson.annotations.SerializedName;
import com.welrenia.android.quotation.model.ValueFull;

public class ValueFullResponse
{
    @SerializedName("table")
    private ValueFull value;

    /**
     * Returns null when the parsed JSON had no "table" key.
     */
    public ValueFull getValue()
    {
        return value;
    }
}
