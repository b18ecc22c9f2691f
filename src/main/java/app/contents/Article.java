/*
 * Represents one named entry of a book's table of contents and reads its data from the owning
 * TableOfContents' parsed summary, looking up the "articles" map under its name on every getter
 * call rather than caching fields. Only the file Uri is computed once, at construction, by joining
 * the summary folder with the entry's "href".
 */
package app.contents;

import android.net.Uri;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

import files.PathEncoder;

public class Article implements Serializable {
    public final TableOfContents toc;
    public final String name;
    public final Uri uri;

    public Article(TableOfContents toc, String name) {
        this.name = name;
        this.toc = toc;
        // create an uri to access the page
        String path = new File(this.toc.getSummaryUri().getPath(), (String)getArticleData().get("href")).getAbsolutePath();
        this.uri = Uri.parse("file://" + PathEncoder.encode(path));
    }

    public String getName() {
        return name;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * Returns null when the summary's "articles" map has no entry for this name.
     */
    public Map<String, Object> getArticleData() {
        Map<String, Object> toc = (Map<String, Object>) this.toc.getSummary().get("articles");
        return (Map<String, Object>) toc.get(this.name);
    }

    public String getRubric() {
        return (String) getArticleData().get("rubric");
    }

    public String getTitle() {
        return (String) getArticleData().get("title");
    }

    public Integer[] getPages() {
        // The entry must have a "pages" list; a missing key leaves list null and the toArray call
        // throws.
        List<Integer> list = (List<Integer>) getArticleData().get("pages");
        Integer pages[] = list.toArray(new Integer[list.size()]);
        return pages;
    }
    public int getFirstPage() {
        Integer[] pages = getPages();
        // -1 marks an article with an empty page list; TableOfContents skips such articles when
        // opening sections.
        if (pages.length == 0)
            return -1;
        else
            return pages[0];
    }
}
