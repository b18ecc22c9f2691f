/*
 * Short article reference in a folder listing, with an identifier, profile and title.
 */
package com.welrenia.android.article.data.model

import com.google.gson.annotations.SerializedName

data class FolderArticleEntity(

    @SerializedName("Id")
    val id: String,
    @SerializedName("Profil")
    val profile: String,
    @SerializedName("Title")
    val title: String
)
