/*
 * Writes a one-page PDF with PDFBox, opens it with PdfiumCore, and renders the page into a bitmap
 * with a scale and an offset. The asserts check that the square lands where that transform puts it
 * and that the rest of the page is white.
 */
package com.shockwave.pdfium

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.os.ParcelFileDescriptor
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PdfiumCoreTest {

    @Test
    fun drawsTheScaledPageAtItsOffsetOnWhitePaper() {
        // A 100 x 100 pt page with a black square from (50, 50) to (75, 75), counted from the top left (PDF y runs upwards).
        val file = File.createTempFile("page", ".pdf")
        PDDocument().use { doc ->
            val page = PDPage(PDRectangle(100f, 100f))
            doc.addPage(page)
            // addRect takes the lower-left corner in PDF space: y 25 with height 25 covers 25 to
            // 50 from the bottom, which is 50 to 75 from the top.
            PDPageContentStream(doc, page).use { it.addRect(50f, 25f, 25f, 25f); it.fill() }
            doc.save(file)
        }
        val core = PdfiumCore(RuntimeEnvironment.getApplication())
        val doc = core.newDocument(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))
        core.openPage(doc, 0)
        val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)

        // The page at twice its size, shifted so that its centre lands on the bitmap's top left corner: the square fills (0, 0) to (50, 50).
        core.renderPageBitmap(doc, bitmap, 0, -100, -100, 200, 200)
        core.closeDocument(doc)

        // (20, 20) lies inside the scaled square. (20, 70) and (70, 70) lie outside it but still
        // on the page, which at twice its size covers the whole bitmap, so they are white rather
        // than transparent.
        assertEquals(listOf(Color.BLACK, Color.WHITE, Color.WHITE),
            listOf(bitmap.getPixel(20, 20), bitmap.getPixel(20, 70), bitmap.getPixel(70, 70)))
    }
}
