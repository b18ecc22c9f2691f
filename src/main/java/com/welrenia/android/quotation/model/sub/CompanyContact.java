/*
 * Gson model of one company contact, mapping the JSON keys "poste" and "nom" to job and name.
 */
package com.welrenia.android.quotation.model.sub;

import com.google.gson.annotations.SerializedName;

public class CompanyContact
{
    @SerializedName("poste")
    private String job;
    @SerializedName("nom")
    private String name;

    public String getJob()
    {
        return job;
    }

    public String getName()
    {
        return name;
    }
}
