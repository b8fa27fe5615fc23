/*
 * Decides how a chosen file, path or URI is brought into the app and runs the import. importUri2
 * and importFile2 first offer the file to handleSpecialCases2, which claims backups, map files,
 * zipped map themes, icon packs, GeoNames archives and brf profiles by opening a dialog or action
 * of their own. Anything else becomes an ImportSession. areParamsValid2 checks that session and
 * stores its content kind in session.index, and performImport reads that index to load the files
 * into a MapOverlayLayer. Content URIs are first copied into temporary files, and web URLs turn
 * into a download task added to the task queue.
 */
package app.fileimport

import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import app.actions5.ActionRegistry
import com.dradenia.android.library.core.utils.io.zip.UtilsZip
import background.BackgroundRunner
import app.common.AppContext
import app.dialog.SidePanelActivity
import app.comparators.SegmentComparator
import app.compose.ComposeDialogs
import app.composeruntime.ComposableContent
import app.core.AppInstance
import app.common.ResourceStrings
import app.util4.AppUtils
import app.dialog.DelayedRunner
import app.ui4.DialogBuilder
import app.ui4.DialogType
import app.dispatch.ComposeContentLambda
import app.dispatch.DispatchLambda
import app.dispatch.MultiTypeCallback
import app.errors.ErrorReporter
import app.documents.getDocumentFile
import app.download.DownloadAction
import app.entries.GeoNamesEntryVisitor
import app.file.LocusFile
import app.filebrowser.MapsImportDialog
import app.fileimport.params.FileImportRunnable
import app.gis.imports2.ImportSession
import app.gis.imports2.IconMode as ImportSessionOption
import app.gis.imports2.ViewCenterMode as ViewMode
import app.location3.FileExtensions
import app.files.FileUtils
import app.geonames.GeoNamesDialogContent
import app.helpers.CommonUtils
import app.iconpacks.IconPackTypes
import app.icons.IconUrls
import app.icons.ZippedIcons2
import app.lineparsers.OpenAirLineParser
import app.loader.DataFileLoader
import app.main.MainApplication
import app.map.layer.MapItemGroup
import app.map.layer.PointLayer
import app.openair.AirspaceItem
import app.route.draw.CoordinateParser
import app.openair.OpenAirSegment
import app.overlay.MapOverlayLayer
import app.parse.ValueParser
import app.paths.AppPaths
import app.settings.Settings
import app.storage.CacheRoot
import app.contentprovider.ContentFileUtils
import app.contentprovider.DirType
import app.limits.StreamCopier
import app.style.StyleDefaults
import app.tasks5.TaskQueueManager
import app.text.StringUtils
import app.textfiles.TextFileReader
import app.themes.ThemeEntryVisitor
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import app.toast.ToastUtils
import app.action.ActionId
import app.ui10.BaseActivity
import app.ui.Utils
import app.geo.StreamCloser
import app.waypoints.WaypointLineParser
import app.xml.XmlWriter
import app.xmlcontent.ActionsXmlContent
import app.zip.ZipUtils
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.features.backup.BackupFile
import com.dradenia.locus.features.tasksQueue.actions.ActionLocusActions
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.jvm.internal.Ref
import locus.api.objects.styles.GeoDataStyle

/**
 * Has no state of its own. An instance is handed to performImport, which stores it on the layer as
 * fileTaskHelper.
 */
class FileImporter {

