/*
 * Gson model of a company profile that holds a list of CompanyContact entries plus description,
 * industry and sector strings, each read from its annotated JSON key.
 */
package com.welrenia.android.quotation.model.sub;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CompanyProfile
{
    /**
     * Stays null rather than empty when "contacts" is missing, so callers that iterate it must
     * check for null first.
     */
    @SerializedName("contacts")
    private List<CompanyContact> contacts;
    @SerializedName("description")
    private String description;
    @SerializedName("industrie")
    private String industry;
    @SerializedName("secteur")
    private String sector;

    public List<CompanyContact> getContacts()
    {
        return contacts;
    }

    public String getDescription()
    {
        return description;
    }

    public String getIndustry()
    {
        return industry;
    }

    public String getSector()
    {
        return sector;
    }
}
