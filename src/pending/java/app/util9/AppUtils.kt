/*
 * Gathers unrelated static helpers behind one abstract base class. The helpers cover point-to-line
 * geometry on JTS coordinates, slicing a text field's value around its selection, probes of
 * platform APIs through reflection, delayed service starts, a permission-plus-app-op check, a
 * lookup chain for TTS phrase data, and hand-driven Compose functions that read and write the
 * Composer's remembered slots. Some helpers build on others: formatFileList and formatLocationList
 * feed buildMissingFilesMessage, isSealedClass reads the cache filled by getReflectionHelper,
 * createTtsGenerator calls loadExternalTtsData, createServiceForType calls findTypeByName, and
 * contentHolderProvider calls rememberContentHolder. State shared across calls lives in the
 * companion's mutable fields, chiefly the reflection cache and the transition-alpha flag. The
 * instance part is a base whose alpha helpers fall back on that flag and whose runInBackground
 * hands work to the abstract handleEvent on the IO dispatcher.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package app.util9

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.compose.animation.core.spring
import kotlin.Pair as NamePair
import blocks.ProviderContent
import callbacks.Callback
import com.google.common.collect.ImmutableList
import wms.WmsProviderFactory
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.features.globalService.GlobalService
import com.dradenia.locus.features.tasksQueue.TasksService
import com.dradenia.locus.maps.services.Type
import com.google.android.gms.internal.firebase_auth_api.y8_2
import compat.OpPackageHelper
import config.AppConfig
import content.ContentHolder
import coords.CoordinateConverter
import app.common.AppContext
import app.common.ResourceStrings
import creation.InstanceErrors
import decay.DecaySpecs
import defaults.DefaultBlocks
import drawing.FillStyle
import effects.DisposeCallback
import org.greenrobot.eventbus.EventBus as EventDispatcher
import fieldbehavior.FieldLimits
import fieldbehavior.FieldScroller
import fieldcore.CoreTextField
import elevation.ElevationProcessor as FileCheck
import elevation.ElevationPoint as MissingFile
import app.geometry.GeoRect
import org.locationtech.jts.geom.Coordinate as Coord
import geom.ShapeFactory
import events.WorkerStateEvent as ServiceRefreshEvent
import holders.MultiValue
import interaction.InteractionHolder
import interaction.InteractionHolders
import androidx.compose.runtime.internal.ComposableLambda as ComposableBlock
import androidx.compose.runtime.internal.composableLambda
import locales.LanguageTags
import locales.LocaleTags
import locals.UiLocals
import locus.api.objects.extra.Location
import locus.api.objects.styles.GeoDataStyle
import app.map.view.MapContent as MapContext
import app.maps.ProviderManager as MapServiceApi
import app.toast.ToastPresenter as Notice
import app.toast.ToastDuration as NoticeLevel
import app.toast.NotificationLevel as NoticeType
import app.util2.AppPaths
import restart.RestartLambda
import androidx.compose.ui.text.AnnotatedString as StyledText
import runtime.Effects
import runtime.RuntimeValue
import androidx.compose.runtime.MutableState as StateHolder
import app.foreground.ServiceStartRunnable as ServiceStartRequest
import common.throwIllegalArgumentMessage
import app.io.throwIoExceptionMessage
import shared.StateLambda
import search2.ServiceType as ServiceKind
import app.export2.TtsGenerator
import app.export2.NavigationCommands
import speecherrors.TtsSetupException
import storage.StorageFiles
import style.TextLook
import style.TextLooks
import taskqueue.TaskQueueState
import textfield.InputFieldRestarter
import textfield.InputHandler
import textfield.InputOptions
import textfield.InputSession
import androidx.compose.ui.text.input.TextFieldValue as InputState
import androidx.compose.ui.text.input.TextFieldValue as TextValue
import textutils.TextFunctions
import views.ViewUtils as Scheduler
import ttstexts.BundledTtsTexts
import app.kml2.Placement
import app.kml2.PlacementValues
import androidx.compose.ui.Modifier as UiModifier
import androidx.compose.ui.unit.Density as DensitySource
import androidx.compose.ui.unit.Density as DensityValue
import androidx.compose.ui.unit.LayoutDirection as LayoutDir
import textutil.TextChecks as TextValidator
import wfs.WfsServiceType
import app.maps.wmts.WmtsMapSource
import java.io.File
import java.io.IOException
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.util.Collections
import java.util.Locale
import java.util.Objects
import java.util.RandomAccess
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl

abstract class AppUtils {

    companion object {

        @JvmStatic
        fun asRandomAccessList(list: List<*>): List<*> {
            // Returns Guava's reversed view rather than a copy, so index 0 reads the argument's
            // last element and later changes to the argument show through the view.
            return com.google.common.collect.Lists.reverse(list)
        }

        @JvmStatic
        fun formatFileList(list: List<*>): String? {
            // Empty input gives null before any FileCheck is built. Otherwise the result is
            // whatever buildMissingFilesMessage reports for the wrapped list, which can still be
            // null.
            return if (list.isEmpty()) null
            else buildMissingFilesMessage(FileCheck(list as List<Location>))
        }

        @JvmStatic
        fun formatLocationList(locations: Array<Location>): String? {
            // Does the same as formatFileList, but for an array, which FileCheck receives directly
            // without a cast.
            return if (locations.isEmpty()) null
            else buildMissingFilesMessage(FileCheck(locations))
        }

        @JvmStatic
        fun startGlobalService() {
            // When the service is already running, only a refresh event is posted on the default
            // EventBus, and no Intent is built.
            if (GlobalService.running) {
                EventDispatcher.getDefault().post(ServiceRefreshEvent())
            } else {
                val context = AppContext.app
                val intent = Intent(context, GlobalService::class.java)
                // The start is not immediate: Scheduler runs the request after 250 ms, and the
                // NamePair labels it with the service and action names.
                Scheduler.runDelayed(250L, ServiceStartRequest(context, intent, true, false, NamePair("GlobalService", "start")))
            }
        }

        @JvmStatic
        fun notifyTaskQueueChanged() {
            // When the task queue is disabled, the method returns before anything is scheduled, so
            // TasksService never hears of the change.
            if (!TaskQueueState.isEnabled()) return
            val context = AppContext.app
            val intent = Intent(context, TasksService::class.java)
            intent.setAction("ACTION_TASK_QUEUE_CHANGED")
            // Uses the same 250 ms deferred start as startGlobalService, but with an explicit
            // action set on the intent.
            Scheduler.runDelayed(250L, ServiceStartRequest(context, intent, true, false, NamePair("TasksService", "taskQueueChanged")))
        }

        @JvmStatic
        fun distanceToPolyline(point: Coord, points: Array<Coord>): Double {
            if (points.isEmpty()) {
                // An empty array is rejected through the shared helper, and the 0.0 is only
                // reached if that helper returns instead of throwing.
                throwIllegalArgumentMessage("Line array must contain at least one vertex")
                return 0.0
            }
            // Seeding with the distance to the first vertex makes a one-vertex array return the
            // plain point-to-vertex distance, because the loop body never runs when size is 1.
            var minDistance = point.distance(points[0])
            var index = 0
            // Each consecutive pair (index, index + 1) is treated as one segment, so n vertices
            // give n − 1 segments, and the smallest distance over all of them wins.
            while (index < points.size - 1) {
                val dist = distanceToSegment(point, points[index], points[index + 1])
                if (dist < minDistance) minDistance = dist
                index++
            }
            return minDistance
        }

        @JvmStatic
        fun distanceToSegment(point: Coord, start: Coord, end: Coord): Double {
            // Coinciding endpoints would make lenSq zero and the division below undefined, so this
            // case falls back to the point-to-point distance.
            if (start.x == end.x && start.y == end.y) {
                return point.distance(start)
            }

            val dx = end.x - start.x
            val dy = end.y - start.y
            val lenSq = dy * dy + dx * dx

            // t is the point's projection onto the segment as a fraction of its length: 0 at
            // start, 1 at end, and outside 0..1 when the foot of the perpendicular lies beyond an
            // endpoint.
            val t = (dy * (point.y - start.y) + dx * (point.x - start.x)) / lenSq
            return when {
                // When the projection falls past either end, the nearest point is that endpoint,
                // so its distance is returned.
                t <= 0.0 -> point.distance(start)
                t >= 1.0 -> point.distance(end)
                else -> {
                    // The absolute cross product over lenSq, times the length sqrt(lenSq), equals
                    // cross/length. For example, with start (0,0), end (4,0) and point (2,3): t =
                    // 8/16 = 0.5, vertical = 12/16 = 0.75, result = 4 × 0.75 = 3.
                    val vertical = abs((dx * (start.y - point.y) - dy * (start.x - point.x)) / lenSq)
                    sqrt(lenSq) * vertical
                }
            }
        }

        @JvmStatic
        fun perpendicularDistance(point: Coord, lineStart: Coord, lineEnd: Coord): Double {
            // Measures the distance to the infinite line through both points, with no clamping at
            // the ends. For the line (0,0)–(4,0) and the point (6,3), the result is 3, whereas
            // distanceToSegment returns the distance to (4,0), which is √13.
            val dx = lineEnd.x - lineStart.x
            val dy = lineEnd.y - lineStart.y
            val lenSq = dy * dy + dx * dx
            val scaled = abs(((lineStart.y - point.y) * dx - (lineStart.x - point.x) * dy) / lenSq)
            return sqrt(lenSq) * scaled
        }

        @JvmStatic
        fun isSealedClass(cls: Class<*>): Boolean? {
            // Returns null when the helper's first entry is null, which is what the fallback in
            // getReflectionHelper stores when Class lacks these methods. Otherwise the Method is
            // invoked reflectively on the given class.
            val isSealed = getReflectionHelper().first as Method? ?: return null
            return isSealed.invoke(cls) as Boolean
        }

        @JvmStatic
        fun getReflectionHelper(): MultiValue {
            // Builds the helper on the first call and caches it in reflectionHelper, so later
            // calls skip the four reflective lookups.
            return reflectionHelper ?: run {
                val helper = try {
                    // All four lookups share one try block, so if any single method is missing,
                    // every Method slot ends up null rather than only the missing one.
                    MultiValue(
                        Class::class.java.getMethod("isSealed"),
                        Class::class.java.getMethod("getPermittedSubclasses"),
                        Class::class.java.getMethod("isRecord"),
                        Class::class.java.getMethod("getRecordComponents"),
                        17
                    )
                } catch (e: NoSuchMethodException) {
                    MultiValue(null, null, null, null, 17)
                }
                reflectionHelper = helper
                helper
            }
        }

        /**
         * Cache for getReflectionHelper; it is null until the first call and then holds whichever
         * MultiValue that call built.
         */
        @JvmField var reflectionHelper: MultiValue? = null

        @JvmStatic
        fun getEmojiConsistencySet(): Set<*> {
            return try {
                // Looks up a static method by name on a platform class, so on runtimes without
                // that class or method, the catch below returns the empty set instead of failing.
                val field = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet").invoke(null)
                    ?: return Collections.EMPTY_SET
                val set = field as Set<*>
                // The set is returned only when every element is an IntArray; a set with any other
                // element type is replaced by the empty set, and an empty set passes as it is.
                if (set.all { it is IntArray }) set else Collections.EMPTY_SET
            } catch (e: Throwable) {
                Collections.EMPTY_SET
            }
        }

        @JvmStatic
        fun resolveEnumSelection(
            contained: Set<*>,
            targetResult: Enum<*>,
            alternateResult: Enum<*>,
            currentState: Enum<*>?,
            allowSelection: Boolean
        ): Any? {
            // Without allowSelection, the result is simply the first element left after removing
            // currentState. If nothing is left, first() throws NoSuchElementException.
            if (!allowSelection) {
                val selectedSet: Any = if (currentState != null) {
                    contained.minus(currentState).toSet()
                } else contained
                return (selectedSet as Iterable<*>).first()
            }

            // targetResult is preferred over alternateResult when both are present; selected is
            // null when neither is in the set.
            val selected = when {
                contained.contains(targetResult) -> targetResult
                contained.contains(alternateResult) -> alternateResult
                else -> null
            }

            return when {
                // For example, with contained {A, B}, target A and alternate B: a current value of
                // B gives null, a null current gives A, and any other current value, such as A, is
                // returned unchanged.
                selected == targetResult && currentState == alternateResult -> null
                currentState == null -> selected
                else -> currentState
            }
        }

        @JvmField var cachedField: Field? = null

        @JvmField var emojiConsistencyChecked = false

        @JvmStatic
        fun getSelectedText(state: TextValue): StyledText {
            // Uses selection.min and max, so a selection made backwards, with its anchor after the
            // cursor, still yields the same forward slice, spans included.
            return state.annotatedString.subSequence(state.selection.min, state.selection.max)
        }

        @JvmStatic
        fun getTextAfterCursor(state: TextValue, maxChars: Int): StyledText {
            // Reads from the selection's end, so any selected text is excluded from the result.
            val start = state.selection.max
            val end = start + maxChars
            // falls back to the text length when the sum overflows
            val boundedEnd = min(
                if (((maxChars xor end) and (start xor end)) < 0) state.text.length else end,
                state.text.length
            )
            // For example, with a text length of 10, a cursor at 8 and maxChars 5: end is 13, it
            // is clamped to 10, and characters 8..10 are returned.
            return state.annotatedString.subSequence(start, boundedEnd)
        }

        @JvmStatic
        fun getTextBeforeCursor(state: TextValue, maxChars: Int): StyledText {
            // Reads up to the selection's start, so any selected text is excluded from the result.
            val end = state.selection.min
            val start = end - maxChars
            // clamps to zero when the difference overflows
            val boundedStart = max(0, if (((end xor start) and (maxChars xor end)) < 0) 0 else start)
            // For example, with the cursor at 3 and maxChars 5: start is −2, it is raised to 0,
            // and characters 0..3 are returned.
            return state.annotatedString.subSequence(boundedStart, state.selection.min)
        }

        @JvmStatic
        fun getCallerFileLine(): String {
            // Frame 0 is this method itself, so frame 1 is whoever called it, and the output looks
            // like ".(Foo.kt:42)".
            val caller = Throwable().stackTrace[1]
            return ".(${caller.fileName}:${caller.lineNumber})"
        }

        @JvmStatic
        fun getCallerLocation(): String {
            val caller = Throwable().stackTrace[1]
            return ".(${caller.fileName}:${caller.lineNumber}) ${caller.methodName}()"
        }

        @JvmStatic
        fun getResourceNameOrUnknown(context: Context, resourceId: Int): String {
            return try {
                // An id of −1 is reported as "UNKNOWN" without any lookup. An id that fails to
                // resolve yields "?" followed by the number, for example "?123".
                if (resourceId != -1) context.resources.getResourceEntryName(resourceId)
                else "UNKNOWN"
            } catch (e: Exception) {
                "?$resourceId"
            }
        }

        @JvmStatic
        fun createFloatFraction(value: Float): DensityValue = DensityValue(value, 1f)

        @JvmStatic
        fun requireSavedStateBundle(key: String, savedState: Bundle): Bundle? {
            // Bundle.getBundle gives null when the key is absent or holds a non-Bundle value, and
            // both cases go to the error helper. Null is returned only if that helper does not
            // throw.
            return savedState.getBundle(key) ?: run {
                throwIllegalArgumentMessage("No valid saved state was found for the key '$key'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly.")
                null
            }
        }

        @JvmStatic
        fun buildMissingFilesMessage(fileList: FileCheck): String? {
            // validAreas is read before the config check, so the FileCheck's list is fetched even
            // when the check is disabled and null is returned.
            val files = fileList.validAreas
            if (!AppConfig.missingFilesCheck.isEnabled()) return null

            if (files.isEmpty()) {
                // For an empty list, processElevations2(null) is still run before returning null,
                // so the FileCheck is told that no files are missing.
                fileList.processElevations2(null)
                return null
            }

            val text = ResourceStrings.getString(R.string.missing_file)
            val displayFiles = StringBuilder()

            val limit = files.size
            var index = 0
            while (index < limit) {
                val file = files[index] as MissingFile
                displayFiles.append(file.name)

                if (index < limit - 1) {
                    displayFiles.append(", ")
                }

                // Output is capped at 15 names. With 20 files, names 0..14 are joined by commas
                // and then "…" is appended. With exactly 15 files, "…" also follows the last name,
                // without a comma.
                if (index == 14) {
                    displayFiles.append("…")
                    break
                }
                index++
            }

            // The localized prefix and the name list are joined by a single space, for example
            // "<missing_file text> a, b, c".
            return "$text $displayFiles"
        }

        /**
         * This flag is shared by every AppUtils instance. The first NoSuchMethodError from
         * transitionAlpha sets it to false, and from then on both alpha helpers use plain alpha.
         */
        @JvmField var transitionAlphaSupported = true

        @JvmStatic
        fun getViewResourceName(view: View): String {
            return try {
                // A view without an id, or with an id that has no entry name, makes
                // getResourceEntryName throw, and the catch then yields "UNKNOWN".
                view.context.resources.getResourceEntryName(view.id)
            } catch (e: Exception) {
                "UNKNOWN"
            }
        }

        @JvmStatic
        fun parseGeoDataStyle(data: ByteArray?): GeoDataStyle? {
            return try {
                // A null or zero-length array returns null without creating a style. A parse
                // failure is printed to the stack trace and also returns null.
                if (data != null && data.isNotEmpty()) {
                    val style = GeoDataStyle()
                    style.read(data)
                    style
                } else null
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        @JvmStatic
        fun checkPermissionOp(context: Context, permission: String): Int {
            val callingPackage: String?
            val pid = Process.myPid()
            val uid = Process.myUid()
            var packageName: String? = context.packageName

            // The first gate is the ordinary permission check for this process's pid and uid. A
            // denial here returns PERMISSION_DENIED before any app op is consulted.
            if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
                return PackageManager.PERMISSION_DENIED
            }

            // A permission with no matching app op counts as granted once the check above has
            // passed.
            val op = AppOpsManager.permissionToOp(permission) ?: return PackageManager.PERMISSION_GRANTED

            if (packageName == null) {
                // When the context reports no package name, the first package registered for this
                // uid is used, and a uid with no packages is denied.
                val packages = context.packageManager.getPackagesForUid(uid)
                if (packages == null || packages.size <= 0) {
                    return PackageManager.PERMISSION_DENIED
                }
                callingPackage = packages[0]
            } else {
                callingPackage = packageName
            }

            // Because uid was taken from Process.myUid(), the uid test holds here. Which branch
            // runs therefore depends only on whether callingPackage matches the context's own
            // package.
            val mode = if (Process.myUid() == uid && Objects.equals(context.packageName, callingPackage)) {
                if (Build.VERSION.SDK_INT >= 29) {
                    val appOps = context.getSystemService(AppOpsManager::class.java)
                    // On API 29 and later, the op is first checked for the Binder calling uid.
                    // Only when that check is allowed is it checked again for this uid with the
                    // package name from OpPackageHelper.
                    val noteOpMode = appOps?.checkOpNoThrow(op, Binder.getCallingUid(), callingPackage) ?: AppOpsManager.MODE_IGNORED
                    val checked = if (noteOpMode == AppOpsManager.MODE_ALLOWED) {
                        val attributedPackage = OpPackageHelper.getOpPackageName(context)
                        appOps?.checkOpNoThrow(op, uid, attributedPackage) ?: AppOpsManager.MODE_IGNORED
                    } else noteOpMode
                    checked
                } else {
                    // Below API 29, and for a foreign package, the op is noted as a proxy op for
                    // callingPackage instead of only being checked.
                    context.getSystemService(AppOpsManager::class.java).noteProxyOpNoThrow(op, callingPackage)
                }
            } else {
                context.getSystemService(AppOpsManager::class.java).noteProxyOpNoThrow(op, callingPackage)
            }

            // -2 reports a denied app op, as opposed to a missing permission
            return if (mode == AppOpsManager.MODE_ALLOWED) PackageManager.PERMISSION_GRANTED else -2
        }

        @JvmStatic
        fun loadExternalTtsData(name: String): String? {
            val defaultLogger: ILogger = LoggerDefault
            val category = LogCategory.GENERAL
            // The debug line is written only when the GENERAL category's minimum priority value is
            // at most 3. The logger falls back to LoggerDefault when none is installed.
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: defaultLogger)
                    .logDebug(Logger.createTag(category, null), "getExternalTtsData($name)", null)
            }
            // Looks for the file <rootDir>/data/tts/<name>.tts. An invalid file, a failed read or
            // an empty byte array all end in null.
            val file = File(AppPaths.rootDir, "data/tts/$name.tts")
            val data = if (StorageFiles.isValidFile(file)) {
                StorageFiles.instance.readBytes(file, -1)?.takeIf { it.isNotEmpty() }
            } else null

            return if (data != null) {
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: defaultLogger)
                        .logDebug(Logger.createTag(category, null), "getExternalTtsData($name), found!", null)
                }
                // Non-empty bytes are decoded as UTF-8 and returned as the TTS text.
                String(data, Charsets.UTF_8)
            } else null
        }

        @JvmStatic
        fun copyConfig(config: androidx.work.impl.model.WorkSpec): androidx.work.impl.model.WorkGenerationalId = androidx.work.impl.model.WorkGenerationalId(config.id, config.generation)

        @JvmStatic
        fun calculateZoomForRect(context: MapContext, rect: GeoRect): Double {
            // An empty rectangle logs a warning, gated at priority value 5, and yields 0.0 rather
            // than a zoom level.
            if (rect.isEmpty()) {
                val category = LogCategory.GENERAL
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault)
                        .logWarning(Logger.createTag(category, null), "setZoomForRect($rect), incorrect rectangle!", null)
                }
                return 0.0
            }

            val projection = context.projection()
            val coords = doubleArrayOf(rect.x1, rect.y1, rect.x2, rect.y2)
            // The rectangle's two corners are converted and projected to screen pixels, so xSpan
            // and ySpan are the rectangle's current on-screen width and height.
            val swapped = projection.toScreen((projection.converter as CoordinateConverter).convert(coords, null), null)
            val xSpan = abs(swapped[2] - swapped[0])
            val ySpan = abs(swapped[1] - swapped[3])
            var maxLeftOverlap = 0
            var maxBottomOverlap = 0
            val map = context.screenView
            val style = map?.screenArea

            if (map != null && style != null) {
                val width = style.width
                val halfHeight = style.height / 2.0
                var visibleWidth = style.width
                // A horizontal line through the screen's middle is intersected with visibleShape.
                // The part of the width outside that intersection becomes maxLeftOverlap.
                val leftPoints = ShapeFactory(0).createLine(arrayOf(
                    Coord(0.0, halfHeight),
                    Coord(visibleWidth.toDouble(), halfHeight)
                ))

                val transformed = style.visibleShape.intersection(leftPoints)
                if (transformed != null && transformed.points().isNotEmpty()) {
                    val startX = (transformed.points().last() as Coord).x
                    val minX = (transformed.points().first() as Coord).x
                    visibleWidth = (startX - minX).toInt()
                }
                maxLeftOverlap = width - visibleWidth

                val height = style.height
                val halfWidth = style.width / 2.0
                var visibleHeight = style.height
                // A vertical line through the screen's centre is measured the same way, and the
                // part of the height outside the intersection becomes maxBottomOverlap.
                val bottomPoints = ShapeFactory(0).createLine(arrayOf(
                    Coord(halfWidth, 0.0),
                    Coord(halfWidth, visibleHeight.toDouble())
                ))

                val transformedBottom = style.visibleShape.intersection(bottomPoints)
                if (transformedBottom != null && transformedBottom.points().isNotEmpty()) {
                    val startY = (transformedBottom.points().last() as Coord).y
                    val minY = (transformedBottom.points().first() as Coord).y
                    visibleHeight = (startY - minY).toInt()
                }
                maxBottomOverlap = height - visibleHeight
            }

            // For each axis, the larger of the obscured span and the viewport's own margin is
            // reserved.
            val availableWidth = max(maxLeftOverlap, context.viewport.horizontalMargin().toInt())
            val availableHeight = max(maxBottomOverlap, context.viewport.verticalMargin().toInt())
            val targetScreen = context.viewport

            // Returns the smaller of the two available-to-current ratios. For a 1000×800 viewport
            // with 100 px reserved on each axis, xSpan 300 and ySpan 350: min(900/300, 700/350) =
            // 2.
            return min(
                (targetScreen.width - availableWidth) / xSpan,
                (targetScreen.height - availableHeight) / ySpan
            ).toDouble()
        }

        @JvmStatic
        fun findTypeByName(service: ServiceKind): Type {
            // The match is by identical enum name. Any ServiceKind without a Type of the same name
            // falls back to WMS.
            return Type.entries.firstOrNull { it.name == service.name } ?: Type.WMS
        }

        @JvmStatic
        fun createServiceForType(service: ServiceKind): MapServiceApi {
            // The when has no else branch, so it covers every Type entry. Each entry maps to the
            // getInstance() result of its provider class.
            return when (findTypeByName(service)) {
                Type.WMS -> WmsProviderFactory.getInstance()
                Type.WMTS -> WmtsMapSource.getInstance()
                Type.WFS -> WfsServiceType.getInstance()
            }
        }

        @JvmStatic
        fun packFloatPair(first: Float, second: Float): Long {
            val high = java.lang.Float.floatToRawIntBits(first).toLong()
            // The first float's bits go into the high 32 bits. The mask keeps the second float's
            // sign bit from spreading into them: packFloatPair(1f, -0f) = 0x3F800000_80000000.
            return java.lang.Float.floatToRawIntBits(second).toLong() and 0xFFFFFFFFL or (high shl 32)
        }

        @JvmStatic
        fun createTtsGenerator(locale: Locale): NavigationCommands? {
            val defaultLogger: ILogger = LoggerDefault
            var data: String? = null
            try {
                // The lookup order is: external file by full locale tag, then external file by
                // normalized language, then bundled text by full tag, then bundled text by
                // language. The first non-null result stops the chain.
                data = loadExternalTtsData(LocaleTags.toTag(locale))
                if (data == null) {
                    data = loadExternalTtsData(LanguageTags.normalize(locale.language))
                    if (data == null) {
                        data = BundledTtsTexts.find(LocaleTags.toTag(locale))
                        // Bundled text is kept only if TextValidator accepts it, whereas external
                        // files are used without that check.
                        if (data == null || !TextValidator.isValid(data)) {
                            data = null
                        }
                        if (data == null) {
                            data = BundledTtsTexts.find(locale.language)
                            if (data == null || !TextValidator.isValid(data)) {
                                data = null
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                val category = LogCategory.GENERAL
                if (category.minPriority.value <= 6) {
                    (Logger.logger ?: defaultLogger)
                        .logError(Logger.createTag(category, null), "getTtsTextForGenerator($locale)", e)
                }
                data = null
            }

            var generator: NavigationCommands? = null
            // Null or empty data leaves the generator null, so no NavigationCommands is attempted.
            if (!data.isNullOrEmpty()) {
                try {
                    generator = NavigationCommands(data, locale)
                } catch (e: Exception) {
                    // Only a TtsSetupException also shows a warning toast with its message. Every
                    // construction failure is logged, and the method returns null.
                    if (e is TtsSetupException) {
                        val message = TextFunctions.tidy("Problem with TTS setup ${e.message}")
                        val notice = Notice(NoticeType.WARNING, NoticeLevel.MEDIUM, null)
                        notice.text = message
                        notice.show(0L)
                    }
                    val category = LogCategory.GENERAL
                    if (category.minPriority.value <= 6) {
                        (Logger.logger ?: defaultLogger)
                            .logError(Logger.createTag(category, null), "createGenerator($locale)", e)
                    }
                }
            }
            return generator
        }

        @JvmStatic
        fun createViewModelInstance(modelClass: Class<*>): ViewModel? {
            return try {
                val constructor = modelClass.getDeclaredConstructor()
                // A non-public no-argument constructor raises a RuntimeException. That type is not
                // among the caught ones, so it reaches the caller instead of returning null.
                if (!Modifier.isPublic(constructor.modifiers)) {
                    throw RuntimeException("Cannot create an instance of $modelClass")
                }
                constructor.newInstance() as ViewModel
            } catch (e: NoSuchMethodException) {
                InstanceErrors.fail("Cannot create an instance of ", modelClass, e)
                null
            } catch (e: InstantiationException) {
                InstanceErrors.fail("Cannot create an instance of ", modelClass, e)
                null
            } catch (e: IllegalAccessException) {
                InstanceErrors.fail("Cannot create an instance of ", modelClass, e)
                null
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun ensureParentDirectory(file: File) {
            // The canonical form resolves ".." segments and symbolic links before the parent is
            // taken. A file with no parent is left alone.
            val canonical = file.canonicalFile
            canonical.parentFile?.let {
                it.mkdirs()
                // The result of mkdirs is ignored; only the final isDirectory test decides, so a
                // parent that already exists passes.
                if (!it.isDirectory) {
                    throwIoExceptionMessage("Unable to create parent directories of $file")
                }
            }
        }

        @JvmStatic
        fun inputField(
            state: InputState,
            modifier: UiModifier,
            textLook: TextLook,
            options: InputOptions,
            placement: Placement,
            scroller: FieldScroller,
            enabled: Boolean,
            fillStyle: FillStyle,
            limits: FieldLimits,
            interactions: InteractionHolder,
            content: ComposableBlock,
            composer: Composer,
            changed: Int
        ) {
            // The body runs inside a restart group and must open and close its groups in the same
            // order on every pass, because remembered values are matched by position.
            val impl = composer as ComposerImpl
            impl.startRestartGroup(1860873769)
            val dirty = changed or (if (impl.changed(state)) 4 else 2) or 0x365b6d80
            var isEnabled = enabled
            val limitsValue: FieldLimits
            val interactionsValue: InteractionHolder
            val placementValue: Placement
            val fillValue: FillStyle
            val optionsValue: InputOptions
            val scrollerValue: FieldScroller
            val lookValue: TextLook
            // The whole body is skipped only when the Composer is skipping and the dirty bits show
            // no changed arguments. In that case the caller's values are kept for the restart
            // lambda.
            if ((0x12492493 and dirty) != 306783378 || !impl.skipping) {
                impl.startDefaults()
                val defaultsDirty: Int
                // When the caller flags valid defaults, the passed arguments are used as they are.
                // Otherwise every defaulted argument is recomputed below, and the passed textLook,
                // options, placement, scroller, fillStyle, limits, interactions and enabled are
                // ignored.
                if ((changed and 1) != 0 && !impl.defaultsInvalid) {
                    impl.skipToGroupEnd()
                    defaultsDirty = dirty and 0xfe3fffff.toInt()
                    lookValue = textLook
                    optionsValue = options
                    placementValue = placement
                    scrollerValue = scroller
                    fillValue = fillStyle
                    limitsValue = limits
                    interactionsValue = interactions
                } else {
                    val defaultLook = TextLooks.defaultLook()
                    placementValue = PlacementValues.defaultValue
                    val stateDirty = dirty and 0xe or 0x30000
                    val session = InputSession()
                    val decay = DecaySpecs.remember(impl)
                    val spring = spring(stiffness = 400.0f, visibilityThreshold = 1.0f)
                    val density = impl.consume(UiLocals.densityLocal) as DensitySource
                    val direction = impl.consume(UiLocals.directionLocal) as LayoutDir
                    // the scroller is rebuilt when the state or any of its inputs changed
                    val scrollerInvalid = (((stateDirty and 0xe) xor 6) > 4 && impl.changed(state) || (stateDirty and 6) == 4) or
                        impl.changed(decay) or impl.changed(spring) or impl.changed(session) or
                        impl.changed(density) or impl.changed(direction.ordinal)
                    var rememberedScroller = impl.rememberedValue()
                    val empty = Composer.Empty
                    if (scrollerInvalid || rememberedScroller === empty) {
                        val directionLambda = StateLambda(22, state, direction)
                        val source = y8_2(state, directionLambda, session)
                        val newScroller = FieldScroller(source, decay, spring)
                        impl.updateRememberedValue(newScroller)
                        rememberedScroller = newScroller
                    }
                    scrollerValue = rememberedScroller as FieldScroller
                    defaultsDirty = 0xfe3fffff.toInt() and dirty
                    val handlerDirty = dirty and 0xe or 0x1b0
                    // The InputHandler is remembered in the next slot, keyed only on state. That
                    // handler is then used as the fill style.
                    val handlerInvalid = ((handlerDirty and 0xe) xor 6) > 4 && impl.changed(state) || (handlerDirty and 6) == 4
                    var rememberedHandler = impl.rememberedValue()
                    if (handlerInvalid || rememberedHandler === empty) {
                        rememberedHandler = InputHandler(state)
                        impl.updateRememberedValue(rememberedHandler)
                    }
                    val handler = rememberedHandler as InputHandler
                    limitsValue = FieldLimits.DEFAULT
                    interactionsValue = InteractionHolders.remember(impl)
                    optionsValue = InputOptions.DEFAULT
                    fillValue = handler
                    isEnabled = true
                    lookValue = defaultLook
                }
                impl.endDefaults()
                // Rendering receives the original modifier and content in every case; only the
                // other arguments may have been swapped for defaults.
                CoreTextField.render(
                    modifier, state, lookValue, scrollerValue, isEnabled, interactionsValue, optionsValue,
                    fillValue, placementValue, limitsValue, content, impl,
                    defaultsDirty shl 3 and 0x70 or 0x36186d86, 1797510
                )
            } else {
                impl.skipToGroupEnd()
                lookValue = textLook
                optionsValue = options
                placementValue = placement
                scrollerValue = scroller
                fillValue = fillStyle
                limitsValue = limits
                interactionsValue = interactions
            }
            // A non-null scope means this group can be recomposed on its own. The restart lambda
            // captures the resolved values, so a later restart replays them with the original
            // changed flags.
            val scope = impl.endRestartGroup()
            if (scope != null) {
                scope.block = InputFieldRestarter(
                    state, modifier, lookValue, optionsValue, placementValue, scrollerValue, isEnabled,
                    fillValue, limitsValue, interactionsValue, content, changed
                )
            }
        }

        @JvmStatic
        fun contentHolderProvider(
            modifier: UiModifier,
            local: androidx.compose.runtime.e_2,
            content: ComposableBlock,
            composer: Composer,
            changed: Int
        ) {
            val impl = composer as ComposerImpl
            impl.startRestartGroup(-714464401)
            // Each argument's change bits are computed here only when the caller left them unset.
            // Values the caller already marked are kept as they are.
            var dirty = if ((changed and 6) == 0) {
                (if (impl.changed(modifier)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (impl.changed(local)) 32 else 16)
            }
            val defaultContent = DefaultBlocks.defaultContent
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (impl.changedInstance(defaultContent)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (impl.changedInstance(content)) 2048 else 1024)
            }
            if ((dirty and 0x493) != 1170 || !impl.skipping) {
                // The mutable state is created once, on the first composition, with
                // RuntimeValue.policy, and is then reused from its slot.
                var remembered = impl.rememberedValue()
                if (remembered === Composer.Empty) {
                    remembered = androidx.compose.runtime.d_2.i(null, RuntimeValue.policy)
                    impl.updateRememberedValue(remembered)
                }
                val holderState = remembered as StateHolder<*>
                // The holder is built from DefaultBlocks.defaultContent, not from the content
                // argument. The content argument only reaches ProviderContent.
                val holder = rememberContentHolder(defaultContent, impl, dirty shr 6 and 0xe)
                // The holder is provided through local to a composable lambda with a fixed key,
                // and that lambda renders ProviderContent around the caller's content.
                Effects.provideLocals(
                    local.a(holder),
                    composableLambda(impl, 274270255, true, ProviderContent(modifier, holderState, content, holder)),
                    impl,
                    56
                )
            } else {
                impl.skipToGroupEnd()
            }
            val scope = impl.endRestartGroup()
            if (scope != null) {
                scope.block = RestartLambda(changed, 6, modifier, local, content)
            }
        }

        @JvmStatic
        fun rememberContentHolder(content: ComposableBlock, composer: Composer, changed: Int): ContentHolder {
            // A new ContentHolder is made when the content changed or no holder has been
            // remembered yet. Otherwise the existing holder survives recomposition.
            val contentChanged = ((changed and 0xe) xor 6) > 4 && (composer as ComposerImpl).changed(content) || (changed and 6) == 4
            val impl = composer as ComposerImpl
            var remembered = impl.rememberedValue()
            val empty = Composer.Empty
            if (contentChanged || remembered === empty) {
                remembered = ContentHolder(content)
                impl.updateRememberedValue(remembered)
            }
            val holder = remembered as ContentHolder
            val holderChanged = impl.changed(holder)
            var rememberedCallback = impl.rememberedValue()
            // The DisposeCallback is remembered in its own slot, keyed on the holder, so a new
            // holder gets a new callback.
            if (holderChanged || rememberedCallback === empty) {
                rememberedCallback = DisposeCallback(holder, 16)
                impl.updateRememberedValue(rememberedCallback)
            }
            // The disposable effect is keyed on the holder: replacing the holder disposes the old
            // effect and runs the callback for the new one.
            Effects.disposableEffect(holder, rememberedCallback as Callback, impl)
            return holder
        }
    }

    open fun setViewAlpha(view: View, value: Float) {
        // transitionAlpha is tried first. The first NoSuchMethodError turns the shared flag off,
        // so this call and all later calls set plain alpha instead.
        if (transitionAlphaSupported) {
            try {
                view.transitionAlpha = value
                return
            } catch (e: NoSuchMethodError) {
                transitionAlphaSupported = false
            }
        }
        view.alpha = value
    }

    open fun getViewAlpha(view: View): Float {
        // Reads transitionAlpha while the flag allows it. On NoSuchMethodError the flag is cleared
        // and plain alpha is returned, for this call and for all later ones.
        if (transitionAlphaSupported) {
            try {
                return view.transitionAlpha
            } catch (e: NoSuchMethodError) {
                transitionAlphaSupported = false
            }
        }
        return view.alpha
    }

    abstract fun setActive(active: Boolean)
    open fun onFocusChanged(hasFocus: Boolean) {}
    open suspend fun runInBackground(any: Any?): Any? {
        // Suspends the caller while handleEvent runs on the IO dispatcher, and returns its result
        // unchanged.
        return withContext(Dispatchers.IO) { handleEvent(any) }
    }
    abstract fun release()
    /**
     * This is the work that runInBackground moves onto the IO dispatcher.
     */
    abstract suspend fun handleEvent(event: Any?): Any?
    abstract fun setPosition(position: Int)
    abstract fun isReady(): Boolean
    abstract fun onProgressChanged(progress: Int)
}