	companion object {

		/**
		 * Shared instance for callers that do not need a fresh importer.
		 */
		@JvmField
		val instance = FileImporter()

		/**
		 * Returns true only for a session marked imported whose files performImport should load,
		 * and sets session.index on the way: 1 for OpenAir airspace text, 2 for comma-separated
		 * waypoint data, and unchanged for other extensions. Returning false means the files were
		 * either rejected with a toast or passed to another handler.
		 */
		@JvmStatic
		fun areParamsValid2(session: ImportSession): Boolean {
			val defaultLogger = LoggerDefault
			val category = LogCategory.DEFAULT

			if (session.imported) {
				val duration = ToastDuration.MEDIUM
				// Only the first file decides the branch, so a mixed selection is checked by the
				// rules of the first file's type. The list must not be empty once imported is
				// true.
				val firstFile = session.importedFiles[0]
				// map databases are handled separately
				val mapExtension = FileExtensions.databaseExtensions.firstOrNull { ext ->
					firstFile.endsWith(".$ext", ignoreCase = true)
				}
				val handled: Boolean

				if (mapExtension == null) {
					val extension = FileUtils.getExtension(session.importedFiles[0])
					if (extension.equals("txt", ignoreCase = true)) {

						var hasValidFreq = true
						for (filePath in session.importedFiles) {
							// Only the first 10000 bytes are read, so the markers must appear
							// within that prefix.
							val b = FileUtils.instance.readBytes(File(filePath), 10000)
							if (b != null && b.isNotEmpty()) {
								val freqInfo = String(b, Charsets.UTF_8)
								// For example, a file starting "AC R" with an "AN Zone" line
								// passes. A file that reads as null or empty falls through to the
								// rejection below.
								if (freqInfo.contains("AC ") && freqInfo.contains("AN ")) {
									continue
								}
							}
							// The first file that fails shows one warning, stops the loop and
							// leaves session.index unchanged.
							val text1 = ResourceStrings.getString(R.string.unsupported_file_format)
							val toast = ToastPresenter(NotificationLevel.WARNING, duration, null)
							toast.text = text1
							toast.show(0L)
							hasValidFreq = false
							break
						}
						if (hasValidFreq) {
							session.index = 1
						}
						handled = hasValidFreq
					} else if (extension.equals("dat", ignoreCase = true)) {
						var hasValidFreq = true
						for (filePath in session.importedFiles) {
							val b = FileUtils.instance.readBytes(File(filePath), 10000)
							// The whole buffer is split on commas, so commas from later lines also
							// count toward the size. For example, "5,48.1,17.2,a,b,c" gives six
							// values, a non-zero first field, and "48.1 17.2" as the location to
							// parse. The first file that fails ends the loop.
							hasValidFreq = ((b != null) && b.isNotEmpty()) && run {
								val values = String(b!!, Charsets.UTF_8).split(',')
								values.size > 5 && ValueParser.toInt(
									0,
									values[0]
								) != 0 && StreamCloser.isValid(
									CoordinateParser.parseLocation("${values[1]} ${values[2]}")
								)
							}
							if (!hasValidFreq) {
								break
							}
						}
						if (!hasValidFreq) {
							val text1 = ResourceStrings.getString(R.string.unsupported_file_format)
							val toast = ToastPresenter(NotificationLevel.WARNING, duration, null)
							toast.text = text1
							toast.show(0L)
						} else {
							session.index = 2
						}
						handled = hasValidFreq
					} else {
						handled = true
					}
				} else {
					// Map databases are not loaded here. The first file goes to FileImportRunnable
					// after 500 ms, and returning false keeps performImport from also loading it.
					DelayedRunner.run(500L, FileImportRunnable(session.importedFiles[0], 0))
					handled = false
				}

				if (!handled) {
					if (category.minPriority.value <= 3) {
						(Logger.logger ?: defaultLogger).logDebug(
							Logger.tagFor(category, null),
							"areParamsValid($session), data handled by params", null
						)
					}
					return false
				}
				return true
			}
			// A session that is not marked imported is refused outright, whatever files it holds.
			if (category.minPriority.value <= 5) {
				(Logger.logger ?: defaultLogger).logWarning(
					Logger.tagFor(category, null),
					"areParamsValid($session), attempt to import invalid parameters", null
				)
			}
			return false
		}

		/**
		 * Reads the display name column from the content resolver. It returns an empty string when
		 * the query gives no cursor or reading the column throws, and the cursor is closed in
		 * every case that reaches the try.
		 */
		@JvmStatic
		fun getDisplayName(activity: SidePanelActivity, uri: Uri): String {
			val cursor = activity.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DISPLAY_NAME), null, null, null) ?: return ""
			cursor.moveToFirst()
			var fileName: String
			try {
				fileName = AppUtils.getColumnString(cursor, MediaStore.MediaColumns.DISPLAY_NAME) ?: ""
			} catch (e: Exception) {
				fileName = ""
			} finally {
				app.io.StreamCloser.closeQuietly(cursor)
			}
			return fileName
		}

		/**
		 * Extracts the XML-type entries of an archive into a cache subfolder named after the
		 * file's hash code, so the same path reuses the same folder.
		 */
		@JvmStatic
		fun listImportFiles(file: File, skipSupportFiles: Boolean): ArrayList<String> {
			val dirExtract = File(CacheRoot.getDirectory(DirType.IMPORT), file.hashCode().toString())
			val files = ArrayList(UtilsZip.extractFiles(file, dirExtract, FileExtensions.xmlExtensions, true))

			if (skipSupportFiles) {
				// The loop walks backwards so removeAt does not shift entries that are still to be
				// visited.
				for (i in files.indices.reversed()) {
					val name = files[i]
					// 9 is the length of "-wpts.gpx". For example, "trip-wpts.gpx" is dropped when
					// "trip.gpx" is also in the list, and kept when it stands alone.
					if (name.endsWith("-wpts.gpx") && files.contains(name.substring(0, name.length - 9) + ".gpx")) {
						files.removeAt(i)
					}
				}
			}
			return files
		}

		/**
		 * Claims only database or map extensions. It opens MapsImportDialog with the main file and
		 * any companion files as URI strings, and returns true when the dialog was shown.
		 */
		@JvmStatic
		fun showMapsImportDialog(activity: SidePanelActivity, file: LocusFile, coFiles: Array<LocusFile>): Boolean {
			if (FileExtensions.hasExtension(file.name, FileExtensions.databaseExtensions) ||
				FileExtensions.hasExtension(file.name, FileExtensions.mapExtensions)) {
				val category = LogCategory.DEFAULT
				if (category.minPriority.value <= 3) {
					(Logger.logger ?: LoggerDefault).logDebug(
						Logger.tagFor(category, null),
						"show($activity, " + file.uri + ", ${coFiles.joinToString { it.toString() }})"
					)
				}
				val d = MapsImportDialog()
				fun getArgs(): Bundle {
					return run {
						val fqFilePath = file.uri.toString()
						val fqFilePathCo = coFiles.map { lf -> lf.uri.toString() }.toTypedArray()
						Bundle().apply { putString("sourceMap", fqFilePath); putStringArray("sourceMapCo", fqFilePathCo) }
					}
				}
				d.arguments = getArgs()

				CommonUtils.showDialog(activity, d, "DIALOG_TAG_MAPS_IMPORT")
				return true
			}
			return false
		}

		/**
		 * Tries the special cases in a fixed order, and the first one that matches returns true,
		 * so for example a zip holding a map theme is never checked as an icon pack. False means
		 * the caller should run the normal import.
		 */
		@JvmStatic
		fun handleSpecialCases2(activity: SidePanelActivity, locusFile: LocusFile): Boolean {
			val dialogType = DialogType.QUESTION
			val zipExtensions = FileExtensions.zipExtensions
			val defaultLogger = LoggerDefault
			val category = LogCategory.DEFAULT

			val backupFile = BackupFile()
			backupFile.file = locusFile
			// A valid backup counts as handled even when no action is registered under that id and
			// nothing runs.
			if (backupFile.analyze2(true)) {
				// start restore of the backup
				if (activity != null) {
					val action = ActionRegistry.getAction(10031L)
					if (action != null) {
						val bundle = Bundle()
						bundle.putByteArray("backupFile", backupFile.getAsBytes())
						action.performAction(activity, null, ActionId.UNTRACKABLE, bundle)
					}
				} else {
					if (category.minPriority.value <= 6) {
						(Logger.logger ?: defaultLogger).logError(
							Logger.tagFor(category, null),
							"startRestore($activity, $backupFile), invalid parameters", null
						)
					}
				}
				if (category.minPriority.value <= 3) {
					(Logger.logger ?: defaultLogger).logDebug(
						Logger.tagFor(category, null),
						"handleSpecialCases(), handled as backup file", null
					)
				}
				return true
			}

			// A single file is passed with no companion files.
			if (showMapsImportDialog(activity, locusFile, emptyArray())) {
				if (category.minPriority.value <= 3) {
					(Logger.logger ?: defaultLogger).logDebug(
						Logger.tagFor(category, null),
						"handleSpecialCases(), handled as map", null
					)
				}
				return true
			}

			// map theme packed in a zip file
			var isMapTheme = false
			// Only the first entry of zipExtensions is tested here and in the two zip checks
			// below.
			if (locusFile.name.endsWith("." + zipExtensions[0], ignoreCase = true)) {
				// A read error or a missing stream counts as "not a theme", so the file goes on to
				// the next checks instead of failing.
				isMapTheme = try {
					val found = Ref.BooleanRef()
					val themesDir = Settings.getString("KEY_S_DEFAULT_FOLDER_MAPS_VECTOR") + "_themes"
					LocusFile.openInputStream(locusFile)?.use { stream ->
						ZipUtils.forEachEntry(stream, ThemeEntryVisitor(19, themesDir, found))
					}
					found.element
				} catch (e: Exception) {
					if (category.minPriority.value <= 6) {
						(Logger.logger ?: defaultLogger).logError(
							Logger.tagFor(category, null),
							"isMapTheme($locusFile)", e
						)
					}
					false
				}
				if (isMapTheme) {
					DialogBuilder.show(DialogBuilder(activity, dialogType, ImportDialogContent(locusFile, 0)))
				}
			}
			if (isMapTheme) {
				if (category.minPriority.value <= 3) {
					(Logger.logger ?: defaultLogger).logDebug(
						Logger.tagFor(category, null),
						"handleSpecialCases(), handled as map theme", null
					)
				}
				return true
			}

			// custom icons packed in a zip file
			var isCustomIcons = false
			// The icon check needs a local path because ZippedIcons2 works on a File. Zip files
			// reached only through a URI without a path skip it.
			if (locusFile.name.endsWith("." + zipExtensions[0], ignoreCase = true)) {
				val path = locusFile.path
				if (path != null && !path.isBlank()) {
					val zipFile = File(locusFile.path!!)
					val icons = ZippedIcons2(zipFile)
					val entries = icons.allEntries
					// Every entry must be an ignored entry or an image. An empty entry list passes
					// all, which leaves the pack-type tests to decide.
					val isIconsFile = entries != null && entries.all { entry ->
						FileExtensions.isIgnoredEntry(entry.name) ||
							FileExtensions.hasExtension(entry.name, FileExtensions.imageExtensions)
					}

					if (isIconsFile) {
						// The first pack type that matches picks the subfolder under the root
						// directory. A zip matching none of the three is not claimed and falls
						// through to the GeoNames check.
						val destDir = if (IconPackTypes.isType(icons, 0)) {
							File(AppPaths.rootDir, "icons/")
						} else if (IconPackTypes.isType(icons, 1)) {
							File(AppPaths.rootDir, "icons/cursors/")
						} else if (IconPackTypes.isType(icons, 2)) {
							File(AppPaths.rootDir, "icons/navigation/")
						} else {
							null
						}
						if (destDir != null) {
							DialogBuilder.show(DialogBuilder(activity, dialogType, DispatchLambda(zipFile, destDir, locusFile, 19)))
							isCustomIcons = true
						}
					} else {
						if (category.minPriority.value <= 3) {
							(Logger.logger ?: defaultLogger).logDebug(
								Logger.tagFor(category, null),
								"handleCustomIcons(), not a valid icons file", null
							)
						}
					}
				}
			}
			if (isCustomIcons) {
				if (category.minPriority.value <= 3) {
					(Logger.logger ?: defaultLogger).logDebug(
						Logger.tagFor(category, null),
						"handleSpecialCases(), handled as custom icons", null
					)
				}
				return true
			}

			// GeoNames data packed in a zip file
			var isGeoNames = false
			if (locusFile.name.endsWith("." + zipExtensions[0], ignoreCase = true)) {
				val path = locusFile.path
				if (path != null && !path.isBlank()) {
					val nameRef = Ref.ObjectRef<Any?>()
					val found = Ref.BooleanRef()
					try {
						LocusFile.openInputStream(locusFile)?.use { stream ->
							ZipUtils.forEachEntry(stream, GeoNamesEntryVisitor(locusFile, nameRef, found, 4))
						}
					} catch (e3: Exception) {
						if (category.minPriority.value <= 6) {
							(Logger.logger ?: defaultLogger).logError(
								Logger.tagFor(category, null),
								"handleGeoNames($activity, $locusFile)", e3
							)
						}
					}

					// Both outputs of the visitor are needed: a name was found and the visitor
					// marked the archive as GeoNames data. A read error leaves them unset and the
					// file falls through.
					if (nameRef.element != null && found.element) {
						DialogBuilder.show(DialogBuilder(activity, dialogType, GeoNamesDialogContent(2, locusFile, nameRef)))
						isGeoNames = true
					}
				}
			}
			if (isGeoNames) {
				if (category.minPriority.value <= 3) {
					(Logger.logger ?: defaultLogger).logDebug(
						Logger.tagFor(category, null),
						"handleSpecialCases(), handled as GeoNames", null
					)
				}
				return true
			}

			// A file ending in ".brf" opens the profile dialog. Anything else reaches here
			// unclaimed and returns false.
			val profileExtension = arrayOf("brf")[0]
			if (!locusFile.name.endsWith(".$profileExtension", ignoreCase = true)) {
				if (category.minPriority.value <= 3) {
					(Logger.logger ?: defaultLogger).logDebug(
						Logger.tagFor(category, null),
						"handleSpecialCases(), no special case to handle", null
					)
				}
				return false
			}
			ComposeDialogs.show(activity, ComposableContent(ComposeContentLambda(locusFile, 11), 584805902, true))
			if (category.minPriority.value <= 3) {
				(Logger.logger ?: defaultLogger).logDebug(
					Logger.tagFor(category, null),
					"handleSpecialCases(), handled as BRouter profile", null
				)
			}
			return true
		}

		/**
		 * Does nothing unless areParamsValid2 accepts the session, which also picks the branch
		 * through session.index. The layer gets the session and importer before any file is read.
		 */
		@JvmStatic
		fun performImport(session: ImportSession, handler: MapOverlayLayer, importer: FileImporter) {
			val duration = ToastDuration.MEDIUM

			if (areParamsValid2(session)) {
				handler.customSetup = session
				handler.fileTaskHelper = importer
				val defaultLogger = LoggerDefault
				val category = LogCategory.DEFAULT
				when (session.index) {
					0 -> {
						val files = ArrayList<File>(session.importedFiles.size)
						for (s in session.importedFiles) {
							files.add(File(s))
						}
						// Index 0 passes all files together to the generic loader, which drives
						// the layer itself.
						DataFileLoader.importFiles(files.toTypedArray(), handler)
					}
					1 -> {
						// OpenAir airspaces
						System.currentTimeMillis()
						handler.onImportDone()
						// Each file gets its own onImportStart/finishImport/onImportEnd cycle,
						// even when it is missing or fails to parse. endImport runs once after all
						// files.
						for (s in session.importedFiles) {
							handler.onImportStart(null)
							handler.onInnerFileStart2("", "", null)
							val file = File(s)
							val segments = ArrayList<OpenAirSegment>()
							var group: MapItemGroup?
							try {
								if (file.exists() && file.length() != 0L) {
									val segmentRef = Ref.ObjectRef<Any?>()
									val pointRef = Ref.ObjectRef<Any?>()
									val firstLineRef = Ref.BooleanRef()
									firstLineRef.element = true
									val lineState = Ref.IntRef()
									TextFileReader.readLines(
										file,
										OpenAirLineParser(lineState, segmentRef, segments, firstLineRef, pointRef, 8)
									)
									// Segments are sorted before indexing, so the "segment_" keys
									// follow the sorted order and not the order in the file.
									if (segments.size > 1) {
										segments.sortWith(SegmentComparator(16))
									}

									val items = ArrayList<AirspaceItem>()
									for (i in segments.indices.reversed()) {
										val segment = segments[i]
										// Segments whose classType is still -1 are logged and left
										// out. The rest are finished and wrapped with their sorted
										// index.
										if (segment.classType != -1) {
											segment.finish()
											items.add(AirspaceItem(i, segment))
										} else if (category.minPriority.value <= 5) {
											(Logger.logger ?: defaultLogger).logWarning(
												Logger.tagFor(category, null),
												"importOpenAir(), invalid segment:$i", null
											)
										}
									}
									group = MapItemGroup()
									group.setGroupType(24)
									for (item in items) {
										group.addGroup("segment_" + item.segmentIndex, item)
									}
								} else {
									if (category.minPriority.value <= 5) {
										(Logger.logger ?: defaultLogger).logWarning(
											Logger.tagFor(category, null),
											"importOpenAir($file), invalid file parameter", null
										)
									}
									group = null
								}
							} catch (e3: Exception) {
								if (category.minPriority.value <= 6) {
									(Logger.logger ?: defaultLogger).logError(
										Logger.tagFor(category, null),
										"importFile()", e3
									)
								}
								// A parse error shows the file path in a warning and drops the
								// whole file's group, including segments already read.
								val toast = ToastPresenter(NotificationLevel.WARNING, duration, null)
								toast.text = ResourceStrings.getString(R.string.problem_with_file_X, file.absolutePath)
								toast.show(0L)
								group = null
							}

							if (group != null) {
								for (item in group.groups) {
									handler.drawables.addItem(item.key, item)
								}
							}
							handler.finishImport(null)
							handler.onImportEnd()
						}
						handler.endImport()
					}
					2 -> {
						// OpenAir waypoints
						System.currentTimeMillis()
						handler.onImportDone()
						for (s in session.importedFiles) {
							handler.onImportStart(null)
							handler.onInnerFileStart2("", "", null)
							val file = File(s)
							// All waypoints of a file share this one style, built from the airport
							// icon at the default icon size.
							val style: GeoDataStyle = locus.api.objects.extra.c_2.a(
								IconUrls.getIconUrl("openair_airport.png", StyleDefaults.iconSize, false)
							)
							style.c(2)
							val points = PointLayer(style)
							try {
								if (file.exists() && file.length() != 0L) {
									TextFileReader.readLines(file, WaypointLineParser(points, 22))
								}
							} catch (e3: Exception) {
								if (category.minPriority.value <= 6) {
									(Logger.logger ?: defaultLogger).logError(
										Logger.tagFor(category, null),
										"importOpenAirWpts()", e3
									)
								}
								val toast = ToastPresenter(NotificationLevel.WARNING, duration, null)
								toast.text = ResourceStrings.getString(R.string.problem_with_file_X, file.absolutePath)
								toast.show(0L)
							}
							// The group is built even when the file was missing or failed. Without
							// points it stays empty, so nothing is added to the layer.
							val group = MapItemGroup()
							group.setGroupType(24)
							if (points.points.size > 0) {
								group.addGroup("wpts", points)
							}

							for (item in group.groups) {
								handler.drawables.addItem(item.key, item)
							}
							handler.finishImport(null)
							handler.onImportEnd()
						}
						handler.endImport()
					}
					else -> ErrorReporter.report("Unsupported type of FileImport content: " + session.index)
				}
			}
		}

		/**
		 * Runs the special cases first and otherwise builds a one-file session that views and
		 * centres the data. The file must have a path, because the !! throws when it does not.
		 */
		@JvmStatic
		fun importFile2(activity: SidePanelActivity, file: LocusFile, fromView: Boolean) {
			val category = LogCategory.DEFAULT
			if (category.minPriority.value <= 3) {
				(Logger.logger ?: LoggerDefault).logDebug(
					Logger.tagFor(category, null),
					"importFile($activity, $file, $fromView)"
				)
			}

			if (!handleSpecialCases2(activity, file)) {
				val session = ImportSession()
				session.setFiles(arrayOf(file.path!!))
				session.viewMode = ViewMode.VIEW_AND_CENTER
				if (fromView) {
					HashMap<Any, Any>()
					ArrayList<Any>()
				}

				// Validation can also schedule map database handling or show a format warning as
				// side effects.
				if (areParamsValid2(session)) {
					AppInstance.get() as MainApplication
					ToastUtils.show(ToastUtils.INSTANCE, R.string.selected_file_cannot_be_imported)
				}
			}
		}

		/** Same as [importUri2]. */
		@JvmStatic
		fun importUri(activity: SidePanelActivity, uri: Uri, s: String?, fromView: Boolean): Boolean =
			importUri2(activity, uri, s, fromView)

		/**
		 * Tries in order: the special cases on the matching document file, then file URIs, then
		 * content URIs, then web URLs. Any other text gets a warning and returns false.
		 */
		@JvmStatic
		fun importUri2(activity: SidePanelActivity, uri: Uri, s: String?, fromView: Boolean): Boolean {
			val documentFile = getDocumentFile(uri)
			if (documentFile != null && handleSpecialCases2(activity, LocusFile(documentFile))) {
				return true
			}
			val uriText = uri.toString()

			val category = LogCategory.DEFAULT
			val defaultLogger = LoggerDefault
			if (category.minPriority.value <= 3) {
				(Logger.logger ?: defaultLogger).logDebug(
					Logger.tagFor(category, null),
					"importUri($activity, $uri, $s, $fromView)", null
				)
			}
			if (uri.scheme == "file") {
				// A file URI is passed to LocusFile as its full string.
				importFile2(activity, LocusFile(uriText), fromView)
				return true
			}
			if (uri.scheme == "content") {
				// method 1: copy through the content helper
				try {
					// A null result or an exception from the helper falls through to method 2
					// instead of failing.
					val file = ContentFileUtils.copyToTempFile(activity, uri, s)
					if (file != null) {
						importFile2(activity, LocusFile(file), fromView)
						if (category.minPriority.value <= 3) {
							(Logger.logger ?: defaultLogger).logDebug(
								Logger.tagFor(category, null),
								"importUri($activity, $uri, $fromView), loaded with method no. 1", null
							)
						}
						return true
					}
				} catch (e3: Exception) {
					if (category.minPriority.value <= 5) {
						(Logger.logger ?: defaultLogger).logWarning(
							Logger.tagFor(category, null),
							"importContentTest1($activity, $uri, $fromView)", e3
						)
					}
				}

				// method 2: copy the stream into a temporary file
				var inputStream: InputStream? = null
				var outputStream: FileOutputStream? = null
				var loaded = false
				try {
					var fileName = getDisplayName(activity, uri)
					if (fileName.isEmpty()) {
						fileName = getDisplayName(activity, uri)
					}
					if (fileName.isEmpty()) {
						fileName = getDisplayName(activity, uri)
					}
					// When no display name comes back, the name is taken from the URI text itself.
					if (fileName.isEmpty()) {
						fileName = app.location3.FileUtils.getFileName(uri.toString())
					}
					// keep the file inside the temporary directory
					fileName = File(fileName).name
					inputStream = activity.contentResolver.openInputStream(uri)
					val file = File(CacheRoot.getDirectory(DirType.TEMP), fileName)
					FileUtils.checkFile(file)
					outputStream = FileOutputStream(file)
					// A null stream from the resolver throws here and is handled like any other
					// copy failure.
					StreamCopier.copy(inputStream!!, outputStream, null)
					importFile2(activity, LocusFile(file), fromView)
					// loaded is set only after importFile2 returns, so an exception during the
					// import itself also ends in the warning below.
					loaded = true
				} catch (e5: Exception) {
					if (category.minPriority.value <= 5) {
						(Logger.logger ?: defaultLogger).logWarning(
							Logger.tagFor(category, null),
							"importContentTest2($activity, $uri, $fromView)", e5
						)
					}
				} finally {
					// Both streams are closed quietly whether the copy succeeded or not.
					if (outputStream != null) {
						app.io.StreamCloser.closeQuietly(outputStream)
					}
					if (inputStream != null) {
						app.io.StreamCloser.closeQuietly(inputStream)
					}
				}

				if (!loaded) {
					val toast = ToastPresenter(NotificationLevel.WARNING, ToastDuration.MEDIUM, null)
					toast.text = ResourceStrings.getString(R.string.for_import_store_it_on_card)
					toast.show(0L)
					return false
				}
				if (category.minPriority.value <= 3) {
					(Logger.logger ?: defaultLogger).logDebug(
						Logger.tagFor(category, null),
						"importUri($activity, $uri, $fromView), loaded with method no. 2", null
					)
				}
				return true
			}
			if (app.util5.AppHelper.isUrl(uriText)) {
				val extension = FileUtils.getExtension(uriText)
				// Cuts a query string off the extension. For example, "gpx?x=1" becomes "gpx". A
				// "?" at position 0 is left as it is.
				val extension2: String = if (extension.indexOf("?") > 0) extension.substring(0, extension.indexOf("?")) else extension
				// The download target is named by the current time in milliseconds plus that
				// extension, inside the download cache directory.
				val f = File(CacheRoot.getDirectory(DirType.DOWNLOAD_01), "" + System.currentTimeMillis() + "." + extension2)
				FileUtils.ensureParentDirectories(f)
				val action = DownloadAction()
				action.setUrl(uriText)
				val absolutePath = f.absolutePath
				if (absolutePath.isNotEmpty()) {
					action.targetPath = absolutePath
					// A target path containing "maps" also asks for a map refresh after the
					// download.
					if (StringUtils.containsText(absolutePath, "maps", false)) {
						action.addExtraAction("refreshMap")
					}
				}
				// The extra action decides what happens to the downloaded file: display it when
				// opened from a view, import it otherwise.
				if (fromView) {
					action.addExtraAction("displayData")
				} else {
					action.addExtraAction("importData")
				}

				var s2: String? = null
				if (!action.isValid(false)) {
					if (category.minPriority.value <= 5) {
						(Logger.logger ?: defaultLogger).logWarning(
							Logger.tagFor(category, null),
							"getAsXml($action), invalid action parameter", null
						)
					}
				} else {
					// The action is written as XML under a "locusActions" tag and parsed back
					// below into the task that is queued.
					val list = ArrayList<DownloadAction>()
					list.add(action)
					if (list.isNotEmpty()) {
						try {
							val writer = XmlWriter(null as String?)
							XmlWriter.writeTag(writer, "locusActions", null, ActionsXmlContent(14, list, writer), 6)
							s2 = writer.toXmlString()
						} catch (e: IOException) {
							if (category.minPriority.value <= 6) {
								(Logger.logger ?: defaultLogger).logError(
									Logger.tagFor(category, null),
									"getAsXml($list)", e
								)
							}
						}
					}
				}

				// Double-checked creation under the lock makes concurrent callers share one
				// TaskQueueManager.
				if (TaskQueueManager.instance == null) {
					synchronized(TaskQueueManager.lock) {
						if (TaskQueueManager.instance == null) {
							TaskQueueManager.instance = TaskQueueManager()
						}
					}
				}
				val manager = TaskQueueManager.instance!!
				manager.addTask(ActionLocusActions.fromXml(s2!!), true, true)
				return true
			}
			val toast = ToastPresenter(NotificationLevel.WARNING, ToastDuration.MEDIUM, null)
			toast.text = ResourceStrings.getString(R.string.invalid_value) + ": " + uriText
			toast.show(0L)
			return false
		}
	}

	/** Same as [importPath]. */
	fun openFile(path: String, option: ImportSessionOption, silent: Boolean, viewMode: ViewMode) =
		importPath(path, option, silent, viewMode)

	/**
	 * Builds a confirmed, active session for one path with the given icon mode, silence and view
	 * mode, then loads it into a new overlay layer with a new importer.
	 */
	fun importPath(
		path: String,
		option: ImportSessionOption,
		silent: Boolean,
		viewMode: ViewMode
	) {
		val session = ImportSession()
		session.setFiles(arrayOf(path))
		session.iconMode = option
		session.silent = silent
		session.confirmed = true
		session.viewMode = viewMode
		session.active = true
		val handler = MapOverlayLayer(false)
		// 0xc and 8 equals 8, which is non-zero, so runDirectly is true and performImport runs on
		// the calling thread.
		val runDirectly = (0xc and 8) != 0
		val importer = FileImporter()
		if (runDirectly) {
			performImport(session, handler, importer)
		} else {
			BackgroundRunner.launch { performImport(session, handler, importer) }
		}
	}
}
