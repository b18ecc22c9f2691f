/*
 * Gson model for a raw-material list entry: identifiers, quote state, currency, name, date, market
 * place, last value, variation and a category, each bound to its annotated JSON key and returned
 * as read.
 */
package com.welrenia.android.quotation.model;

import com.google.gson.annotations.SerializedName;

public class RawMaterialShort
{
    @SerializedName( "code" ) private String code;
    @SerializedName( "code_mnemo" ) private String codeMnemo;
    @SerializedName( "codif" ) private String codification;
    @SerializedName( "etat_cotation" ) private String state;
    /**
     * "devise" is a String here, unlike the Currency object in RawMaterialFull, so the getter
     * returns whatever text the JSON carried.
     */
    @SerializedName( "devise" ) private String currency;
    @SerializedName( "nom_valeur" ) private String name;
    @SerializedName( "date" ) private Long date;
    @SerializedName( "place_marche" ) private String marketPlace;
    @SerializedName( "dernier_cours" ) private Double value;
    @SerializedName( "variation" ) private Double variation;
    /**
     * Only this short model reads "categorie"; RawMaterialFull has no category field.
     */
    @SerializedName( "categorie" ) private String category;


    public String getCategory()
    {
        return category;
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

    public String getCurrency()
    {
        return currency;
    }

    public Long getDate()
    {
        return date;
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
}
