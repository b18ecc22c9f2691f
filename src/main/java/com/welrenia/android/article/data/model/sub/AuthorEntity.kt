package com.welrenia.android.article.data.model.sub

import com.google.gson.annotations.SerializedName

/**
 * An author of a legacy article: signature and social account.
 */
data class AuthorEntity(
    @SerializedName("Signature")
    val signature: String = "",
    @SerializedName("Twitter")
    val twitter: String = ""
)
