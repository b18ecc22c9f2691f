/*
 * Search results grouped by category: values, indices, raw materials and currencies, each a list
 * of SearchSdvEntry read from its own JSON key. Instances come from Gson parsing or from the
 * four-list constructor. The getters return the stored lists as they are.
 */
package com.welrenia.android.search.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SearchSdvResult implements Serializable {
    /**
     * A fixed id keeps the serialized form compatible while the class changes, as long as this
     * number stays the same.
     */
    private static final long serialVersionUID = 6489635485740473533L;

    @SerializedName("valeurs")
    private List<SearchSdvEntry> values;

    @SerializedName("indices")
    private List<SearchSdvEntry> indexes;

    @SerializedName("matieres_premieres")
    private List<SearchSdvEntry> rawMaterials;

    @SerializedName("devises")
    private List<SearchSdvEntry> currencies;

    /**
     * After this constructor, the lists stay null until Gson fills them, and any list whose key is
     * missing stays null.
     */
    public SearchSdvResult() {
    }

    public List<SearchSdvEntry> getCurrencies() {
        return currencies;
    }

    public List<SearchSdvEntry> getIndexes() {
        return indexes;
    }

    public List<SearchSdvEntry> getRawMaterials() {
        return rawMaterials;
    }

    public List<SearchSdvEntry> getValues() {
        return values;
    }

    /**
     * The lists are stored as given, not copied, so later changes to them show through the
     * getters.
     */
    public SearchSdvResult(List<SearchSdvEntry> values, List<SearchSdvEntry> indexes, List<SearchSdvEntry> rawMaterials, List<SearchSdvEntry> currencies) {

        this.values = values;
        this.indexes = indexes;
        this.rawMaterials = rawMaterials;
        this.currencies = currencies;
    }
}
