package com.welrenia.android.article.data.model

import com.google.gson.annotations.SerializedName
import com.welrenia.android.article.data.model.sub.ImageEntity

/**
 * A legacy article as lists and related links give it: no body, the date in seconds.
 */
data class ArticleShortEntity(
    @SerializedName("Id")
    val id: String = "",
    @SerializedName("Profil")
    val profil: String? = null,
    @SerializedName("Title")
    val title: String = "",
    @SerializedName("Images")
    val images: List<ImageEntity> = emptyList(),
    @SerializedName("Source")
    val source: String = "",
    @SerializedName("Highlight")
    val isHighlight: Boolean = false,
    @SerializedName("DateTime")
    val date: Long = 0,
    @SerializedName("IsConseil")
    val isAdvice: Boolean = false,
    @SerializedName("dossierId")
    val folderId: String? = null
)
