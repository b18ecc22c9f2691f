/*
 * Connects an article loader and a quotation loader to a StreamView held in value. The constructor
 * registers this presenter as the callback of both loaders, and the request methods forward to
 * them. The callbacks map loaded entities with EntityMapper before handing them to the view. Each
 * callback checks value for null, so results that arrive without a view are dropped. clear also
 * disposes both loaders' work.
 */
package app.quotation.article;

import android.util.Log;

import com.welrenia.android.app.common.model.StreamItem;
import com.welrenia.android.article.data.model.ArticleEntity;
import com.welrenia.android.quotation.model.QuotationIdentifierEntity;
import com.welrenia.android.quotation.model.ValueFull;
import com.welrenia.android.quotation.model.ValueShort;

import java.util.List;

import app.article3.ArticleUseCase;
import app.folder.FullArticleItem;
import app.mapping2.EntityMapper;
import app.quotation2.QuotationUseCase;
import app.stream.StreamView;
import app.viewmodel.ValueHolder;

public class ArticlePresenter extends ValueHolder<StreamView> implements QuotationUseCase.QuotationCallback, ArticleUseCase.ArticleView {
    public final ArticleUseCase articleLoader;
    public final QuotationUseCase quotationLoader;

    public ArticlePresenter(ArticleUseCase articleLoader, QuotationUseCase quotationLoader) {
        this.articleLoader = articleLoader;
        this.articleLoader.setView(this);
        this.quotationLoader = quotationLoader;
        this.quotationLoader.setListener(this);
    }

    /**
     * Leaves the loading indicator untouched, as do reload and both select methods.
     */
    public void filter(String searchText) {
        articleLoader.loadCachedArticle(searchText);
    }

    public void search(String searchText) {
        // Turns the indicator on before the request; the success and error callbacks below turn it
        // off.
        if (value != null) {
            value.setLoading(true);
        }
        articleLoader.loadArticle(searchText);
    }

    public void reload() {
        articleLoader.loadArticles();
    }

    public void refreshArticle() {
        if (value != null) {
            value.setLoading(true);
        }
        articleLoader.loadBookmarkedArticles();
    }

    public void selectQuotation(QuotationIdentifierEntity quotationIdentifier) {
        quotationLoader.loadQuotation(quotationIdentifier);
    }

    public void showQuotation(QuotationIdentifierEntity quotationIdentifier) {
        if (value != null) {
            value.setLoading(true);
        }
        quotationLoader.loadFullQuotation(quotationIdentifier);
    }

    public void selectQuotations(List<QuotationIdentifierEntity> quotationIdentifiers) {
        quotationLoader.loadQuotations(quotationIdentifiers);
    }

    public void showQuotations(List<QuotationIdentifierEntity> quotationIdentifiers) {
        if (value != null) {
            value.setLoading(true);
        }
        quotationLoader.loadQuotationsDesc(quotationIdentifiers);
    }

    /**
     * Logs the advice text only when a view is attached, then maps the article with a false flag
     * and sets it as the header.
     */
    @Override
    public void showArticle(ArticleEntity article) {
        if (value != null) {
            Log.d("ARTICLE_TEST", "setArticle: " + article.getAdvice());
            FullArticleItem mappedArticle = EntityMapper.mapArticleEntity(article, false);
            value.setLoading(false);
            value.setHeader(mappedArticle);
        }
    }

    @Override
    public void showArticles(List<ArticleEntity> articles) {
        if (value != null) {
            // Maps the whole list with the same false flag as showArticle before passing it to
            // appendItems.
            List<StreamItem> items = EntityMapper.mapArticleEntities(articles, false);
            value.setLoading(false);
            value.appendItems(items);
        }
    }

    @Override
    public void onValuesLoaded(List<ValueShort> valueShorts) {
        if (value != null) {
            value.setLoading(false);
            value.showItems(EntityMapper.mapValueShorts(valueShorts));
        }
    }

    /**
     * The parameter shadows the value field, so the view must be reached through this.value here.
     */
    @Override
    public void onValueLoaded(ValueFull value) {
        if (this.value != null) {
            this.value.setLoading(false);
            this.value.showDialog(EntityMapper.mapValueFull(value));
        }
    }

    /**
     * Has no Override annotation, unlike the other callbacks.
     */
    public void onCountLoaded(int articleCount) {
        if (value != null) {
            value.setLoading(false);
            value.setCount(articleCount);
        }
    }

    /**
     * The loaders have logged the failure; the view only stops its loading indicator.
     */
    @Override
    public void showError(int messageRes) {
        if (value != null) {
            value.setLoading(false);
        }
    }

    /**
     * Delegates to showError, so this error path also only clears the loading state.
     */
    @Override
    public void onError4(int messageId) {
        showError(messageId);
    }

    @Override
    public void clear() {
        // Runs the holder's own clear before disposing both loaders' pending work.
        super.clear();
        articleLoader.disposeAll();
        quotationLoader.disposeAll();
    }
}
