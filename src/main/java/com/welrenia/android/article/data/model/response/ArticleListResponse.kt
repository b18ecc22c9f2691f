package com.welrenia.android.article.data.model.response

import com.google.gson.annotations.SerializedName
import com.welrenia.android.article.data.model.ArticleEntity

/**
 * A page of legacy articles (mobile_v4_* lists) and its size.
 */
data class ArticleListResponse(
    @SerializedName("articles")
    val articles: List<ArticleEntity> = emptyList(),
    @SerializedName("count")
    val count: Int = 0
)
