/*
 * Holds the base class of the app's tasks and database writers, plus a companion of static helpers
 * that many screens call. A subclass picks its behaviour through the `kind` number and overrides
 * the hooks it needs: the statement hooks that `insert` drives, or the progress hooks that a
 * `BackgroundTask` calls, ending in `onTaskFinished`. The companion covers many areas: store
 * items, EXIF metadata, JSON conversion, motion easing from theme attributes, reflective property
 * invokers, point guidance and geocache icons. Three LoCoins fields and two lazily created
 * singletons, each guarded by its own lock, are the only state the helpers share.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.util5

import app.dispatch.MultiTypeCallback
import app.coordinate.ServiceHelpers
import android.animation.TimeInterpolator
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.DragEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.PathInterpolator
import app.dispatch4.FeatureNode
import com.dradenia.android.library.androidCore.settings.values.PrefList
import com.dradenia.android.library.androidCore.ui.views.SubHeader
import com.dradenia.android.library.store.domain.model.product.ProductDetail
import com.dradenia.android.library.store.domain.model.product.TimePeriod
import com.dradenia.android.library.store.domain.model.purchase.ActiveSubscriptionParams
import com.dradenia.android.library.store.domain.model.purchase.ProductPurchaseInfo
import com.dradenia.android.library.store.domain.model.purchase.SubscriptionState
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.api.v2.server.data.AStoreData
import com.dradenia.locus.api.v2.server.data.StoreDataItem
import com.dradenia.locus.api.v2.server.data.StoreDataItemDetail
import com.dradenia.locus.api.v2.server.data.StoreItemFile
import com.dradenia.locus.api.v2.server.data.StoreItemVersion
import com.dradenia.locus.gis.project.Project
import com.dradenia.locus.gis.project.layers.LayerDb
import com.dradenia.locus.maps.sources.manager.MapSourceInfo
import com.dradenia.locus.maps.sources.manager.MapSourceLayerInfo
import app.logging.CacheUtils
import app.support2.MapUtils
import i70.DescriptorUtils
import androidx.compose.ui.text.AnnotatedString as SemanticsTextValue
import java.io.File
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.text.ParsePosition
import java.util.Locale
import java.util.regex.Pattern
import kotlin.jvm.internal.Reflection
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import locus.api.objects.geoData.Point
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.reflect2.AccessorUtils
import app.reflect2.DeclarationContainer
import app.reflect2.ErrorHelper
import app.reflect2.JavaFieldSignature
import app.reflect2.JavaMethodSignature
import app.reflect2.JvmSupport
import app.reflect2.KotlinPropertySignature
import app.reflect2.MappedPropertySignature
import app.reflect2.PropertyAccessor
import app.reflect2.SignatureMapper
import kotlin.reflect.jvm.internal.calls.CallerImpl.FieldGetter.BoundInstance as BoundFieldGetter
import kotlin.reflect.jvm.internal.calls.CallerImpl.FieldSetter.BoundInstance as BoundFieldSetter
import t50.BoundJvmStaticMethodInvoker
import kotlin.reflect.jvm.internal.calls.CallerImpl.Method.BoundInstance as BoundMethodInvoker
import t50.BoundStaticFieldGetter
import t50.BoundStaticFieldSetter
import kotlin.reflect.jvm.internal.calls.CallerImpl.Method.BoundStatic as BoundStaticMethodInvoker
import kotlin.reflect.jvm.internal.calls.InternalUnderlyingValOfInlineClass.Bound as BoundUnboxInvoker
import t50.FailingInvoker
import t50.FieldGetter
import t50.FieldInvoker
import t50.FieldSetter
import t50.Invoker
import t50.MethodInvoker
import kotlin.reflect.jvm.internal.calls.InternalUnderlyingValOfInlineClass.Unbound as UnboxInvoker
import app.support4.DelegatingHandler

/**
 * Base of a unit of work whose `kind` is fixed at construction. The database hooks throw
 * `UnsupportedOperationException` unless overridden, so a subclass used with `insert` must
 * override both `createQuery` and `bind(statement, entity)`. Kind 25 also changes `hashCode` and
 * `toString`.
 */
@Suppress("SpellCheckingInspection")
abstract class AppUtils(@JvmField val kind: Int) : app.util2.Handler {

    /**
     * Default progress maximum, read through `priority`; 0 means the progress has no maximum.
     */
    open fun getDefaultPriority(): Int = 0

    /**
     * Default progress title, read through `titleText`; null lets the dialog use its default
     * title.
     */
    open fun getTitle(): CharSequence? = null

    /**
     * Fails unless a subclass overrides it.
     */
    open fun applySchema(dbSchema: app.task4.DbSchema): Unit = throw UnsupportedOperationException("applySchema")

    /**
     * Called by `insert` after the statement is prepared and before it is stepped; it must bind
     * every parameter of the `createQuery` text for `entity`.
     */
    open fun bind(statement: androidx.sqlite.SQLiteStatement, entity: Any?): Unit = throw UnsupportedOperationException("bind")

    /**
     * SQL text that `insert` prepares; it fails unless overridden.
     */
    open fun createQuery(): String = throw UnsupportedOperationException("createQuery")

    /**
     * Fails unless a subclass overrides it.
     */
    open fun perform(): Unit = throw UnsupportedOperationException("perform")

    /**
     * No-op by default.
     */
    open fun onReset() {}

    // Members of the progress work that a BackgroundTask runs while a progress dialog shows it.

    /** Title shown in the progress dialog; null or empty for the default title. */
    open val titleText: CharSequence?
        get() = getTitle()

    /** True if the user may cancel the work (the progress then has no maximum). */
    open val isSelectable: Boolean
        get() = false

    /** True if the progress stays indeterminate even after the first progress value. */
    open val isIndeterminated: Boolean
        get() = false

    /** Maximum of the progress; 0 or less for none. */
    val priority: Int
        get() = getDefaultPriority()

    /** Does the work; runs on the background thread of [task]. */
    open fun bind(task: app.task4.BackgroundTask) {}

    /** Called on the main thread when the work finished. */
    open fun onTaskFinished() {
        // `onPostExecute` always runs before `onFinished`. In `app.util.AppUtils` it calls
        // `processResponse`, so the response is handled before any `onFinished` work.
        onPostExecute()
        onFinished()
    }

    /** Called on the main thread when the work finished (from [onTaskFinished]). */
    open fun onPostExecute() {}

    /** Called on the main thread after [onPostExecute] when the work finished. */
    open fun onFinished() {}

    /** Called when the work is released. */
    open fun onRelease() {}

    /**
     * Writes one row: the statement from `createQuery` is prepared, bound for `entity` and stepped
     * once. `use` closes it even when `bind` or `step` throws. `afterWrite` runs only when no
     * exception was thrown.
     */
    open fun insert(connection: t7.DbConnection, entity: Any?) {
        connection.prepare(createQuery()).use { statement ->
            bind(statement, entity)
            statement.step()
        }
        app.util.android.DbUtils.afterWrite(connection)
    }

    /**
     * Returns false only for instances of `app.dialogs2.LocalSource`; every other subclass reports
     * true.
     */
    open fun useRoAccess(): Boolean = this !is app.dialogs2.LocalSource

    /**
     * For kind 25 the hash follows the `toString` text. Two kind-25 instances whose texts match
     * therefore hash alike; other kinds keep identity hashing.
     */
    override fun hashCode(): Int =
        when (kind) {
            25 -> toString().hashCode()
            else -> super.hashCode()
        }

    /**
     * For kind 25 the text comes from a `Reflection` call given only the runtime class; other
     * kinds use the default `Object` text.
     */
    override fun toString(): String =
        when (kind) {
            25 -> Reflection.a.b(javaClass).l()
            else -> super.toString()
        }

