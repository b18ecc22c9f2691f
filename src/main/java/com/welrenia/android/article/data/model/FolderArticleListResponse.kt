/*
 * Gson response wrapper whose articles key lists a folder's article references.
 */
package com.welrenia.android.article.data.model

import com.google.gson.annotations.SerializedName

data class FolderArticleListResponse(
    @SerializedName("articles")
    val articles: List<FolderArticleEntity>
)
