/*
 * Turns one box entry of a page's plist dictionary into a read-only description of a tappable
 * region. It holds the box's bounds as fractions of the page, an icon choice and rectangle, and
 * file paths and a file URI for its content, all resolved under the storage path of the owning
 * PageBoxLayout. Everything is computed once in the constructor from the dictionary and the
 * layout's page size, document size and storage, so the layout must have its page size set before
 * any box is built. The only later work is getCacheFile, which extracts the HTML5 archive through
 * unzip on first use and remembers the result in cachedFile.
 */
package box;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.net.Uri;

import com.evdarix.lib.pdfreader.BoxIcons;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import files.FileStreams;
import files.PathEncoder;

public final class BoxElement {
    public final float boxLeft;
    public final String apiKey;
    public final String contentUrl;
    public final float boxTop;
    public final float boxWidth;
    public final float boxHeight;
    /**
     * Box rectangle as fractions of the page size, not in page units; the constructor divides each
     * edge by the page width or height.
     */
    public final RectF bounds;
    public final String type;
    public final String iconPath;
    public final int iconType;
    public final float iconWidth;
    public final float iconHeight;
    public final float iconOffsetX;
    public final float iconOffsetY;
    /**
     * Icon rectangle relative to the box, where 0 to 1 spans the box; null when the dictionary has
     * no MLIconOffset.
     */
    public final RectF normalizedIconRect;
    /**
     * Icon rectangle in the same page-fraction space as bounds; null when the dictionary has no
     * MLIconOffset.
     */
    public final RectF iconRect;
    public final String thumbnailPath;
    public final String html5Path;
    public final String html5Root;
    public final Uri contentUri;

    /**
     * The raw dictionary the box was built from, kept as given.
     */
    public final Map<String, Object> properties;
    public final PageBoxLayout pageBox;

    /**
     * Directory of the extracted HTML5 archive. It stays null until getCacheFile runs with a
     * non-null html5Path, and it is the only field that changes after construction.
     */
    public File cachedFile;


