/*
 * A Gson-mapped search entry with a name, mnemonic code, code, market place and codif. It is
 * read-only after parsing, and any field stays null when its key is missing.
 */
package com.welrenia.android.search.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SearchSdvEntry implements Serializable {

    @SerializedName("nom_valeur")
    private String name;

    @SerializedName("code_mnemo")
    private String codeMnemo;

    @SerializedName("code")
    private String code;

    @SerializedName("place_marche")
    private String marketPlace;

    @SerializedName("codif")
    private String codif;

    public String getCode() {
        return code;
    }

    public String getCodeMnemo() {
        return codeMnemo;
    }

    public String getCodif() {
        return codif;
    }

    public String getMarketPlace() {
        return marketPlace;
    }

    public String getName() {
        return name;
    }

}
