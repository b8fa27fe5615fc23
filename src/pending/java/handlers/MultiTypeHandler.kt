/*
 * Routes many unrelated callback interfaces through one class whose `kind` picks which interface
 * branch runs and how the untyped `target` is cast. Most methods begin by casting `target` to the
 * type their caller expects, so each instance must be built with the `target` and `kind` that fit
 * the callbacks it is handed to; a mismatch fails with a ClassCastException at the first call.
 * Some branches keep state in `target` itself, such as the depth-sorted node set, the parsed text
 * being converted to BigDecimal, or the XML parser whose fields the GPX and line-style handlers
 * fill. The rest forward to activities, view models, loggers, databases or measurement services
 * and hold no state of their own.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package handlers

import android.graphics.Matrix
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import androidx.compose.animation.core.FloatAnimationSpec as FloatSpec
import animation.FloatSpecProvider
import androidx.compose.animation.core.FloatSpringSpec as SpringFloatSpec
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArgumentVisitor
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor as ArrayArgumentVisitor
import app.util5.AppHelper
import com.google.android.gms.common.internal.Preconditions
import app.colors.ColorUtils
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.features.mapDownload.areaSelection.MapDownloadSelectionActivity
import com.dradenia.locus.features.mapManager.old.MapManagerActivity
import com.dradenia.locus.gis.data.Attribute
import com.dradenia.locus.gis.data.DataScheme
import com.dradenia.locus.gis.project.layers.LayerDb
import com.google.android.gms.internal.firebase_auth_api.y8_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import kotlinx.coroutines.CancellableContinuation as PendingContinuation
import app.actions.SqlDatabase
import app.locus.delegates.DelegateHolder
import app.gpx.TaskDispatcher
import app.coroutines4.ErrorDismissed
import app.coroutines4.LaunchFolderPickerArea
import download.OpenDrawArea
import download.OpenSearchArea
import app.selection.GeometryType
import app.dispatch.MultiTypeCallback
import app.fab.FabSizeProvider
import app.data.ColumnNameFormatter
import app.data.FeatureQueryFunction
import fonts.FontApplier
import geo.projection.GeometryConverter
import geo.projection.GeometryUtils
import app.gis.GisUtils
import app.gpx.GpxParser
import app.gpx.ParsedPoint
import http.ActionItem
import retrofit2.Call as ApiCall
import retrofit2.HttpException as ApiException
import http.ChartRenderState
import retrofit2.Response as ErrorResponse
import http.FutureAdapter
import retrofit2.Callback as ResponseCallback
import app.listitem.ItemListAdapter
import app.listitem.ListItemParams
import app.listitem.OnItemSelectListener
import java.lang.reflect.Type
import java.math.BigDecimal
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import app.features.DispatchLambda
import layerquery.LayerCountFunction
import layout.DepthComparator
import androidx.compose.ui.node.LayoutNode
import java.util.TreeSet as NodeSortedSet
import common.Errors as LayoutErrors
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue as ClassLiteral
import locks.SyncLock
import locus.api.objects.extra.Location
import locus.api.objects.geoData.Point
import locus.api.objects.geocaching.GeocachingData
import locus.api.objects.styles.LineStyle
import measurement.AnalyticsConnector
import measurement.ClientEventLogger
import measurement.ConsentCodes
import measurement.ConsentStatus
import measurement.LogChannel
import measurement.LogForwarder
import measurement.MeasurementFlags
import measurement.MeasurementLog
import measurement.MeasurementService
import kotlin.reflect.jvm.internal.impl.name.ClassId as SymbolClassId
import kotlin.reflect.jvm.internal.impl.name.Name as SymbolName
import app.pager.PageSelectionCallback
import app.parse.ValueParser
import app.geo4.PointHelper
import recaptcha.ErrorFormatter
import app.common.ResourceStrings
import app.map.ResultCallback
import listeners.StateListener
import app.log.ResultInfo
import runnables.SuccessState
import common.Errors as RuntimeErrors
import app.mapmanager2.MapSearchViewModel
import app.coordinate.ServiceHelpers
import app.query.FeatureQueryBuilder as SelectQueryBuilder
import state.StateEntry
import state.StateSnapshot
import state.StateUpdate
import state.SvgRoot
import app.store.ui.StoreScreenState
import app.styles.ArrowStyle
import styles.DistanceUnit
import styles.LineStyleType
import suppliers.DatabaseSupplier
import sync.SharedStatePair
import tasks.LocationUpdateTask
import types.TypeProvider
import values.ManagedValuesStore
import values.ValueObserver
import app.sensor.listener.XmlStreamReader
import app.sensor.listener.SensorListener as XmlTagHandler
import kotlin.jvm.internal.Intrinsics

/**
 * One handler object whose behaviour depends on `kind` and on the runtime type of `target`; `kind`
 * is fixed at construction while `target` stays mutable.
 */
