/*
 * Gson model for the detailed record of a listed value, the richest of these quote models. It
 * holds nested quote information, technical analysis, financial information, consensus, company
 * profile and historical variations. It also holds three lists (the "achats" and "ventes"
 * transactions and the "agenda" events) and the flat identifying and price fields shared with
 * ValueShort. Every field is filled from the JSON key in its annotation and returned as held by
 * its getter. Lists are neither copied nor defaulted, so an absent key gives null, not an empty
 * list.
 */
package com.welrenia.android.quotation.model;

import com.google.gson.annotations.SerializedName;
import com.welrenia.android.quotation.model.sub.CompanyEvent;
import com.welrenia.android.quotation.model.sub.CompanyProfile;
import com.welrenia.android.quotation.shared.data.model.quotation.QuotationConsensusEntity;
import com.welrenia.android.quotation.model.sub.FinancialInformation;
import com.welrenia.android.quotation.model.sub.HistoricalVariation;
import com.welrenia.android.quotation.model.sub.Information;
import com.welrenia.android.quotation.model.sub.QuotationTransaction;
import com.welrenia.android.quotation.model.sub.TechnicalAnalyse;

import java.util.List;

public class ValueFull
{
    @SerializedName("cotation") private Information Info;
    @SerializedName("analyse_technique") private TechnicalAnalyse technicalAnalyse;
    @SerializedName("finances") private FinancialInformation financialInformation;
    /**
     * The consensus type comes from a different package than the other nested types, so changes to
     * QuotationConsensusEntity also change how this key is parsed.
     */
    @SerializedName("consensus") private QuotationConsensusEntity consensus;
    /**
     * Both transaction lists use QuotationTransaction and are returned by getPurchase and getSale,
     * names that differ from the fields.
     */
    @SerializedName("achats") private List<QuotationTransaction> lastPurchase;
    @SerializedName("ventes") private List<QuotationTransaction> lastSales;
    @SerializedName("agenda") private List<CompanyEvent> eventList;
    @SerializedName("variations") private HistoricalVariation historicalVariation;
    /**
     * The profile is bound to the "activity" key and returned by getProfile.
     */
    @SerializedName("activity") private CompanyProfile profile;

    @SerializedName("code") private String code;
    @SerializedName("code_mnemo") private String codeMnemo;
    @SerializedName("codif") private String codification;
    @SerializedName("date") private Long date;
    @SerializedName("dernier_cours") private Double value;
    @SerializedName("nom_valeur") private String name;
    @SerializedName("devise") private Currency currency;
    @SerializedName("etat_cotation") private String state;
    @SerializedName("variation") private Double variation;
    @SerializedName("place_marche") private String marketPlace;
    /**
     * Boxed Boolean that is null when "negociable_srd" is absent, so callers unboxing
     * getSRDNegotiable must check for null first.
     */
    @SerializedName("negociable_srd") private Boolean isSRDNegotiable;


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

    public QuotationConsensusEntity getConsensus()
    {
        return consensus;
    }

    public Currency getCurrency()
    {
        return currency;
    }

    public Long getDate()
    {
        return date;
    }

    public List<CompanyEvent> getEventList()
    {
        return eventList;
    }

    public FinancialInformation getFinancialInformation()
    {
        return financialInformation;
    }

    public HistoricalVariation getHistoricalVariation()
    {
        return historicalVariation;
    }

    public Information getInfo()
    {
        return Info;
    }

    public String getMarketPlace()
    {
        return marketPlace;
    }

    public String getName()
    {
        return name;
    }

    public CompanyProfile getProfile()
    {
        return profile;
    }

    public List<QuotationTransaction> getPurchase()
    {
        return lastPurchase;
    }

    public Boolean getSRDNegotiable()
    {
        return isSRDNegotiable;
    }

    public List<QuotationTransaction> getSale()
    {
        return lastSales;
    }

    public String getState()
    {
        return state;
    }

    public TechnicalAnalyse getTechnicalAnalyse()
    {
        return technicalAnalyse;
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
