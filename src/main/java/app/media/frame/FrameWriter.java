/*
 * Declares one operation that writes a Bitmap frame to a file, given source and destination sizes
 * and a rotation.
 */
package app.media.frame;

import android.graphics.Bitmap;

import java.io.File;

public interface FrameWriter {

    void writeFrame(File destination, int sourceWidth, int sourceHeight, int destinationWidth, int destinationHeight, int rotation, Bitmap frame) throws Exception;

}
