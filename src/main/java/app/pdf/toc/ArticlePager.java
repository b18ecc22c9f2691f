/*
 * Shows each article of the reader's table of contents as one swipeable page, in the order
 * getAllArticles returns them. The adapter reads the summary afresh on every call, so a missing
 * summary gives zero pages. Each page is a FrameLayout wrapping one ArticleWebView tagged with its
 * position, and getCurrentArticleWebView later finds the current page by that tag.
 */
package app.pdf.toc;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.contents.Article;
import app.contents.TableOfContents;

import com.evdarix.lib.pdfreader.PdfReader;
import com.evdarix.lib.pdfreader.ui.articles.ArticleWebView;

public class ArticlePager extends ViewPager {
    public final PdfReader reader;

    public ArticlePager(Context context, final PdfReader reader) {
        super(context);

        this.reader = reader;

        // add background
        setBackgroundColor(0xFFFAFAFA);

        // define adapter
        final ArticlePager self = this;

        this.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {

                TableOfContents summary = self.reader.getSummary();
                // The page count follows the summary, so with no summary the pager has no pages.
                return (summary != null ? summary.getAllArticles().length : 0);
            }

            @Override
            public boolean isViewFromObject(View v, Object o) {

                // instantiateItem returns the page container itself as the key object, so a view
                // matches only itself.
                return (v == o);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {

                TableOfContents summary = self.reader.getSummary();
                String url = (summary != null ? summary.getAllArticles()[position].getUri().toString() : null);

                final ArticleWebView articleWebView = ArticlePager.this.reader.getConfiguration().createArticleWebView(context,
                        ArticlePager.this.reader.getContentPath());
                final FrameLayout articleWebViewContainer = new FrameLayout(ArticlePager.this.getContext());
                articleWebViewContainer.addView(articleWebView);
                // The tag "item:" plus the position is the lookup key for
                // getCurrentArticleWebView; for example, page 3 gets "item:3".
                articleWebView.setTag("item:" + position);
                container.addView(articleWebViewContainer);

                // The web view is still created and attached when there is no summary, but nothing
                // is loaded into it.
                if (summary != null) {
                    articleWebView.loadUrl(url);
                }

                return articleWebViewContainer;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Reverses instantiateItem: ArticleWebView children are detached and destroyed
                // before the container leaves the pager.
                FrameLayout articleWebViewContainer = (FrameLayout) object;
                for (int i=0; i<articleWebViewContainer.getChildCount(); i++) {
                    View v = articleWebViewContainer.getChildAt(i);
                    if (v instanceof ArticleWebView) {
                        ArticleWebView webView = (ArticleWebView) v;
                        articleWebViewContainer.removeView(webView);
                        webView.destroy();
                    }
                }
                container.removeView(articleWebViewContainer);
            }
        });
    }

    /**
     * Returns the position of the first article whose name equals the given article's name, or -1
     * when there is no summary or no name matches. Names decide the match, not object identity.
     */
    public int getArticleIndex(Article article) {
        TableOfContents summary = this.reader.getSummary();
        if (summary == null)
            return -1;
        int index = 0;
        for (Article a : summary.getAllArticles()) {
            if (a.getName().equals(article.getName()))
                return index;
            ++index;
        }
        return -1;
    }

    public void onArticleSelected(Article currentArticle) {

    }

    public ArticleWebView getCurrentArticleWebView() {
        // The tag sits on the web view inside the container, so the search finds the web view
        // itself. The result is null when the current page has not been instantiated.
        View articleWebViewContainer = findViewWithTag("item:" + getCurrentItem());
        if (articleWebViewContainer instanceof ArticleWebView)
            return (ArticleWebView) articleWebViewContainer;
        else
            return null;
    }
}
