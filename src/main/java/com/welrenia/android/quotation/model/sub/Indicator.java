/*
 * Gson model of four technical indicator values held as boxed Doubles, each null when its JSON key
 * is absent.
 */
package com.welrenia.android.quotation.model.sub;

import com.google.gson.annotations.SerializedName;

public class Indicator
{
    @SerializedName("moyenne_mobile_100")
    private Double mm100;
    @SerializedName("moyenne_mobile_20")
    private Double mm20;
    @SerializedName("moyenne_mobile_50")
    private Double mm50;
    /**
     * Filled from the JSON key "indicateur_cherte", which differs from the field name; Gson
     * matches by the annotation, so renaming the field does not change parsing.
     */
    @SerializedName("indicateur_cherte")
    private Double rsi14;

    public Double getMm100()
    {
        return mm100;
    }

    public Double getMm20()
    {
        return mm20;
    }

    public Double getMm50()
    {
        return mm50;
    }

    public Double getRsi14()
    {
        return rsi14;
    }
}