    @SuppressWarnings("unchecked")
    @SuppressLint("DefaultLocale")
    public BoxElement(PageBoxLayout pageBox, Map<String, Object> dict) {
        this.pageBox = pageBox;
        this.properties = dict;
        this.contentUrl = (String) dict.get("MLBoxContentURL");
        Map<String, Object> rect = (Map<String, Object>) dict.get("MLBoxRect");
        if (rect != null) {
            // Each value is turned into a string and then parsed, so both numbers and numeric
            // strings are accepted. A missing key becomes the text null, and Float.valueOf then
            // throws NumberFormatException.
            this.boxLeft = Float.valueOf("" + rect.get("MLBoxLeft"));
            this.boxTop = Float.valueOf("" + rect.get("MLBoxTop"));
            this.boxWidth = Float.valueOf("" + rect.get("MLBoxWidth"));
            this.boxHeight = Float.valueOf("" + rect.get("MLBoxHeight"));
        } else {
            // With no MLBoxRect the box collapses to a zero-size rectangle at the page origin.
            this.boxLeft = 0;
            this.boxTop = 0;
            this.boxWidth = 0;
            this.boxHeight = 0;
        }
        // Example: left 100 and width 200 on a page 1000 wide give x 0.1 and a right edge of 0.3.
        float x = this.boxLeft / pageBox.getPageWidth();
        float y = this.boxTop / pageBox.getPageHeight();
        float width = this.boxWidth / pageBox.getPageWidth();
        float height = this.boxHeight / pageBox.getPageHeight();
        this.bounds = new RectF(x, y, x + width, y + height);
        this.type = (String) dict.get("MLBoxType");
        if (dict.containsKey("MLIconExternalImage")) {
            // Only the text after the last resources/ is kept, so a/resources/icon.png becomes
            // icon.png under the storage's resources folder; a value without resources/ is kept
            // whole.
            String[] split = ((String) dict.get("MLIconExternalImage")).split("resources/");
            String fileName = "" + split[split.length - 1];
            this.iconPath = pageBox.getStorage().getUri().getPath() + "/resources/" + fileName;
            // An external image sets iconType to 0 whatever the box type is.
            this.iconType = 0;
        } else {
            this.iconPath = null;
            // PageBoxLayout builds a box only when MLBoxType is non-null, so this switch gets a
            // string there; unknown types get iconType 0.
            switch (this.type) {
                case "slideshow":
                    this.iconType = BoxIcons.slideshowIcon;
                    break;
                case "video-youtube":
                case "video-dailymotion":
                case "video":
                    this.iconType = BoxIcons.videoIcon;
                    break;
                case "audio":
                    this.iconType = BoxIcons.audioIcon;
                    break;
                case "link":
                    this.iconType = BoxIcons.linkIcon;
                    break;
                default:
                    this.iconType = 0;
            }
        }
        // Icon width and height are taken as given, without scaling, and default to 0.
        if (dict.containsKey("MLIconWidth")) {
            this.iconWidth = Float.valueOf("" + dict.get("MLIconWidth"));
        } else {
            this.iconWidth = 0;
        }
        if (dict.containsKey("MLIconHeight")) {
            this.iconHeight = Float.valueOf("" + dict.get("MLIconHeight"));
        } else {
            this.iconHeight = 0;
        }
        if (dict.containsKey("MLIconOffset")) {
            Map<String, Object> offset = (Map<String, Object>) dict.get("MLIconOffset");
            // The offset is rescaled by document size over page size: offset 50 with document
            // width 2000 and page width 1000 gives 100.
            this.iconOffsetX = Float.valueOf("" + offset.get("MLIconOffsetLeft")) * pageBox.getDocument().getWidth() / pageBox.getPageWidth();
            this.iconOffsetY = Float.valueOf("" + offset.get("MLIconOffsetTop")) * pageBox.getDocument().getHeight() / pageBox.getPageHeight();
            // icon rectangle relative to the box size
            float iconX = this.iconOffsetX / this.boxWidth;
            float iconY = this.iconOffsetY / this.boxHeight;
            // Continuing the example with box width 200 and icon width 40, iconX is 100 / 200 =
            // 0.5 and iconRight is 0.5 + 40 / 200 = 0.7.
            float iconRight = iconX + this.iconWidth / this.boxWidth;
            float iconBottom = iconY + this.iconHeight / this.boxHeight;
            this.normalizedIconRect = new RectF(iconX, iconY, iconRight, iconBottom);
            // icon rectangle in page coordinates, centered on the computed point
            float boxWidth = this.bounds.right - this.bounds.left;
            float boxHeight = this.bounds.bottom - this.bounds.top;
            // The icon centre is the box centre moved by iconX box widths, and the icon spans half
            // its normalized width on each side. With bounds 0.1 to 0.3, the centre is 0.3 and the
            // half-span is 0.2 * 0.2 / 2 = 0.02, giving left 0.28 and right 0.32.
            float iconX2 = this.bounds.right - (boxWidth / 2) + (iconX * boxWidth);
            float iconY2 = this.bounds.bottom - (boxHeight / 2) + (iconY * boxHeight);
            float iconRightX = iconX2 + ((iconRight - iconX) * boxWidth / 2);
            float iconLeftX = iconX2 - ((iconRight - iconX) * boxWidth / 2);
            float iconBottomY = iconY2 + ((iconBottom - iconY) * boxHeight / 2);
            float iconTopY = iconY2 - ((iconBottom - iconY) * boxHeight / 2);
            this.iconRect = new RectF(iconLeftX, iconTopY, iconRightX, iconBottomY);
        } else {
            this.iconOffsetX = 0;
            this.iconOffsetY = 0;
            this.normalizedIconRect = null;
            this.iconRect = null;
        }
        if (dict.containsKey("MLBoxThumbnail")) {
            String[] split = ((String) dict.get("MLBoxThumbnail")).split("resources/");
            String fileName = "" + split[split.length - 1];
            this.thumbnailPath = pageBox.getStorage().getUri().getPath() + "/resources/" + fileName;
        } else {
            this.thumbnailPath = null;
        }

        if (dict.containsKey("MLBoxAPIKey")) {
            this.apiKey = (String) dict.get("MLBoxAPIKey");
        } else {
            this.apiKey = null;
        }
        if (dict.containsKey("MLBoxHtml5Zip")) {
            String[] split = ((String) dict.get("MLBoxHtml5Zip")).split("resources/");
            String fileName = "" + split[split.length - 1];
            this.html5Path = pageBox.getStorage().getUri().getPath() + "/resources/" + fileName;
            this.contentUri = Uri.parse("file://" + PathEncoder.encode(new File(pageBox.getStorage().getUri().getPath() + "/content/boxes", this.html5Path).getAbsolutePath()));
        } else {
            this.html5Path = null;
            this.contentUri = Uri.parse("file://" + PathEncoder.encode(new File(pageBox.getStorage().getUri().getPath() + "/content/boxes", this.contentUrl).getAbsolutePath()));
        }
        if (dict.containsKey("MLHtml5Root")) {
            this.html5Root = (String) dict.get("MLHtml5Root");
        } else {
            this.html5Root = null;
        }
    }

