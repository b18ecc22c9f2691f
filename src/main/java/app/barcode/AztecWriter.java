/*
 * Encodes text as an Aztec symbol and draws it into a BitMatrix of the requested size. The
 * Map-based encode reads charset, error-correction percentage and layer count from the hints, then
 * calls the static encode. The static encode passes them to Encoder and hands the resulting symbol
 * to renderMatrix, which scales it by a whole factor and centres it.
 */
package app.barcode;

import aztec.AztecCode;
import aztec.Encoder;

import barcode.BarcodeEncoder;
import barcode.BarcodeFormat;
import barcode.EncodeHintType;

import common.BitMatrix;

import java.nio.charset.Charset;
import java.util.Map;

public final class AztecWriter implements BarcodeEncoder
{
    public static BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Charset charset, int eccPercent, int layers)
    {
        if (format != BarcodeFormat.AZTEC) {
            throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
        }
        return renderMatrix(Encoder.encode(contents, eccPercent, layers, charset), width, height);
    }

    public static BitMatrix renderMatrix(AztecCode matrix, int width, int height) {

        BitMatrix input = matrix.getMatrix();
        if (input == null) {
            throw new IllegalStateException();
        }

        int inputWidth = input.getWidth();
        int inputHeight = input.getHeight();
        // A requested size smaller than the symbol is raised to the symbol size, so the scale
        // factor is at least 1 and padding never goes negative.
        int outputWidth = Math.max(width, inputWidth);
        int outputHeight = Math.max(height, inputHeight);

        // Each module becomes a square block of this many pixels, the largest whole factor that
        // fits both axes. Example: a 23x23 symbol in 100x80 gives min(4, 3) = 3, which draws 69x69
        // with left padding 15 and top padding 5.
        int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);

        int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
        int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

        BitMatrix output = new BitMatrix(outputWidth, outputHeight);

        for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {
            // Write the contents of this row of the barcode
            for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
                if (input.get(inputX, inputY)) {
                    output.setRegion(outputX, outputY, multiple, multiple);
                }
            }
        }
        return output;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) {
        Charset charset = null;
        // Defaults when a hint is absent: a null charset, 33 percent error correction and 0
        // layers, all passed to Encoder as they are.
        int eccPercent = 33;
        int layers = 0;
        // Hint values are read through toString, so strings and numbers both work. A non-numeric
        // value throws NumberFormatException, and an unknown charset name makes Charset.forName
        // throw.
        if (hints != null)
        {
            if (hints.containsKey(EncodeHintType.CHARACTER_SET))
            {
                charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
            }
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION))
            {
                eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.AZTEC_LAYERS))
            {
                layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
            }
        }
        return encode(contents, format, width, height, charset, eccPercent, layers);
    }
}
