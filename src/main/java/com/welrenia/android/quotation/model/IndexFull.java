/*
 * Gson model for the detailed record of a market index: the same flat fields as IndexShort, plus
 * nested quote information, technical analysis, indicators, historical variations, session
 * statistics and a "jalnerio" list. Each field is bound to the JSON key in its annotation and
 * returned as held by its getter. Absent keys therefore read back as null, and lists are returned
 * without copying.
 */
package com.welrenia.android.quotation.model;

import com.google.gson.annotations.SerializedName;
import com.welrenia.android.quotation.model.response.ValueShortResponse;
import com.welrenia.android.quotation.model.sub.HistoricalVariation;
import com.welrenia.android.quotation.model.sub.Indicator;
import com.welrenia.android.quotation.model.sub.Information;
import com.welrenia.android.quotation.model.sub.StatisticSession;
import com.welrenia.android.quotation.model.sub.TechnicalAnalyse;

import java.util.List;

public class IndexFull
{
    /**
     * These nine keys match IndexShort's fields one for one, so the same payload can be read as
     * either type.
     */
    @SerializedName( "code" ) private String code;
    @SerializedName( "code_mnemo" ) private String codeMnemo;
    @SerializedName( "codif" ) private String codification;
    @SerializedName( "dernier_cours" ) private Double value;
    @SerializedName( "nom_valeur" ) private String name;
    @SerializedName( "place_marche" ) private String marketPlace;
    @SerializedName( "etat_cotation" ) private String state;
    @SerializedName( "variation" ) private Double variation;
    /**
     * Long keeps the raw number from "date"; it is null when the key is absent.
     */
    @SerializedName( "date" ) private Long date;

    @SerializedName( "cotation" ) private Information Info;
    @SerializedName( "analyse_technique" ) private TechnicalAnalyse technicalAnalyse;
    /**
     * Unlike the value and currency models, an index carries an "indicateurs" object and has no
     * currency field.
     */
    @SerializedName( "indicateurs" ) private Indicator indicator;
    /**
     * "jalnerio" entries are read as ValueShortResponse, not as ValueShort; the getter returns the
     * list as held, or null if the key was absent.
     */
    @SerializedName( "jalnerio" ) private List<ValueShortResponse> awardValueShortList;
    @SerializedName( "variations" ) private HistoricalVariation historicalVariation;
    @SerializedName( "statistique" ) private StatisticSession statisticSession;


    public List<ValueShortResponse> getAwardValueShortList()
    {
        return awardValueShortList;
    }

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

    public HistoricalVariation getHistoricalVariation()
    {
        return historicalVariation;
    }

    public TechnicalAnalyse getTechnicalAnalyse()
    {
        return technicalAnalyse;
    }

    public Indicator getIndicator()
    {
        return indicator;
    }

    public String getMarketPlace()
    {
        return marketPlace;
    }

    public Information getInfo()
    {
        return Info;
    }

    public StatisticSession getStatisticSession()
    {
        return statisticSession;
    }
}