    /**
     * Static helpers; only the three LoCoins fields and the two singletons below hold state across
     * calls.
     */
    companion object {

        /**
         * LoCoins-to-currency rate used by `formatLoCoins`; 0.0 means the rate is not known yet.
         */
        @JvmField
        var loCoinsRate: Double = 0.0

        /**
         * Pattern that `formatLoCoins` applies with the already formatted amount as its only
         * argument.
         */
        @JvmField
        var loCoinsFormat: String = ""

        /**
         * -1 until `formatLoCoins` starts a rate load and sets it to 0; `formatLoCoins` only
         * compares it with -1.
         */
        @JvmField
        var loState: Int = -1

        /**
         * Removes every occurrence of the fixed suffix text (case-sensitive) anywhere in the name,
         * then trims the surrounding whitespace.
         */
        @JvmStatic
        fun cleanStoreName(data: AStoreData): String =
            data.name.replace("- LoMaps", "", false).trim()

        /**
         * Pack position of the drag event into a single value (x in high bits, y in low bits).
         */
        @JvmStatic
        fun getDragPosition(handler: DelegatingHandler): Long {
            // Throws `ClassCastException` when the handler's event is not a `DragEvent`.
            val event = handler.event as DragEvent
            val x = event.x
            val y = event.y
            // The raw float bits go in whole. y is masked to 32 bits because converting a negative
            // `Int` to `Long` sign-extends and would overwrite x. Example: x = 1.0f (0x3F800000)
            // and y = -1.0f (0xBF800000) give 0x3F800000BF800000; without the mask the result
            // would be 0xFFFFFFFFBF800000.
            return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
        }

        /**
         * Last value of the progression start, start+step, … that does not pass `end`, or `end`
         * itself when the progression is empty. Example with step 3: from 1 to 9, 1, 4, 7 gives 7.
         * Example with step -3: from 10 to 2, 10, 7, 4 gives 4.
         */
        @JvmStatic
        fun getProgressionLastElement(start: Int, end: Int, step: Int): Int {
            // With a positive step and start >= end, control falls through to `return end`.
            if (step > 0) {
                if (start < end) {
                    // Kotlin's `%` keeps the dividend's sign, so each remainder is shifted into 0
                    // until step: -7 % 3 = -1 becomes 2. Tracing 1 to 9 with step 3: endPositive
                    // 0, start remainder 1, (0 - 1) % 3 = -1 becomes 2, and 9 - 2 = 7.
                    val endMod = end % step
                    val endPositive = if (endMod < 0) endMod + step else endMod
                    val startMod = start % step
                    val diff = (endPositive - (if (startMod < 0) startMod + step else startMod)) % step
                    return end - (if (diff < 0) diff + step else diff)
                }
            } else {
                // Step 0 is reported through `MultiTypeCallback` with "Step is zero."; the 0 after
                // it is returned only if that call comes back.
                if (step >= 0) {
                    MultiTypeCallback.throwIllegalArgumentMessage("Step is zero.")
                    return 0
                }
                // With a negative step and start <= end, control falls through to `return end`.
                if (start > end) {
                    val negStep = -step
                    val startMod = start % negStep
                    val startPositive = if (startMod < 0) startMod + negStep else startMod
                    val endMod = end % negStep
                    val diff = (startPositive - (if (endMod < 0) endMod + negStep else endMod)) % negStep
                    // The offset is counted up from `end`. Tracing 10 to 2 with step -3: start
                    // remainder 1, end remainder 2, (1 - 2) % 3 = -1 becomes 2, and 2 + 2 = 4.
                    return (if (diff < 0) diff + negStep else diff) + end
                }
            }
            return end
        }

        /**
         * Create tag from the calling class, if no tag is defined.
         */
        @JvmStatic
        fun createTag(tree: log.LogCategory2, tag: String?): String {
            // A non-null `tag` is returned unchanged. A null tag is replaced by a name derived
            // from the stack.
            val builder = StringBuilder("")
            var result = tag
            if (result == null) {
                val stackTrace = Throwable().stackTrace
                // With three frames or fewer above this point there is no caller frame to use, so
                // the tag is "Unknown".
                if (stackTrace.size <= 2) {
                    result = "Unknown"
                } else {
                    // Uses the class of the frame two levels above this method.
                    var className = stackTrace[2].className
                    // Each match of `CacheUtils.anonymousClassPattern` is removed from the class
                    // name before the simple name is taken.
                    val matcher = CacheUtils.anonymousClassPattern.matcher(className)
                    if (matcher.find()) {
                        className = matcher.replaceAll("")
                    }
                    // Keeps the part after the last dot; a name without a dot is kept whole,
                    // because `lastIndexOf` gives -1.
                    result = className.substring(className.lastIndexOf('.') + 1)
                    // Cut to 23 characters, the tag length `android.util.Log` enforces on older
                    // Android versions. Example: "ui.MapScreenFragmentController" becomes
                    // "MapScreenFragmentContro".
                    if (result.length > 23) {
                        result = result.substring(0, 23)
                    }
                }
            }
            return builder.append(result).toString()
        }

        @JvmStatic
        fun hasSpecialSignature(member: y50.CallableMember): Boolean {
            // A name outside `SpecialMethods.names` is never special. A listed name is special
            // directly when its fully qualified signature is listed and it takes no value
            // parameters.
            if (m60.SpecialMethods.names.contains(member.name)) {
                if (!m60.SpecialMethods.signatures.contains(DescriptorUtils.fqNameOf(member))
                    || !member.valueParameters().isEmpty()
                ) {
                    // A listed name that fails the direct test is only considered further for
                    // members that come from the builtins.
                    if (!v50.BuiltinUtils.isFromBuiltins(member)) {
                        return false
                    }
                    val overridden = member.overriddenMembers()
                    // Passes when any overridden member passes the same test; an empty list of
                    // overridden members gives false.
                    return overridden.any { hasSpecialSignature(it) }
                }
                return true
            }
            return false
        }

        /**
         * True when some annotation of the text holds a `LinkAnnotation` and its range intersects
         * 0 until the text length. A text with no annotation list gives false.
         */
        @JvmStatic
        fun hasLinks(text: SemanticsTextValue): Boolean {
            val length = text.text.length
            val ranges = text.annotations
            if (ranges != null) {
                for (i in 0 until ranges.size) {
                    val range = ranges[i]
                    if (range.item is androidx.compose.ui.text.LinkAnnotation && androidx.compose.ui.text.intersect(0, length, range.start, range.end)) {
                        return true
                    }
                }
            }
            return false
        }

        /**
         * Five-bit slice of `value` starting at bit `shift`, always in 0..31. Example: 352 with
         * shift 5 gives 352 shr 5 = 11, masked to 11.
         */
        @JvmStatic
        fun levelIndex(value: Int, shift: Int): Int = (value shr shift) and 0x1f

        /**
         * Negative values map to negative infinity; zero and positive values map to positive
         * infinity.
         */
        @JvmStatic
        fun infiniteWithSign(value: Long): Duration =
            if (value < 0L) -Duration.INFINITE else Duration.INFINITE

        @JvmStatic
        fun isKmlFile(version: StoreItemVersion): Boolean {
            val fileName = version.storeItemFile.fileName
            val extensions = arrayOf("kml", "kmz")
            if (extensions.isEmpty()) {
                return true
            }
            // True when the file name ends with ".kml" or ".kmz", ignoring case; "Trail.KMZ"
            // passes.
            return extensions.firstOrNull { fileName.endsWith(".$it", true) } != null
        }

        /**
         * Only a price above zero counts as paid.
         */
        @JvmStatic
        fun isPaid(detail: StoreDataItemDetail): Boolean = detail.itemPrice.value > 0.0f

        /**
         * Matches the form `name(...)`: "cubic-bezier(0.4,0,0.2,1)" matches "cubic-bezier", but
         * "cubic-bezier" without parentheses does not.
         */
        @JvmStatic
        fun isEasingType(value: String, easingType: String): Boolean =
            value.startsWith("$easingType(") && value.endsWith(")")

        @JvmStatic
        fun hasPremiumLabel(item: StoreDataItem): Boolean =
            item.labels.firstOrNull { it.labelId == 20 } != null

        @JvmStatic
        fun isSupportedSource(info: MapSourceInfo): Boolean {
            // A path ending in "world.osm.map" (case-sensitive), or a base name of "world" in any
            // case, is accepted without further checks.
            if (!info.path.endsWith("world.osm.map", false)) {
                if (!app.location3.FileUtils.getBaseName(info.path).equals("world", ignoreCase = true)) {
                    // The layer returned by `t40.n_2.l1` from `info.layers` decides the remaining
                    // test. A null layer or a null resolution becomes `Double.MAX_VALUE`, which
                    // always fails it.
                    val layer = t40.n_2.l1(info.layers) as MapSourceLayerInfo?
                    val resolution = layer?.resolution ?: Double.MAX_VALUE
                    // Both conditions are negated, so a NaN resolution or a NaN area also rejects
                    // the source. Passing needs the resolution below the first limit and the area
                    // at least the second.
                    if (!(resolution < 1456.3559252332198) || !(info.coverage.area >= 32400.0)) {
                        return false
                    }
                }
            }
            return true
        }

        @JvmStatic
        fun describeMotionEvent(event: MotionEvent): String {
            var action = event.action.toString()
            // Masking with 0xff drops the pointer index from the action. A second pointer going
            // down, with action 261 (0x105), still names "POINTER_DOWN". Actions without a name,
            // such as `ACTION_CANCEL`, keep the unmasked number, for example "3".
            when (event.action and 0xff) {
                MotionEvent.ACTION_DOWN -> action = "DOWN"
                MotionEvent.ACTION_UP -> action = "UP"
                MotionEvent.ACTION_MOVE -> action = "MOVE"
                MotionEvent.ACTION_POINTER_DOWN -> action = "POINTER_DOWN"
                MotionEvent.ACTION_POINTER_UP -> action = "POINTER_UP"
                MotionEvent.ACTION_SCROLL -> action = "SCROLL"
            }
            return "MotionEvent [action:" + action + ", time:" + event.eventTime + "]"
        }

        @JvmStatic
        fun logIntent(intent: Intent?) {
            val exception = Exception()
            val category = LogCategory.CORE
            // Each line is written only when the CORE category's minimal priority value is 3 or
            // lower, which is the debug level of `android.util.Log`.
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), "print($intent)")
            }
            // A null intent logs one extra line and nothing else.
            if (intent == null) {
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), " intent is null")
                }
            } else {
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(
                        Logger.buildTag(category, null), " getAction:" + intent.action
                    )
                }
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(
                        Logger.buildTag(category, null), " getType:" + intent.type
                    )
                }
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(
                        Logger.buildTag(category, null), " getPackage:" + intent.getPackage()
                    )
                }
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(
                        Logger.buildTag(category, null), " getScheme:" + intent.scheme
                    )
                }
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(
                        Logger.buildTag(category, null), " getDataString:" + intent.dataString
                    )
                }
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(
                        Logger.buildTag(category, null), " getData:" + intent.data
                    )
                }
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), " Extras")
                }
                val extras = intent.extras
                // An intent without extras logs the " Extras" header and no key lines.
                if (extras?.keySet() != null) {
                    for (key in extras.keySet()) {
                        val keyCategory = LogCategory.CORE
                        // The key lines check `priority.level` and use `tagFor`, while the lines
                        // above check `minPriority.value` and use `buildTag`.
                        if (keyCategory.priority.level <= 3) {
                            (Logger.logger ?: LoggerDefault).logDebug(
                                Logger.tagFor(keyCategory, null),
                                " key: " + key + ", value: " + extras.get(key)
                            )
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun resolveInteger(context: Context, attrRes: Int, defaultValue: Int): Int {
            // Only a decimal integer attribute is returned. Hex integers, references and
            // unresolved attributes all give `defaultValue`.
            val value = MapUtils.resolveAttribute(context, attrRes)
            if (value != null && value.type == TypedValue.TYPE_INT_DEC) {
                return value.data
            }
            return defaultValue
        }

        @JvmStatic
        fun resolveThemeInterpolator(
            context: Context,
            attrRes: Int,
            defaultInterpolator: TimeInterpolator?
        ): TimeInterpolator? {
            val value = TypedValue()
            // References are followed (resolveRefs true); an attribute the theme does not define
            // gives the default interpolator.
            if (!context.theme.resolveAttribute(attrRes, value, true)) {
                return defaultInterpolator
            }
            if (value.type == TypedValue.TYPE_STRING) {
                val easingString = java.lang.String.valueOf(value.string)
                // A string in neither easing form is taken as the path of an interpolator resource
                // and loaded by its resource id.
                if (!isEasingType(easingString, "cubic-bezier") && !isEasingType(easingString, "path")) {
                    return AnimationUtils.loadInterpolator(context, value.resourceId)
                }
                if (isEasingType(easingString, "cubic-bezier")) {
                    // `substring(13)` skips "cubic-bezier(" and the last character drops ")".
                    // Example: "cubic-bezier(0.4,0,0.2,1)" splits into four points for
                    // `PathInterpolator(0.4, 0, 0.2, 1)`.
                    val controlPoints = Pattern.compile(",")
                        .split(easingString.substring(13, easingString.length - 1))
                    if (controlPoints.size == 4) {
                        val x1 = getControlPoint(controlPoints, 0)
                        val y1 = getControlPoint(controlPoints, 1)
                        val x2 = getControlPoint(controlPoints, 2)
                        val y2 = getControlPoint(controlPoints, 3)
                        return PathInterpolator(x1, y1, x2, y2)
                    }
                    // Any count other than four is reported together with the count, and null is
                    // returned if the report comes back.
                    i2.Exceptions.failWithCount(
                        controlPoints.size,
                        "Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: "
                    )
                    return null
                }
                if (isEasingType(easingString, "path")) {
                    // `substring(5)` skips "path(", leaving SVG path data for the interpolator's
                    // curve.
                    val pathData = easingString.substring(5, easingString.length - 1)
                    val path = Path()
                    val nodes = androidx.core.graphics.PathParser.createNodesFromPathData(pathData)
                    try {
                        // A path that cannot be converted is reported with its data and cause, and
                        // null follows.
                        androidx.core.graphics.PathParser.nodesToPath(nodes, path)
                    } catch (e: RuntimeException) {
                        app.image.ErrorThrower.failWithCause("Error in parsing $pathData", e)
                        return null
                    }
                    return PathInterpolator(path)
                }
                MultiTypeCallback.throwIllegalArgumentMessage("Invalid motion easing type: $easingString")
                return null
            }
            // Any non-string attribute value reaches this report: an interpolator resource
            // reference is followed during resolution and so does not arrive as a string.
            MultiTypeCallback.throwIllegalArgumentMessage(
                "Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes."
            )
            return null
        }

        @JvmStatic
        fun saturatingDiff(value: Long, origin: Long): Duration {
            // Difference in nanoseconds. It overflows only when value and origin have opposite
            // signs and the result's sign differs from value's sign, which is what the xor test
            // below checks.
            val result = value - origin
            val unit = DurationUnit.NANOSECONDS
            // the subtraction overflowed
            if (((result xor value) and (result xor origin).inv()) < 0L) {
                val millisUnit = DurationUnit.MILLISECONDS
                // Always true here, since nanoseconds are finer than milliseconds. The two parts
                // are subtracted separately so that neither overflows. Example: value
                // `Long.MAX_VALUE` and origin -1,000,000 give 9,223,372,036,855 ms plus 775,807
                // ns.
                if (unit < millisUnit) {
                    val millis = value / 1000000L - origin / 1000000L
                    val nanos = value % 1000000L - origin % 1000000L
                    return millis.toDuration(millisUnit) + nanos.toDuration(unit)
                }
                return -infiniteWithSign(result)
            }
            return result.toDuration(unit)
        }

        @JvmStatic
        fun assignLayerTitleAndTable(project: Project, db: LayerDb, title: String) {
            // Trims spaces and control characters from both ends.
            val trimmed = title.trim { it <= ' ' }
            val builder = StringBuilder()
            for (c in trimmed) {
                // Letters, digits and '_' are kept, each whitespace becomes '_', and every other
                // character is dropped. Example: "Trees & Shrubs 2" becomes "Trees__Shrubs_2".
                if (!Character.isLetterOrDigit(c) && c != '_') {
                    if (Character.isWhitespace(c)) {
                        builder.append("_")
                    }
                } else {
                    builder.append(c)
                }
            }
            val baseId = builder.toString()
            // The title is always set, even when the id below is kept.
            db.setTitle(title)
            // A non-blank id that no table uses yet is kept; a blank id, or one the registry
            // already holds, gets a new one.
            if (!db.id.isBlank()) {
                val id = db.id
                if (!(project.dbManager.tables as app.actions.TableRegistry).contains(id)) {
                    return
                }
            }
            var index = 0
            while (true) {
                // Tries the lowercase base, then base_1, base_2 and so on, until an unused table
                // id is found. "trees__shrubs_2" is followed by "trees__shrubs_2_1". A title with
                // no usable characters tries "" first, then "_1".
                var tableId = baseId.lowercase(Locale.ROOT)
                if (index > 0) {
                    tableId = tableId + "_" + index
                }
                if (!(project.dbManager.tables as app.actions.TableRegistry).contains(tableId)) {
                    db.id = tableId
                    return
                }
                index++
            }
        }

        @JvmStatic
        fun stdDeviation(values: List<Float>): Float? {
            // Lists with fewer than two values have no sample deviation, so null is returned.
            if (values.size < 2) {
                return null
            }
            val mean = values.map { it.toDouble() }.average()
            var sum = 0.0
            for (value in values) {
                sum += Math.pow(value - mean, 2.0)
            }
            // Sample standard deviation, dividing by n - 1. Example: [2, 4, 4, 4, 5, 5, 7, 9] has
            // mean 5 and squared sum 32; 32 / 7 gives 4.571, whose root is about 2.138.
            return Math.sqrt(sum / (values.size - 1)).toFloat()
        }

        /**
         * Chooses how a property getter or setter is called reflectively, from the property's JVM
         * signature kind. Local properties get `FailingInvoker`. A Kotlin property tries its
         * accessor method, then an inline-class unbox, then its backing field. A Java field or
         * Java method is used directly, and a mapped signature is looked up by name and
         * descriptor. Failures report through `ErrorHelper` and yield null.
         */
        @JvmStatic
        fun createAccessorInvoker(accessor: PropertyAccessor, isGetter: Boolean): Invoker? {
            if (DeclarationContainer.isLocalSignature(accessor.property().signature)) {
                return FailingInvoker.INSTANCE
            }
            val jvmSignature = SignatureMapper.mapPropertySignature(accessor.property().descriptor())
            var valueClass: Class<*>? = null
            val invoker: Invoker
            if (jvmSignature is KotlinPropertySignature) {
                val nameResolver = jvmSignature.nameResolver
                val proto = jvmSignature.proto
                val methodSignature = if (isGetter) {
                    if (proto.hasGetter()) proto.getter else null
                } else if ((proto.bitField and 8) == 8) {
                    proto.setter
                } else {
                    null
                }
                val method = if (methodSignature != null) {
                    // Name and descriptor are stored as indexes and are resolved through the
                    // signature's `nameResolver` before the container is searched.
                    accessor.property().container.findMethod(
                        nameResolver.getString(methodSignature.nameIndex),
                        nameResolver.getString(methodSignature.descIndex)
                    )
                } else {
                    null
                }
                if (method == null) {
                    val descriptor = accessor.property().descriptor()
                    // The unbox path is tried only for properties with no extension or context
                    // receivers.
                    if (descriptor.extensionReceiver() == null && descriptor.contextReceivers().isEmpty()) {
                        val classNode = descriptor.containingDeclaration() as? FeatureNode
                        val underlyingName = if (classNode != null) {
                            (classNode.valueClassForm() as? y50.InlineClassForm)?.underlyingPropertyName
                        } else {
                            null
                        }
                        // Only the public underlying property of an inline class is read through
                        // its unbox method.
                        if (underlyingName == descriptor.name
                            && accessor.property().descriptor().visibility == y50.Visibilities.PUBLIC
                        ) {
                            val owner = accessor.property().descriptor().containingDeclaration()
                            if (owner is FeatureNode && app.fragment.InlineClassChecks.isInlineClass(owner)) {
                                valueClass = JvmSupport.toJavaClass(owner)
                                if (valueClass == null) {
                                    // An inline class without a Java class object cannot be
                                    // unboxed, so this fails loudly.
                                    throw h50.ReflectionException(
                                        "Class object for the class " + owner.name
                                                + " cannot be found (classId=" + DescriptorUtils.classIdOf(owner) + ")"
                                    )
                                }
                            }
                            if (valueClass == null) {
                                throw h50.ReflectionException(
                                    "Underlying property of inline class " + accessor.property() + " should have a field"
                                )
                            }
                            val unboxMethod = app.result.base.InlineClassInvokers.findUnboxMethod(valueClass, accessor.property())
                            // A bound accessor carries its receiver into the invoker; an unbound
                            // one takes the receiver at call time.
                            val unboxInvoker = if (AccessorUtils.isBound(accessor)) {
                                BoundUnboxInvoker(unboxMethod, AccessorUtils.boundReceiver(accessor.property()))
                            } else {
                                UnboxInvoker(unboxMethod)
                            }
                            // Returns early with the unbox invoker, so the field lookup below is
                            // skipped.
                            return app.result.base.InlineClassInvokers.wrap(emptyList(), accessor, unboxInvoker, false)
                        }
                    }
                    val field = accessor.property().javaField()
                    // No accessor method and no field: the failure is reported with the property,
                    // and null follows.
                    if (field == null) {
                        ErrorHelper.fail(accessor.property(), "No accessors or field is found for property ")
                        return null
                    }
                    invoker = createFieldInvoker(accessor, isGetter, field)
                } else {
                    // Three cases: an instance method, a static method of a `@JvmStatic` property,
                    // and any other static method. Each is split into a bound and an unbound
                    // invoker.
                    invoker = if (!Modifier.isStatic(method.modifiers)) {
                        if (AccessorUtils.isBound(accessor)) {
                            BoundMethodInvoker(method, AccessorUtils.boundReceiver(accessor.property()))
                        } else {
                            MethodInvoker(6, 0, method, false)
                        }
                    } else if (accessor.property().descriptor().annotations.hasAnnotation(JvmSupport.jvmStaticAnnotation)) {
                        if (AccessorUtils.isBound(accessor)) {
                            BoundJvmStaticMethodInvoker(method, false, 4)
                        } else {
                            MethodInvoker(4, 1, method, true)
                        }
                    } else {
                        if (AccessorUtils.isBound(accessor)) {
                            BoundStaticMethodInvoker(method, false, AccessorUtils.boundReceiver(accessor.property()))
                        } else {
                            MethodInvoker(6, 2, method, false)
                        }
                    }
                }
            } else if (jvmSignature is JavaFieldSignature) {
                invoker = createFieldInvoker(accessor, isGetter, jvmSignature.field)
            } else if (jvmSignature is JavaMethodSignature) {
                val method: Method
                // A setter requested for a Java method property without one is reported against
                // its getter.
                if (isGetter) {
                    method = jvmSignature.getterMethod
                } else {
                    val setter = jvmSignature.setterMethod
                    // A missing setter is reported, and null follows.
                    if (setter == null) {
                        ErrorHelper.fail(
                            jvmSignature.getterMethod,
                            "No source found for setter of Java method property: "
                        )
                        return null
                    }
                    method = setter
                }
                invoker = if (AccessorUtils.isBound(accessor)) {
                    BoundMethodInvoker(method, AccessorUtils.boundReceiver(accessor.property()))
                } else {
                    MethodInvoker(method)
                }
            } else if (jvmSignature is MappedPropertySignature) {
                val methodInfo = if (isGetter) {
                    jvmSignature.getterSignature
                } else {
                    val setter = jvmSignature.setterSignature
                    if (setter == null) {
                        ErrorHelper.fail(accessor.property(), "No setter found for property ")
                        return null
                    }
                    setter
                }
                val container = accessor.property().container
                val signature = methodInfo.jvmSignature
                // Without a matching method the failure is reported; a found method gets a bound
                // or unbound instance invoker and is returned without the final wrap.
                val method = container.findMethod(signature.name, signature.desc)
                if (method != null) {
                    Modifier.isStatic(method.modifiers)
                    if (AccessorUtils.isBound(accessor)) {
                        return BoundMethodInvoker(method, AccessorUtils.boundReceiver(accessor.property()))
                    }
                    return MethodInvoker(6, 0, method, false)
                }
                ErrorHelper.fail(accessor.property(), "No accessor found for property ")
                return null
            } else {
                // Any other signature kind is reported through `noBranch`.
                app.errors.WhenErrors.noBranch()
                return null
            }
            // Every invoker built above, except the mapped and unbox cases that returned early, is
            // wrapped before it is returned.
            return app.result.base.InlineClassInvokers.wrap(emptyList(), accessor, invoker, false)
        }

        @JvmStatic
        fun startPointGuidance(guide: app.navigation2.PointNavigation, source: app.gis.actions.EmptyHolder?, restart: Boolean) {
            val target = guide.point
            // A guide without a point is only logged at warning level; the steps after this branch
            // still run.
            if (target == null) {
                val category = LogCategory.CORE
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).warn(
                        Logger.tagFor(category, null), "isGuidanceToPoint(), invalid waypoint", null
                    )
                }
            } else {
                val current = app.coordinate.ServiceHelpers.getGuideNavigator().activePoint
                // Restarting guidance to the point already being guided keeps that guidance's
                // arrival flag and step index, so its progress is not reset.
                if (current != null && current.id == target.id) {
                    // keep state of the already running guidance to the same point
                    val active = app.coordinate.ServiceHelpers.getGuideNavigator().guidance as app.navigation2.PointNavigation
                    val arrived = active.arrived
                    val stepIndex = active.stepIndex
                    guide.arrived = arrived
                    guide.stepIndex = stepIndex
                }
            }
            // Guidance starts before the point is stored and the map is updated.
            app.coordinate.ServiceHelpers.getGuideNavigator().startNavigation(guide, source, restart)
            val point = guide.point
            // The target is added to `PointStore` only when the store does not hold it yet, so
            // repeated calls add it once.
            if (!app.geo4.PointStore.contains(point)) {
                app.geo4.PointStore.add(point)
            }
            val mapView = app.common.MainScreen.instance.mapView
            if (mapView != null) {
                val labels = mapView.labels
                if (labels != null) {
                    val selected = labels.selected
                    // The open map label is closed only when its data is exactly a `Point`, not a
                    // subclass, with the target's id.
                    if (selected != null && selected.data.javaClass == Point::class.java
                        && labels.selected.data.id == point.id
                    ) {
                        mapView.labels.close(true)
                    }
                }
            }
            // Uses the existing `MapContent` instance when there is one, otherwise the one from
            // `ServiceHelpers`; either way the map content is refreshed.
            var content = app.map.view.MapContent.instance
            if (content == null) {
                content = app.coordinate.ServiceHelpers.getMapContent()
            }
            content.refresh()
        }

        @JvmStatic
        fun addSubHeader(
            activity: app.ui10.BaseActivity,
            text: CharSequence?,
            container: ViewGroup,
            drawLine: Boolean
        ): SubHeader {
            // Inflating with a root attaches the view and returns the container, so the new header
            // is read back as the last child. The layout's root must be a `SubHeader`.
            View.inflate(activity, R.layout.styled_subheader_primary, container)
            val header = container.getChildAt(container.childCount - 1) as SubHeader
            header.setText(text)
            // A false `drawLine` leaves the header's default line setting untouched.
            if (drawLine) {
                header.setDrawLine(true)
            }
            return header
        }

        @JvmStatic
        fun guideToPoint(point: Point, source: app.gis.actions.EmptyHolder?, restart: Boolean) {
            // Fresh guidance with no arrival, the largest step index, zero distance and zero start
            // time. `startPointGuidance` overwrites the arrival flag and step index when the same
            // point is already being guided.
            val guide = app.navigation2.PointNavigation(0)
            guide.point = point
            guide.arrived = false
            guide.stepIndex = Int.MAX_VALUE
            guide.distance = 0.0
            guide.startTime = 0L
            startPointGuidance(guide, source, restart)
        }

        @JvmStatic
        fun stopGuidanceForIds(ids: List<Long>) {
            // Stops only point guidance whose target id is in `ids`; other guidance, or an empty
            // list, leaves navigation running.
            val guide = app.coordinate.ServiceHelpers.getGuideNavigator().guidance as? app.navigation2.PointNavigation
            if (guide != null) {
                val target = guide.point
                if (target != null) {
                    val id = target.id
                    if (ids.contains(id)) {
                        val current = app.coordinate.ServiceHelpers.getGuideNavigator().guidance
                        if (current is app.navigation2.PointNavigation) {
                            if (current.point.id == id) {
                                val manager = app.coordinate.ServiceHelpers.getGuideNavigator()
                                // Stopping switches the navigator to BASIC position mode, and the
                                // map content is refreshed afterwards.
                                manager.stopNavigation(app.navigation3.PositionMode.BASIC)
                                app.coordinate.ServiceHelpers.getMapContent().refresh()
                            }
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun createFieldInvoker(accessor: PropertyAccessor, isGetter: Boolean, field: Field): FieldInvoker {
            val descriptor = accessor.property().descriptor()
            // Throws when the property has no containing declaration.
            val container = descriptor.containingDeclaration()!!
            // decide whether the field may be accessed as a static one
            var mayBeStatic = true
            // A field declared in a companion object of a regular class is never treated as
            // static. The same holds in an interface or annotation-class companion when the
            // property is deserialized and marked as moved from the companion.
            if (app.fragment.DescriptorChecks.isCompanionObject(container)) {
                val outer = container.containingDeclaration()
                if (!app.fragment.DescriptorChecks.isKind(outer, y50.DeclarationKind.INTERFACE)
                    && !app.fragment.DescriptorChecks.isKind(outer, y50.DeclarationKind.ANNOTATION_CLASS)
                    || descriptor is p70.DeserializedProperty
                    && app.keys.JvmProtoUtils.isMovedFromCompanion(descriptor.proto)
                ) {
                    mayBeStatic = false
                }
            }
            if (mayBeStatic && Modifier.isStatic(field.modifiers)) {
                // Static fields of `@JvmStatic` properties get bound or unbound static accessors.
                // Other static fields get the same getter and setter whether or not the accessor
                // is bound.
                if (accessor.property().descriptor().annotations.hasAnnotation(JvmSupport.jvmStaticAnnotation)) {
                    if (isGetter) {
                        if (AccessorUtils.isBound(accessor)) {
                            return BoundStaticFieldGetter(field, false)
                        }
                        return FieldGetter(field, true, 1)
                    }
                    if (AccessorUtils.isBound(accessor)) {
                        // Setters are told whether the property type is non-nullable.
                        return BoundStaticFieldSetter(field, isNotNullable(accessor), false)
                    }
                    return FieldSetter(field, isNotNullable(accessor), true, 1)
                }
                if (isGetter) {
                    return FieldGetter(field, false, 2)
                }
                return FieldSetter(field, isNotNullable(accessor), false, 2)
            }
            // Instance fields: a bound accessor carries its receiver, and an unbound one takes the
            // receiver at call time.
            if (isGetter) {
                if (AccessorUtils.isBound(accessor)) {
                    return BoundFieldGetter(field, AccessorUtils.boundReceiver(accessor.property()))
                }
                return FieldGetter(field)
            }
            if (AccessorUtils.isBound(accessor)) {
                return BoundFieldSetter(field, isNotNullable(accessor), AccessorUtils.boundReceiver(accessor.property()))
            }
            return FieldSetter(field, isNotNullable(accessor))
        }

        @JvmStatic
        fun createTypeAttributes(
            usage: app.types.UsageKind,
            isForAnnotation: Boolean,
            parameter: q60.TypeParameterNode?,
            mask: Int
        ): r60.JavaTypeAttrs {
            // The mask bits work as follows. Bit 1 forces `forAnnotation` to false. Bit 2 clears
            // `isRaw`, which is true otherwise. Bit 4 drops `parameter`. Example: mask 5 gives
            // forAnnotation false, isRaw true and no upper bound.
            val forAnnotation = if ((mask and 1) != 0) false else isForAnnotation
            val isRaw = (mask and 2) == 0
            var upperBound = parameter
            if ((mask and 4) != 0) {
                upperBound = null
            }
            // Without an upper bound, no value from `t40.e0_2.f0` is passed on.
            val visited = if (upperBound != null) t40.e0_2.f0(upperBound) else null
            return r60.JavaTypeAttrs(usage, isRaw, forAnnotation, visited, 34)
        }

        @JvmStatic
        fun isNotNullable(accessor: PropertyAccessor): Boolean =
            !app.types.TypeUtils.isNullable(accessor.property().descriptor().type)

        /**
         * Converts recursively: nested arrays become lists and nested objects become maps through
         * `jsonObjectToMap`. Elements equal to `JSONObject.NULL` stay as they are here, while
         * `jsonObjectToMap` turns them into null.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun jsonArrayToList(array: JSONArray): ArrayList<Any?> {
            val list = ArrayList<Any?>()
            for (i in 0 until array.length()) {
                var value: Any? = array.get(i)
                if (value is JSONArray) {
                    value = jsonArrayToList(value)
                } else if (value is JSONObject) {
                    value = jsonObjectToMap(value)
                }
                list.add(value)
            }
            return list
        }

        @JvmStatic
        fun combineTypes(debugName: String, types: Collection<app.types.TypeModel>): l70.Scope {
            // The member scopes of all types are compacted first, and the compacted count decides
            // the result.
            val scopes = app.compass2.ScopeLists.compact(types.map { it.memberScope() })
            // No scopes give the shared empty scope and one scope is returned as it is. Several
            // scopes are chained under `debugName` and wrapped in a `CachedScope`.
            val scope = when (scopes.count) {
                0 -> l70.EmptyScope.instance
                1 -> scopes[0] as l70.Scope
                else -> l70.ChainedScope(debugName, scopes.toTypedArray())
            }
            if (scopes.count <= 1) {
                return scope
            }
            return l70.CachedScope(scope)
        }

        /**
         * Keys are added in the order `keys()` returns them; nested values convert recursively and
         * `JSONObject.NULL` becomes null.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun jsonObjectToMap(obj: JSONObject): v.ValueMap<String, Any?> {
            val map = v.ValueMap<String, Any?>(0)
            val keys = obj.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                var value: Any? = obj.get(key)
                if (value is JSONArray) {
                    value = jsonArrayToList(value)
                } else if (value is JSONObject) {
                    value = jsonObjectToMap(value)
                } else if (value == JSONObject.NULL) {
                    value = null
                }
                map.put(key, value)
            }
            return map
        }

        @JvmStatic
        fun desaturateOverlay(base: Bitmap, overlay: Bitmap, grayscale: Boolean): Bitmap {
            val matrix = Matrix()
            val paint = app.graphics.Paints.BITMAP
            // Draws into a new ARGB_8888 bitmap the size of `base`, so neither input bitmap is
            // changed.
            val result = Bitmap.createBitmap(base.width, base.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(result)
            // With `grayscale`, only the base is drawn at saturation 0; the overlay always keeps
            // its colours.
            if (grayscale) {
                val grayPaint = Paint()
                val colorMatrix = ColorMatrix()
                colorMatrix.setSaturation(0.0f)
                grayPaint.colorFilter = ColorMatrixColorFilter(colorMatrix)
                canvas.drawBitmap(base, matrix, grayPaint)
            } else {
                canvas.drawBitmap(base, matrix, paint)
            }
            val drawer = app.map.points.BitmapDrawer()
            drawer.attach(canvas, true, null)
            // The overlay is drawn with the base's width and height.
            drawer.drawCentered(paint, matrix, 0.0f, 0.0f, overlay, base.width, base.height)
            return result
        }

        /** Same as [writeExifMetadata]. */
        @JvmStatic
        fun writeExif(file: File, exif: media.exif.ExifMetadata) = writeExifMetadata(file, exif)

        /**
         * Log tag for [category] and [tag]: LogCategory2 has only DEFAULT, whose tags have no
         * prefix, so this is the tag Logger.buildTag gives for LogCategory.DEFAULT.
         */
        @JvmStatic
        fun createLogTag(category: log.LogCategory2, tag: String?): String =
            com.dradenia.kmp.logger.Logger.buildTag(com.dradenia.kmp.logger.LogCategory.DEFAULT, tag)

        @JvmStatic
        fun writeExifMetadata(file: File, exif: media.exif.ExifMetadata) {
            // Missing files and files with a ".png" extension, in any case, are left untouched.
            if (!file.exists()) {
                return
            }
            if (app.location3.FileUtils.getExtension(file.name).equals("png", ignoreCase = true)) {
                return
            }

            try {
                val exifInterface = androidx.exifinterface.media.ExifInterface(file.absolutePath)
                var isDirty = false

                // set time
                if (exif.time > 0) {
                    // Written only for a time above zero, in the EXIF date pattern "yyyy:MM:dd
                    // HH:mm:ss".
                    exifInterface.setAttribute(
                        "DateTime",
                        app.common.AppFormatter.formatDateCustom(exif.time, 12, "yyyy:MM:dd HH:mm:ss")
                    )
                    isDirty = true
                }
                // set location
                if (exif.hasLatitude && exif.hasLongitude) {
                    exifInterface.setLatLong(exif.latitude, exif.longitude)
                    isDirty = true
                }
                // set altitude
                if (exif.hasAltitude) {
                    exifInterface.setAttribute(
                        "GPSAltitude",
                        app.common.AppFormatter.formatNumber(2, exif.altitude)
                    )
                    isDirty = true
                }

                // store changes
                if (isDirty) {
                    // The file is rewritten only when at least one attribute was set.
                    exifInterface.saveAttributes()
                }
            } catch (e: Exception) {
                // Any failure is logged at error level with the file and metadata, and the method
                // returns normally.
                val category = LogCategory.CORE
                if (category.minPriority.value <= 6) {
                    (Logger.logger ?: LoggerDefault).logError(
                        Logger.tagFor(category, null), "writeMetadata($file, $exif)", e
                    )
                }
            }
        }

        /**
         * Format LoCoins to estimated value in local currency.
         */
        @JvmStatic
        fun formatLoCoins(loCoins: Int): String {
            // While the rate is unknown the result is "". Only the first such call, while the
            // state is still -1, sets the state to 0 and launches the background task; later calls
            // only log.
            if (loCoinsRate == 0.0) {
                // rate is not known yet, so do not show any estimate
                if (loState != -1) {
                    val category = LogCategory.CORE
                    if (category.minPriority.value <= 3) {
                        (Logger.logger ?: LoggerDefault).logDebug(
                            Logger.buildTag(category, null),
                            "formatLoCoinsToCurrency(), already load(ing), state: $loState"
                        )
                    }
                    return ""
                }
                loState = 0

                // load LoCoins rate
                coroutines.AppCoroutines.launch(coroutines.AppCoroutines.instance, kotlinx.coroutines.Dispatchers.Default, app.backup.TaskBlock(2, null, 7))
                return ""
            }

            // show cached value
            val dec = if (loCoinsRate < 0.1) 1 else 0
            return "~" + String.format(loCoinsFormat, app.common.AppFormatter.formatNumber(dec, loCoins * loCoinsRate))
        }

        /**
         * Get short string from time period
         */
        @JvmStatic
        fun getPeriodLabel(period: TimePeriod?): String =
            if (period != null) {
                // Periods of 12, 24, 36 or 60 months are labelled with the year string, every
                // other period with the one-month string, and a null period with "".
                when (period) {
                    TimePeriod.MONTH_12,
                    TimePeriod.MONTH_24,
                    TimePeriod.MONTH_36,
                    TimePeriod.MONTH_60,
                    -> app.common.ResourceStrings.getString(R.string.year)
                    else -> app.common.ResourceStrings.getString(R.string.month_1)
                }
            } else ""

        @JvmStatic
        fun shutdownWorker() {
            // The worker's job is cancelled, its queue cleared, the worker shut down and its
            // thread told to quit, all under the lock that getWorkerInstance uses, so a later getWorkerInstance
            // call creates a fresh instance. The inner synchronized re-enters the same lock.
            val lock = app.compass2.BackgroundWorker.lock
            synchronized(lock) {
                val worker = app.compass2.BackgroundWorker.instance
                if (worker != null) {
                    worker.job.cancel(null)
                    synchronized(lock) {
                        worker.tasks.clear()
                    }
                    worker.shutdown()
                    worker.thread.quitSafely()
                }
                // The instance is cleared even when no worker existed.
                app.compass2.BackgroundWorker.instance = null
            }
        }

        @JvmStatic
        fun destroyEventManager() {
            // Cancels the manager's scope and unregisters it from the default EventHub before
            // clearing the instance; getIconCache then builds a new one.
            synchronized(devicecontrol.ScreenPowerReceiver.lock) {
                val instance = devicecontrol.ScreenPowerReceiver.instance
                if (instance != null) {
                    app.media.ScopeUtils.cancelScope(instance)
                    // The instance is unregistered from the default `EventBus` after its scope is
                    // cancelled.
                    org.greenrobot.eventbus.EventBus.getDefault().unregister(instance)
                }
                devicecontrol.ScreenPowerReceiver.instance = null
            }
        }

        @JvmStatic
        fun getActiveSubscription(
            detail: ProductDetail,
            purchaseInfo: ProductPurchaseInfo?
        ): ActiveSubscriptionParams? {
            // Null without a user profile store, or when no premium subscription has the product's
            // id.
            val store = app.account4.UserManager2.getUserProfileStore() ?: return null
            val params = store.premiumSubscriptions.firstOrNull {
                it.productId == detail.product.productId
            } ?: return null
            // A paused or on-hold subscription is returned as it is; any other state only when
            // `purchaseInfo` names the same product.
            if (params.subscriptionState != SubscriptionState.PAUSED
                && params.subscriptionState != SubscriptionState.ON_HOLD
            ) {
                if (params.productId != purchaseInfo?.product?.productId) {
                    return null
                }
            }
            return params
        }

        @JvmStatic
        fun bundleToString(title: String?, bundle: Bundle): String {
            val builder = StringBuilder()
            // A non-blank title comes first, indented two spaces. Each key follows on its own
            // line, indented four, with its value and runtime class ("null" for a null value). An
            // empty bundle with no title gives "".
            if (!title.isNullOrBlank()) {
                builder.append("  $title")
            }
            for (key in bundle.keySet()) {
                if (builder.length > 0) {
                    builder.append("\n")
                }
                val value = bundle.get(key)
                val type = bundle.get(key)?.javaClass
                builder.append("    key: " + key + ", value: " + value + ", type: " + type)
            }
            return builder.toString()
        }

        /**
         * Split points into chains of segments that lie in the same quadrant.
         */
        @JvmStatic
        fun buildChains(points: Array<org.locationtech.jts.geom.Coordinate>, context: Any?): ArrayList<org.locationtech.jts.index.chain.MonotoneChain> {
            val chains = ArrayList<org.locationtech.jts.index.chain.MonotoneChain>()
            // An empty array gives an empty list.
            if (points.size != 0) {
                var start = 0
                while (true) {
                    // skip repeated points
                    var index = start
                    // Repeated points at the start of a chain are skipped only to find its first
                    // real segment; the chain itself still begins at `start`.
                    while (index < points.size - 1) {
                        val next = index + 1
                        if (!points[index].equals2D(points[next])) {
                            break
                        }
                        index = next
                    }
                    var end: Int
                    // When only repeated points remain, one chain runs to the last index.
                    if (index < points.size - 1) {
                        val quadrant = org.locationtech.jts.geom.Quadrant.quadrant(points[index], points[index + 1])
                        end = start + 1
                        while (end < points.size) {
                            val prev = end - 1
                            // A repeated point inside a chain never ends it; only a segment in
                            // another quadrant does.
                            if (!points[prev].equals2D(points[end])
                                && org.locationtech.jts.geom.Quadrant.quadrant(points[prev], points[end]) != quadrant
                            ) {
                                break
                            }
                            end++
                        }
                        // The scan stops one past the last point in the quadrant, or at `size`, so
                        // the end is stepped back.
                        end--
                    } else {
                        end = points.size - 1
                    }
                    val chain = va0.Chain()
                    // No envelope is set; `context` is passed through unchanged.
                    chain.envelope = null
                    chain.points = points
                    chain.start = start
                    chain.end = end
                    chain.context = context
                    chains.add(chain)
                    // The loop ends once a chain reaches the last point.
                    if (end >= points.size - 1) {
                        return chains
                    }
                    start = end
                }
            }
            return chains
        }

        @JvmStatic
        fun getDrawable(context: Context, resId: Int): Drawable? =
            androidx.appcompat.content.res.AppCompatResources.getDrawable(context, resId)

        @JvmStatic
        fun getGeocacheTypeIcon(type: Int): Bitmap? =
            when (type) {
                0 -> loadCacheIcon(R.drawable.gc_type_tradi, "type_tradi")
                1 -> loadCacheIcon(R.drawable.gc_type_multi, "type_multi")
                2 -> loadCacheIcon(R.drawable.gc_type_uknown, "type_mystery")
                3 -> loadCacheIcon(R.drawable.gc_type_virtual, "type_virtual")
                4 -> loadCacheIcon(R.drawable.gc_type_earth, "type_earth")
                5 -> loadCacheIcon(R.drawable.gc_type_ape, "type_project_ape")
                6 -> loadCacheIcon(R.drawable.gc_type_post, "type_letterbox")
                7 -> loadCacheIcon(R.drawable.gc_type_where, "type_wherigo")
                8 -> loadCacheIcon(R.drawable.gc_type_event, "type_event")
                9 -> loadCacheIcon(R.drawable.gc_type_mega, "type_mega_event")
                10 -> loadCacheIcon(R.drawable.gc_type_trash, "type_cache_in_trash_out")
                11 -> loadCacheIcon(R.drawable.gc_type_gps, "type_gps_adventure")
                12 -> loadCacheIcon(R.drawable.gc_type_webcam, "type_webcam")
                13 -> loadCacheIcon(R.drawable.gc_type_loc, "type_locationless")
                14 -> loadCacheIcon(R.drawable.gc_type_benchmark, "type_benchmark")
                15 -> loadCacheIcon(R.drawable.gc_type_gps, "type_gps_adventure")
                16 -> loadCacheIcon(R.drawable.gc_type_waymark, "type_waymark")
                17 -> loadCacheIcon(R.drawable.gc_type_hq_cache, "type_gc_hq")
                18 -> loadCacheIcon(R.drawable.gc_type_cce, "type_community_celebration")
                19 -> loadCacheIcon(R.drawable.gc_type_hq_celebration, "type_gc_hq_celebration")
                20 -> loadCacheIcon(R.drawable.gc_type_giga, "type_giga_event")
                21 -> loadCacheIcon(R.drawable.gc_type_lab, "type_lab")
                22 -> loadCacheIcon(R.drawable.gc_type_hq_block_party, "type_gc_hq_block_party")
                else -> null
            }

        /**
         * Load icon from the selected icon set, fall back to the bundled resource.
         */
        @JvmStatic
        @JvmName("loadIconBitmap")
        fun loadCacheIcon(resId: Int, name: String): Bitmap? {
            // The cache is keyed by name only, so a cached name is returned whatever the icon set
            // is now.
            val cached = cache.BitmapCache.get(name)
            if (cached != null) {
                return cached
            }
            val iconSet = com.dradenia.locus.settings.PrefsExpert.navigationPref2
            val length = ((iconSet.value as PrefList).current() as CharSequence).length
            var bitmap: Bitmap? = null
            // An icon set is tried only when one is selected and the name is not empty. Its icon
            // is read from "file:<set>:<name>.png" and scaled to a width of 96.
            if (length != 0 && name.length != 0) {
                val loaded = app.icons.PoiIcons.getIcon(
                    "file:" + (iconSet.value as PrefList).current() + ":" + name + ".png", null, true
                )
                if (loaded != null) {
                    bitmap = app.colors.BitmapUtils.scaleToWidth(96, loaded)
                }
            }
            if (bitmap != null) {
                cache.BitmapCache.put(name, bitmap)
                return bitmap
            }
            // The bundled resource is the fallback, tried only for a resource id other than 0.
            if (resId != 0) {
                val resource = app.colors.BitmapUtils.loadResourceBitmap(resId)
                if (resource != null) {
                    cache.BitmapCache.put(name, resource)
                    return resource
                }
            }
            // The placeholder is cached as well, so a name with no icon is not looked up again
            // while its entry stays cached.
            cache.BitmapCache.put(name, app.colors.BitmapUtils.placeholder)
            return app.colors.BitmapUtils.placeholder
        }

        @JvmStatic
        fun getIconCache(): devicecontrol.ScreenPowerReceiver {
            // Lazy creation with a second check under `ScreenPowerReceiver.lock`, the lock
            // `destroyEventManager` clears it under, so two callers never create two instances.
            if (devicecontrol.ScreenPowerReceiver.instance == null) {
                synchronized(devicecontrol.ScreenPowerReceiver.lock) {
                    if (devicecontrol.ScreenPowerReceiver.instance == null) {
                        devicecontrol.ScreenPowerReceiver.instance = devicecontrol.ScreenPowerReceiver()
                    }
                }
            }
            return devicecontrol.ScreenPowerReceiver.instance!!
        }

        @JvmStatic
        fun getWorkerInstance(): app.compass2.BackgroundWorker {
            // Same lazy creation under `BackgroundWorker.lock`, which `shutdownWorker` also holds
            // while it clears the instance.
            if (app.compass2.BackgroundWorker.instance == null) {
                synchronized(app.compass2.BackgroundWorker.lock) {
                    if (app.compass2.BackgroundWorker.instance == null) {
                        app.compass2.BackgroundWorker.instance = app.compass2.BackgroundWorker()
                    }
                }
            }
            return app.compass2.BackgroundWorker.instance!!
        }

        @JvmStatic
        fun getFolderInfo(file: StoreItemFile): app.file.LocusFile? {
            val destination = file.destination
            // The destination always gets a trailing '/', so "maps" and "maps/" look up the same
            // folder.
            val path = if (!destination.endsWith("/", false)) "$destination/" else destination
            return app.directory.Storage.get(path, true)
        }

        @JvmStatic
        fun getControlPoint(values: Array<String>, index: Int): Float {
            // Throws `NumberFormatException` for text that is not a number.
            val value = values[index].toFloat()
            // The allowed range 0..1 includes both ends; values outside it are reported, and 0
            // follows.
            if (!(value < 0.0f) && !(value > 1.0f)) {
                return value
            }
            ErrorHelper.failWithValue("Motion easing control point value must be between 0 and 1; instead got: ", value)
            return 0.0f
        }

        @JvmStatic
        fun readExifMetadata(exif: androidx.exifinterface.media.ExifInterface): media.exif.ExifMetadata {
            val result = media.exif.ExifMetadata()

            // read orientation
            when (exif.getAttributeInt("Orientation", 1)) {
                3 -> result.orientation = 180f
                6 -> result.orientation = 90f
                8 -> result.orientation = -90f
            }

            // Basic exif
            val latValue = exif.getAttribute("GPSLatitude")
            val latRef = exif.getAttribute("GPSLatitudeRef")
            val lngValue = exif.getAttribute("GPSLongitude")
            val lngRef = exif.getAttribute("GPSLongitudeRef")

            var time: Long? = null
            val latLong: DoubleArray? = exif.latLong

            // A position of exactly (0, 0) counts as no position, so neither coordinate is set.
            if (latLong != null && latLong.size == 2) {
                val latIn = latLong[0]
                if (latIn != 0.0 || latLong[1] != 0.0) {
                    result.setLatitude(latIn)
                    result.setLongitude(latLong[1])

                    // assign time
                    time = exif.gpsDateTime

                    // The GPS time is used only together with a position; a missing GPS time keeps
                    // the metadata's own time.
                    result.time = time ?: result.time
                }
            }

            // try to get altitude
            val signedAltitude = exif.getAltitude(0.0)

            // An altitude of exactly 0 counts as none, so `hasAltitude` stays unset.
            if (signedAltitude != 0.0) {
                result.altitude = signedAltitude
                result.hasAltitude = true
            }

            return result
        }

        @JvmStatic
        fun getMetadata(file: File): media.exif.ExifMetadata? =
            try {
                // A missing file gives null, and so does any failure while reading, after it is
                // logged at error level.
                if (file.exists()) {
                    readExifMetadata(androidx.exifinterface.media.ExifInterface(file))
                } else null
            } catch (e: Exception) {
                val category = LogCategory.CORE
                if (category.minPriority.value <= 6) {
                    (Logger.logger ?: LoggerDefault).logError(
                        Logger.tagFor(category, null), "getMetadata($file)", e
                    )
                }
                null
            }

        @JvmStatic
        fun getLoSource(info: MapSourceInfo): app.coroutine.MapProvider? {
            val value = info.getProperty("loSource")
            // A blank loSource property means no source; anything else is the provider's name.
            val source = if (value.isBlank()) null else value
            if (source != null) {
                // Provider names must match an entry name exactly, including case; any other
                // non-blank name gives UNKNOWN.
                return app.coroutine.MapProvider.entries.firstOrNull { it.name == source } ?: app.coroutine.MapProvider.UNKNOWN
            }
            return null
        }
    }
}
