/*
 * Maps each lowercase JSON value to a constant, so Gson reads and writes these names rather than
 * the constant names.
 */
package com.welrenia.android.article.data.model.sub

import com.google.gson.annotations.SerializedName

/**
 * The kind of a legacy article.
 */
enum class Category {
    @SerializedName("actu")
    NEWS,
    @SerializedName("conseil")
    ADVICE,
    @SerializedName("dossier")
    FOLDER,
    @SerializedName("video")
    VIDEO
}
