/*
 * Gson model of a quote's daily and yearly figures: opening value, previous closing value, day and
 * year highs and lows, capital rotation and day volume. Every field is a boxed Double that stays
 * null when its key is absent.
 */
package com.welrenia.android.quotation.model.sub;

import com.google.gson.annotations.SerializedName;

public class Information
{
    @SerializedName("rotation_capital")
    private Double capitalRotation;
    @SerializedName("cours_cloture_veille")
    private Double lastClosingValue;
    @SerializedName("max_jour")
    private Double maxValueDay;
    @SerializedName("max_un_an")
    private Double maxValueYear;
    @SerializedName("min_jour")
    private Double minValueDay;
    @SerializedName("min_un_an")
    private Double minValueYear;
    @SerializedName("cours_ouverture")
    private Double openingValue;
    /**
     * Kept boxed so an absent "volume_jour" can be told apart from zero, though the getter below
     * hides that difference.
     */
    @SerializedName("volume_jour")
    private Double quantityDay;

    public Double getCapitalRotation()
    {
        return capitalRotation;
    }

    public Double getLastClosingValue()
    {
        return lastClosingValue;
    }

    public Double getMaxValueDay()
    {
        return maxValueDay;
    }

    public Double getMaxValueYear()
    {
        return maxValueYear;
    }

    public Double getMinValueDay()
    {
        return minValueDay;
    }

    public Double getMinValueYear()
    {
        return minValueYear;
    }

    public Double getOpeningValue()
    {
        return openingValue;
    }

    /**
     * Unlike the other getters, returns a primitive and substitutes 0 when "volume_jour" was
     * missing or null, so it never throws; for example a missing key gives 0.0 and 1250.0 gives
     * 1250.0.
     */
    public double getQuantityDay()
    {
        return quantityDay != null ? quantityDay : 0;
    }
}
