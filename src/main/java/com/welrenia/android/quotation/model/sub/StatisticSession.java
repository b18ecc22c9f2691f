/*
 * Gson model of three integer percentages read from "pct_baisse", "pct_inchange" and "pct_hausse"
 * into down, neutral and up.
 */
package com.welrenia.android.quotation.model.sub;

import com.google.gson.annotations.SerializedName;

public class StatisticSession
{
    @SerializedName("pct_baisse")
    private Integer down;

    @SerializedName("pct_inchange")
    private Integer neutral;

    @SerializedName("pct_hausse")
    private Integer up;

    /**
     * Boxed Integer, so it returns null when its key is missing from the JSON.
     */
    public Integer getDown()
    {
        return down;
    }

    public Integer getNeutral()
    {
        return neutral;
    }

    public Integer getUp()
    {
        return up;
    }
}
