/*
 * Copies an input stream into a file in 8 KB chunks, opening the file through
 * FileStreams.openOutput so missing folders are created.
 */
package files;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamCopier {
    /**
     * Writes everything the stream gives into the file; the stream stays open.
     */
    public static void copy(InputStream in, File file) throws IOException {
        // A null stream fails as an IOException naming the target, the same type as any other copy
        // failure.
        if (in == null) {
            throw new IOException("no stream for " + file);
        }
        // Only the output is closed here, also when a read or write throws; the caller closes the
        // input.
        try (OutputStream out = FileStreams.openOutput(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
