/*
 * Loads a product's summary.plist, turns each "articles" item of the "toc" section into an Article
 * in listed order, and indexes the articles by their first page. The constructor fills articles,
 * articlesByPage, firstIndexByPage and pageByArticle, then calls buildSections, which groups
 * consecutive articles into titled sections and, if a PdfReader with loaded material is current,
 * maps pages to sections. A plist parse or I/O failure is only logged, leaving summary null or the
 * collections partly filled. Later lookups only read these structures.
 */
package app.contents;

import android.net.Uri;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.evdarix.lib.pdfreader.PdfReader;
import com.evdarix.lib.pdfreader.internal.errors.PlistParseException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.material.MaterialPage;
import box.BoxElement;
import content.Product;
import plist.PlistReader;

public class TableOfContents {
    public static final String TAG = "b";

    public final Product book;

    public Map<String, Object> summary;

    public final List<Article> articles = new ArrayList<>();

    /**
     * Keyed by first page as given in the plist, so an article without pages is listed under -1.
     */
    public final SparseArray<List<Article>> articlesByPage = new SparseArray<>();

    /**
     * For each first page, the index in articles of the earliest article that starts there.
     */
    public final SparseIntArray firstIndexByPage = new SparseIntArray();

    /**
     * Keyed by index in articles; the value is the first page minus one, so first page 5 is stored
     * as 4 and an article without pages as -2.
     */
    public final SparseIntArray pageByArticle = new SparseIntArray();
    public final List<List<Article>> sections = new ArrayList<>();

    /**
     * Holds, at the same index as sections, the first page of the article that opened that
     * section.
     */
    public final List<Integer> sectionStarts = new ArrayList<>();
    /**
     * Filled only when a current reader with material exists during buildSections.
     */
    public final SparseIntArray sectionByPage = new SparseIntArray();

    /**
     * Replaced only in the same case as sectionByPage; otherwise it stays empty.
     */
    public List<String> sectionTitles = new ArrayList<>();



    public TableOfContents(Product book) {
        this.book = book;
        try {
            summary = PlistReader.parseFile(this.book.getUri().getPath() + "/summary/summary.plist");
            Map<String, Object> sections = (Map<String, Object>) summary.get("sections");
            Map<String, Object> toc = (Map<String, Object>) sections.get("toc");
            ArrayList<Map<String, Object>> items = (ArrayList<Map<String, Object>>) toc.get("items");

            for (Map<String, Object> item : items) {
                // Every item needs a "collection" key, because equals is called on its value; only
                // "articles" items are used.
                if(item.get("collection").equals("articles")) {
                    String name = "";
                    if (item.containsKey("name"))
                        name = (String)item.get("name");
                    // An item whose name is not among the summary's articles has no page to open.
                    if (!((Map<String, Object>) summary.get("articles")).containsKey(name))
                        continue;

                    Article art = new Article(this, name);
                    articles.add(art);
                    // Position of the new article, used as the key of pageByArticle and
                    // firstIndexByPage.
                    int artSortIndex = articles.size()-1;

                    if (articlesByPage.indexOfKey(art.getFirstPage()) < 0)
                        articlesByPage.put(art.getFirstPage(), new ArrayList<Article>());

                    if(firstIndexByPage.indexOfKey(art.getFirstPage()) < 0)
                        firstIndexByPage.put(art.getFirstPage(), artSortIndex);

                    pageByArticle.put(artSortIndex, art.getFirstPage()-1);

                    articlesByPage.get(art.getFirstPage()).add(art);
                }
            }
            buildSections();
        } catch (PlistParseException | IOException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    public static boolean hasSummary(Product prod) {
        File sum = new File(prod.getUri().getPath() + "/summary/summary.plist");
        Log.i(TAG, sum.getAbsolutePath());
        return sum.exists();
    }
    /**
     * Returns the position of the first section whose list contains item, or -1 when none does.
     */
    public int indexOfSection(Article item) {
        int sectionIndex = 0;
        for (List<Article> list : sections) {
            if (list.contains(item)) {
                return sectionIndex;
            }
            sectionIndex++;
        }
        return -1;
    }

    public Article findArticle(String articleName) {
        for (Article a : this.articles) {
            if (a.getName().equals(articleName))
                return a;
        }
        return null;
    }

    /**
     * Only links whose type is exactly "article" can match, and they must carry the article's full
     * file Uri.
     */
    public Article findArticleForLink(BoxElement link) {
        if (!"article".equals(link.getType()))
            return null;
        for (Article a : this.articles) {
            if (a.getUri().equals(link.getUri()))
                return a;
        }
        return null;
    }
    public final void buildSections() {
        List<String> titles = new ArrayList<>();
        // pi holds the first page of the most recently opened section.
        int pi = -1;
        int sectionIdx = -1;
        for (Article art : articles) {
            String sectionTitle;
            String rubric = art.getRubric();
            if (rubric != null && rubric.length() > 0)
                sectionTitle = rubric.trim();
            else
                sectionTitle = "-";

            int page = art.getFirstPage();
            if (page != -1 && articlesByPage.indexOfKey(page) < 0) {
                if (articlesByPage.indexOfKey(page) < 0)
                    articlesByPage.put(page, new ArrayList<Article>());
                articlesByPage.get(page).add(art);
            }

            // A section opens at the first article with a page, or when the title changes and the
            // article starts on another page than the current section: rubrics A p2, B p2, B p5
            // give section A with two articles, then section B.
            if (titles.size() == 0 || (!titles.get(titles.size()-1).equals(sectionTitle) && pi != page)) {
                if (page != -1) {
                    titles.add(sectionTitle);
                    sections.add(new ArrayList<Article>());
                    sectionStarts.add(page);
                    pi = page;
                }
            }

            // Articles reached before any section has opened are left out of every section.
            if (!sections.isEmpty())
                sections.get(sections.size()-1).add(art);

        }

        PdfReader reader = PdfReader.getCurrentReader();
        if (reader != null && reader.getMaterial() != null) {
            int pagecount = reader.getMaterial().getPageArray().length;
            int startCount = sectionStarts.size();
            // Pages 1 to pagecount-1 are mapped, with sectionIdx advancing when the next start
            // equals the page: starts [3, 8] map pages 1-7 to section 0 and page 8 onward to 1.
            for (int pidx = 1; pidx < pagecount; pidx++) {
                if (sectionIdx < startCount-1 && sectionStarts.get(sectionIdx+1) == pidx)
                    sectionIdx++;
                sectionByPage.put(pidx, Math.max(0, sectionIdx));
            }
            sectionTitles = titles;
        }
    }

    public Article[] getArticlesOnPage(int pageNumber) {
        List<Article> l = articlesByPage.get(pageNumber);
        if (l == null)
            return new Article[0];
        return l.toArray(new Article[l.size()]);
    }

    /**
     * Adds one to the page's index to reach the numbering used as keys in articlesByPage.
     */
    public Article[] getArticlesForPage(MaterialPage page) {
        return getArticlesOnPage(page.getIndex() + 1);
    }

    public Article[] getAllArticles() {
        return this.articles.toArray(new Article[this.articles.size()]);
    }

    public List<List<Article>> getSections() {
        return this.sections;
    }

    public Map<String, Object> getSummary() {
        return summary;
    }

    public List<String> getSectionTitles() { return sectionTitles; }

    /**
     * Folder that Article resolves each href against.
     */
    public Uri getSummaryUri() { return Uri.parse(book.getUri().getPath() + "/summary"); }

    public boolean hasArticles() { return articles.size() > 0; }
}
