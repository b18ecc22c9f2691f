/*
 * Gson model of a company event holding a Long date and a label read from "libelle"; either stays
 * null if absent.
 */
package com.welrenia.android.quotation.model.sub;

import com.google.gson.annotations.SerializedName;

public class CompanyEvent
{
    @SerializedName("date")
    private Long date;
    @SerializedName("libelle")
    private String name;

    public Long getDate()
    {
        return date;
    }

    public String getName()
    {
        return name;
    }
}
