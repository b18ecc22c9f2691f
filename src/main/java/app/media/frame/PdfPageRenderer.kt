/*
 * Renders one page of a PDF file into a bitmap frame supplied by the caller, using Pdfium. Each
 * writeFrame call opens the document and draws the page into a scratch bitmap that is kept across
 * calls and sized to the frame. It then paints that bitmap over the frame after filling it white,
 * and closes the document. Failures go to the current PdfReader error listener and are rethrown.
 */
package app.media.frame

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.ParcelFileDescriptor
import com.evdarix.lib.pdfreader.PdfReader
import com.shockwave.pdfium.PdfDocument
import com.shockwave.pdfium.PdfiumCore
import java.io.File

class PdfPageRenderer(context: Context) : FrameWriter {

    private val pdfium = PdfiumCore(context)
    var bitmap: Bitmap? = null
    private val paint = Paint()

    override fun writeFrame(file: File, pageNumber: Int, pageWidth: Int, pageHeight: Int, xOffset: Int, yOffset: Int, imageFrame: Bitmap?) {
        // Pdfium page indexes are zero-based while pageNumber is one-based, so page 1 opens index
        // 0.
        val name = pageNumber - 1
        var document: PdfDocument? = null
        if (imageFrame == null) {
            return
        }
        try {
            document = pdfium.newDocument(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))
            pdfium.openPage(document, name)
            if (bitmap == null || bitmap!!.width != imageFrame.width || bitmap!!.height != imageFrame.height) {
                bitmap?.recycle()
                bitmap = Bitmap.createBitmap(imageFrame.width, imageFrame.height, bitmapConfig)
            }
            // The negated offsets shift the page so the region starting at (xOffset, yOffset)
            // lands at the bitmap's top-left corner; with xOffset 100, page x=100 is drawn at x=0.
            pdfium.renderPageBitmap(document, bitmap, name, -xOffset, -yOffset, pageWidth, pageHeight)
            val canvas = Canvas(imageFrame)
            canvas.drawColor(Color.WHITE)
            canvas.drawBitmap(bitmap!!, 0f, 0f, paint)
        } catch (e: Exception) {
            // Errors go to the listener, then to the caller, since the frame may be left as it was.
            PdfReader.getCurrentErrorListener()?.onPdfError(e)
            throw e
        } finally {
            document?.also { pdfium.closeDocument(it) }
        }
    }

    val bitmapConfig: Bitmap.Config
        get() = Bitmap.Config.ARGB_8888
}
