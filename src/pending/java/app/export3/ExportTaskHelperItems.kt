package app.export3

import app.export2.ExportTaskHelper

import app.attribute.AttributeValues
import app.project2.ProgressListener
import com.dradenia.locus.gis.project.layers.LayerDb

/** Calls [action] with every feature of [db] to export, in the coordinate system [projectionId]. */
fun ExportTaskHelper.forEachItem(db: LayerDb, projectionId: Int, progress: ProgressListener?, action: (AttributeValues) -> Unit) {
    forEachItemToExport(db, projectionId, progress ?: NoProgress) { _, feature -> action(feature) }
}

/** Calls [action] with the id and the feature of every feature of [db] to export. */
fun ExportTaskHelper.forEachItem(db: LayerDb, projectionId: Int, progress: ProgressListener?, action: (Long, AttributeValues) -> Any?) {
    forEachItemToExport(db, projectionId, progress ?: NoProgress) { id, feature -> action(id, feature) }
}

/** Progress of a run that nobody follows. */
private object NoProgress : ProgressListener {
    override fun setProgress(progress: Int) {}

    override fun setMessage(value: String) {}
}
