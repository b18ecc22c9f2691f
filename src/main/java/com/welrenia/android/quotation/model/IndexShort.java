/*
 * Gson model for a one-line index entry: identifiers, name, market place, quote state, last value,
 * variation and date, each bound to the JSON key in its annotation. Numbers are boxed types, so a
 * missing key yields null from the getter instead of zero.
 */
package com.welrenia.android.quotation.model;

import com.google.gson.annotations.SerializedName;

public class IndexShort
{
    @SerializedName( "code" ) private String code;
    @SerializedName( "code_mnemo" ) private String codeMnemo;
    @SerializedName( "codif" ) private String codification;
    @SerializedName( "dernier_cours" ) private Double value;
    @SerializedName( "nom_valeur" ) private String name;
    @SerializedName( "place_marche" ) private String marketPlace;
    /**
     * The state is kept as the raw string from "etat_cotation"; no mapping to constants happens
     * here.
     */
    @SerializedName( "etat_cotation" ) private String state;
    @SerializedName( "variation" ) private Double variation;
    @SerializedName( "date" ) private Long date;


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

    public String getMarketPlace()
    {
        return marketPlace;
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

    public Long getDate()
    {
        return date;
    }
}
