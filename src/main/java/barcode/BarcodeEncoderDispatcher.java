/*
 * Picks a format-specific BarcodeEncoder for each requested BarcodeFormat and delegates the
 * encoding call to it, so callers need only this one entry point.
 */
package barcode;

import linear.CodabarWriter;
import linear.Code128Writer;
import linear.Code39Writer;
import linear.Code93Writer;
import linear.Ean13Writer;
import linear.Ean8Writer;
import linear.ItfWriter;
import linear.UpcAWriter;
import linear.UpcEWriter;

import app.barcode.AztecWriter;

import bitmatrix.BitMatrix;

import datamatrix.DataMatrixWriter;

import pdf417.Pdf417Writer;

import qrcode.QrCodeWriter;

import com.google.zxing.WriterException;

import java.util.Map;

/**
 * Implementation of {@link BarcodeEncoder} which dispatches creation of image to the corresponding encoder based on the param format.
 */
public final class BarcodeEncoderDispatcher implements BarcodeEncoder {

    public BarcodeEncoderDispatcher() {
    }

    @Override
    public BitMatrix encode(String content, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        // A new writer is created on every call; none is cached or shared between calls.
        BarcodeEncoder writer;

        // Switching on a null format throws NullPointerException before any case is reached.
        switch (format) {
            case EAN_8:
                writer = new Ean8Writer();
                break;
            case UPC_E:
                writer = new UpcEWriter();
                break;
            case EAN_13:
                writer = new Ean13Writer();
                break;
            case UPC_A:
                writer = new UpcAWriter();
                break;
            case QR_CODE:
                writer = new QrCodeWriter();
                break;
            case CODE_39:
                writer = new Code39Writer();
                break;
            case CODE_93:
                writer = new Code93Writer();
                break;
            case CODE_128:
                writer = new Code128Writer();
                break;
            case ITF:
                writer = new ItfWriter();
                break;
            case PDF_417:
                writer = new Pdf417Writer();
                break;
            case CODABAR:
                writer = new CodabarWriter();
                break;
            case DATA_MATRIX:
                writer = new DataMatrixWriter();
                break;
            case AZTEC:
                writer = new AztecWriter();
                break;
            // Reached for any format that has no case above, so a new enum constant needs a
            // matching case here.
            default:
                throw new IllegalArgumentException("No encoder available for format " + format);
        }

        // Content, format, size and hints go to the chosen writer unchanged, and any
        // WriterException it throws propagates to the caller.
        return writer.encode(content, format, width, height, hints);
    }
}
