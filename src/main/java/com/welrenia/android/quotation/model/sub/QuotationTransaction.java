/*
 * Gson model of one order-book line: an order count from "ordres", a quantity from "quantite" and
 * a value from "cours", each null when absent.
 */
package com.welrenia.android.quotation.model.sub;

import com.google.gson.annotations.SerializedName;

public class QuotationTransaction
{
    @SerializedName("ordres")
    private Integer order;
    @SerializedName("quantite")
    private Double quantity;
    @SerializedName("cours")
    private Double value;

    public Integer getOrder()
    {
        return order;
    }

    public Double getQuantity()
    {
        return quantity;
    }

    public Double getValue()
    {
        return value;
    }
}
