package app.export3

import app.connection.GeoConnector
import com.dradenia.locus.gis.project.Project
import com.dradenia.locus.gis.project.layers.AProjectLayer
import java.io.File

/**
 * The layer's stored enabled flag (the optional "enabled" XML attribute); an absent flag reads as
 * not enabled.
 */
var AProjectLayer.isEnabled: Boolean
    get() = enabled == true
    set(value) {
        enabled = value
    }

/** Closes a connection still held and drops it, so the file can be copied or replaced. */
fun GeoConnector.release() {
    dbSecondary?.close()
    dbSecondary = null
}

/** Packs [files] into [zipFile], naming each entry through [naming] (an [ActionHandler] of names). */
fun app.archive2.ArchiveUtils.packFiles(files: List<File>, zipFile: File, naming: app.export7.ActionHandler) =
    packFiles(files, zipFile) { naming(it) as String }

/** The project an export (kind 7) writes out. */
val app.export2.ExportTaskHelper.project: Project
    get() = first as Project
