/*
 * Gson model of the buy side of the order book: a total order count, a total quantity and a list
 * of recent QuotationTransaction entries.
 */
package com.welrenia.android.quotation.model.sub;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Purchase
{
    @SerializedName("total_ordres")
    private Integer totalOrders;
    @SerializedName("derniers_achat")
    private List<QuotationTransaction> lastPurchase;
    @SerializedName("total_quantite")
    private Double totalQuantity;

    /**
     * Returns the list parsed from "derniers_achat", which is null if that key is absent.
     */
    public List<QuotationTransaction> getLastSales()
    {
        return lastPurchase;
    }

    public Integer getTotalOrders()
    {
        return totalOrders;
    }

    public Double getTotalQuantity()
    {
        return totalQuantity;
    }
}
