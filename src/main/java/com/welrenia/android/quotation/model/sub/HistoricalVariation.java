/*
 * Gson model of price variations over several periods (week, month, one, three and five years,
 * plus one more), each a boxed Double that is null when its key is absent.
 */
package com.welrenia.android.quotation.model.sub;

import com.google.gson.annotations.SerializedName;

public class HistoricalVariation
{
    @SerializedName("cinq_ans")
    private Double fiveYear;
    @SerializedName("mois")
    private Double month;
    /**
     * Filled from the JSON key "decembre"; the annotation, not the field name, decides which value
     * lands here.
     */
    @SerializedName("decembre")
    private Double thisYear;
    @SerializedName("trois_ans")
    private Double threeYear;
    @SerializedName("semaine")
    private Double week;
    @SerializedName("un_an")
    private Double year;

    /**
     * Like every getter here, returns the boxed value as parsed, so callers must handle null
     * before doing arithmetic.
     */
    public Double getFiveYear()
    {
        return fiveYear;
    }

    public Double getMonth()
    {
        return month;
    }

    public Double getThisYear()
    {
        return thisYear;
    }

    public Double getThreeYear()
    {
        return threeYear;
    }

    public Double getWeek()
    {
        return week;
    }

    public Double getYear()
    {
        return year;
    }
}
