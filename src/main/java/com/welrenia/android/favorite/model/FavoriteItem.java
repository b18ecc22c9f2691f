/*
 * Gson model of one entry in a favorites list: identifiers, name, market place, type, currency,
 * quotation info, last price and change. Fields are filled from the JSON keys in the annotations
 * and are exposed only through getters.
 */
package com.welrenia.android.favorite.model;

import com.google.gson.annotations.SerializedName;
import com.welrenia.android.app.common.model.StreamItemType;
import com.welrenia.android.quotation.model.Currency;
import com.welrenia.android.quotation.model.sub.Information;

public class FavoriteItem {
    @SerializedName("cotation")
    private Information Info;

    @SerializedName("code")
    private String code;

    @SerializedName("code_mnemo")
    private String codeMnemo;

    @SerializedName("codif")
    private String codif;

    @SerializedName("devise")
    private Currency currency;

    @SerializedName("date")
    private Long date;

    @SerializedName("nom_valeur")
    private String name;

    @SerializedName("place_marche")
    private String place;

    @SerializedName("type_valeur")
    private StreamItemType type;

    @SerializedName("dernier_cours")
    private Double value;

    @SerializedName("variation")
    private Double variation;

    public String getCode() {
        return code;
    }

    public String getCodeMnemo() {
        return codeMnemo;
    }

    public String getCodif() {
        return codif;
    }

    public Currency getCurrency() {
        return currency;
    }

    public Long getDate() {
        return date;
    }

    public Information getInfo() {
        return Info;
    }

    public String getName() {
        return name;
    }

    public String getPlace() {
        return place;
    }

    public StreamItemType getType() {
        return type;
    }

    public Double getValue() {
        // Never returns null: a missing price reads as 0.0, because the int 0 is promoted to
        // double in the conditional and then boxed.
        return value != null ? value : 0;
    }

    public Double getVariation() {
        // Same fallback as getValue: an absent variation yields 0.0.
        return variation != null ? variation : 0;
    }
}
