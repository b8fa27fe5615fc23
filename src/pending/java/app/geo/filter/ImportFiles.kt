package app.geo.filter

import app.loader.DataFileLoader
import app.media.AppUtils
import java.io.File

/** Reads [files] into [target], as [DataFileLoader.importFiles] does. */
fun AppUtils.parseFiles2(files: Array<File>, target: BaseGeoImporter) = DataFileLoader.importFiles(files, target)