class MultiTypeHandler(var target: Any?, val kind: Int)
	: AnnotationArgumentVisitor, OnItemSelectListener, StateListener, Continuation<Any?, Any?>,
                FabSizeProvider, FloatSpecProvider, PageSelectionCallback, TypeProvider, ValueObserver,
                FutureAdapter, ResponseCallback<Any?>, XmlTagHandler {

    /**
     * Builds `target` from `kind` alone through initialTarget, so kinds 12, 14 and 17 get their
     * own containers and any other kind gets a fresh Matrix.
     */
    constructor(kind: Int)
        : this(initialTarget(kind), kind)

    /**
     * Leaves `target` null; the Boolean only selects this overload and is never read.
     */
    constructor(kind: Int, unused: Boolean)
        : this(null, kind)

    /**
     * Wraps a spring spec with visibility threshold 0.01f under kind 10; get() later hands back
     * this same spec for any index.
     */
    constructor(dampingRatio: Float, stiffness: Float)
        : this(SpringFloatSpec(dampingRatio, stiffness, 0.01f), 10)

    companion object {
        // Kind 12 gives a TreeSet ordered by DepthComparator, 14 a ConcurrentHashMap with initial
        // capacity 16, 17 a ManagedValuesStore already entered, and every other kind a new Matrix.
        private fun initialTarget(kind: Int): Any {
            return when (kind) {
                12 -> NodeSortedSet(DepthComparator)
                14 -> ConcurrentHashMap<Any, Any>(16)
                17 -> {
                    val store = ManagedValuesStore()
                    // A disposed store is returned without entering; otherwise entering twice is
                    // reported before enter() runs, and `entered` is set so a second attempt is
                    // caught.
                    if (!store.disposed) {
                        if (store.entered) {
                            RuntimeErrors.illegalState("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?")
                        }
                        store.enter()
                        store.entered = true
                    }
                    store
                }
                else -> Matrix()
            }
        }

        @JvmStatic
        fun fromString(str: String): MultiTypeHandler {
            return MultiTypeHandler(
                if (TextUtils.isEmpty(str) || str.length > 1) ConsentStatus.UNINITIALIZED
                    else ConsentCodes.fromCode(str[0]), 25)
		}

		@JvmStatic
		fun parseBigDecimal(cs: CharArray): BigDecimal {
			val len = cs.size
			try {
				if (len < 500) {
					return BigDecimal(cs)
				}

				// long inputs are parsed in chunks
				val handler = MultiTypeHandler(cs, 5)
				return handler.parseDecimal(len / 10)
			} catch (e: NumberFormatException) {
				// Any NumberFormatException from either path is rethrown with the input quoted;
				// input over 1000 characters is cut to its first 1000 and the full length is
				// appended to the message.
				val msg = e.message?:"Not a valid number representation"
				val text = if (cs.size <= 1000) String(cs)
					else String(cs.copyOfRange(0, 1000)) + "(truncated, full length is " + cs.size + " chars)"
				throw NumberFormatException(
					"Value \"" + text + "\" can not be represented as `java.math.BigDecimal`, reason: " + msg)
			}
		}
    }

    private fun onCleared() {
    }

    private fun onDestroy() {
	}

    private fun onRelease() {
    }

    /**
     * Splits the digit range in half until each piece has at most maxDigits digits, shifting the
     * left half by the length of the right half so the sum is unchanged. With "1234" and maxDigits
     * 2: "12" is shifted right by scale+2 and "34" by scale, giving 1200 + 34 when scale is 0.
     */
    fun parseDigits(start: Int, len: Int, scale: Int, maxDigits: Int): BigDecimal {
		return if (len > maxDigits) {
			val mid = len / 2;
			parseDigits(start, mid, scale + len - mid, maxDigits)
				.add(parseDigits(start + mid, len - mid, scale, maxDigits))
		} else if (len == 0) {
			// An empty range contributes zero, which happens when there are no digits before or
			// after the decimal point.
			BigDecimal.ZERO
		} else {
			BigDecimal(target as CharArray, start, len).movePointRight(scale)
		}
	}

    /**
     * Needs `target` to hold the CharArray. The first pass finds the sign, decimal point and
     * exponent marker and counts fraction digits; the digits are then summed in chunks and given
     * the final scale.
     */
    fun parseDecimal(splitLen: Int): BigDecimal {
        val chars = target as CharArray
        var length = chars.size
        var exponentIndex = -1
        var scale = 0
        var pointIndex = -1
        var numberSigned = false
        var exponentSigned = false
        var start = 0
        var negative = false
        // locate signs, decimal point and exponent marker
        for (i in 0 until length) {
            when (chars[i]) {
                '+' -> {
                    // A sign before the exponent marker moves `start` past it; a sign after the
                    // marker only marks the exponent as signed, because parseInt reads that sign
                    // later.
                    if (exponentIndex < 0) {
                        if (numberSigned) {
                            throw NumberFormatException("Multiple signs in number")
                        }
                        start = i + 1
                        numberSigned = true
                    } else {
                        if (exponentSigned) {
                            throw NumberFormatException("Multiple signs in exponent")
                        }
                        exponentSigned = true
                    }
                }
                'E', 'e' -> {
                    if (exponentIndex >= 0) {
                        throw NumberFormatException("Multiple exponent markers")
                    }
                    exponentIndex = i
                }
                '-' -> {
                    if (exponentIndex < 0) {
                        if (numberSigned) {
                            throw NumberFormatException("Multiple signs in number")
                        }
                        start = i + 1
                        numberSigned = true
                        negative = true
                    } else {
                        if (exponentSigned) {
                            throw NumberFormatException("Multiple signs in exponent")
                        }
                        exponentSigned = true
                    }
                }
                '.' -> {
                    if (pointIndex >= 0) {
                        throw NumberFormatException("Multiple decimal points")
                    }
                    pointIndex = i
                }
                else -> {
                    // Only digits after the point and before the exponent count toward the scale.
                    if (pointIndex >= 0 && exponentIndex == -1) {
                        scale++
                    }
                }
            }
        }
        val exponent: Int
        if (exponentIndex >= 0) {
            // Everything after the marker, including its sign, is parsed as an int. In the trace,
            // exponent 3 and scale 1 give an adjusted scale of -2, and `length` is cut to 5 so the
            // digit passes stop before the marker.
            exponent = Integer.parseInt(String(chars, exponentIndex + 1, length - exponentIndex - 1))
            val exponentLong = exponent.toLong()
            val adjusted = scale - exponentLong
            // The subtraction is done in Long so a large exponent cannot silently overflow the Int
            // scale.
            if (adjusted > Int.MAX_VALUE || adjusted < Int.MIN_VALUE) {
                throw NumberFormatException("Scale out of range: " + adjusted + " while adjusting scale " + scale
                        + " to exponent " + exponentLong)
            }
            scale = adjusted.toInt()
            length = exponentIndex
        } else {
            exponent = 0
        }
        var decimal: BigDecimal
        if (pointIndex >= 0) {
            // Integer digits are shifted by the exponent and fraction digits by exponent minus
            // their count: in the trace "12" becomes 12000 and "5" shifted by 2 becomes 500, which
            // sum to 12500.
            val integerPart = parseDigits(start, pointIndex - start, exponent, splitLen)
            val fractionLen = length - pointIndex - 1
            decimal = integerPart.add(parseDigits(pointIndex + 1, fractionLen, exponent - fractionLen, splitLen))
        } else {
            decimal = parseDigits(start, length - start, exponent, splitLen)
        }
        if (scale != 0) {
            // setScale has no rounding mode, so it only succeeds when the value fits exactly;
            // 12500 with scale -2 is 1.25E+4, and the sign is applied last, giving -1.25E+4.
            decimal = decimal.setScale(scale)
        }
        return if (negative) decimal.negate() else decimal
    }

    /**
     * Continuation for a token Task: on failure it logs and continues with the fixed
     * "NO_RECAPTCHA" token, and on success it passes the result cast to String.
     */
    override fun then(task: Task<Any?>): Any? {
        val holder = target as ErrorFormatter
        if (!task.isSuccessful) {
            val e = task.exception!!; Preconditions.checkNotNull(e)
            Log.e("RecaptchaCallWrapper",
                "Failed to get Recaptcha token, error - ${e.message}\n\n Failing open with a fake token."
            )
            return holder.continueWithToken("NO_RECAPTCHA")
        }
        return holder.continueWithToken(task.result as String)
    }

    override fun getType(): Type { return target as Type }

    /**
     * Kind 18 completes a CompletableFuture; every other kind resumes a coroutine continuation
     * with the failure.
     */
    override fun onFailure(call: ApiCall<Any?>, e: Throwable) {
        when (kind) {
            18 -> (target as CompletableFuture<*>).completeExceptionally(e)
            else -> (target as PendingContinuation<Any?>).resumeWith(Result.failure(e))
        }
    }
    override fun onResponse(call: ApiCall<Any?>, response: ErrorResponse<Any?>) {
        when (kind) {
            18 -> {
                // On the future path only a successful HTTP status completes with the body, and
                // any other status fails with an HttpException wrapping the response. The
                // continuation path resumes with the whole response whatever its status.
                val success = response.raw().isSuccessful
                val future = target as CompletableFuture<Any?>
				if (success) {
					future.complete(response.body())
				} else {
					future.completeExceptionally(ApiException(response))
                }
            }
            else -> {
                (target as PendingContinuation<Any?>).resumeWith(Result.success(response))
            }
        }
    }

    override fun toString(): String {
        when (kind) {
            // Kind 12 prints the contents of the depth-sorted set.
            12 -> return (target as NodeSortedSet<*>).toString()
            else -> return super.toString()
        }
    }

    /**
     * Copies the "version" argument only when it is an IntArray and "multifileClassName" only when
     * it is a String; other names are ignored.
     */
    override fun visit(name: SymbolName?, value: Any?) {
        val handler = target as CacheUtils
        when (name?.asString()) {
            "version" -> if (value is IntArray) handler.versionArray = value
            "multifileClassName" -> handler.multifileClassName = value as? String
        }
    }
    override fun visitAnnotation(e: SymbolName?, a: SymbolClassId): AnnotationArgumentVisitor? { return null }
    /**
     * Array arguments named "data" or "filePartClassNames" are passed to a CacheDirRequest with
     * mode 0, "strings" with mode 1, and any other name is skipped by returning null.
     */
    override fun visitArray(e: SymbolName?): ArrayArgumentVisitor? {
        return when (e?.asString()) {
            "data", "filePartClassNames" -> CacheDirRequest(this, 0)
            "strings" -> CacheDirRequest(this, 1)
            else -> null
        }
    }
    override fun visitEnum(e: SymbolName?, b: SymbolClassId, next: SymbolName) {}
    override fun visitClassLiteral(e: SymbolName?, f: ClassLiteral) {}
    override fun visitEnd() {}

    override fun onDetach() {
    }

	override fun onPagerReady(pager: ViewPager) {
		val holder = target as MapManagerActivity
		// Restores the last active tab from a stored Long, using the default-tab integer resource
		// when none is stored, then selects that tab by item id and refreshes the title.
		val tab = y8_2.prim.M0(0L +
			ResourceStrings.getInteger(R.integer.param_map_manager_default_tab),
			"KEY_L_MapManager_TAB_LAST_ACTIVE"
		) as Long
		val index = holder.pagerAdapter.indexOfItemId(tab)
		holder.viewPager.setCurrentItem(index)
		holder.updateToolbarTitle()
		val intent = holder.intent
		if (intent.hasExtra("INTENT_EXTRA_ADD_NEW_MAP_URL")) {
			// The map type falls back to WMS as the given default when the extra is missing or
			// unrecognised.
			holder.addWsMapToTab(
				ValueParser.parseEnumOrDefault(
					com.dradenia.locus.maps.services.Type::class.java,
					intent.getStringExtra("INTENT_EXTRA_TYPE"),
					com.dradenia.locus.maps.services.Type.WMS
				),
				intent.getStringExtra("INTENT_EXTRA_ADD_NEW_MAP_URL"),
				intent.getStringExtra("INTENT_EXTRA_NAME"),
				intent.getStringExtra("INTENT_EXTRA_PASS")
			)
			// The URL extra is removed after use so a later call on the same intent does not add
			// the map again.
			intent.removeExtra("INTENT_EXTRA_ADD_NEW_MAP_URL")
		}
		// The hint extra is only removed here; no other action is tied to it.
		if (holder.intent.getBooleanExtra("EXTRA_HINT_ADD_DIR_PERSONAL", false)) {
			holder.intent.removeExtra("EXTRA_HINT_ADD_DIR_PERSONAL")
		}
	}

    /**
     * Forwards every page change to the activity's tab handler.
     */
    override fun onPageChanged(index: Int) {
		val holder = target as MapManagerActivity
		holder.onTabSelected()
	}

    /**
     * Width, height and layout params all use the button's collapsed size, so the reported box is
     * square.
     */
    override fun getWidth(): Int =
        (target as ExtendedFloatingActionButton).collapsedSize

    override fun getHeight(): Int =
        (target as ExtendedFloatingActionButton).collapsedSize

    override fun getLayoutParams(): ViewGroup.LayoutParams {
        val holder = target as ExtendedFloatingActionButton
        return ViewGroup.LayoutParams(holder.collapsedSize, holder.collapsedSize)
    }

    /**
     * Both start and end padding use the collapsed padding.
     */
    override fun getPaddingStart(): Int =
		(target as ExtendedFloatingActionButton).collapsedPadding

    override fun getPaddingEnd(): Int =
		(target as ExtendedFloatingActionButton).collapsedPadding

	override fun onFailed(d: ResultInfo) {
		val category = LogCategory.DEFAULT
		// The warning is written only when the default category's minimum priority value is 5 or
		// lower, using LoggerDefault when no logger is installed.
		if (category.minPriority.value <= 5) {
			(Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null), "onFailed(), res: " + d, null)
		}
	}

    override fun onReset() {
        val kind2 = kind
    }

    override fun get(i: Int): FloatSpec { return target as SpringFloatSpec }

	override fun onSuccess(o: Any?) {
		val category = LogCategory.DEFAULT
		if (category.minPriority.value <= 5) {
			(Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null), "onSuccess(), res: " + o, null)
		}
		// The selected items are copied into a new ArrayList before being published, so later
		// changes to the state's list do not alter the flow's value.
		val f = (target as MapSearchViewModel).suggestionsFlow
		f.value = ArrayList((o as StoreScreenState).selectedItems)
	}

    /**
     * Returns the ActionItem as soon as the delegate is enqueued; the caller waits on that item
     * and not on the enqueue call.
     */
    override fun awaitFuture(x: ChartRenderState) : Any {
        val h: ActionItem<Any?>
        h = ActionItem<Any?>(x)
        x.enqueue(DelegateHolder(h, 20))
        return h
	}

    // parsing continues until the handler's own element is closed
    override fun onItemChecked(reader: XmlStreamReader, localName: String): Boolean {
        // Returning false tells the reader to stop: kind 21 stops at the closing "gpx", kind 22 at
        // "line", and any other kind at "HeartRateBpm", all matched case-insensitively.
        val closesElement: Boolean
        when (kind) {
            21 -> closesElement = localName.equals("gpx", ignoreCase = true)
            22 -> closesElement = localName.equals("line", ignoreCase = true)
            else -> closesElement = "HeartRateBpm".equals(localName, ignoreCase = true)
        }
        return !closesElement
    }

    override fun matches(reader: XmlStreamReader, localName: String): Boolean {
        when (kind) {
            // Kind 21 dispatches top-level GPX elements into the GpxParser held in `target`;
            // unknown names are logged and this branch always returns true.
            21 -> {
                val lowerLocalName = localName
                if (lowerLocalName.equals("gpx", ignoreCase = true)) {
                    val parser = reader.parser
                    val n = parser.attributeCount
                    for (i in 0 until n) {
                        val attributeName = reader.parser.getAttributeName(i)
                        val attributeValue = reader.parser.getAttributeValue(i)
                        // For each "xmlns:" attribute the prefix after those 6 characters is
                        // stored by namespace, so xmlns:abc with a known namespace value stores
                        // "abc".
                        if (attributeName.isNotEmpty() && attributeName.startsWith("xmlns:") && attributeValue.isNotEmpty()) {
                            when (attributeValue) {
                                "http://www.locusmap.eu" -> (target as GpxParser).locusNamespacePrefix = attributeName.substring(6)
                                "http://www.locusmap.app" -> (target as GpxParser).locusNamespacePrefix = attributeName.substring(6)
                                "http://www.garmin.com/xmlschemas/GpxExtensions/v3" -> (target as GpxParser).gpxNamespacePrefix = attributeName.substring(6)
                                "http://www.garmin.com/xmlschemas/TrackPointExtension/v2" -> (target as GpxParser).gpxtpxNamespacePrefix = attributeName.substring(6)
                                "http://www.garmin.com/xmlschemas/TrackPointExtension/v1" -> (target as GpxParser).gpxtpxNamespacePrefix = attributeName.substring(6)
                            }
                        }
                    }
                } else if (lowerLocalName.equals("metadata", ignoreCase = true)) {
                    (target as GpxParser).let { gpxParser ->
                        reader.forEachChildNamed("metadata", LocationUpdateTask(4, gpxParser, reader))
                    }
                } else if (lowerLocalName.equals("rte", ignoreCase = true)) {
                    (target as GpxParser).startTrack(11)
                } else if (lowerLocalName.equals("trk", ignoreCase = true)) {
                    (target as GpxParser).startTrack(12)
                } else if (lowerLocalName.equals("wpt", ignoreCase = true)) {
                    // Waypoints are only read while the parser state is 0 or 11; in any other
                    // state the element is logged and not parsed.
                    val gpxParser = target as GpxParser
                    val currentState = gpxParser.state
                    if (currentState == 0 || currentState == 11) {
                        val dataPipe = gpxParser.dataPipe
                        val xmlReader = dataPipe.reader as XmlStreamReader
                        val location = Location().apply {
                            longitude = ValueParser.toDoubleOrZero(xmlReader.getAttribute("lon", false))
                            latitude = ValueParser.toDoubleOrZero(xmlReader.getAttribute("lat", false))
                        }
                        val parsedPoint = ParsedPoint().apply {
                            cacheCode = ""
                            path = ""
                            point = Point("", location).also {
                                PointHelper.updateLocation(it, location, false, false)
                            }
                        }
                        // The file path is attached to the point only when it has text.
                        if (AppHelper.hasText(gpxParser.filePath)) {
                            val point = parsedPoint.point!!
                            val filePath = gpxParser.filePath!!
                            GisUtils.addUrlAttachment(point, filePath, null)
                        }
                        // Geocaching data is attached before the children are visited so the child
                        // dispatcher has an object to fill.
                        parsedPoint.geocache = GeocachingData()
                        xmlReader.forEachChildWith(TaskDispatcher(24, gpxParser, parsedPoint))
                        val resultSink = gpxParser.resultSink
                        val point = parsedPoint.point
                        val dataPipe2 = gpxParser.dataPipe
                        // The point is handed on only when a result sink is set; otherwise it is
                        // dropped without notice.
                        resultSink?.addPointImport(point, dataPipe2)
                    } else {
                        val category = LogCategory.DEFAULT
                        if (category.minPriority.value <= 5) {
                            (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null), "parsePoint()", null)
                        }
                    }
                } else {
                    reader.logUnknownTag(localName)
                }

                return true
            }
            // Kind 22 copies line-style child elements into the LineStyle in `target`; names it
            // does not handle, including linecap, dasharray and extensions, are left alone, and
            // the branch always returns true.
            22 -> {
                if (localName.equals("color", ignoreCase = true)) {
                    (target as LineStyle).b = ColorUtils.parseColorOrDefault(0, reader.readText())
                } else if (localName.equals("opacity", ignoreCase = true)) {
                    // Commas become points and the BOM character is removed before parsing, so
                    // "0,5" gives 0.5 and an alpha of 127 after truncation; blank or unparseable
                    // text gives 0, which makes the color fully transparent.
                    val opacity = reader.readText().takeUnless { it.isBlank() }
                        ?.trim()?.replace(",", ".")?.replace("\ufeff", "")?.toFloatOrNull() ?: 0.0f
                    (target as LineStyle).b = ColorUtils.withAlpha((target as LineStyle).b, (opacity * 255.0f).toInt())
                } else if (localName.equals("linecap", ignoreCase = true)) {
                } else if (localName.equals("width", ignoreCase = true)) {
                    (target as LineStyle).D = reader.readText().takeUnless { it.isBlank() }
                        ?.trim()?.replace(",", ".")?.replace("\ufeff", "")?.toFloatOrNull() ?: 0.0f
                } else if (localName.equals("dasharray", ignoreCase = true)) {
                } else if (localName.equals("pattern", ignoreCase = true)) {
                    val pattern = reader.readText()
                    // Only "dot" and "dash" change the pattern; any other text keeps the previous
                    // value.
                    if (pattern.equals("dot", ignoreCase = true)) {
                        (target as LineStyle).e = ArrowStyle.DOTTED
                    } else if (pattern.equals("dash", ignoreCase = true)) {
                        (target as LineStyle).e = ArrowStyle.DASHED_1
                    }
                } else if (localName.equals("extensions", ignoreCase = true)) {
                } else if (localName.equals("locus:lsColorBase", ignoreCase = true)) {
                    (target as LineStyle).a = true
                    (target as LineStyle).b = ColorUtils.parseColorOrDefault((target as LineStyle).b, reader.readText())
                } else if (localName.equals("locus:lsColorSymbol", ignoreCase = true)) {
                    (target as LineStyle).c = true
                    (target as LineStyle).d = ColorUtils.parseColorOrDefault((target as LineStyle).b, reader.readText())
                } else if (localName.equals("locus:lsSymbol", ignoreCase = true)) {
                    (target as LineStyle).c = true
                    // Sets the flag first and keeps the current value if the text names no
                    // constant.
                    val text = reader.readText()
					val defaultValue = (target as LineStyle).e
                    (target as LineStyle).e = readEnum<ArrowStyle>(text, defaultValue)
                } else if (localName.equals("locus:lsColoring", ignoreCase = true)) {
                    val style = reader.readText()
                    val defaultStyle = (target as LineStyle).f
                    (target as LineStyle).f = readEnum<LineStyleType>(style, defaultStyle)
                } else if (localName.equals("locus:lsColoringAltMin", ignoreCase = true)) {
                    (target as LineStyle).b("alt_man", "1")
                    (target as LineStyle).b("alt_man_min", reader.readText())
                } else if (localName.equals("locus:lsColoringAltMax", ignoreCase = true)) {
                    (target as LineStyle).b("alt_man", "1")
                    (target as LineStyle).b("alt_man_max", reader.readText())
                } else if (localName.equals("locus:lsWidth", ignoreCase = true)) {
                    val width = reader.readText()
                    (target as LineStyle).D = width.takeUnless { it.isBlank() }
                        ?.trim()?.replace(",", ".")?.replace("\ufeff", "")?.toFloatOrNull() ?: 0.0f
                } else if (localName.equals("locus:lsUnits", ignoreCase = true)) {
					// An unknown unit name leaves the existing unit in place.
					val distance = reader.readText()
					val defaultDistance = (target as LineStyle).E
					(target as LineStyle).E = readEnum<DistanceUnit>(distance, defaultDistance)
                } else if (localName.equals("locus:lsColorOutline", ignoreCase = true)) {
                    (target as LineStyle).F = true
                    (target as LineStyle).G = ColorUtils.parseColorOrDefault((target as LineStyle).b, reader.readText())
                } else if (localName.equals("locus:lsColorFill", ignoreCase = true)) {
                    (target as LineStyle).H = true
                    (target as LineStyle).I = ColorUtils.parseColorOrDefault((target as LineStyle).b, reader.readText())
                }
                return true
            }
            else -> {
                // The heart-rate handler reads only "Value" and records it only when it parses to
                // a positive number; it returns false.
                if ("Value".equals(localName, ignoreCase = true)) {
                    val heartRate = ValueParser.toIntOrDefault(0, reader.readText())
                    if (heartRate > 0) {
                        (target as Location).D(heartRate.toShort())
                    }
                }
                return false
            }
        }
    }

    // case-insensitive enum lookup on the trimmed text, logs and keeps the default when nothing matches
	private inline fun <reified T : Enum<T>> readEnum(name: String, defaultValue: T): T {
		// Trims the name and compares it case-insensitively, so " dotted " finds DOTTED, while the
		// warning quotes the untrimmed text.
		val trimmed = name.trim()
		val found = enumValues<T>().firstOrNull { it.name.equals(trimmed, ignoreCase = true) }
		if (found == null) {
			val category = LogCategory.DEFAULT
			if (category.minPriority.value <= 5) {
				(Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null),
					"valueOfEnum<" + T::class.simpleName + ">(\"" + name
						+ "\"), unable to find item, returning default: " + defaultValue, null)
			}
			return defaultValue
		}
		return found
	}

    override fun onTypefaceChanged(typeface: Typeface?) {
        val handler = target as FontApplier
        // The view is invalidated only when applyTypeface reports a change.
        if (handler.applyTypeface(typeface)) {
            handler.invalidate(false)
        }
    }

    fun updateState(update: StateUpdate) {
        // The shared pair comes from the SVG root's delegate holder; only a StateSnapshot update
        // replaces `latest`.
        val holder = (target as SvgRoot).delegateHolder
        val store = holder.target as SharedStatePair
        val snapshot = if (update is StateSnapshot) update else null
        val action: (StateEntry, StateEntry) -> Any? = DispatchLambda(update, 26)
        // Storing the snapshot and running the action on both entries happen under one lock, so
        // other holders of the lock never see one without the other.
        synchronized(store.lock as SyncLock) {
            if (snapshot != null) {
                store.latest = snapshot
            }
            action.invoke(store.first as StateEntry, store.second as StateEntry)
        }
    }

    /**
     * Both add and remove first check that the node is attached and raise an illegal-state error
     * when it is not; remove reports whether the node was present.
     */
    fun remove(node: LayoutNode): Boolean {
        if (!node.isAttached) {
            LayoutErrors.illegalState("DepthSortedSet.remove called on an unattached node")
        }
        return (target as NodeSortedSet<LayoutNode>).remove(node)
    }

    fun add(node: LayoutNode) {
        if (!node.isAttached) {
            LayoutErrors.illegalState("DepthSortedSet.add called on an unattached node")
        }
        (target as NodeSortedSet<LayoutNode>).add(node)
    }

    /**
     * Asks the supplier for the database on every call and runs the block only when one is
     * returned; a null database raises an illegal-state error.
     */
    fun withDb(block: (SqlDatabase) -> Any?): Any? {
        val db = (target as DatabaseSupplier).invoke() as SqlDatabase?
        if (db != null) {
            return block(db)
        }
        Intrinsics.throwIllegalState("FeatureDataDbProvider#withDb(), DB is closed (null)")
        return null
    }

    fun queryFeatures(db: LayerDb, attributes: List<Attribute>, orderBy: List<*>, where: String,
                      scheme: DataScheme?, limit: Int?, offset: Int): List<*> {
        // "rowid" always comes first, followed by the attribute ids in order, so attributes a and
        // b give columns rowid, a, b, each written through ColumnNameFormatter.
        val columns = listOf("rowid", *attributes.map { it.id }.toTypedArray())
        val query = SelectQueryBuilder(columns.size, 7)
        val sql = query.sql as StringBuilder
        sql.append("SELECT ")
        columns.joinTo(sql, transform = ColumnNameFormatter(5))
        query.fromTable(db.id)
        // A blank filter adds nothing; otherwise WHERE is written only if the builder has not
        // already recorded one.
        if (!where.isBlank()) {
            if (!query.hasWhere) {
                sql.append(" WHERE ")
                query.hasWhere = true
            }
            sql.append(where)
        }
        // Ordering and paging are added after the filter, following SQL clause order, and the
        // finished query runs inside withDb.
        query.orderBy(orderBy, scheme)
        query.page(offset, limit)
        return withDb(FeatureQueryFunction(query, 0)) as List<*>
    }

    fun countFeatures(db: LayerDb): Int {
        return (withDb(LayerCountFunction(db, 1)) as Number).toInt()
    }

    /**
     * The selected item's id becomes mapLevel, and that level chooses the action; ids without a
     * case only store the level.
     */
    override fun onItemSelect(n: ItemListAdapter, v: ListItemParams, position: Int) {
        val holder = target as MapDownloadSelectionActivity
        val param = holder.viewModel

        param.mapLevel = v.itemId.toInt()
        when(param.mapLevel) {
            5 -> { param.startSelection() }
            6 -> {
				val n = param.mapContent.pathEditor()
				// Level 6 puts the path editor in LINE mode with the stored width in metres (5000
				// if none is stored), clears it, turns it off and dismisses the error state.
				n.setMode(GeometryType.LINE, 1001, Int.MAX_VALUE)
				val default = (y8_2.prim.M0(5000, "KEY_I_MODE_PATH_WIDTH_METRES") as Number).toInt()
				n.setLineWidth(default, DistanceUnit.METRES)
				n.clear()
				param.mapContent.pathEditor().config.active = false
				param.uiState.value = ErrorDismissed
			}
            7 -> param.sendEvent(OpenDrawArea)
            8 -> param.sendEvent(LaunchFolderPickerArea.INSTANCE)
            9 -> param.sendEvent(OpenSearchArea)
            10 -> {
                val location = ServiceHelpers.getMainTaskQueue().locations.getCurrent()
				// Level 10 builds a 25,000-metre circle around the current location and shows it
				// only when a circle was created.
				val area = GeometryUtils.createCircle(location.F, location.E, 25_000.0)
                if (area != null) {
                    param.showPreselectedArea(GeometryConverter.toLocationList(area) as List<Location>)
                }
            }
            2 -> {
				// Level 2 previews the current track's points.
				val elpv = ServiceHelpers.getMainTaskQueue().track.getPoints(Float.MAX_VALUE)
                param.showPreselectedArea(elpv)
            }
        }
    }

	fun logEvent(logLevel: Int, event: String, params: List<Any?>, success: Boolean, fullAccuracy: Boolean) {
        val loading = target as LogForwarder
		val firebaseLogger: LogChannel

		fun serviceLog(): MeasurementLog { return (loading.owner as MeasurementService).log.also { MeasurementService.checkInitialized(it) } }

        // Levels are shifted down by one: 1 gives verbose, 2 error, 4 debug, 5 warn, and any other
        // level, including 3, gives info. For the error and warn levels, success picks the
        // monitored channel, else lack of fullAccuracy picks the service channel; for example
        // level 5 with both false gives warnService.
        when (logLevel - 1) {
            1 -> {
				firebaseLogger = if (success) serviceLog().errorMonitored else if (!fullAccuracy) serviceLog().errorService else serviceLog().error
            }

            0 -> firebaseLogger = serviceLog().verbose
            3 -> firebaseLogger = serviceLog().debug
            4 -> firebaseLogger = if (success) serviceLog().warnMonitored else if (!fullAccuracy) serviceLog().warnService else serviceLog().warn
            else -> firebaseLogger = serviceLog().info
        }

		// One to three params each use their own call; with zero or more than three params only
		// the event text is logged and the params are dropped.
		when (params.size) {
			1 -> firebaseLogger.logArg(params[0], event)
			2 -> firebaseLogger.logArgs(params[0], params[1], event)
			3 -> firebaseLogger.logFormat(event, params[0], params[1], params[2])
			else -> firebaseLogger.log(event)
		}
    }

	fun logEventInternal(origin: String?, appEvent: String?, params: Bundle?) {
		// Kind 27 accepts only calls with no origin and logs them as "_err" under "auto"; a
		// non-empty origin raises an illegal-state error.
		if (kind == 27) {
			val loading2 = target as ClientEventLogger
			if (!TextUtils.isEmpty(origin)) {
				Intrinsics.throwIllegalState("Unexpected call on client side")
			} else {
				loading2.logEvent("auto", "_err", params)
			}
        } else {
            val loading2 = target as AnalyticsConnector
			if (!TextUtils.isEmpty(origin)) {
				// With an origin, the event is queued on the connector's scheduler; without one,
				// an error is logged only when a service is present.
				loading2.scheduler().enqueue(SuccessState(this, origin, appEvent, params, 10, false))
            } else {
				val service = loading2.service
				if (service != null) {
					val log = service.log
					MeasurementService.checkInitialized(log)
					log.error.logArg(appEvent, "AppId not known when logging event")
				}
            }
		}
	}

	fun recordDeepLink(link: String?, extras: Bundle) {
		val loading2 = target as MeasurementService
		var params: String? = null
		val event = loading2.worker
		val e = loading2.prefs
		// Has to run on the worker's thread and does nothing when the service is restricted.
		MeasurementService.checkInitialized(event)
		event.checkOnThread()
		if (!loading2.isRestricted()) {
			if (!extras.isEmpty()) {
				// The extras become query parameters on the link path, so "/promo" with a="1"
				// gives "/promo?a=1"; empty extras leave params null and nothing is stored.
				val builder = Uri.Builder().path(link)
				for (key in extras.keySet()) {
					val value = extras.getString(key)
					builder.appendQueryParameter(key, value)
				}
				params = builder.build().toString()
			}
			if (!TextUtils.isEmpty(params)) {
				MeasurementService.checkNotNull(e)
				// The link and the current time are stored together, and isDeepLinkStale later
				// measures age from that time.
				e.deepLink.set(params)
				e.deepLinkTime.set(System.currentTimeMillis())
			}
		}
    }

    /**
     * Stale only when a timestamp exists and more time than the configured retention has passed
     * since it was stored.
     */
    fun isDeepLinkStale(): Boolean {
        if (hasDeepLinkTimestamp()) {
            val service = target as MeasurementService
            val currentTimeMillis = System.currentTimeMillis()
            val prefs = service.prefs
            MeasurementService.checkNotNull(prefs)
            if (currentTimeMillis - prefs.deepLinkTime.get() > service.config.getLong(null, MeasurementFlags.deepLinkRetention)) {
                return true
            }
        }
        return false
    }

    /**
     * A stored time of 0 or less counts as no timestamp, so isDeepLinkStale returns false.
     */
    fun hasDeepLinkTimestamp(): Boolean {
        val prefs = (target as MeasurementService).prefs
        MeasurementService.checkNotNull(prefs)
        return prefs.deepLinkTime.get() > 0L
    }
}
