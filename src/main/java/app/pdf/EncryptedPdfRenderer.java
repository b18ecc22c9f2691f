/*
 * Renders pages of a material page, first copying the source of pages whose HD flag is set into a
 * cache file and then rendering from that copy. renderPage moves itself onto the background
 * dispatcher, resolves the file and hands off to the inherited renderFile, which reports on the
 * main thread. getInstance shares the static instance field with PdfRenderer, so it must be the
 * first of the two to fill it.
 */
package app.pdf;

import android.content.Context;
import android.graphics.Bitmap;

import app.material.MaterialPage;

import files.CachePaths;
import files.StreamCopier;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class EncryptedPdfRenderer extends PdfRenderer {

    public EncryptedPdfRenderer(Context context) {
        super(context);
    }

    public static EncryptedPdfRenderer getInstance(final Context context) {
        // Created lazily from the first caller's context; contexts passed on later calls are
        // ignored.
        if (instance == null) {
            instance = new EncryptedPdfRenderer(context);
        }
        // Fails when PdfRenderer already filled the shared field with a base-class instance.
        if (!(instance instanceof EncryptedPdfRenderer)) {
            throw new IllegalStateException("Calling EncryptedPdfRenderer.getInstance() after PdfRenderer.getInstance() is forbidden.");
        }
        return (EncryptedPdfRenderer) instance;
    }

    public File getCachedFile(MaterialPage page, String pdfName) throws IOException {
        // The cache key is the storage URI path plus the page name: path /books/a with p1.pdf
        // resolves /books/a/p1.pdf in the cache.
        File file = new File(CachePaths.getInstance(context).resolve(page.getStorage().getUri().getPath() + "/" + pdfName));
        // An existing cache file is returned as it is; the copy runs only when none exists.
        if (!file.isFile()) {
            InputStream pdfStream = null;
            try {
                pdfStream = page.getStorage().openStream(pdfName);
                StreamCopier.copy(pdfStream, file);
            } finally {
                if (pdfStream != null) {
                    pdfStream.close();
                }
            }
        }
        return file;
    }

    public void renderPage(final MaterialPage page, final int pageHeight, final int pageWidth, final int viewHeight, final int viewWidth,
                           final Bitmap bitmap,
                           final RenderCallback callback) {
        // Off the background thread, the same call is reposted there and this invocation returns
        // at once.
        if (!backgroundExecutor.isCurrentThread()) {
            backgroundExecutor.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    renderPage(page, pageHeight, pageWidth, viewHeight, viewWidth, bitmap, callback);
                }
            });
            return;
        }

        String pdfName = page.getPageSource();
        int pageNumber = page.getPageNumber();

        File pdfFile = null;
        if (pdfName != null) {
            pdfFile = new File(page.getStorage().getUri().getPath(), pdfName);
        }

        if (page.getHdFlag()) {
            try {
                pdfFile = getCachedFile(page, pdfName);
            } catch (IOException e) {
                e.printStackTrace();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(bitmap);
                    }
                });
                return;
            }
        }

        // With no file, nothing is rendered and neither callback runs.
        if (pdfFile != null) {
            renderFile(pdfFile, pageNumber, pageHeight, pageWidth, viewHeight, viewWidth, bitmap, callback);
        }
    }
}
