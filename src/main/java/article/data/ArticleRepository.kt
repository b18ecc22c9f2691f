/*
 * Serves article listings and folder contents through one shared repository: each request goes to
 * the service from ArticleServiceProvider, and the response's article entities are mapped into app
 * models inside the returned Single. fetchPage and search differ only in the endpoint called and
 * the converter applied. The private converters build each model by position, nesting image,
 * author, advice and quotation converters. ArticleConverter insists on several fields with !!, so
 * a missing one raises NullPointerException inside map and the Single ends in error instead of
 * emitting a list.
 */
package article.data

import app.api2.CatalogApi
import app.article.model.Advice
import app.article.model.Article
import app.article.model.Author
import app.article.model.FolderArticle
import app.article.model.Image
import article.service.ArticleServiceProvider
import session.UserSession
import com.welrenia.android.article.data.model.ArticleEntity
import com.welrenia.android.article.data.model.ArticleShortEntity
import com.welrenia.android.article.data.model.FolderArticleEntity
import com.welrenia.android.article.data.model.sub.AdviceEntity
import com.welrenia.android.article.data.model.sub.AuthorEntity
import com.welrenia.android.article.data.model.sub.ImageEntity
import com.welrenia.android.quotation.shared.data.model.quotation.converter.QuotationIdentifierEntityConverter
import com.welrenia.android.user.model.User
import consent2.BaseConverter
import io.reactivex.Single

class ArticleRepository private constructor() : CatalogApi {

    // CONVERTER
    private val articleConverter = ArticleConverter()
    private val folderConverter = FolderArticleConverter()

    companion object {

        // Created by the first getInstance call and returned by every later one.
        private var instance: ArticleRepository? = null

        fun getInstance(): ArticleRepository {
            if (instance == null)
                instance = ArticleRepository()
            return instance!!
        }
    }

    /**
     * Read from the session on each request, so a request uses the URI type of the user signed in
     * then, even though the instance is shared.
     */
    val user: User get() = UserSession.getInstance().user

    /**
     * Both branches send the same "and" argument, page, page size and the user's URI type; only
     * the category differs, "etudes-enquetes" when etudesEnquetes is true and null otherwise.
     */
    override fun fetchPage(page: Int, pageSize: Int, etudesEnquetes: Boolean): Single<List<Article>> {
        // The studies/surveys listing is requested with its own category
        val fetchRequest = if (etudesEnquetes)
            ArticleServiceProvider.getOrCreateService()
            .folders("and", page, pageSize, "etudes-enquetes", user.getUserTypeForUri())
        else
            ArticleServiceProvider.getOrCreateService().folders("and", page, pageSize,
                    null, user.getUserTypeForUri())

        // Only the articles list of the response is kept; the rest of the entity is dropped.
        return fetchRequest.map { entity ->
                val entities = entity.articles
                articleConverter.convert(entities)
        }
    }

    override fun search(folderId: String): Single<List<FolderArticle>> {
        // Folder contents come from articlesByFolder with the same "and" argument but without
        // page, page size or user type.
        return ArticleServiceProvider.getOrCreateService().articlesByFolder(
                "and", folderId).map { entity ->
                    val entities = entity.articles
                    folderConverter.convert(entities)
        }
    }


    private class ArticleConverter : BaseConverter<ArticleEntity, Article>() {
        /**
         * Converters are made anew on each call, so no converter state is shared between articles.
         */
        public override fun convert(obj: ArticleEntity): Article {
            val imageConverter = ImageConverter()
            val authorConverter = AuthorConverter()
            val adviceConverter = AdviceConverter()
            val quotationIdentifierConverter = QuotationIdentifierEntityConverter()
            val articleShortConverter = ArticleShortConverter()

            // Arguments are positional, so their order must follow Article's constructor; the
            // advice flag is derived from whether advice is present, and AdviceConverter gives
            // null in that same case.
            return Article(
                obj.id!!,
                obj.profil,
                obj.source!!,
                imageConverter.convert(obj.images!!),
                obj.title!!,
                obj.header,
                obj.isHighlight!!,
                obj.content,
                obj.label,
                authorConverter.convertOrNull(obj.authors),
                obj.dateTime!!,
                obj.updateDateTime,
                obj.advice != null,
                adviceConverter.convert(obj.advice),
                quotationIdentifierConverter.convert(obj.relatedValue),
                quotationIdentifierConverter.convertOrNull(obj.relatedQuotations),
                articleShortConverter.convertOrNull(obj.relatedArticles),
                obj.category,
                obj.url,
                obj.folderId,
                obj.subArticles,
                obj.freeaccess)
        }
    }

    private class ArticleShortConverter : BaseConverter<ArticleShortEntity, Article>() {
        /**
         * Short entities carry no header, content, authors, related items or category, so those
         * slots get null; the date goes through toLong() to fill the slot that dateTime fills for
         * full articles.
         */
        public override fun convert(obj: ArticleShortEntity): Article {
            val imageConverter = ImageConverter()
            return Article(
                obj.id,
                null,
                obj.source,
                imageConverter.convert(obj.images),
                obj.title,
                null,
                obj.isHighlight,
                null,
                null,
                null,
                obj.date.toLong(),
                null,
                obj.isAdvice,
                null,
                null,
                null,
                null,
                null,
                null,
                obj.folderId,
                null,
                null)
        }
    }

    private class AuthorConverter : BaseConverter<AuthorEntity, Author>() {
        override fun convert(obj: AuthorEntity): Author {
            return Author(obj.signature, obj.twitter)
        }
    }

    /**
     * Typed over nullable types so it can take the possibly absent advice directly and return null
     * for it.
     */
    private class AdviceConverter : BaseConverter<AdviceEntity?, Advice?>() {
        override fun convert(obj: AdviceEntity?): Advice? {
            if (obj == null) return null
            return Advice(
                obj.header,
                obj.adviceLabel,
                obj.adviceColor,
                obj.isAdviceOfDay,
                obj.content,
                obj.dateInMillis.toLong(),
                obj.source,
                obj.company,
                obj.quotationAtAdviceTime)
        }
    }

    private class ImageConverter : BaseConverter<ImageEntity, Image>() {
        override fun convert(obj: ImageEntity): Image {
            return Image(obj.path, obj.caption, obj.thumbnail)
        }
    }

    private class FolderArticleConverter : BaseConverter<FolderArticleEntity, FolderArticle>() {
        override fun convert(obj: FolderArticleEntity): FolderArticle {
            // Marks the folder as a dossier when profile equals "Dossier" ignoring case, so
            // "DOSSIER" counts and "Dossiers" does not.
            return FolderArticle(obj.id, obj.title,
                    obj.profile.equals("Dossier", ignoreCase = true))
        }
    }
}
