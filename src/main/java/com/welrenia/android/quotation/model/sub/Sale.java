/*
 * Gson model of the sell side of the order book: a total order count, a total quantity and a list
 * of recent QuotationTransaction entries from "dernieres_ventes".
 */
package com.welrenia.android.quotation.model.sub;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Sale
{
    @SerializedName("total_ordres")
    private Integer totalOrders;
    @SerializedName("dernieres_ventes")
    private List<QuotationTransaction> lastSales;
    @SerializedName("total_quantite")
    private Double totalQuantity;

    /**
     * Returns the parsed list as is, which is null if the key is absent.
     */
    public List<QuotationTransaction> getLastSales()
    {
        return lastSales;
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
