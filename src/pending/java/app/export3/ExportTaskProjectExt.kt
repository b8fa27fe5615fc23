package app.export3

import app.actions.SqlDatabase
import app.connection.GeoConnector
import app.util3.AppHelpers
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

/** Directory of the project (projects/<dirName> under the root directory). */
val Project.directory: File
    get() = getDirectory()

/** Directory of the project's attachments, created when missing. */
val Project.attachmentsDir: File
    get() = getAttachmentsDir()

/** The project's database file in [projectDir]. */
fun Project.Companion.getProjectDb(projectDir: File): File = getProjectDb2(projectDir)

/** The connection is open. */
fun GeoConnector.isOpen(): Boolean = database != null

/** The open connection of the file, null while closed. */
var GeoConnector.connection: SqlDatabase?
    get() = database
    set(value) {
        database = value
    }

/** Closes a connection still held and drops it, so the file can be copied or replaced. */
fun GeoConnector.release() {
    database?.close()
    database = null
}

/** Packs [files] into [zipFile], naming each entry through [naming] (an [ActionHandler] of names). */
fun app.archive2.ArchiveUtils.packFiles(files: List<File>, zipFile: File, naming: app.export7.ActionHandler) =
    packFiles(files, zipFile) { naming(it) as String }

/** The separator character written between the columns. */
val app.export7.ColumnSeparator.value: Char
    get() = char

/** The project's database is open. */
val Project.isDatabaseOpen: Boolean
    get() = isDatabaseOpen()

/** The project an export (kind 7) writes out. */
val app.export2.ExportTaskHelper.project: Project
    get() = first as Project
