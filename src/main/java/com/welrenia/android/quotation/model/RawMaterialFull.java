/*
 * Gson model for the detailed record of a raw material: nested quote information, technical
 * analysis and historical variations, plus flat identifiers, name, currency, quote state, market
 * place, date, last value and variation. Each field is bound to its annotated JSON key and
 * returned unchanged by its getter, so a missing key reads back as null.
 */
package com.welrenia.android.quotation.model;

import com.google.gson.annotations.SerializedName;
import com.welrenia.android.quotation.model.sub.HistoricalVariation;
import com.welrenia.android.quotation.model.sub.Information;
import com.welrenia.android.quotation.model.sub.TechnicalAnalyse;

public class RawMaterialFull
{
    @SerializedName( "cotation" ) private Information Info;
    @SerializedName( "analyse_technique" ) private TechnicalAnalyse technicalAnalyse;
    @SerializedName( "variations" ) private HistoricalVariation historicalVariation;

    @SerializedName( "code" ) private String code;
    @SerializedName( "code_mnemo" ) private String codeMnemo;
    @SerializedName( "codif" ) private String codification;
    /**
     * Kept as the raw Long from "date"; it is null when the key is absent.
     */
    @SerializedName( "date" ) private Long date;
    @SerializedName( "dernier_cours" ) private Double value;
    @SerializedName( "nom_valeur" ) private String name;
    /**
     * Here "devise" is read as a Currency object, while RawMaterialShort reads the same key as a
     * plain String, so the two types differ for that field.
     */
    @SerializedName( "devise" ) private Currency currency;
    @SerializedName( "etat_cotation" ) private String state;
    @SerializedName( "variation" ) private Double variation;
    @SerializedName( "place_marche" ) private String marketPlace;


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

    public String getState()
    {
        return state;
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

    public String getMarketPlace()
    {
        return marketPlace;
    }
}
