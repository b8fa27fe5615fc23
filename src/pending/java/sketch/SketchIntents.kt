package sketch

import android.content.Context
import android.content.Intent
import app.canvas.DrawCanvasStarter
import com.dradenia.locus.gis.gui.attachments.sketchBackgroundSelection.SketchBackground

/** Intents of the sketch canvas. */
object SketchIntents {

    /** Intent that opens the canvas for a result, drawn over [background]. */
    @JvmStatic
    fun createIntent(context: Context, background: SketchBackground): Intent =
        DrawCanvasStarter.createIntent(context, background)
}
