/*
 * Builds a slideshow model from an already parsed dictionary and turns each page dictionary into a
 * PdfPage, in list order.
 */
package app.pdf.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A slideshow read from its property list: a "title" and the "pages", each a dictionary with
 * "resource" and "caption".
 */
public class PdfDocument {
    public final String title;
    /**
     * Created empty and filled only by the constructor.
     */
    public final List<PdfPage> pages = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public PdfDocument(Map<String, Object> plist) {
        // A missing key leaves title null; a value that is not a String makes the cast throw
        // ClassCastException.
        this.title = (String) plist.get("title");
        Object pageList = plist.get("pages");
        // A missing or non-list "pages" value leaves pages empty, and list entries that are not
        // maps are skipped rather than failing.
        if (pageList instanceof List) {
            for (Object page : (List<Object>) pageList) {
                if (page instanceof Map) {
                    pages.add(new PdfPage((Map<String, Object>) page));
                }
            }
        }
    }

    public String getTitle() {
        return title;
    }

    public List<PdfPage> getPages() {
        return pages;
    }
}
