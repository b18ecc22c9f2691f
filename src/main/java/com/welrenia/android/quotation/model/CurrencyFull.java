/*
 * Gson model for the detailed record of a currency: three nested objects (Information,
 * TechnicalAnalyse, HistoricalVariation) plus flat fields such as code, date, last value and
 * variation. Every field is filled from the JSON key in its annotation and exposed unchanged
 * through a getter. Numbers are boxed, so a missing key reads back as null rather than zero.
 */
package com.welrenia.android.quotation.model;

import com.google.gson.annotations.SerializedName;
import com.welrenia.android.quotation.model.sub.HistoricalVariation;
import com.welrenia.android.quotation.model.sub.Information;
import com.welrenia.android.quotation.model.sub.TechnicalAnalyse;

public class CurrencyFull
{
    @SerializedName( "cotation" ) private Information Info;
    @SerializedName( "analyse_technique" ) private TechnicalAnalyse technicalAnalyse;
    @SerializedName( "variations" ) private HistoricalVariation historicalVariation;

    @SerializedName( "code" ) private String code;
    @SerializedName( "code_mnemo" ) private String codeMnemo;
    @SerializedName( "codif" ) private String codification;
    /**
     * The date arrives as a number and is kept as a Long, with no unit conversion applied here.
     */
    @SerializedName( "date" ) private Long date;
    @SerializedName( "dernier_cours" ) private Double value;
    @SerializedName( "nom_valeur" ) private String name;
    /**
     * Here "devise" maps to a Currency object, whereas RawMaterialShort reads the same key as a
     * String.
     */
    @SerializedName( "devise" ) private Currency currency;
    @SerializedName( "variation" ) private Double variation;


    public String getCode()
    {
        return code;
    }

    public String getCodeMnemo()
    {
        return codeMnemo;
    }

    public String getCodification()
    {
        return codification;
    }

    public Currency getCurrency()
    {
        return currency;
    }

    public Long getDate()
    {
        return date;
    }

    public String getName()
    {
        return name;
    }

    public Double getValue()
    {
        return value;
    }

    public Double getVariation()
    {
        return variation;
    }

    public TechnicalAnalyse getTechnicalAnalyse()
    {
        return technicalAnalyse;
    }

    public HistoricalVariation getHistoricalVariation()
    {
        return historicalVariation;
    }

    public Information getInfo()
    {
        return Info;
    }
}
