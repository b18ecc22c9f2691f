/*
 * Gson model of a company's financial figures, each read into a boxed Double from its annotated
 * JSON key, with plain getters that return the parsed values unchanged.
 */
package com.welrenia.android.quotation.model.sub;

import com.google.gson.annotations.SerializedName;

public class FinancialInformation
{
    /**
     * Every field is a boxed Double, so a missing or null JSON value stays null instead of
     * becoming 0.
     */
    @SerializedName("capitalisation")
    private Double capitalisation;
    @SerializedName("dividende")
    private Double dividend;
    @SerializedName("resultat_estimation")
    private Double estimateResult;
    /**
     * Filled from the short JSON key "ca"; Gson matches on the annotation, so the field name can
     * change without touching parsing.
     */
    @SerializedName("ca")
    private Double netAffair;
    @SerializedName("per")
    private Double PER;
    @SerializedName("rendement")
    private Double performance;
    @SerializedName("dividende_precedent")
    private Double previousDividend;
    @SerializedName("resultat_par_action")
    private Double resultPerAction;

    /**
     * Getters do no defaulting; unboxing a null result into a primitive double throws
     * NullPointerException.
     */
    public Double getCapitalisation()
    {
        return capitalisation;
    }

    public Double getDividend()
    {
        return dividend;
    }

    public Double getEstimateResult()
    {
        return estimateResult;
    }

    public Double getNetAffair()
    {
        return netAffair;
    }

    public Double getPER()
    {
        return PER;
    }

    public Double getPerformance()
    {
        return performance;
    }

    public Double getPreviousDividend()
    {
        return previousDividend;
    }

    public Double getResultPerAction()
    {
        return resultPerAction;
    }
}
