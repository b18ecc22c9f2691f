package com.welrenia.android.article.data.model.sub

import com.google.gson.annotations.SerializedName

/**
 * An image of a legacy article: its address, caption and thumbnail address.
 */
data class ImageEntity(
    @SerializedName("Path")
    val path: String = "",
    @SerializedName("Caption")
    val caption: String = "",
    @SerializedName("Thumbnail")
    val thumbnail: String = ""
)
