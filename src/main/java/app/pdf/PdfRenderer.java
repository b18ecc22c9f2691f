/*
 * Renders one page of a PDF file into a caller-supplied bitmap on a dedicated background
 * dispatcher using a PdfPageRenderer, and reports the outcome to a RenderCallback on the main
 * thread. renderFile can be called from any thread, because it reposts itself until it runs on the
 * background thread.
 */
package app.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

import app.media.frame.FrameWriter;
import app.media.frame.PdfPageRenderer;
import app.util2.ThreadDispatcher;

public class PdfRenderer {

    /**
     * Shared with EncryptedPdfRenderer.getInstance, which stores its instance here.
     */
    public static PdfRenderer instance;

    public final FrameWriter renderer;
    public final Context context;

    public final ThreadDispatcher backgroundExecutor = ThreadDispatcher.getInstance("pdf_reader_background", false);
    public final Handler mainHandler;

    public PdfRenderer(Context context) {
        this.context = context;
        this.renderer = new PdfPageRenderer(context);
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public ThreadDispatcher getBackgroundExecutor() {
        return backgroundExecutor;
    }

    public void renderFile(final File pdfFile, final int pageNumber, final int pageHeight, final int pageWidth,
                           final int viewHeight,
                           final int viewWidth,
                           final Bitmap bitmap,
                           final RenderCallback callback) {

        if (!backgroundExecutor.isCurrentThread()) {
            backgroundExecutor.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    renderFile(pdfFile, pageNumber, pageHeight, pageWidth, viewHeight, viewWidth, bitmap, callback);
                }
            });
            return;
        }

        try {
            renderer.writeFrame(pdfFile, pageNumber, pageHeight, pageWidth, viewHeight, viewWidth, bitmap);
        } catch (Throwable e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(bitmap);
                }
            });
            return;
        }

        // Reached only when writeFrame returned normally.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(bitmap);
            }
        });
    }

    /**
     * Both methods get back the same bitmap that was passed to the render call.
     */
    public interface RenderCallback {
        void onSuccess(Bitmap bitmap);

        void onError(Bitmap bitmap);
    }
}
