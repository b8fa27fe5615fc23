/*
 * Gathers shared app utilities in the companion of an abstract base class. The utilities read
 * Simple XML layer and project templates, set up the composite logger, check text, numbers and
 * URLs, bridge Play services Tasks into coroutines, search Compose ancestors for a bring-into-view
 * responder, convert between WGS84 and lettered grid references through a Helmert datum shift,
 * unpack zip archives, and lazily create the shared tile handler and tile cache. Instances carry a
 * `kind` and provide SQLite insert helpers. Those helpers chain `getInsertQuery`, then
 * `bindValues`, then `step`, and the subclass supplies the query and the bindings.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_FUNCTION_RETURN_TYPE")
package app.util5

import admin.DeviceAdminHelper
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.res.XmlResourceParser
import android.graphics.Paint
import android.os.PowerManager
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.requireLayoutCoordinates
import androidx.compose.ui.node.requireLayoutNode
import androidx.compose.foundation.relocation.BringIntoViewParent as BringIntoViewModifierNode
import androidx.compose.ui.unit.toSize
import androidx.compose.runtime.collection.MutableVector
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.crs3.CrsEntity
import app.archive2.ArchiveUtils
import app.archive2.ExtractResult
import attachments.AttachmentParser
import buffers.DataBlock
import coil3.request.ViewTargetRequestManager
import com.dradenia.android.library.androidCore.ui.listTools.ListItemView
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.LogPriority
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.gis.project.templates.LayerXmlTemplate
import com.dradenia.locus.gis.project.templates.ProjectXmlTemplate
import com.google.android.gms.tasks.Task
import contract.HelperContract
import app.common.AppContext
import app.intent.AppUtils
import core.NumberFormatter
import app.common.ResourceStrings
import events.Event
import app.location3.FileUtils
import geodesy.Ellipsoid
import grids.GridType
import datum.HelmertParams
import app.middlepoint.Closer
import net.minidev.json.JSONArray as JsonArray
import net.minidev.json.JSONObject as JsonObject
import app.json4.JsonParsing as JsonParser
import kotlinx.coroutines.suspendCancellableCoroutine
import app.base.LifecycleState
import locus.api.objects.styles.IconStyle
import app.logging4.LogMode
import app.logging5.CompositeLogger
import app.logging5.ConsoleLogger
import app.logging5.FileLogger
import matchers.TemplateMatcher
import org.simpleframework.xml.convert.AnnotationStrategy
import org.simpleframework.xml.core.Persister
import org.simpleframework.xml.stream.Format
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import app.parse.ValueParser
import paths.PathEntry
import app.attribute.AttributeValues as FeatureRecord
import app.map.points.PointRenderer
import sources.TemplateSource
import spans.appendStyledText
import theme.ThemeColors
import app.cache2.TileCache
import crypto.EncryptingTransform as TileHandler
import app.toast.ToastDuration
import app.toast.NotificationLevel as ToastLevel
import app.toast.ToastPresenter as ToastMessage
import app.intent2.Vec3
import values.StringValues
import values.ValueHolder
import xmlstrategy.TemplateStrategy
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.regex.Pattern
import java.util.zip.ZipFile
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan
import kotlin.reflect.KCallable
import kotlin.reflect.KParameter

/**
 * Base class whose instances differ by `kind` and by the abstract hooks they implement. Only
 * `getInsertQuery`, `bindValues` and `describe` are called by code in this class: the first two by
 * the insert helpers, the last by `toString` when `kind` is 1.
 */
abstract class AppHelper(@JvmField val kind: Int) : HelperContract {