    /** Extracts the HTML5 archive into the cache directory on first call. */
    public File getCacheFile(Context context) {
        // The archive is extracted only once per object: later calls return the remembered
        // directory, and with no html5Path the result is null.
        if (this.cachedFile == null && this.html5Path != null) {
            // The folder is named after this object's hashCode inside the app cache directory; the
            // null Locale means no localized formatting is applied.
            String archivePath = String.format((java.util.Locale) null, "%s/%s", context.getCacheDir().getAbsolutePath(), this.hashCode());
            unzip(new File(this.html5Path), new File(archivePath));
            // cachedFile is set even if unzip extracted nothing, because unzip reports failures
            // only by printing them.
            this.cachedFile = new File(archivePath);
        }
        return this.cachedFile;
    }

    public String getApiKey() {
        return this.apiKey;
    }


    public final List<File> unzip(File zipFile, File targetDirectory) {
        // Holds every regular file that was written; directory entries are created but not listed.
        List<File> extractedFileList = new ArrayList<>();
        try {
            // A plain file in the way is deleted so the directory can be created.
            if (!targetDirectory.isDirectory()) {

                // delete & create a new temp folder.
                if (targetDirectory.isFile()) {
                    targetDirectory.delete();
                }
                targetDirectory.mkdirs();

            }

            // Each entry's resolved path must start with this canonical target path.
            String targetPath = targetDirectory.getCanonicalPath();
            ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile));
            ZipEntry entry = zip.getNextEntry();


            byte[] bytes = new byte[1024];

            while (entry != null) {
                String name = entry.getName();
                File file = new File(targetDirectory + File.separator + name);  // file path
                // Entries whose canonical path does not lie inside the target folder, such as one
                // named ../x, are skipped without writing anything.
                if (!file.getCanonicalPath().startsWith(targetPath + File.separator)) {
                    zip.closeEntry();
                    entry = zip.getNextEntry();
                    continue;
                }
                System.out.println("file unzip : " + file.getAbsoluteFile());

                if (entry.isDirectory()) {
                    file.mkdirs();
                    zip.closeEntry();
                    entry = zip.getNextEntry();
                    continue;
                }
                // Parent folders are created first because a file entry can appear before its
                // directory entry, or without one.
                new File(file.getParent()).mkdirs();

                FileOutputStream fos = FileStreams.openOutput(file);
                int size;
                // Copies the current entry in 1024-byte chunks; read returns -1 at the end of the
                // entry, which ends the loop.
                while ((size = zip.read(bytes)) > 0) {
                    fos.write(bytes, 0, size);
                }
                fos.close();
                extractedFileList.add(file);

                zip.closeEntry();
                entry = zip.getNextEntry();
            }

            zip.close();

            System.out.println("Done");

        } catch (IOException e) {
            // Any IOException ends extraction, and the files written so far are still returned.
            e.printStackTrace();
        }
        return extractedFileList;
    }


    public String getContentUrl() {
        return this.contentUrl;
    }

    public String getHtml5Root() {
        return this.html5Root;
    }

    public String getHtml5Path() {
        return this.html5Path;
    }

    public String getIconPath() {
        return this.iconPath;
    }

    public RectF getIconRect() {
        // Returns a copy so callers cannot change the stored rectangle; getBounds does the same.
        return new RectF(this.iconRect);
    }

    public int getIconType() {
        return iconType;
    }

    public RectF getBounds() {
        return new RectF(this.bounds);
    }

    public String getThumbnailPath() {
        return this.thumbnailPath;
    }

    public String getType() {
        return this.type;
    }

    public Uri getUri() {
        return this.contentUri;
    }
}
