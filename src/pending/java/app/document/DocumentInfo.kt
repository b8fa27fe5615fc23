package app.document

import app.file.LocusFile
import app.intent.AppUtils
import app.model.FileEntry

/** Entry of the local file system storage for this file (see [AppUtils.createDocumentInfo]). */
fun LocusFile.createDocumentInfo(): FileEntry = AppUtils.createDocumentInfo(this)