    companion object {
        @JvmField
        var timer: Timer? = null

        /**
         * Filled on first use by `getTileHandler`, which builds it under a lock; code that reads
         * the field directly sees null until then.
         */
        @JvmField
        var tileHandler: TileHandler? = null

        @JvmField
        var secondaryTileHandler: TileHandler? = null

        /**
         * Filled on first use by `getTileCache`, under the same lock object as the tile handler.
         */
        @JvmField
        var tileCache: TileCache? = null

        /**
         * `toString` treats only kind 1 specially, so this default kind falls through to the plain
         * object string.
         */
        const val KIND_DEFAULT: Int = 0

        /** True if a value is stored under [key] in the primary preferences. */
        @JvmStatic
        fun hasValue(key: String): Boolean =
            com.google.android.gms.internal.firebase_auth_api.y8_2.prim.Q0(key)

        /**
         * Computes the hot spot offset of an icon, scaled by the given factor.
         */
        @JvmStatic
        fun computeGridOffsets(style: IconStyle, scale: Float): FloatArray {
            // The hot spot position is turned into a pixel offset from the icon's width and
            // height. The ordinal of each axis' unit picks the formula.
            val hotSpot = style.e
            val width = style.C
            val height = style.D
            val buffer = PointRenderer.doubleScratch
            val y = hotSpot.y
            val x = hotSpot.x
            val values = if (buffer != null && buffer.size == 2) buffer else DoubleArray(2)
            // Ordinal 0 scales the width by the hot spot value, ordinal 1 uses the value as is,
            // and ordinal 2 measures it back from the far edge. For a 32 wide icon with x 0.5,
            // ordinal 0 gives 16, and with x 4, ordinal 2 gives 28.
            values[0] = when (hotSpot.xUnits.ordinal) {
                0 -> width * x
                1 -> x
                2 -> width - x
                else -> throw NoWhenBranchMatchedException()
            }
            // The vertical formulas run the other way: ordinal 0 gives (1 - y) * height, so y 0.25
            // on a 40 high icon gives 30. Ordinal 1 gives height - y, and ordinal 2 uses y
            // directly.
            values[1] = when (hotSpot.yUnits.ordinal) {
                0 -> (1.0 - y) * height
                1 -> height - y
                2 -> y
                else -> throw NoWhenBranchMatchedException()
            }
            // The returned array is PointRenderer's shared float scratch array, so the next call
            // overwrites it; callers that keep the offsets must copy them first.
            val result = PointRenderer.floatScratch
            // Both offsets are multiplied by the scale factor and narrowed to Float. An offset of
            // 16 at scale 1.5 becomes 24.0f.
            val factor = scale.toDouble()
            result[0] = (buffer!![0] * factor).toFloat()
            result[1] = (buffer[1] * factor).toFloat()
            return result
        }

        @JvmStatic
        fun getRequestManager(view: ImageView): ViewTargetRequestManager {
            // Fast path without locking: a manager already stored in the view's tag is returned at
            // once.
            val current = view.getTag(R.id.coil3_request_manager) as? ViewTargetRequestManager
            if (current != null) {
                return current
            }
            // The lookup is repeated inside a lock on the view, so two threads racing past the
            // fast path cannot each create and register a manager.
            synchronized(view) {
                var manager = view.getTag(R.id.coil3_request_manager) as? ViewTargetRequestManager
                if (manager == null) {
                    manager = ViewTargetRequestManager(view)
                    // The manager is registered as attach-state listener before it is published in
                    // the tag, so any manager found in the tag is already listening.
                    view.addOnAttachStateChangeListener(manager)
                    view.setTag(R.id.coil3_request_manager, manager)
                }
                return manager
            }
        }

        @JvmStatic
        fun createPersister(): Persister {
            // A new Persister is built on each call. It combines the annotation strategy wrapping
            // `TemplateStrategy`, a `TemplateMatcher`, and an output format with an indent of 2.
            return Persister(AnnotationStrategy(TemplateStrategy()), TemplateMatcher(13), Format(2))
        }

        @JvmStatic
        fun getValueParameters(callable: KCallable<*>): ArrayList<KParameter> {
            // Only parameters of kind VALUE are kept, so the instance and extension receivers are
            // dropped. The declaration order is kept. A member function `f(a, b)` yields a list
            // with just `a` and `b`.
            val list = ArrayList<KParameter>()
            for (parameter in callable.parameters) {
                if (parameter.kind == KParameter.Kind.VALUE) {
                    list.add(parameter)
                }
            }
            return list
        }

        @JvmStatic
        fun getLayerTemplate(source: TemplateSource): LayerXmlTemplate? {
            // Any exception from opening the source or parsing the XML is caught here. The method
            // then returns null instead of throwing, so callers must handle a null template.
            return try {
                createPersister().read(LayerXmlTemplate::class.java, TemplateSource.openStream(source))
            } catch (e: Exception) {
                val category = LogCategory.GENERAL
                // Logging only happens when the category's minimum priority value passes this
                // threshold. The error then goes to the installed `Logger.instance`, or to
                // `LoggerDefault` when no instance is set.
                if (category.minPriority.value <= 6) {
                    (Logger.instance ?: LoggerDefault)
                        .logError(Logger.buildTag(category, null), "getLayerTemplate($source)", e)
                }
                null
            }
        }

        @JvmStatic
        fun getLayerTemplateFromFile(file: File): LayerXmlTemplate? {
            return try {
                // Same reading and error handling as `getLayerTemplate`, but the Persister reads
                // the file directly.
                createPersister().read(LayerXmlTemplate::class.java, file)
            } catch (e: Exception) {
                val category = LogCategory.GENERAL
                if (category.minPriority.value <= 6) {
                    (Logger.instance ?: LoggerDefault)
                        .logError(Logger.buildTag(category, null), "getLayerTemplate($file)", e)
                }
                null
            }
        }

        @JvmStatic
        fun getProjectTemplate(source: TemplateSource?): ProjectXmlTemplate? {
            return try {
                // The source may be null and is handed to `TemplateSource.openStream` as it is;
                // any resulting exception ends in the null return below.
                createPersister().read(ProjectXmlTemplate::class.java, TemplateSource.openStream(source))
            } catch (e: Exception) {
                val category = LogCategory.GENERAL
                if (category.minPriority.value <= 6) {
                    (Logger.instance ?: LoggerDefault)
                        .logError(Logger.buildTag(category, null), "getProjectTemplate($source)", e)
                }
                null
            }
        }

        @JvmStatic
        fun getProjectTemplateFromStream(stream: ByteArrayInputStream?): ProjectXmlTemplate? {
            return try {
                // The stream is passed straight to the Persister, so parse failures and a null
                // stream both end in the logged null return.
                createPersister().read(ProjectXmlTemplate::class.java, stream)
            } catch (e: Exception) {
                val category = LogCategory.GENERAL
                if (category.minPriority.value <= 6) {
                    (Logger.instance ?: LoggerDefault)
                        .logError(Logger.buildTag(category, null), "getProjectTemplate($stream)", e)
                }
                null
            }
        }

        @JvmStatic
        fun initializeLogger(
            mode: LogMode,
            categories: Array<LogCategory>,
            file: File?,
            maxFiles: Int,
            header: String
        ) {
            // Builds the list of loggers, installs them as one `CompositeLogger`, and in
            // production raises the category priorities. Loggers created before this call are
            // replaced.
            val defaultLogger: ILogger = LoggerDefault
            val loggers = ArrayList<ILogger>()
            // The mode ordinal chooses the first logger: 0 is `ConsoleLogger(1)`, 1 reuses
            // `LoggerDefault`, and 2 is `ConsoleLogger(0)`.
            val logger: ILogger = when (mode.ordinal) {
                0 -> ConsoleLogger(1)
                1 -> defaultLogger
                2 -> ConsoleLogger(0)
                else -> throw NoWhenBranchMatchedException()
            }
            loggers.add(logger)
            if (file != null) {
                // The file logger's name argument is today's date as year-month-day in the default
                // locale, together with `maxFiles` and the target file.
                val format: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val fileLogger = FileLogger(format.format(Date()), maxFiles, file)
                // A header that is not blank is appended once, as a timestamp, a tab and the
                // header with a newline. If writing it fails, the stack trace is printed and setup
                // goes on without it.
                if (!header.isBlank()) {
                    val text = header + "\n"
                    try {
                        fileLogger.logFile.appendText(fileLogger.timeFormat.format(Date()) + "\t" + text)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                loggers.add(fileLogger)
            }
            // The composite gets the console or default logger first and the file logger second,
            // if one was made. It becomes the global instance before the production loop runs, so
            // that loop's debug messages already go through it.
            Logger.instance = CompositeLogger(loggers)

            // in production, raise every category to at least a warning level
            if (mode == LogMode.PRODUCTION) {
                // Each category whose level is below 5 is set to WARN. Categories at 5 or above
                // keep their level. For every change, a debug line is logged when the GENERAL
                // category's own level is at most 3.
                for (category in categories) {
                    val level = category.priority.level
                    val priority = LogPriority.WARN
                    if (level < 5) {
                        category.priority = priority
                        val logCategory = LogCategory.GENERAL
                        if (logCategory.priority.level <= 3) {
                            val target = Logger.instance ?: defaultLogger
                            val tag = Logger.createTag(logCategory, null)
                            val newPriority = category.priority
                            target.logD(tag, "initializeLogger(), category $category priority set to $newPriority", null)
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun isValidNumber(text: String): Boolean {
            // The text goes through the lenient parser first. Text that does not parse gives null
            // and so false, and a parsed infinity or NaN also gives false.
            return isFiniteDouble(ValueParser.parseDoubleOrNull(text))
        }

        @JvmStatic
        fun isAppDestroying(): Boolean {
            // Returns true only while an application context exists and the lifecycle flow's
            // current value is DESTROYING. Without a context the result is false, whatever the
            // flow holds.
            if (AppContext.instance != null) {
                if (LifecycleState.stateFlow.value == LifecycleState.DESTROYING) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun hasText(sequence: CharSequence?): Boolean {
            // Null gives false, and so does text made only of whitespace: `"   "` is false, `" a
            // "` is true.
            if (sequence == null) {
                return false
            }
            return !sequence.isBlank()
        }

        /** True when [sequence] is null or holds only whitespace (the opposite of [hasText]). */
        @JvmStatic
        fun isBlank(sequence: CharSequence?): Boolean = !hasText(sequence)

        @JvmStatic
        fun hasContent(sequence: CharSequence?): Boolean {
            // Unlike `hasText`, only null and zero length count as empty, so `"   "` gives true
            // here.
            return !(sequence == null || sequence.length == 0)
        }

        // The same checks under the names that other callers use: text that is not null and not
        // blank, text that is not null and not empty, numbers that are finite.
        @JvmStatic
        fun isNotBlankText(sequence: CharSequence?): Boolean = hasText(sequence)

        @JvmStatic
        fun isNotBlankString(sequence: CharSequence?): Boolean = hasText(sequence)

        @JvmStatic
        fun isNotBlank(sequence: CharSequence?): Boolean = hasText(sequence)

        @JvmStatic
        fun isNonBlank(sequence: CharSequence?): Boolean = hasText(sequence)

        @JvmStatic
        fun isSet(sequence: CharSequence?): Boolean = hasText(sequence)

        @JvmStatic
        fun isValid(sequence: CharSequence?): Boolean = hasText(sequence)

        @JvmStatic
        fun isValid(value: Double): Boolean = isFiniteDouble(value)

        @JvmStatic
        fun isValid(value: Float): Boolean = isFiniteFloat(value)

        @JvmStatic
        fun isNotNullOrEmpty(sequence: CharSequence?): Boolean = hasContent(sequence)

        @JvmStatic
        fun isPathValid(path: CharSequence?): Boolean = hasContent(path)

        @JvmStatic
        fun isValidUri(text: String): Boolean = isUrl(text)

        @JvmStatic
        fun isValidUrl(text: String): Boolean = isUrl(text)

        @JvmStatic
        fun isValidPath(path: CharSequence?): Boolean = hasContent(path)

        @JvmStatic
        fun isNonEmpty(sequence: CharSequence?): Boolean = hasContent(sequence)

        @JvmStatic
        fun isValidName(sequence: CharSequence?): Boolean = hasText(sequence)

        @JvmStatic
        fun isValidFieldName(sequence: CharSequence?): Boolean = hasText(sequence)

        @JvmStatic
        fun isValidProjection(sequence: CharSequence?): Boolean = hasText(sequence)

        /** The text with the XML special characters replaced by entities (BitUtils.escapeXml). */
        @JvmStatic
        fun enc(text: String?): String = app.compass2.BitUtils.escapeXml(text)

        /** The text as XML element content in a CDATA section (BitUtils.escapeXmlText). */
        @JvmStatic
        fun encText(text: String?): String = app.compass2.BitUtils.escapeXmlText(text)

        /** Signed 16-bit value of two little-endian bytes (readInt16). */
        @JvmStatic
        fun decodeSignedShort(low: Byte, high: Byte): Int = readInt16(low, high)

        /** The attachments stored in the record's attachments column (getAttachments). */
        @JvmStatic
        fun extractAttachments(record: FeatureRecord): ArrayList<Any?> = getAttachments(record)

        /** The project template read from the stream, or null (getProjectTemplateFromStream). */
        @JvmStatic
        fun readProjectTemplate(stream: ByteArrayInputStream?): ProjectXmlTemplate? =
            getProjectTemplateFromStream(stream)

        /** The icon paint shared with PointRenderer (getPaint). */
        @JvmStatic
        fun getSharedPaint(): Paint = getPaint()

        @JvmStatic
        fun isUrl(text: String): Boolean {
            return Pattern.compile(
                "^((https?|ftp):\\/\\/)?(www\\.)?((([\\w@:%.,\\+~#?&=\\-|]{1,256})((\\.[a-z]{2,6})|(:\\d+)))|([\\d.]{7,20}))\\b([\\w@:%.,\\+~#?&\\/=\\-\\(\\)|]*)$",
                Pattern.CASE_INSENSITIVE
            ).matcher(text).find()
        }

        @JvmStatic
        fun isFiniteDouble(value: Double?): Boolean {
            // Null, NaN and both infinities are rejected; any other value, including zero and
            // negative numbers, passes.
            return value != null && value != Double.POSITIVE_INFINITY &&
                value != Double.NEGATIVE_INFINITY && !value.isNaN()
        }

        @JvmStatic
        fun isFiniteFloat(value: Float?): Boolean {
            // NaN and both infinities give false; every other float value gives true.
            return value != Float.POSITIVE_INFINITY &&
                value != Float.NEGATIVE_INFINITY && !value!!.isNaN()
        }

        @JvmStatic
        fun readInt16(low: Byte, high: Byte): Int {
            // The low byte is masked with 0xFF so that its sign does not spread into the upper
            // bits; the high byte supplies bits 8 and up. For low 0x34 and high 0x12 the result is
            // 0x1234, which is 4660.
            val value = (high.toInt() shl 8) + (low.toInt() and 0xFF)
            if ((high.toInt() and 0x80) != 0) {
                return -(-1 - value)
            }
            return value
        }

        @JvmStatic
        fun createStringValues(value: String): StringValues {
            // Wraps the single value in a one-element set, so the result always holds exactly one
            // item.
            return StringValues(setOf(value))
        }

        /**
         * Plays all animators together; a placeholder animator spanning the longest
         * animation keeps the set running until all of them finish.
         */
        @JvmStatic
        fun playTogether(animatorSet: AnimatorSet, animators: ArrayList<Animator>) {
            // The placeholder's duration is the latest end time, taken as duration plus start
            // delay over all animators. For 300 ms with a 100 ms delay and 500 ms with no delay,
            // it is max(400, 500) = 500 ms.
            val size = animators.size
            var totalDuration = 0L
            for (i in 0 until size) {
                val animator = animators[i]
                val startDelay = animator.startDelay
                totalDuration = Math.max(totalDuration, animator.duration + startDelay)
            }
            val placeholder: Animator = ValueAnimator.ofInt(0, 0)
            placeholder.duration = totalDuration
            // The placeholder is inserted at index 0 of the caller's own list, so the list grows
            // by one and keeps that element after the call.
            animators.add(0, placeholder)
            animatorSet.playTogether(animators)
        }

        @JvmStatic
        suspend fun <T> awaitTask(task: Task<T>): T {
            // A completed task is settled at once without suspending. A stored exception wins over
            // cancellation, and cancellation becomes a CancellationException with the task in its
            // message.
            if (task.isComplete) {
                val exception = task.exception
                if (exception != null) {
                    throw exception
                }
                if (task.isCanceled) {
                    throw CancellationException("Task $task was cancelled normally.")
                }
                return task.result
            }
            // An incomplete task suspends the coroutine until its completion listener fires. The
            // listener runs on an executor that calls the callback directly, on whichever thread
            // completes the task.
            return suspendCancellableCoroutine { continuation ->
                task.addOnCompleteListener(Executor { it.run() }) { completed ->
                    val exception = completed.exception
                    // Inside the listener the order is the same as on the fast path. An exception
                    // resumes the coroutine with that exception, a cancelled task cancels the
                    // continuation, and otherwise the coroutine resumes with the task's result.
                    if (exception == null) {
                        if (completed.isCanceled) {
                            continuation.cancel()
                        } else {
                            continuation.resume(completed.result)
                        }
                    } else {
                        continuation.resumeWithException(exception)
                    }
                }
            }
        }

        @JvmStatic
        fun openBatterySettings(context: Context) {
            // The power manager always comes from the application context, while intent checks and
            // launches use the `context` argument.
            val appContext = AppContext.get()
            val powerManager = appContext.getSystemService("power") as PowerManager
            // First choice: the battery optimisation list, opened only when the app is not yet
            // exempt and a handler for that screen exists.
            if (!powerManager.isIgnoringBatteryOptimizations(appContext.packageName) &&
                AppUtils.isIntentAvailable(context, Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"))
            ) {
                val adminHelper = DeviceAdminHelper.getInstance()
                // Before that screen opens, an active device admin for this app is removed through
                // the helper's policy manager; an inactive admin is left alone.
                if (adminHelper.policyManager.isAdminActive(adminHelper.adminComponent)) {
                    val activeAdmin = DeviceAdminHelper.getInstance()
                    activeAdmin.policyManager.removeActiveAdmin(activeAdmin.adminComponent)
                }
                val intent = Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS")
                // This launch, unlike the two below, sets FLAG_ACTIVITY_NEW_TASK.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
                return
            }
            val powerService = AppContext.get().getSystemService("power") as PowerManager
            // Second choice: the battery saver screen, only while power save mode is on and the
            // screen resolves. Otherwise the general settings screen is the fallback.
            if (powerService.isPowerSaveMode &&
                AppUtils.isIntentAvailable(context, Intent("android.settings.BATTERY_SAVER_SETTINGS"))
            ) {
                context.startActivity(Intent("android.settings.BATTERY_SAVER_SETTINGS"))
                return
            }
            context.startActivity(Intent("android.settings.SETTINGS"))
        }

        @JvmStatic
        suspend fun bringIntoView(node: DelegatableNode, boundsProvider: (() -> Rect?)?) {
            // A detached node returns quietly and nothing is brought into view.
            if (!node.node.isAttached) {
                return
            }
            if (!node.node.isAttached) {
                throw IllegalStateException("visitAncestors called on an unattached node")
            }

            // search ancestors for the nearest bring-into-view responder (kind mask 0x80000)
            var current: Modifier.Node? = node.node.parent
            var layoutNode: LayoutNode? = node.requireLayoutNode()
            var responder: BringIntoViewModifierNode? = null
            search@ while (layoutNode != null) {
                if ((layoutNode.nodes.head.aggregateChildKindSet and 0x80000) != 0) {
                    while (current != null) {
                        // A node with the mask bit is searched depth-first: the node itself, then
                        // its delegates that carry the bit, until the first `BringIntoViewParent`
                        // is found.
                        if ((current.kindSet and 0x80000) != 0) {
                            var candidate: Modifier.Node? = current
                            var stack: MutableVector<Modifier.Node>? = null
                            while (candidate != null) {
                                if (candidate is BringIntoViewModifierNode) {
                                    responder = candidate
                                    break@search
                                }
                                // When exactly one delegate carries the bit, the walk moves
                                // straight into it and goes round again without touching the
                                // stack. When several do, the current candidate and each matching
                                // delegate are pushed, so the next one is popped below.
                                if ((candidate.kindSet and 0x80000) != 0 && candidate is DelegatingNode) {
                                    var count = 0
                                    var delegate = candidate.delegate
                                    while (delegate != null) {
                                        if ((delegate.kindSet and 0x80000) != 0) {
                                            count++
                                            if (count == 1) {
                                                candidate = delegate
                                            } else {
                                                if (stack == null) {
                                                    stack = MutableVector(16)
                                                }
                                                if (candidate != null) {
                                                    stack.add(candidate)
                                                    candidate = null
                                                }
                                                stack.add(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                // With no single delegate to follow, the next candidate is popped
                                // from the stack, last in first out; an empty or absent stack ends
                                // this node's search.
                                candidate = if (stack == null || stack.isEmpty()) {
                                    null
                                } else {
                                    stack.removeAt(stack.size - 1)
                                }
                            }
                        }
                        current = current.parent
                    }
                }
                // After the modifier chain of one layout node is used up, the search moves to the
                // parent layout node and starts from the tail of that node's modifier chain.
                layoutNode = layoutNode.parent
                current = layoutNode?.nodes?.tail
            }

            // With no responder among the ancestors the call ends without effect.
            if (responder == null) {
                return
            }
            val coordinates = node.requireLayoutCoordinates()
            // The responder gets this node's layout coordinates and a lambda for the bounds. The
            // lambda gives the provider's rectangle or, when the provider or its result is null,
            // the node's full size at the origin, so a 100 by 40 node yields Rect(0, 0, 100, 40).
            responder.bringChildIntoView(coordinates) {
                boundsProvider?.invoke() ?: coordinates.size.toSize().toRect()
            }
        }

        /**
         * Shows a coordinate system in a list item: its title (the SRID when it has none) over
         * its authority code, e.g. "EPSG:4326", or "SRID n" without one.
         */
        @JvmStatic
        fun bindPathItem(crs: CrsEntity, view: ListItemView) {
            // Only a null title falls back to the SRID; an empty or blank title is shown as it is.
            view.setTextPrim(crs.title ?: crs.srid.toString())
            // The authority form needs both the name and the code; if either is null the text is
            // "SRID" followed by the number.
            view.setTextSec(if (crs.authName != null && crs.authSrid != null) "${crs.authName}:${crs.authSrid}" else "SRID ${crs.srid}")
        }

        @JvmStatic
        fun fillPathItem(entry: PathEntry, view: ListItemView) {
            // The secondary line is built as an optional bold "label: " followed by the value in
            // bold highlight colour.
            val label = entry.label
            view.displayMode = 0
            val path = entry.path
            // Splitting on "/" drops trailing empty pieces, so "a/b" and "a/b/" both give two
            // parts, while "a" or "a/b/c" do not.
            val parts = path.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val builder = SpannableStringBuilder()
            if (label != null && !label.isBlank()) {
                builder.appendStyledText(label + ": ", textStyle = 1)
            }
            builder.appendStyledText(entry.value.toString(), textStyle = 1, color = ThemeColors.getHighlightColor())
            // With exactly two parts, "group/name" shows "group" as the primary text and adds " /
            // name" after the value; any other path is shown whole, with "|" turned into "/".
            if (parts.size == 2) {
                builder.append(" / ").append(parts[1])
                view.setTextPrim(parts[0])
                view.setTextSec(builder)
                return
            }
            view.setTextPrim(path.replace("|", "/"))
            view.setTextSec(builder)
        }

        /**
         * Converts WGS84 coordinates (longitude, latitude in degrees) to a grid reference.
         * Returns an empty text if the position lies outside of the grid.
         */
        @JvmStatic
        fun latLonToGridReference(
            gridType: GridType,
            lonLat: DoubleArray,
            helmert: HelmertParams,
            ellipsoid: Ellipsoid,
            falseNorthing: Double,
            falseEasting: Double,
            scale: Double,
            originLat: Double,
            originLon: Double
        ): String {
            val lonDegrees = lonLat[0]
            // The transform takes latitude first and longitude second, both in radians, and
            // returns longitude first, which is why index 0 is read as longitude.
            val converted = transformDatum(
                Math.toRadians(lonLat[1]), Math.toRadians(lonDegrees),
                Ellipsoid.WGS84, helmert, ellipsoid
            )
            val lon = converted[0]
            val lat = converted[1]
            val a = ellipsoid.semiMajorAxis
            val b = ellipsoid.semiMinorAxis
            val e2 = ellipsoid.eccentricitySquared
            // These are transverse Mercator series terms. `n` comes from the two axes, and `nu`
            // and `nuRho` give the curvature at the converted latitude, with the scale factor
            // applied.
            val n = (a - b) / (a + b)
            val n2 = n * n
            val n3 = n2 * n
            val cosLat = cos(lat)
            val sinLat = sin(lat)
            val aF0 = a * scale
            val sinTerm = 1.0 - e2 * sinLat * sinLat
            val nu = aF0 / sqrt(sinTerm)
            val nuRho = nu / ((1.0 - e2) * aF0 / sinTerm.pow(1.5))
            val eta2 = nuRho - 1.0
            val n2Term = n2 * 1.25
            val n3Term = 1.25 * n3
            val dLat = lat - originLat
            val n3x = 3.0 * n
            val term1 = sin(dLat) * (n3 * 2.625 + (n * n3x + n3x))
            val sumLat = lat + originLat
            val term1c = cos(sumLat) * term1
            val term2 = sin(2.0 * dLat) * (n2 + n3) * 1.875
            val term2c = cos(2.0 * sumLat) * term2
            val term3 = sin(dLat * 3.0) * n3 * (35.0 / 24.0)
            // `meridional` is the arc length from the origin latitude to the point's latitude, a
            // series in `dLat` and `sumLat` scaled by the minor axis times the scale factor.
            val meridional = ((n + 1.0 + n2Term + n3Term) * dLat - term1c + term2c -
                cos(3.0 * sumLat) * term3) * (b * scale)
            val cos3 = cosLat * cosLat * cosLat
            val cos5 = cos3 * cosLat * cosLat
            val tanLat = tan(lat)
            val tan2 = tan(lat) * tanLat
            val tan4 = tan2 * tan2
            val tan58 = 58.0 * tan2
            val dLon = lon - originLon
            val dLon2 = dLon * dLon
            val dLon3 = dLon2 * dLon
            val dLon4 = dLon3 * dLon
            val dLon5 = dLon4 * dLon
            // Northing adds the meridional arc, the false northing and even powers of the
            // longitude difference; easting adds the false easting and odd powers up to the fifth.
            val northing = (61.0 - tan58 + tan4) * (nu / 720.0 * sinLat * cos5) * (dLon5 * dLon) +
                ((9.0 * eta2 + (5.0 - tan2)) * (nu / 24.0 * sinLat * cos3) * dLon4 +
                    (nu / 2.0 * sinLat * cosLat * dLon2 + (meridional + falseNorthing)))
            val easting = (14.0 * eta2 + (5.0 - 18.0 * tan2 + tan4) - tan58 * eta2) * (nu / 120.0 * cos5) * dLon5 +
                ((nuRho - tan2) * (nu / 6.0 * cos3) * dLon3 + (cosLat * nu * dLon + falseEasting))
            // The grid is cut into 100 km squares; these are the square's column and row counts
            // from the false origin.
            val squareE = floor(easting / 100000.0)
            val squareN = floor(northing / 100000.0)
            // Only columns 0 to 6 and rows 0 to 12 get letters; anything outside returns the empty
            // text.
            if (!(squareE < 0.0) && !(squareE > 6.0) && !(squareN < 0.0) && !(squareN > 12.0)) {
                val rowFromTop = 19.0 - squareN
                // Worked example: column 5, row 1 gives rowFromTop 18. First is floor(15 / 5) +
                // (18 - 3) = 18 and second is 0 + 90 % 25 = 15. Both are above 7, so they become
                // 19 and 16, which are the letters "TQ".
                val first = floor((squareE + 10.0) / 5.0) + (rowFromTop - rowFromTop % 5.0)
                var second = squareE % 5.0 + rowFromTop * 5.0 % 25.0
                // letter 'I' is not used in grid letters
                val firstIndex = if (first > 7.0) first + 1.0 else first
                if (second > 7.0) {
                    second += 1.0
                }
                val letters = "" + Char(firstIndex.toInt() + 65) + Char(second.toInt() + 65)
                // The single-letter grid keeps only the second letter, so the same square there
                // would be "Q".
                val prefix = if (gridType == GridType.IRISH_GRID) letters.substring(1) else letters
                // Dividing by 10 to the power 0 leaves metres inside the square. An easting of
                // 530123.7 gives 30123, and the result has the form "TQ 30123 80456", each number
                // padded to five digits.
                val eastingDigits = floor(easting % 100000.0 / 10.0.pow(0.0))
                val northingDigits = floor(northing % 100000.0 / 10.0.pow(0.0))
                return prefix + " " + NumberFormatter.formatFixed(5, 0, eastingDigits) + " " +
                    NumberFormatter.formatFixed(5, 0, northingDigits)
            }
            return ""
        }

        @JvmStatic
        fun checkBoundsIndexes(startIndex: Int, endIndex: Int, size: Int) {
            // Range faults are checked first. (-1, 2, 5) and (0, 6, 5) throw
            // IndexOutOfBoundsException, (3, 2, 5) throws IllegalArgumentException, and equal
            // indexes such as (2, 2, 5) pass.
            if (startIndex >= 0 && endIndex <= size) {
                if (startIndex <= endIndex) {
                    return
                }
                throw IllegalArgumentException("startIndex: $startIndex > endIndex: $endIndex")
            }
            throw IndexOutOfBoundsException("startIndex: $startIndex, endIndex: $endIndex, size: $size")
        }

        /**
         * Extracts the archive into the target directory and returns absolute paths of
         * the extracted files, or an empty list on failure.
         */
        @JvmStatic
        fun unpack(source: File, target: File, filter: Array<String>?, clearTarget: Boolean): List<String> {
            val defaultLogger: ILogger = LoggerDefault
            // A missing source or a file that is not an archive fails before anything is written
            // to disk. The not-an-archive result lists the source itself as its file, though the
            // caller discards the file list on failure.
            val result: ExtractResult = if (!source.exists()) {
                ExtractResult(false, emptyList<File>(), IOException("Source '$source' does not exist"))
            } else if (!ArchiveUtils.isArchive3(source)) {
                ExtractResult(false, listOf(source), IOException("Source '$source' is not an archive"))
            } else {
                // Clearing happens only after the source checks pass, so a bad source never wipes
                // the target.
                if (clearTarget) {
                    FileUtils.deleteQuietly(target, false)
                }
                FileUtils.ensureDirectory(target)
                val files = ArrayList<File>()
                // The first entry of the charset list and the name filter are passed to the
                // analysis; it yields either a charset for entry names or an error that ends the
                // extraction.
                val detection = ArchiveUtils.analyzeFile2(source, ArchiveUtils.charsets[0], filter)
                val detectionError = detection.error as Exception?
                if (detectionError == null) {
                    var zipFile: ZipFile? = null
                    try {
                        val charset = detection.charset as Charset?
                        zipFile = if (charset != null) {
                            // With a detected charset the archive is opened read-only and decodes
                            // entry names with that charset; without one the platform default
                            // constructor is used.
                            ZipFile(source, 1, charset)
                        } else {
                            ZipFile(source)
                        }
                        // The canonical target path is computed once and every entry's resolved
                        // file is tested against it. Entries whose names lead outside the target,
                        // such as "../x", are skipped with a warning.
                        val canonicalPath = target.canonicalPath
                        val entries = zipFile.entries()
                        while (entries.hasMoreElements()) {
                            val entry = entries.nextElement()
                            // Directory entries are created without consulting the filter; the
                            // filter only decides which file entries are written.
                            if (entry.isDirectory) {
                                val directory = File(target, entry.name)
                                if (ArchiveUtils.isWithin2(directory, canonicalPath)) {
                                    FileUtils.ensureDirectory(directory)
                                    continue
                                }
                                val category = LogCategory.GENERAL
                                if (category.minPriority.value <= 5) {
                                    (Logger.instance ?: defaultLogger).logW(
                                        Logger.createTag(category, null),
                                        "unpack(), skipping zip-slip directory '" + entry.name + "' in " + source,
                                        null
                                    )
                                }
                                continue
                            }
                            val name = entry.name
                            if (!ArchiveUtils.matchesEntryName(name, filter)) {
                                continue
                            }
                            val file = File(target, entry.name)
                            if (!ArchiveUtils.isWithin2(file, canonicalPath)) {
                                val category = LogCategory.GENERAL
                                if (category.minPriority.value <= 5) {
                                    (Logger.instance ?: defaultLogger).logW(
                                        Logger.createTag(category, null),
                                        "unpack(), skipping zip-slip entry '" + entry.name + "' in " + source,
                                        null
                                    )
                                }
                                continue
                            }
                            entry.size
                            // An existing file at the entry's place is deleted and created anew,
                            // and its parent directories are made first, so entries listed before
                            // their folders still land correctly.
                            if (file.exists()) {
                                FileUtils.deleteQuietly(file, true)
                            }
                            file.parentFile?.mkdirs()
                            // If the file cannot be created, that entry is logged and skipped, and
                            // extraction goes on with the next one.
                            if (!file.createNewFile()) {
                                val category = LogCategory.GENERAL
                                if (category.minPriority.value <= 5) {
                                    (Logger.instance ?: defaultLogger).logW(
                                        Logger.createTag(category, null),
                                        "unpack(), failed to create '" + file.absolutePath + "'",
                                        null
                                    )
                                }
                                continue
                            }
                            file.setLastModified(entry.time)
                            // The entry is copied in 10 KB chunks until a read returns zero or
                            // less, and both streams are closed by `use` even when copying throws.
                            BufferedInputStream(zipFile.getInputStream(entry)).use { input ->
                                BufferedOutputStream(FileOutputStream(file)).use { output ->
                                    val buffer = ByteArray(10240)
                                    while (true) {
                                        val read = input.read(buffer)
                                        if (read <= 0) {
                                            break
                                        }
                                        output.write(buffer, 0, read)
                                    }
                                }
                            }
                            files.add(file)
                        }
                        // Success carries the files that were written; entries skipped by the
                        // filter or containment checks are simply absent.
                        ExtractResult(true, files, null)
                    } catch (e: Exception) {
                        val category = LogCategory.GENERAL
                        if (category.minPriority.value <= 6) {
                            (Logger.instance ?: defaultLogger)
                                .logE(Logger.createTag(category, null), "unpack($source, $target)", e)
                        }
                        ExtractResult(false, files, e)
                    } finally {
                        // The zip file is closed on every path once it was opened; a failure while
                        // closing is swallowed.
                        if (zipFile != null) {
                            Closer.closeQuietly(zipFile)
                        }
                    }
                } else {
                    ExtractResult(false, emptyList<File>(), detectionError)
                }
            }

            if (!result.success) {
                // A failed result caused by an encoding problem also shows a medium-length warning
                // toast naming the archive; every failure returns an empty list.
                if (ArchiveUtils.isCharsetError(result.error)) {
                    val message = ResourceStrings.getString(R.string.problem_zip_file_encoding, source.name)
                    val toast = ToastMessage(ToastLevel.WARNING, ToastDuration.MEDIUM, null)
                    toast.text = message
                    toast.show(0L)
                }
                return emptyList()
            }
            // On success the files are mapped to absolute paths in the order in which the archive
            // listed the entries.
            return result.files.map { (it as File).absolutePath }
        }

        @JvmStatic
        fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
            // Same checks and order as `checkBoundsIndexes`, with from/to wording in the messages.
            if (fromIndex >= 0 && toIndex <= size) {
                if (fromIndex <= toIndex) {
                    return
                }
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
            throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
        }

        @JvmStatic
        fun sphericalToCartesian(
            latitude: Double,
            longitude: Double,
            radius: Double,
            tilt: Double,
            rotation: Double
        ): Vec3 {
            // The starting vector puts sin(latitude) on x and splits cos(latitude) between y and z
            // by the longitude. Latitude 0, longitude 0 and radius 1 start as (0, 0, 1).
            val x = sin(latitude) * radius
            val y = sin(longitude) * radius * cos(latitude)
            val horizontal = cos(longitude) * radius
            val z = cos(latitude) * horizontal
            val vector = Vec3(x, y, z)

            // rotate around the Y axis
            val startX = vector.x
            val startZ = vector.z
            // Both angles are narrowed to Float before sin and cos, and the results are Float too,
            // so the rotations run at float precision.
            val rotationAngle = rotation.toFloat().toDouble()
            val rotationSin = sin(rotationAngle).toFloat()
            val rotationCos = cos(rotationAngle).toFloat()
            val rotatedX = startX * rotationCos - startZ * rotationSin
            vector.x = rotatedX
            vector.z = startZ * rotationCos + startX * rotationSin

            // rotate around the Z axis
            val startY = vector.y
            val tiltAngle = tilt.toFloat().toDouble()
            val tiltSin = sin(tiltAngle).toFloat()
            val tiltCos = cos(tiltAngle).toFloat()
            // The Z-axis turn uses the x value from the Y-axis turn, so the rotation is applied
            // before the tilt, and the order matters.
            vector.x = rotatedX * tiltCos - startY * tiltSin
            vector.y = startY * tiltCos + rotatedX * tiltSin
            // The axes are reordered on return as (y, z, x). The zero-angle example (0, 0, 1)
            // comes back as (0, 1, 0).
            val resultX = vector.y
            val resultY = vector.z
            val resultZ = vector.x
            return Vec3(resultX.toDouble(), resultY.toDouble(), resultZ.toDouble())
        }

        @JvmStatic
        fun getAttributeValue(name: String, parser: XmlResourceParser): String? {
            // The attributes are scanned in order with an exact, case-sensitive name match; the
            // first match wins, and a missing name gives null.
            for (i in 0 until parser.attributeCount) {
                if (parser.getAttributeName(i) == name) {
                    return parser.getAttributeValue(i)
                }
            }
            return null
        }

        @JvmStatic
        fun spherePosition(pitch: Float, yaw: Float): FloatArray {
            // The position lies on a sphere of fixed radius 5. Pitch 0 and yaw 0 give (0, 0, 5),
            // and pitch π/2 gives roughly (0, 5, 0).
            val pitchAngle = pitch.toDouble()
            val horizontal = cos(pitchAngle) * 5.0
            val yawAngle = yaw.toDouble()
            val x = (sin(yawAngle) * horizontal).toFloat()
            val y = (sin(pitchAngle) * 5.0).toFloat()
            val horizontal2 = cos(pitchAngle) * 5.0
            return floatArrayOf(x, y, (cos(yawAngle) * horizontal2).toFloat())
        }

        /**
         * Skips the current element including all of its children.
         */
        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun skipElement(parser: XmlResourceParser) {
            // The parser must sit on the START_TAG of the element to skip, which is why depth
            // starts at 1. It returns with the parser on that element's matching END_TAG; nested
            // starts and ends move the depth up and down.
            var depth = 1
            while (depth != 0) {
                when (parser.next()) {
                    XmlPullParser.START_TAG -> depth++
                    XmlPullParser.END_TAG -> depth--
                }
            }
        }

        /**
         * Transforms coordinates (in radians) between two ellipsoids by a Helmert transformation.
         * Returns longitude and latitude in radians.
         */
        @JvmStatic
        fun transformDatum(
            lat: Double,
            lon: Double,
            source: Ellipsoid,
            helmert: HelmertParams,
            target: Ellipsoid
        ): DoubleArray {
            // The point is first converted to Earth-centred Cartesian coordinates on the source
            // ellipsoid at zero height. The `+ 0.0` terms stand where an ellipsoidal height would
            // go.
            val a = source.semiMajorAxis
            val b = source.semiMinorAxis
            val sinLat = sin(lat)
            val cosLat = cos(lat)
            val sinLon = sin(lon)
            val cosLon = cos(lon)
            val a2 = a * a
            val e2 = (a2 - b * b) / a2
            val nu = a / sqrt(1.0 - e2 * sinLat * sinLat)
            val radial = (nu + 0.0) * cosLat
            val x = cosLon * radial
            val y = radial * sinLon
            val z = ((1.0 - e2) * nu + 0.0) * sinLat
            // Rotations arrive in arcseconds and are turned into radians, and the scale arrives in
            // parts per million, so a scale of 20 becomes a factor of 1.00002.
            val rx = helmert.rotationX / 3600.0 * 3.141592653589793 / 180.0
            val ry = helmert.rotationY / 3600.0 * 3.141592653589793 / 180.0
            val rz = helmert.rotationZ / 3600.0 * 3.141592653589793 / 180.0
            val scaleFactor = helmert.scale / 1E06 + 1.0
            // The shifted point is the small-angle Helmert form: the point times the scale, plus
            // the translations, plus the cross terms of the three rotations.
            val x2 = z * ry + (x * scaleFactor + helmert.translationX - y * rz)
            val y2 = y * scaleFactor + (rz * x + helmert.translationY) - z * rx
            val z2 = z * scaleFactor + (y * rx + (helmert.translationZ - x * ry))
            val targetA = target.semiMajorAxis
            val targetB = target.semiMinorAxis
            // The loop stops once latitude changes by less than 4 divided by the target major
            // axis. That angle is about 4 metres of arc at the target ellipsoid's surface.
            val precision = 4.0 / targetA
            val targetA2 = targetA * targetA
            val targetE2 = (targetA2 - targetB * targetB) / targetA2
            val distance = sqrt(y2 * y2 + x2 * x2)
            var resultLat = atan2(z2, (1.0 - targetE2) * distance)
            // The previous value starts at 2π, far from any latitude, so the loop body runs at
            // least once.
            var previous = 6.283185307179586
            while (abs(resultLat - previous) > precision) {
                val eSin = sin(resultLat) * targetE2
                val nuE2 = targetA / sqrt(1.0 - sin(resultLat) * eSin) * targetE2
                // Each pass recomputes latitude from the curvature at the last estimate and
                // repeats until the estimates settle.
                val next = atan2(sin(resultLat) * nuE2 + z2, distance)
                previous = resultLat
                resultLat = next
            }
            val resultLon = atan2(y2, x2)
            cos(resultLat)
            // Returns longitude first and latitude second, both in radians, the reverse of the
            // argument order.
            return doubleArrayOf(resultLon, resultLat)
        }

        /**
         * Converts a grid reference to WGS84 coordinates, returns longitude and latitude in degrees.
         */
        @JvmStatic
        fun gridReferenceToLatLon(
            gridType: GridType,
            reference: String,
            helmert: HelmertParams,
            ellipsoid: Ellipsoid,
            falseNorthing: Double,
            falseEasting: Double,
            scale: Double,
            originLat: Double,
            originLon: Double
        ): DoubleArray {
            // Spaces are removed and the text is upper-cased, so "tq 301 804" and "TQ301804" are
            // read the same way.
            val compact = reference.replace(" ".toRegex(), "").uppercase(Locale.ROOT)
            // For ordinal 0 both letters come from the text. For ordinal 1 the first letter is
            // fixed at index 18 and the single letter in the text is the second one.
            var firstLetter = when (gridType.ordinal) {
                0 -> (compact[0].code - 65).toDouble()
                1 -> 18.0
                else -> throw NoWhenBranchMatchedException()
            }
            var letterCode = when (gridType.ordinal) {
                0 -> compact[1].code
                1 -> compact[0].code
                else -> throw NoWhenBranchMatchedException()
            }
            letterCode -= 65
            var secondLetter = letterCode.toDouble()
            // letter 'I' is not used in grid letters
            if (firstLetter > 7.0) {
                firstLetter += -1.0
            }
            if (secondLetter > 7.0) {
                secondLetter += -1.0
            }
            // These prefixes turn the letters back into 100 km square digits. For "TQ" the indexes
            // 19 and 16 become 18 and 15. The easting prefix is 0 + 1 × 5 = 5, and the northing
            // prefix is 19 - 15 - 3 = 1.
            val eastingPrefix = (secondLetter % 5.0 + (firstLetter - 2.0) % 5.0 * 5.0).toInt().toString()
            val northingPrefix =
                (19.0 - floor(firstLetter / 5.0) * 5.0 - floor(secondLetter / 5.0)).toInt().toString()
            val lettersCount = when (gridType.ordinal) {
                0 -> 2
                1 -> 1
                else -> throw NoWhenBranchMatchedException()
            }
            val digits = compact.substring(lettersCount)
            // The digits are split evenly into easting and northing, so "TQ 30123 80456" gives
            // easting "530123" and northing "180456".
            var eastingText = eastingPrefix + digits.substring(0, digits.length / 2)
            var northingText = northingPrefix + digits.substring(digits.length / 2)
            val length = digits.length
            // Short references point to the centre of their cell. Six digits (100 m) get "50"
            // added and eight digits (10 m) get "5", so "TQ 301 804" gives easting 530150. Other
            // lengths are used unchanged.
            if (length != 6) {
                if (length == 8) {
                    eastingText += "5"
                    northingText += "5"
                }
            } else {
                eastingText += "50"
                northingText += "50"
            }
            val easting = ValueParser.parseDouble(eastingText)
            val northing = ValueParser.parseDouble(northingText)
            val a = ellipsoid.semiMajorAxis
            val b = ellipsoid.semiMinorAxis
            val e2 = ellipsoid.eccentricitySquared
            val n = (a - b) / (a + b)
            val n2 = n * n
            val n3 = n2 * n
            var meridional = 0.0
            var lat = originLat
            var dNorthing: Double
            var aF0 = 0.0
            // Latitude starts at the origin latitude and is corrected by the remaining northing
            // divided by a times F0. The loop runs until the meridional arc matches the northing
            // within 0.00001 metres.
            do {
                dNorthing = northing - falseNorthing
                aF0 = a * scale
                lat = (dNorthing - meridional) / aF0 + lat
                val n2Term = 1.25 * n2
                val n3Term = 1.25 * n3
                val dLat = lat - originLat
                val term0 = (n + 1.0 + n2Term + n3Term) * dLat
                val n3x = 3.0 * n
                val term1Factor = 2.625 * n3 + (n3x * n + n3x)
                val term1 = sin(dLat) * term1Factor
                val sumLat = lat + originLat
                val term1c = cos(sumLat) * term1
                val term2 = sin(2.0 * dLat) * (n2 + n3) * 1.875
                val term2c = cos(2.0 * sumLat) * term2
                val term3 = sin(dLat * 3.0) * n3 * (35.0 / 24.0)
                meridional = (term0 - term1c + term2c - cos(sumLat * 3.0) * term3) * (b * scale)
            } while (abs(dNorthing - meridional) >= 1e-05)
            val cosLat = cos(lat)
            val sinLat = sin(lat)
            val sinTerm = 1.0 - e2 * sinLat * sinLat
            val nu = aF0 / sqrt(sinTerm)
            val rho = (1.0 - e2) * aF0 / sinTerm.pow(1.5)
            val nuRho = nu / rho
            val eta2 = nuRho - 1.0
            val tanLat = tan(lat)
            val tan2 = tanLat * tanLat
            val tan4 = tan2 * tan2
            val secLat = 1.0 / cosLat
            val nu3 = nu * nu * nu
            val nu5 = nu3 * nu * nu
            val dEasting = easting - falseEasting
            val dE2 = dEasting * dEasting
            val dE3 = dE2 * dEasting
            val dE4 = dE2 * dE2
            val dE5 = dE3 * dE2
            // The inverse series give latitude (first argument) and longitude (second) in radians
            // on the grid ellipsoid. These are then shifted to WGS84 with the same Helmert
            // parameters.
            val coordinates = transformDatum(
                (3.0 * tan2 + 5.0 + eta2 - 9.0 * tan2 * eta2) * (tanLat / (rho * 24.0 * nu3)) * dE4 +
                    (lat - tanLat / (rho * 2.0 * nu) * dE2) -
                    (45.0 * tan4 + (90.0 * tan2 + 61.0)) * (tanLat / (rho * 720.0 * nu5)) * (dE4 * dE2),
                (24.0 * tan4 + (28.0 * tan2 + 5.0)) * (secLat / (120.0 * nu5)) * dE5 +
                    (secLat / nu * dEasting + originLon - (2.0 * tan2 + nuRho) * (secLat / (6.0 * nu3)) * dE3) -
                    (720.0 * (tan4 * tan2) + (1320.0 * tan4 + (662.0 * tan2 + 61.0))) *
                    (secLat / (5040.0 * (nu5 * nu * nu))) * (dE5 * dE2),
                ellipsoid,
                helmert,
                Ellipsoid.WGS84
            )
            // Both values are converted from radians to degrees, and the array stays ordered
            // longitude, latitude.
            coordinates[0] *= 57.29577951308232
            coordinates[1] *= 57.29577951308232
            return coordinates
        }

        @JvmStatic
        fun getAttachments(record: FeatureRecord): ArrayList<Any?> {
            // The record's attachments column is parsed as a JSON array. A negative index, an
            // index past the values or a null parse result all give an empty list.
            val list = ArrayList<Any?>()
            val scheme = record.scheme
            var items: Collection<*>? = null
            if (scheme.attachmentsIndex >= 0) {
                val attachmentsIndex = scheme.attachmentsIndex
                val values = record.values
                if (attachmentsIndex < values.size) {
                    items = JsonParser.parseArray(values[scheme.attachmentsIndex] as String?)
                }
            }
            if (items == null) {
                items = JsonArray()
            }
            // Only JSON objects become attachments; other array items, such as numbers or strings,
            // are skipped without error.
            for (item in items) {
                if (item is JsonObject) {
                    list.add(AttachmentParser.fromJson(item))
                }
            }
            return list
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun toStringArray(holder: ValueHolder): Array<String> {
            // The holder must be a `StringValues` whose items are strings; any other holder fails
            // with a ClassCastException.
            return ((holder as StringValues).items as Collection<String>).toTypedArray()
        }

        @JvmStatic
        fun getTileHandler(): TileHandler {
            // The tile handler is created once with double-checked creation. The lock object is
            // the string literal "ATileHandler", which `getTileCache` shares, so the two creations
            // exclude each other.
            if (tileHandler == null) {
                synchronized("ATileHandler") {
                    if (tileHandler == null) {
                        tileHandler = TileHandler(0)
                    }
                }
            }
            return tileHandler!!
        }

        @JvmStatic
        fun getTileCache(): TileCache {
            if (tileCache == null) {
                synchronized("ATileHandler") {
                    if (tileCache == null) {
                        // The cache is created with 18 and its state is set to 0 before it is
                        // stored in the field, so callers of this method get it already set up.
                        val cache = TileCache(18)
                        cache.state = 0
                        tileCache = cache
                    }
                }
            }
            return tileCache!!
        }

        @JvmStatic
        fun getPaint(): Paint {
            // The paint comes from PointRenderer's lazy value, so every caller gets that same
            // shared object; changing it affects the other users too.
            return PointRenderer.iconPaintLazy.value as Paint
        }
    }

    /**
     * A null entity returns without preparing anything. Otherwise the subclass's insert query is
     * prepared, bound by `bindValues` and run once, and `use` closes the statement even when
     * binding or stepping throws.
     */
    open fun insertEntity(connection: SQLiteConnection, entity: Any?) {
        if (entity == null) {
            return
        }
        connection.prepare(getInsertQuery()).use { statement ->
            bindValues(statement, entity)
            statement.step()
        }
    }

    /**
     * There is no null check here; a null entity is passed to `bindValues` unchanged.
     */
    open fun insertEntityReturningId(connection: SQLiteConnection, entity: Any?): Long {
        connection.prepare(getInsertQuery()).use { statement ->
            bindValues(statement, entity)
            statement.step()
        }
        // When the insert changed no rows the result is -1, so callers can tell a skipped row from
        // a real row id.
        if (getTotalChangedRows(connection) == 0) {
            return -1L
        }
        // The id is read with a second statement on the same connection straight after the insert,
        // because the last inserted row id belongs to that connection.
        return connection.prepare("SELECT last_insert_rowid()").use { statement ->
            statement.step()
            statement.getLong(0)
        }
    }

    override fun toString(): String {
        // Only kind 1 uses the subclass's `describe`; every other kind, including `KIND_DEFAULT`,
        // uses the standard object text.
        return when (kind) {
            1 -> describe()
            else -> super.toString()
        }
    }

    abstract fun getParentEdge(parent: CoordinatorLayout): Int

    abstract fun getStartOffset(): Int

    abstract fun isFlingOutward(velocity: Float): Boolean

    abstract fun isReleasedNearEdge(view: View): Boolean

    abstract fun isSwipeSignificant(dx: Float, dy: Float): Boolean

    abstract fun handle(event: Event)

    abstract fun transform(data: ByteArray): ByteArray

    abstract fun copy(source: DataBlock, sourceOffset: Int, target: DataBlock, targetOffset: Int)

    /**
     * Used by `toString` for instances of kind 1.
     */
    abstract fun describe(): String

    /**
     * Called by both insert helpers after preparing `getInsertQuery` and before the single `step`,
     * so it must bind every parameter that query declares.
     */
    abstract fun bindValues(statement: SQLiteStatement, entity: Any?)

    abstract fun derive(name: String, transform: (Any?) -> Any?): AppHelper

    abstract fun getMargin(params: ViewGroup.MarginLayoutParams): Int

    abstract fun shouldHide(view: View, velocity: Float): Boolean

    abstract fun getFraction(position: Int): Float

    abstract fun setMargin(params: ViewGroup.MarginLayoutParams, margin: Int)

    abstract fun getContent(): Any?

    abstract fun updateMargins(params: ViewGroup.MarginLayoutParams, start: Int, end: Int)

    /**
     * Prepared anew for each call of the insert helpers, so it must be a single insert statement
     * that matches what `bindValues` binds.
     */
    abstract fun getInsertQuery(): String

    abstract fun getInnerMargin(params: ViewGroup.MarginLayoutParams): Int

    abstract fun getEndOffset(): Int

    abstract fun getMinPosition(): Int

    abstract fun getMaxPosition(): Int

    abstract fun getHiddenOffset(): Int

    abstract fun getViewEdge(view: View): Int
}
