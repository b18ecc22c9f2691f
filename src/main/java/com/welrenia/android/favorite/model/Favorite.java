/*
 * Gson model of a named favorites list with counts of rising and falling entries and the entries
 * themselves; fields absent from the JSON stay null, except for the id fallback.
 */
package com.welrenia.android.favorite.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Favorite {
    @SerializedName("id")
    private Long id;

    @SerializedName("nom")
    private String name;

    @SerializedName("valeur_positive")
    private Integer nbPositiveItems;

    @SerializedName("valeur_negative")
    private Integer nbNegativeItems;

    @SerializedName("valeurs")
    private List<FavoriteItem> favoriteItemList;

    public Long getId() {
        // A missing id reads as -1L, so this getter never returns null.
        return id != null ? id : -1L;
    }

    public String getName() {
        return name;
    }

    public Integer getNbPositiveItems() {
        return nbPositiveItems;
    }

    public Integer getNbNegativeItems() {
        return nbNegativeItems;
    }

    public List<FavoriteItem> getItemsList() {
        return favoriteItemList;
    }
}
