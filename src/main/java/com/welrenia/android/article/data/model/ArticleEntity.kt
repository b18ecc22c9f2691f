/*
 * Holds one article as Gson reads it from JSON, with each property bound to a key by its
 * SerializedName annotation. Nested data is kept as sub-entities: images, authors, advice, a
 * category, related quotation identifiers, and lists of short related articles and sub-articles.
 */
package com.welrenia.android.article.data.model

import com.google.gson.annotations.SerializedName
import com.welrenia.android.article.data.model.sub.AdviceEntity
import com.welrenia.android.article.data.model.sub.AuthorEntity
import com.welrenia.android.article.data.model.sub.Category
import com.welrenia.android.article.data.model.sub.ImageEntity
import com.welrenia.android.quotation.model.QuotationIdentifierEntity

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON leaves that
 * property null, and readers must check each one. Keys do not always match property names: Conseil
 * fills advice, RelatedStocks fills relatedQuotations, and the lowercase dossierId fills folderId.
 * Only advice is a var, so it alone can be replaced after parsing.
 */
data class ArticleEntity(
    @SerializedName("Id")
    val id: String? = null,
    @SerializedName("Profil")
    val profil: String? = null,
    @SerializedName("Source")
    val source: String? = null,
    @SerializedName("Images")
    val images: List<ImageEntity>? = null,
    @SerializedName("Title")
    val title: String? = null,
    @SerializedName("Header")
    val header: String? = null,
    @SerializedName("Highlight")
    val isHighlight: Boolean? = null,
    @SerializedName("Content")
    val content: String? = null,
    @SerializedName("Label")
    val label: String? = null,
    @SerializedName("Authors")
    val authors: List<AuthorEntity>? = null,
    @SerializedName("DateTime")
    val dateTime: Long? = null,
    @SerializedName("UpdateDateTime")
    val updateDateTime: Long? = null,
    @SerializedName("Conseil")
    var advice: AdviceEntity? = null,
    @SerializedName("RelatedValue")
    val relatedValue: QuotationIdentifierEntity? = null,
    @SerializedName("RelatedStocks")
    val relatedQuotations: List<QuotationIdentifierEntity>? = null,
    @SerializedName("RelatedArticles")
    val relatedArticles: List<ArticleShortEntity>? = null,
    @SerializedName("Category")
    val category: Category? = null,
    @SerializedName("Url")
    val url: String? = null,
    @SerializedName("dossierId")
    val folderId: String? = null,
    @SerializedName("SubArticles")
    val subArticles: List<ArticleShortEntity>? = null,
    @SerializedName("FreeAccess")
    val freeaccess: Boolean? = null
)
