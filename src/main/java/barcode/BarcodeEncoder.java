package barcode;

import bitmatrix.BitMatrix;

import com.google.zxing.WriterException;

import java.util.Map;

/**
 * Defines a common method to encode a string to an image.
 */
public interface BarcodeEncoder {
    /**
     * Encode a string to a provided image size.
     *
     * @param content Text for encoding
     * @param format  Format of the result image
     * @param width   Width of the result image
     * @param height  Height of the result image
     * @param hints   Additional params for encoding
     * @return Bitmatrix with encoded image
     * @throws WriterException If the contents cannot be encoded
     */
    BitMatrix encode(String content, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException;
}
