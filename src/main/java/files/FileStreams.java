/*
 * Opens a file for writing, creating its missing folders first.
 */
package files;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public final class FileStreams {
    /**
     * Opens the file for writing, creating its parent directories first.
     */
    public static FileOutputStream openOutput(File file) throws FileNotFoundException {
        File parent = file.getParentFile();
        if (parent != null) {
            // The result of mkdirs is not used; if the folders still can't be made, the
            // FileOutputStream below throws FileNotFoundException.
            parent.mkdirs();
        }
        return new FileOutputStream(file);
    }
}
