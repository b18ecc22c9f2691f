/*
 * Loads the box plist for one page, holds the resulting BoxElement list and answers hit tests
 * against it. The constructor resolves the plist path from the page's boxes entry and the storage
 * path. It reads MLPageWidth and MLPageHeight before building any box, because each BoxElement
 * divides by these values, and it keeps only entries with a non-null MLBoxType, in plist order.
 * Lookups take coordinates in the same page-fraction space as BoxElement bounds.
 */
package box;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.material.MaterialPage;
import content.Product;
import plist.PlistReader;

public class PageBoxLayout {
    public static final String LOG_TAG = "b";
    /**
     * Stays 0 when the page has no box file or when loading fails before the size is read.
     */
    public float pageWidth = 0;
    public float pageHeight = 0;
    public final Product storage;
    public final MaterialPage pageInfo;
    public final ArrayList<BoxElement> boxes = new ArrayList<>();

    public PageBoxLayout(Product storage, MaterialPage pageInfo) {
        this.storage = storage;
        this.pageInfo = pageInfo;

        String boxPlist = this.getBoxFilePath();
        if (boxPlist != null) {
            try {
                Log.d(LOG_TAG, "loading box file " + boxPlist);
                @SuppressWarnings("unchecked")
                Map<String, Object> dict = (Map<String, Object>) PlistReader.read(boxPlist);
                this.pageWidth = Float.valueOf("" + dict.get("MLPageWidth"));
                this.pageHeight = Float.valueOf("" + dict.get("MLPageHeight"));
                if (dict.containsKey("MLPageBoxes")) {
                    @SuppressWarnings("unchecked")
                    List<Map<String, Object>> boxesDict = (ArrayList<Map<String, Object>>) dict.get("MLPageBoxes");
                    for (Map<String, Object> boxDict : boxesDict) {
                        if (boxDict.get("MLBoxType") != null) {
                            this.boxes.add(new BoxElement(this, boxDict));
                        }
                    }
                }
            } catch (Throwable e) {
                // Any failure, including a malformed box, stops loading: boxes added before it are
                // kept and the rest are dropped.
                e.printStackTrace();
            }
        }
    }

    public float getPageHeight() {
        return this.pageHeight;
    }

    /**
     * Keeps plist order; an empty categories list gives an empty result.
     */
    public ArrayList<BoxElement> getBoxesByTypes(List<String> categories) {
        ArrayList<BoxElement> boxes = new ArrayList<>();
        for (BoxElement element : this.boxes) {
            if (categories.contains(element.getType())) {
                boxes.add(element);
            }
        }
        return boxes;
    }

    public BoxElement findBox(float x, float y, String type) {
        // Walks from the last box to the first, so where boxes overlap, the one later in the plist
        // wins; a null type accepts any type.
        for (int i = this.boxes.size() - 1; i >= 0; i--) {
            BoxElement box = this.boxes.get(i);
            // A point counts as a hit if it falls in the box bounds or in its icon rectangle.
            if (box.getBounds().contains(x, y) || box.getIconRect().contains(x, y)) {
                if (type == null || type.equals(box.getType())) {
                    return box;
                }
            }
        }
        return null;
    }

    public BoxElement findBoxByTypes(float x, float y, List<String> types) {
        for (int i = this.boxes.size() - 1; i >= 0; i--) {
            BoxElement box = this.boxes.get(i);
            if (box.getBounds().contains(x, y) || box.getIconRect().contains(x, y)) {
                if (types.contains(box.getType())) {
                    return box;
                }
            }
        }
        return null;
    }

    public float getPageWidth() {
        return this.pageWidth;
    }

    public ArrayList<BoxElement> findBoxes(float x, float y, List<String> types) {
        ArrayList<BoxElement> boxes = new ArrayList<>();
        // Unlike the find methods, this keeps every match, in plist order.
        for (BoxElement box : this.boxes) {
            if (box.getBounds().contains(x, y) || box.getIconRect().contains(x, y)) {
                if (types.contains(box.getType())) {
                    boxes.add(box);
                }
            }
        }
        return boxes;
    }

    public BoxElement[] getBoxArray() {
        return this.boxes.toArray(new BoxElement[this.boxes.size()]);
    }

    public MaterialPage getDocument() {
        return this.pageInfo;
    }

    public String getBoxFilePath() {
        String relativePath = this.pageInfo.getBoxes();
        // A null or empty boxes entry yields null, and the constructor then leaves the page with
        // no boxes.
        if (relativePath != null && relativePath.length() > 0) {
            return new File(this.storage.getUri().getPath(), relativePath).getAbsolutePath();
        }
        return null;
    }

    public Product getStorage() {
        return this.storage;
    }
}
