/*
 * A Gson-mapped entry of one search result. Gson fills each field from the JSON key named in its
 * @SerializedName annotation, and a key absent from the JSON leaves that field null. The class has
 * only getters, so an instance cannot be changed after parsing.
 */
package com.welrenia.android.search.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SearchAtosEntry implements Serializable {
    @SerializedName("nom_valeur")
    private String name;

    @SerializedName("code_mnemo")
    private String codeMnemo;

    @SerializedName("codif_mnemo")
    private String codifMnemo;

    @SerializedName("type")
    private String type;

    @SerializedName("code")
    private String code;

    @SerializedName("place_marche")
    private String marketPlace;

    @SerializedName("codif")
    private String codif;

    @SerializedName("url")
    private String url;

    public String getCode() {
        return code;
    }

    public String getCodeMnemo() {
        return codeMnemo;
    }

    public String getCodif() {
        return codif;
    }

    public String getCodifMnemo() {
        return codifMnemo;
    }

    public String getMarketPlace() {
        return marketPlace;
    }

    public String getName() {
        return name;
    }

    /**
     * The getter name differs from the field: it returns the value of the JSON type key.
     */
    public String getSearchType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
