/*
 * Reads a page's two string entries from a parsed dictionary into final fields.
 */
package app.pdf.model;

import java.util.Map;

/**
 * One picture of a slideshow: the image file under the slideshow's resources folder and its caption.
 */
public class PdfPage {
    public final String resourceName;
    public final String caption;

    public PdfPage(Map<String, Object> dict) {
        // A missing key gives a null field; a value of another type makes the cast throw
        // ClassCastException.
        this.resourceName = (String) dict.get("resource");
        this.caption = (String) dict.get("caption");
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getCaption() {
        return caption;
    }
}
