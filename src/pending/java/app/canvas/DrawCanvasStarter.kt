package app.canvas

import android.content.Context
import android.content.Intent
import app.draw2.ActivityRequest
import app.util8.ObjectWriter
import com.dradenia.locus.gis.gui.attachments.DrawCanvasActivity
import com.dradenia.locus.gis.gui.attachments.sketchBackgroundSelection.SketchBackground

/** Starts the sketch canvas. */
object DrawCanvasStarter {

    /**
     * Intent that opens the canvas for a result, drawn over [background]. The background goes
     * under "sketch_background" as the canvas reads it: an int tag (Empty 0, Map 1, Photo 2)
     * followed by the background's own fields.
     */
    @JvmStatic
    fun createIntent(context: Context, background: SketchBackground): Intent {
        val writer = ObjectWriter()
        writer.writeInt(
            when (background) {
                is SketchBackground.Empty -> 0
                is SketchBackground.Map -> 1
                is SketchBackground.Photo -> 2
            }
        )
        background.write(writer)
        return Intent(context, DrawCanvasActivity::class.java)
            .putExtra("mode", ActivityRequest.STARTED_FOR_RESULT.name)
            .putExtra("sketch_background", writer.toByteArray())
    }
}
