/*
 * Gson model holding only the name, last value and variation of a currency, read from the same
 * keys CurrencyFull uses; absent keys leave the boxed fields null.
 */
package com.welrenia.android.quotation.model;

import com.google.gson.annotations.SerializedName;

public class CurrencyShort
{
    @SerializedName( "nom_valeur" ) private String name;
    @SerializedName( "dernier_cours" ) private Double value;
    @SerializedName( "variation" ) private Double variation;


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
}
