/*
 * Reads a whole file into memory in one call and decodes its bytes with the given charset.
 */
package files;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

public final class FileContents {
    public static String readToString(File file, Charset charset) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), charset);
    }
}
