/*
 * Holds a full article with its images, authors, optional advice, related quotations and articles,
 * category and sub-articles, where most optional parts are nullable.
 */
package app.article.model

import com.welrenia.android.article.data.model.ArticleShortEntity
import com.welrenia.android.article.data.model.sub.Category
import app.quotation5.QuotationIdentifier

/**
 * relatedArticles nests further Article values, so one article can carry a tree of related ones,
 * and relatedQuotations allows null entries inside a nullable list.
 */
data class Article (
    val id: String,
    val profil: String?,
    val source: String,
    val images: List<Image>,
    val title: String,
    val header: String?,
    val highlight: Boolean,
    val content: String?,
    val label: String?,
    val authors: List<Author>?,
    val dateTime: Long,
    val updateDateTime: Long?,
    val isAdvice: Boolean,
    val advice: Advice?,
    val relatedValue : QuotationIdentifier?,
    val relatedQuotations: List<QuotationIdentifier?>?,
    val relatedArticles: List<Article>?,
    val category: Category?,
    val url: String?,
    val folderId: String?,
    val subArticles: List<ArticleShortEntity>?,
    val freeaccess: Boolean?
)
