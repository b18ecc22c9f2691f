/*
 * Gson model for a one-line listed-value entry with identifiers, name, market place, last value,
 * variation, currency and date, each bound to its annotated JSON key; absent keys give null from
 * the boxed getters.
 */
package com.welrenia.android.quotation.model;

import com.google.gson.annotations.SerializedName;

public class ValueShort
{
    @SerializedName( "code" ) private String code;
    @SerializedName( "code_mnemo" ) private String codeMnemo;
    @SerializedName( "codif" ) private String codification;
    @SerializedName( "dernier_cours" ) private Double value;
    @SerializedName( "nom_valeur" ) private String name;
    @SerializedName( "place_marche" ) private String marketPlace;
    @SerializedName( "variation" ) private Double variation;
    @SerializedName( "devise" ) private Currency currency;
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

    /**
     * Named getPlace here, while the other models expose the same "place_marche" field as
     * getMarketPlace.
     */
    public String getPlace()
    {
        return marketPlace;
    }

    public Double getValue()
    {
        return value;
    }

    public Double getVariation()
    {
        return variation;
    }
}
