/*
 * Gson model of a technical analysis block: the first support and resistance levels and the
 * quote's distance to each, two trend labels as strings, and a chart URL string.
 */
package com.welrenia.android.quotation.model.sub;

import com.google.gson.annotations.SerializedName;

public class TechnicalAnalyse
{
    /**
     * The distances are parsed as given and nothing here computes them from the value and the
     * levels, so they can differ from those fields.
     */
    @SerializedName("distance_cours_premiere_resistance")
    private Double distanceValueFirstResistance;
    @SerializedName("distance_cours_premier_support")
    private Double distanceValueFirstSupport;
    @SerializedName("premiere_resistance")
    private Double firstResistance;
    @SerializedName("premier_support")
    private Double firstSupport;
    @SerializedName("tendance_moyen_terme")
    private String mediumTermTrend;
    /**
     * Read from "tendance_cours_terme"; the trend fields are free strings with no fixed set of
     * allowed values enforced here.
     */
    @SerializedName("tendance_cours_terme")
    private String shortTermTrend;
    /**
     * Stored as a plain String from "chart_url"; nothing here checks its format, and it is null
     * when absent.
     */
    @SerializedName("chart_url")
    private String urlChart;

    public Double getDistanceValueFirstResistance()
    {
        return distanceValueFirstResistance;
    }

    public Double getDistanceValueFirstSupport()
    {
        return distanceValueFirstSupport;
    }

    public Double getFirstResistance()
    {
        return firstResistance;
    }

    public Double getFirstSupport()
    {
        return firstSupport;
    }

    public String getMediumTermTrend()
    {
        return mediumTermTrend;
    }

    public String getShortTermTrend()
    {
        return shortTermTrend;
    }

    public String getUrlChart()
    {
        return urlChart;
    }
}
