/*
 * Gson wrapper that unpacks a single RawMaterialFull from the JSON object stored under the "table"
 * key.
 */
package com.welrenia.android.quotation.model.response;

import com.google.gson.annotations.SerializedName;
import com.welrenia.android.quotation.model.RawMaterialFull;

public class RawMaterialFullResponse
{
    @SerializedName("table")
    private RawMaterialFull rawMaterial;

    /**
     * Returns null when the parsed JSON had no "table" key.
     */
    public RawMaterialFull getRawMaterial()
    {
        return rawMaterial;
    }
}
