/*
 * Maps the recommendation strings found in JSON onto constants through their Gson SerializedName
 * values, and gives each constant a display label and a color int, read back through getLabel and
 * getColor.
 */
package com.welrenia.android.advice.model;

import com.google.gson.annotations.SerializedName;

public enum Recommendation {
    @SerializedName("Achat")
    PURCHASE("Achat", 2131099740),
    @SerializedName("Achat en baisse")
    PURCHASE_DOWN("Achat en baisse", 2131099740),
    @SerializedName("Achat fort")
    PURCHASE_STRONG("Achat fort", 2131099740),
    @SerializedName("Achat spéculatif")
    PURCHASE_SPECULATIVE("Achat spéculatif", 2131099740),
    @SerializedName("Achat trading")
    PURCHASE_TRADING("Achat trading", 2131099740),
    @SerializedName("Souscrire")
    SUBSCRIBE("Souscrire", 2131099740),
    @SerializedName("Positif")
    POSITIVE("Positif", 2131099740),
    @SerializedName("Apporter")
    BRING("Apporter", 2131099759),
    @SerializedName("Attendre")
    EXPECT("Attendre", 2131099759),
    @SerializedName("Conserver")
    KEEP("Conserver", 2131099759),
    @SerializedName("Neutre")
    NEUTRAL("Neutre", 2131099759),
    @SerializedName("Ecart")
    DEVIATION("Ecart", 2131099741),
    @SerializedName("Vente")
    SALE("Vente", 2131099741),
    @SerializedName("Vente partielle")
    SALE_PARTIAL("Vente partielle", 2131099741),
    @SerializedName("Vente trading")
    SALE_TRADING("Vente trading", 2131099741),
    @SerializedName("Negatif")
    NEGATIVE("Negatif", 2131099741),
    /**
     * An empty JSON string deserializes to UNSPECIFIED, the only constant whose label differs from
     * its serialized name.
     */
    @SerializedName("")
    UNSPECIFIED("Non précisé", 2131099729);

    private final String label;
    /**
     * Constants share this value in groups: the first seven one value, the next four another, the
     * next five a third, and UNSPECIFIED a fourth.
     */
    private final int color;

    Recommendation(final String label, final int color) {
        this.label = label;
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public String getLabel() {
        return label;
    }
}
