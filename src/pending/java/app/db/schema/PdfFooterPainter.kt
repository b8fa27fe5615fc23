/*
 * Closes the current PDF page, opens the next one and paints its footer lines and page number. The
 * page and vertical position are shared with the caller through Ref holders. drawTextRef must be
 * set before invoke, or !! throws. Each call leaves yPosition at 72 for the caller.
 */
package app.db.schema

import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import com.dradenia.locus.gis.features.export.utils.PdfTemplate
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import app.common.AppFormatter

class PdfFooterPainter(
    val pageRef: Ref.ObjectRef<PdfDocument.Page?>,
    val document: PdfDocument,
    val yPosition: Ref.FloatRef,
    val template: PdfTemplate,
    val drawTextRef: Ref.ObjectRef<((Paint, String, Float, Float, Float) -> Unit)?>,
    val pageNumberPaint: Paint,
    val footerPaint: Paint
) : () -> Unit {

    override fun invoke() {
        pageRef.element?.let {
            document.finishPage(it)
        }

        // The new page number is the previous page's number plus one, or 1 when no page is open
        // yet.
        pageRef.element = document.startPage(
            PdfDocument.PageInfo.Builder(
                595f.roundToInt(),
                842f.roundToInt(),
                (pageRef.element?.info?.pageNumber ?: 0) + 1
            ).create()
        )
        // yPosition is set before each group of draw calls so drawing starts from a fixed height.
        yPosition.element = 779f

        // Footer lines
        template.footer?.lines?.forEach { templateString ->
            val line = templateString
                .replace("{{DATE}}", AppFormatter.formatDate(System.currentTimeMillis()), false)
                .replace("{{TIME}}", AppFormatter.formatTime(6, System.currentTimeMillis(), false), false)

            drawTextRef.element!!(
                footerPaint,
                line,
                297.5f,
                523f,
                842f
            )
        }

        // Page number
        yPosition.element = 788f
        // The number is wrapped in dashes, e.g. "-3-".
        drawTextRef.element!!(
            pageNumberPaint,
            "-" + (document.pages.size + 1) + "-",
            541f,
            595f,
            842f
        )

        // Reset yPosition at the end
        yPosition.element = 72f
    }
}
