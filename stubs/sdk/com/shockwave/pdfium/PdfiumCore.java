// Stand-in for PdfiumAndroid's PdfiumCore (its native code cannot load on the JVM): opens and draws pages with Apache PDFBox.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

public class PdfiumCore {

    public PdfiumCore(Context context) {
    }

    /** Reads the whole file; the descriptor is closed once read. */
    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        try (InputStream in = new ParcelFileDescriptor.AutoCloseInputStream(fd)) {
            return new PdfDocument(Loader.loadPDF(in.readAllBytes()));
        }
    }

    /** Pages are read when drawn, so the page's index is its handle. */
    public long openPage(PdfDocument doc, int pageIndex) {
        return pageIndex;
    }

    /**
     * Draws page {@code pageIndex}, scaled to {@code drawSizeX} x {@code drawSizeY} pixels with its top left corner at
     * ({@code startX}, {@code startY}), on white paper over what the bitmap already holds.
     */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY, int drawSizeX, int drawSizeY) throws IOException {
        // Errors reach the caller in this stub; PdfiumAndroid catches and logs errors from its
        // native renderer.
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        PDRectangle box = doc.document.getPage(pageIndex).getCropBox();
        Graphics2D graphics = image.createGraphics();
        try {
            // PDFBox clears the page's area with the background colour before drawing on it.
            graphics.setBackground(Color.WHITE);
            graphics.translate(startX, startY);
            new PDFRenderer(doc.document).renderPageToGraphics(pageIndex, graphics,
                    drawSizeX / box.getWidth(), drawSizeY / box.getHeight());
        } finally {
            graphics.dispose();
        }
        image.getRGB(0, 0, width, height, pixels, 0, width);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    public void closeDocument(PdfDocument doc) throws IOException {
        doc.document.close();
    }
}
