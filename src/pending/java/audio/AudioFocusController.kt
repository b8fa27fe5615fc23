/*
 * Holds one untyped payload whose meaning depends on the constructor used, and offers many
 * unrelated behaviours that each cast that payload to the type they expect. These cover a token
 * login flow that reports to an AuthListener, spoken route guidance, shimmer gradient setup from
 * styled attributes, lazy-layout measurement caching, fragment visibility checks, import progress
 * reporting and JTS geometry transformation. Because every method reads the same field, the object
 * must be built with the constructor that matches the methods later called, or the cast fails. The
 * login flow uses its listener once: after reporting success or failure it sets the payload to
 * null. Geometry transformation first stores the input shape's factory in the payload, and the
 * ring, polygon and multi-polygon helpers read it back, so those helpers depend on transform
 * having run first.
 */
package audio

import activities.Activities
import android.content.Context
import android.content.res.TypedArray
import android.media.AudioManager
import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import androidx.compose.runtime.mutableStateOf
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated as AnnotationOwner
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations as AnnotationSet
import auth.AuthListener
import authjobs.AuthorizeJob
import org.greenrobot.eventbus.EventBus as Bus
import calls.CallResult
import checks.ValueChecks
import client.CallEvent
import client.PendingCall
import app.io.StreamCloser as Closer
import collections.IntObjectCache
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.settings.Prefs
import com.google.android.gms.internal.firebase_auth_api.y8_2
import content.Group
import content.Item
import convert.Values
import org.locationtech.jts.geom.CoordinateSequence as CoordinateArray
import app.common.AppContext
import app.common.ResourceStrings as Res
import counters.CountHolder
import effects.PendingOperation
import errors.ErrorCause
import errors.ReportAction
import failures.Failures
import app.model.FileEntry
import files.PathAction
import format.ResultFormatter
import app.gpx.DataFormat
import geodata.GeoDataChecks
import guidance.GuidanceState
import http.Http
import http.HttpResults
import imports.ImportException
import imports.ImportSource
import indexing.ShapeIndex
import net.minidev.json.JSONObject as JsonMap
import app.json4.JsonParsing as JsonParser
import app.util.JsonValues
import launching.Launcher
import layers.MapLayer
import lazylayout.ItemMeasurer
import lazylayout.MeasuredItem
import locus.api.objects.geoData.Point
import loginevents.LoginChangedEvent
import measure.MeasurableItem
import notices.Notices
import app.network2.ConnectivityMonitor as Connectivity
import app.toast.ToastPresenter as Notice
import app.toast.ToastDuration as NoticeLength
import app.toast.NotificationLevel as NoticeLevel
import app.toast.ToastUtils
import okhttp3.HttpUrl
import okhttp3.Request
import owners.ViewOwner
import panels.PanelHost
import panels.PanelScreen
import panels.PanelState
import panels.PanelView
import preconditions.Checks
import prepared.PreparedShape
import progress.ImportProgress
import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.ReceiverValue as TypedReceiver
import app.log.ResultInfo as TaskResult
import routing.RouteActions
import app.ui4.ViewUtils as Tasks
import org.locationtech.jts.geom.LineString as LineShape
import org.locationtech.jts.geom.MultiLineString as MultiLineShape
import org.locationtech.jts.geom.MultiPoint as MultiPointShape
import org.locationtech.jts.geom.MultiPolygon as MultiPolygonShape
import org.locationtech.jts.geom.Point as PointShape
import org.locationtech.jts.geom.Polygon as PolygonShape
import org.locationtech.jts.geom.LinearRing as RingShape
import org.locationtech.jts.geom.Geometry as Shape
import org.locationtech.jts.geom.GeometryCollection as ShapeCollection
import org.locationtech.jts.geom.GeometryFactory as ShapeFactory
import shimmer.ShimmerParams
import sources.AudioSource
import strings.StringChecks
import styles.PanelStyle
import tasks.ContextAction
import tasks.DeferredAction
import app.util5.AppHelper
import threads.BackgroundDispatchers
import kotlin.reflect.jvm.internal.impl.types.KotlinType as TypeInfo
import actions.PanelActions
import enums.Ordinals
import location.LocationState
import app.ui10.BaseActivity
import java.io.File
import java.io.IOException
import com.dradenia.android.library.logger.Logger as AppLogger

/**
 * Meets the receiver and annotation-owner interfaces only by casting the payload in getType and
 * getAnnotations, while the panel-host getters throw.
 */
abstract class AudioFocusController : TypedReceiver, AnnotationOwner, PanelHost {

    /**
     * Shared state for every method: its runtime type is set by the constructor, replaced by
     * transform with a geometry factory, and cleared to null once the auth listener has been told
     * the outcome.
     */
    @JvmField
    var payload: Any? = null

    /**
     * Picks a payload by kind: 5 gives an empty IntObjectCache for measureItem, 11 default
     * ShimmerParams for consumeAttributes and build, 17 the binary DataFormat for getDataFormat,
     * and 10 leaves it null. Any unlisted kind, for example 0, falls to the system audio service.
     */
    constructor(kind: Int) {
        when (kind) {
            5 -> payload = IntObjectCache()
            6 -> payload = Any()
            10 -> payload = null
            11 -> payload = ShimmerParams()
            12 -> payload = CountHolder(0)
            15 -> payload = mutableStateOf(false)
            17 -> payload = DataFormat.BINARY
            else -> payload = AppContext.app.getSystemService("audio") as AudioManager
        }
    }

    constructor(screen: PanelScreen) {
        Checks.checkNotNull(screen)
        payload = screen
    }

    constructor(annotations: AnnotationSet?) {
        // A null annotation set is reported with code 0, which throws IllegalArgumentException
        // naming the annotations parameter, so the store below only runs for non-null input.
        if (annotations == null) {
            reportAnnotationsError(0)
        }
        payload = annotations
    }

    constructor(payload: Any?) {
        this.payload = payload
    }

    constructor(type: TypeInfo?) {
        // A null type is reported with code 0, which throws IllegalArgumentException naming
        // receiverType, so only a non-null type is stored.
        if (type == null) {
            reportReceiverError(0)
        }
        payload = type
    }

    constructor(prepared: PreparedShape) {
        // index is created lazily and shared by all users of the prepared shape
        payload = synchronized(prepared) {
            if (prepared.index == null) {
                prepared.index = ShapeIndex(prepared.shape as Shape)
            }
            prepared.index
        }
    }

    constructor(operation: PendingOperation) {
        payload = operation
    }

    constructor()

    /**
     * Runs a token request and returns true only when the response is successful and carries a
     * non-blank access_token. On failure it logs, tells the AuthListener payload once and clears
     * the payload; the response is closed after both paths.
     */
    open fun executeRequestOnToken(request: Request): Boolean {
        val response = Http.execute(request)
        var success: Boolean
        if (response.isSuccessful) {
            val body = HttpResults.getBody(response)
            // A missing body or one that does not parse falls back to an empty JSON map, so the
            // token lookups below return their empty default instead of failing.
            var json = JsonParser.parseObject(-8193, body ?: "")
            if (json == null) {
                json = JsonMap()
            }
            var accessToken: String? = JsonValues.getString(json, "access_token", "")
            // Blank tokens count as absent, so an access_token made only of spaces makes the whole
            // request count as failed.
            if (accessToken.isNullOrBlank()) {
                accessToken = null
            }
            var refreshToken: String? = JsonValues.getString(json, "refresh_token", "")
            if (refreshToken.isNullOrBlank()) {
                refreshToken = null
            }
            if (accessToken != null) {
                y8_2.prim.Y0(accessToken, getAccessTokenKey())
                // The refresh key is written only when the server sent a refresh token; otherwise
                // no call is made with the refresh key.
                if (refreshToken != null) {
                    if (AppHelper.hasText(refreshToken)) {
                        y8_2.prim.Y0(refreshToken, getRefreshTokenKey())
                    } else {
                        y8_2.prim.Y0("", getRefreshTokenKey())
                    }
                }
                success = true
            } else {
                success = false
            }
        } else {
            success = false
        }
        if (!success) {
            val result = HttpResults.toResult(null, response)
            val body = HttpResults.getBody(response)
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                val logger = Logger.instance ?: LoggerDefault
                val tag = Logger.createTag(category, null)
                val formatted = ResultFormatter.format(HttpResults.toResult(null, response))
                logger.logError(tag, "executeRequestOnToken($request), response: $formatted, body: $body", null)
            }
            // invalid_grant is accepted in either the error or the errorMessage field. When it is
            // found, the login is cleared and the listener gets a fixed check-connection message
            // instead of the server's text.
            var invalidGrant = false
            if (AppHelper.hasText(body)) {
                var errorJson = JsonParser.parseObject(-8193, body)
                if (errorJson == null) {
                    errorJson = JsonMap()
                }
                if (JsonValues.getString(errorJson, "error", "") == "invalid_grant"
                        || JsonValues.getString(errorJson, "errorMessage", "") == "invalid_grant") {
                    invalidGrant = true
                    if (category.minPriority.value <= 5) {
                        (Logger.instance ?: LoggerDefault)
                                .logWarning(Logger.buildTag(category, null),
                                        "executeRequestOnToken(), invalid_grant, clearing login", null)
                    }
                    clearLogin()
                    val listener = payload as AuthListener?
                    if (listener != null) {
                        // The server result's code is still passed on even though its message is
                        // replaced.
                        val code = result.code
                        val message = Res.getString(R.string.check_connection_or_try_again_later)
                        val failure = TaskResult(code, 4, null, AppLogger.getStackInfo())
                        failure.title = ""
                        failure.message = message
                        failure.details = null
                        listener.onFailed(failure)
                    }
                }
            }
            // Every other failure passes the server result's code and message through to the
            // listener, with an empty title and no details.
            if (!invalidGrant) {
                val listener = payload as AuthListener?
                if (listener != null) {
                    val code = result.code
                    val message = result.message.toString()
                    val failure = TaskResult(code, 4, null, AppLogger.getStackInfo())
                    failure.title = ""
                    failure.message = message
                    failure.details = null
                    listener.onFailed(failure)
                }
            }
            // Dropping the listener here means later calls cannot report to it a second time.
            payload = null
        }
        Closer.closeQuietly(response)
        return success
    }

    /**
     * Builds the spoken instruction list from the GuidanceState payload and hands it to
     * playInstructions; nothing is announced when the current point has no action text.
     */
    open fun announceGuidance(primary: Boolean) {
        var isPrimary = primary
        val state = payload as GuidanceState
        var text: String? = getActionText(state.currentPoint) ?: return
        // The roundabout swap is only tried when property 121 reads false, with true as the
        // fallback value. A swapped text is announced as non-primary, which also suppresses the
        // follow-up instruction below.
        if (!Values.toBoolean(state.properties.get(121), true)) {
            val current = state.currentPoint
            // prefer a roundabout instruction of the next point (actions 27..34)
            if (current == null || RouteActions.getAction(current).a !in 27..34) {
                val next = state.nextPoint
                if (next != null) {
                    val nextAction = RouteActions.getAction(next).a
                    if (nextAction >= 27 && nextAction <= 34) {
                        text = getActionText(state.nextPoint)
                        isPrimary = false
                    }
                }
            }
        }
        val list = ArrayList<Any?>()
        // The distance is shortened by twice the location accuracy: 100 m to the point with 10 m
        // accuracy gives 80 m.
        val distance = state.distance - LocationState.getAccuracy() * 2.0f
        var name = state.name
        // For a waypoint, the name passed on comes from the point's b field instead of state.name.
        if (GeoDataChecks.isWaypoint(state.currentPoint)) {
            name = state.currentPoint!!.b
        }
        addInstruction(list, true, isPrimary, distance, text, name)
        if (isPrimary) {
            if (Prefs.guidanceAnnounceNextAction.get() as Boolean) {
                val distanceToNext = state.distanceToNext
                // A second instruction is added only when the next action follows within 200 m and
                // the raw distance to this one is under 300 m. For example, distance 250 with
                // distanceToNext 150 qualifies, but distanceToNext 250 does not.
                if (distanceToNext > 0.0 && distanceToNext < 200.0 && state.distance < 300.0) {
                    val secondName: String?
                    if (GeoDataChecks.isWaypoint(state.secondPoint)) {
                        secondName = state.secondPoint!!.b
                    } else {
                        secondName = null
                    }
                    addInstruction(list, false, true, distanceToNext, getActionText(state.secondPoint), secondName)
                }
            }
        }
        playInstructions(distance, list)
    }

    override fun getStyle(): PanelStyle {
        throw NullPointerException()
    }

    /**
     * Reads with an empty default under the subclass-supplied key; authorize treats a blank result
     * as having no token.
     */
    open fun getAccessToken(): String {
        return y8_2.prim.M0("", getAccessTokenKey()) as String
    }

    /**
     * Returns text only for a point that is not a waypoint, or for a waypoint that carries a route
     * action, and only when the action is not UNDEFINED; getActionName supplies the wording.
     */
    open fun getActionText(point: Point?): String? {
        if (point != null && (!GeoDataChecks.isWaypoint(point) || RouteActions.hasAction(point))) {
            val action = RouteActions.getAction(point)
            if (action != locus.api.objects.extra.PointRteAction.UNDEFINED) {
                return getActionName(action)
            }
        }
        return null
    }

    open fun getDataFormat(): DataFormat {
        return payload as DataFormat
    }

    open fun getFormat(): DataFormat = getDataFormat()

    @Throws(Exception::class) open fun parseDocument(c: app.wire.ColorPickerHost, s: app.geo.filter.BaseGeoImporter): String? = null

    open fun readFile(d: app.fileimport.Counter, s: String) {}

    /**
     * Measures every measurable at the index with the given constraints once and caches the list
     * by index. A later call for the same index returns the cached list even if the constraints
     * differ.
     */
    open fun measureItem(measurer: ItemMeasurer, index: Int, constraints: Long): List<*> {
        val cache = payload as IntObjectCache
        val cached = cache.get(index) as List<*>?
        if (cached != null) {
            return cached
        }
        val measurables = measurer.getMeasurables(index)
        val size = measurables.size
        val placeables = ArrayList<Any?>(size)
        for (i in 0 until size) {
            placeables.add((measurables[i] as MeasurableItem).measureWith(constraints))
        }
        cache.put(index, placeables)
        return placeables
    }

    open fun getRefreshToken(): String {
        return y8_2.prim.M0("", getRefreshTokenKey()) as String
    }

    open fun isReadOnly(): Boolean {
        return false
    }

    open fun isSilent(): Boolean {
        return false
    }

    /**
     * Maps the fragment's view to a code: no view gives 0, visible 2, gone 3, and invisible or
     * visible with zero alpha 4. That code is then compared with the operation's final state.
     */
    open fun isAtFinalState(): Boolean {
        val operation = payload as PendingOperation
        val view = operation.fragment.view
        val state: Int
        if (view != null) {
            if (view.alpha == 0.0f && view.visibility == View.VISIBLE) {
                state = 4
            } else {
                val visibility = view.visibility
                if (visibility == View.VISIBLE) {
                    state = 2
                } else if (visibility == View.INVISIBLE) {
                    state = 4
                } else if (visibility == View.GONE) {
                    state = 3
                } else {
                    Failures.fail("Unknown visibility $visibility")
                    return false
                }
            }
        } else {
            state = 0
        }
        val finalState = operation.finalState
        // All codes other than 2 count as equivalent, so only the visible state must match
        // exactly. Current 3 with final 4 gives true, and current 2 with final 4 gives false.
        return state == finalState || state != 2 && finalState != 2
    }

    open fun onActivityStarted(activity: BaseActivity) {}

    open fun onActivityStopped(activity: BaseActivity) {}

    /**
     * Starts progress with the file's absolute path and a PathAction when the source has a file,
     * then runs parse. It always finishes progress with parse's message or, after an exception,
     * with a generic or file-named error text.
     */
    open fun parseAndReport(source: ImportSource, progress: ImportProgress) {
        val file = source.file as File?
        if (file == null) {
            progress.start(null, source.name as String?, null)
        } else {
            val absolutePath = file.absolutePath
            progress.start(absolutePath, source.name as String?, PathAction(absolutePath, 23))
        }
        val message: String? = try {
            parse(source, progress)
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.instance ?: LoggerDefault)
                        .logError(Logger.buildTag(category, null), "parse($source, $progress)", e)
            }
            // The file name exists only when the source carries a file, so the error text follows
            // the same split as the start call.
            if (file == null) {
                Res.getString(R.string.process_unsuccessful)
            } else {
                Res.getString(R.string.problem_with_file_X, file.name)
            }
        }
        progress.finish(message)
    }

    override fun getPanel(): PanelView {
        throw NullPointerException()
    }

    /**
     * Sound plays only when the guidance sound preference is on. For any non-empty list whose
     * distance lies strictly between 0 and 5000, the last audio source is recorded as navigation,
     * whether or not sound played.
     */
    open fun playInstructions(distance: Double, list: ArrayList<Any?>) {
        if (!list.isEmpty()) {
            if (Prefs.guidanceSoundEnabled.get() as Boolean) {
                play(list)
            }
            if (distance > 0.0 && distance < 5000.0) {
                Prefs.lastAudioSource.set(AudioSource.NAVIGATION)
            }
        }
    }

    override fun getContext(): Context {
        throw NullPointerException()
    }

    /**
     * An empty stored refresh token ends the call without any request. Otherwise the refresh
     * request goes through executeRequestOnToken, which handles token storage and reports any
     * failure to the listener.
     */
    open fun refreshExpiredToken(): Boolean {
        if (getRefreshToken().length == 0) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.instance ?: LoggerDefault)
                        .logWarning(Logger.buildTag(category, null), "refreshExpiredToken(), invalid refresh token", null)
                return false
            }
        } else if (executeRequestOnToken(createRefreshRequest())) {
            return true
        }
        return false
    }

    /**
     * A null payload throws IllegalStateException through code 1, because reportAnnotationsError
     * never returns; otherwise the payload itself is returned.
     */
    override fun getAnnotations(): AnnotationSet {
        val annotations = payload as AnnotationSet?
        if (annotations == null) {
            reportAnnotationsError(1)
        }
        return annotations
    }

    /**
     * A null payload throws IllegalStateException through code 1, naming getType; otherwise the
     * payload is returned as the type.
     */
    override fun getType(): TypeInfo {
        val type = payload as TypeInfo?
        if (type == null) {
            reportReceiverError(1)
        }
        return type
    }

    /**
     * The default throws a RuntimeException naming the concrete class and the key, for any key.
     */
    open fun setValue(target: Any?, value: Any?, key: String?) {
        throw RuntimeException("Invalid or non Implemented status setValue in " + javaClass.toString()
                + " key=" + key)
    }

    /**
     * Tries these steps in order: report success when an access token is already stored, exchange
     * a given code for tokens, fail at once when offline, or schedule a DeferredAction on this
     * object with no delay. Any exception clears the login and shows a problem toast instead of
     * notifying the listener.
     */
    open fun authorize(code: String?) {
        try {
            // A stored token short-circuits the flow: the listener is told of success and then
            // dropped.
            if (AppHelper.hasText(getAccessToken())) {
                val listener = payload as AuthListener?
                listener?.onSuccess()
                payload = null
                return
            }
            if (code != null && !code.isNullOrBlank()) {
                obtainToken(code)
                return
            }
            // When offline, the listener gets result code 10099 with empty texts and is then
            // dropped; no request is tried.
            if (!Connectivity.isOnline()) {
                val listener = payload as AuthListener?
                if (listener != null) {
                    val stackInfo = AppLogger.getStackInfo()
                    val result = TaskResult(10099, 4, null, stackInfo)
                    result.title = ""
                    result.message = ""
                    result.details = null
                    listener.onFailed(result)
                }
                payload = null
                return
            }
            Tasks.runDelayed(0L, DeferredAction(this, 9))
            return
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "authorize()", e)
            }
            clearLogin()
            val message = Res.getString(R.string.action_can_not_be_done_now_try_again_later)
            val stackInfo = AppLogger.getStackInfo()
            val cause = ErrorCause(2, e, message)
            val result = TaskResult(11320, cause, stackInfo)
            result.icon = R.drawable.ic_email
            result.action = ReportAction(2, result)
            ToastUtils.showProblem(result)
            return
        }
    }

    /**
     * Fills the four gradient colors and stops of the ShimmerParams payload in place and returns
     * the same object. Shape 1 runs highlight, highlight, base, base, while any other shape puts
     * the highlight pair in the middle between two base colors.
     */
    open fun build(): ShimmerParams {
        val params = payload as ShimmerParams
        val shape = params.shape
        val colors = params.colors
        if (shape != 1) {
            colors[0] = params.baseColor
            colors[1] = params.highlightColor
            colors[2] = params.highlightColor
            colors[3] = params.baseColor
        } else {
            colors[0] = params.highlightColor
            colors[1] = params.highlightColor
            colors[2] = params.baseColor
            colors[3] = params.baseColor
        }
        val positions = params.positions
        if (shape != 1) {
            // For the centred band, intensity 0 and dropoff 0.5 give stops 0.25, 0.4995, 0.5005
            // and 0.75. The 0.001 keeps the two middle stops from meeting at 0.5, and the clamps
            // keep every stop inside 0..1.
            positions[0] = Math.max((1.0f - params.intensity - params.dropoff) / 2.0f, 0.0f)
            positions[1] = Math.max((1.0f - params.intensity - 0.001f) / 2.0f, 0.0f)
            positions[2] = Math.min((params.intensity + 1.0f + 0.001f) / 2.0f, 1.0f)
            positions[3] = Math.min((params.intensity + 1.0f + params.dropoff) / 2.0f, 1.0f)
            return params
        }
        // For shape 1, intensity 0.2 and dropoff 0.5 give stops 0, 0.2, 0.7 and 1.
        positions[0] = 0.0f
        positions[1] = Math.min(params.intensity, 1.0f)
        positions[2] = Math.min(params.intensity + params.dropoff, 1.0f)
        positions[3] = 1.0f
        return params
    }

    override fun getActions(): PanelActions {
        throw NullPointerException()
    }

    /**
     * Passes an empty string with the access-token key to y8_2.prim.Y0, removes all cookies and
     * posts LoginChangedEvent; the refresh-token key is not used here.
     */
    open fun clearLogin() {
        y8_2.prim.Y0("", getAccessTokenKey())
        CookieSyncManager.createInstance(AppContext.app)
        CookieManager.getInstance().removeAllCookies(null)
        Bus.getDefault().post(LoginChangedEvent(this))
    }

    open fun startArray(key: String?): AudioFocusController {
        throw RuntimeException("Invalid or non Implemented status startArray in " + javaClass.toString()
                + " key=" + key)
    }

    open fun startObject(key: String?): AudioFocusController {
        throw RuntimeException("Invalid or non Implemented status startObject(String key) in "
                + javaClass.toString() + " key=" + key)
    }

    /**
     * Stores the input's factory in the payload first, because the ring, polygon and multi helpers
     * build their results from the payload factory. Collections drop empty members, and an
     * all-empty multi-point or multi-line becomes an empty multi of the same kind.
     */
    open fun transform(shape: Shape): Shape? {
        val factory = shape.factory
        payload = factory
        if (shape is PointShape) {
            val coordinates = transformCoordinates(shape.coordinateSequence, shape)
            return PointShape(coordinates, factory)
        }
        if (shape is MultiPointShape) {
            val collection: ShapeCollection = shape
            val list = ArrayList<Shape>()
            for (i in 0 until collection.numGeometries) {
                val point = collection.getGeometryN(i) as PointShape
                val currentFactory = payload as ShapeFactory
                val coordinates = transformCoordinates(point.coordinateSequence, point)
                val transformed = PointShape(coordinates, currentFactory)
                if (!transformed.isEmpty()) {
                    list.add(transformed)
                }
            }
            val empty = list.isEmpty()
            val currentFactory = payload as ShapeFactory
            if (empty) {
                return MultiPointShape(null, currentFactory)
            }
            // JTS buildGeometry returns the narrowest type that fits, so a single surviving point
            // comes back as a Point rather than a MultiPoint.
            return currentFactory.buildGeometry(list)
        }
        // In JTS, LinearRing extends LineString, so this test must come before the LineString one
        // or rings would be rebuilt as plain lines.
        if (shape is RingShape) {
            return transformRing(shape, null)
        }
        if (shape is LineShape) {
            val coordinates = transformCoordinates(shape.coordinateSequence, shape)
            return LineShape(coordinates, factory)
        }
        if (shape is MultiLineShape) {
            val collection: ShapeCollection = shape
            val list = ArrayList<Shape>()
            for (i in 0 until collection.numGeometries) {
                val line = collection.getGeometryN(i) as LineShape
                val currentFactory = payload as ShapeFactory
                val coordinates = transformCoordinates(line.coordinateSequence, line)
                val transformed = LineShape(coordinates, currentFactory)
                if (!transformed.isEmpty()) {
                    list.add(transformed)
                }
            }
            val empty = list.isEmpty()
            val currentFactory = payload as ShapeFactory
            if (empty) {
                return MultiLineShape(null, currentFactory)
            }
            return currentFactory.buildGeometry(list)
        }
        if (shape is PolygonShape) {
            return transformPolygon(shape, null)
        }
        // MultiPolygon, like the other multi types, extends GeometryCollection, so it must be
        // matched before the generic collection branch.
        if (shape is MultiPolygonShape) {
            return transformMultiPolygon(shape)
        }
        // Generic collections recurse through transform for each member, which handles nested and
        // mixed collections. The factory is read again afterwards because each recursive call
        // stores its own member's factory.
        if (shape is ShapeCollection) {
            val list = ArrayList<Shape>()
            for (i in 0 until shape.numGeometries) {
                val transformed = transform(shape.getGeometryN(i))
                if (transformed != null && !transformed.isEmpty()) {
                    list.add(transformed)
                }
            }
            val currentFactory = payload as ShapeFactory
            val shapes = ShapeFactory.toGeometryArray(list)
            return ShapeCollection(shapes, currentFactory)
        }
        Failures.fail("Unknown Geometry subtype: ".concat(shape.javaClass.name))
        return null
    }

    /**
     * Copies each present styled attribute into the ShimmerParams payload and returns getThis().
     * Any negative duration, delay, dropoff, size, intensity or ratio stops the pass with null,
     * and attributes handled before it stay applied.
     */
    open fun consumeAttributes(array: TypedArray): AudioFocusController? {
        val params = payload as ShimmerParams
        if (array.hasValue(3)) {
            params.clipToChildren = array.getBoolean(3, params.clipToChildren)
        }
        if (array.hasValue(0)) {
            params.autoStart = array.getBoolean(0, params.autoStart)
        }
        if (array.hasValue(1)) {
            // The float is clamped to 0..1, scaled to 0..255 and placed in the top byte while the
            // low 24 color bits are kept. So 0.5 gives 127 (0x7F) and 1.5 gives 255.
            params.baseColor = (Math.min(1.0f, Math.max(0.0f, array.getFloat(1, 0.3f))) * 255.0f).toInt() shl 24 or
                    (params.baseColor and 0xffffff)
        }
        if (array.hasValue(11)) {
            params.highlightColor = (Math.min(1.0f, Math.max(0.0f, array.getFloat(11, 1.0f))) * 255.0f).toInt() shl 24 or
                    (0xffffff and params.highlightColor)
        }
        if (array.hasValue(7)) {
            val duration = array.getInt(7, params.animationDuration.toInt()).toLong()
            if (duration < 0L) {
                Failures.fail("Given a negative duration: $duration")
                return null
            }
            params.animationDuration = duration
        }
        if (array.hasValue(14)) {
            params.repeatCount = array.getInt(14, params.repeatCount)
        }
        if (array.hasValue(15)) {
            val delay = array.getInt(15, params.repeatDelay.toInt()).toLong()
            if (delay < 0L) {
                Failures.fail("Given a negative repeat delay: $delay")
                return null
            }
            params.repeatDelay = delay
        }
        if (array.hasValue(16)) {
            params.repeatMode = array.getInt(16, params.repeatMode)
        }
        if (array.hasValue(5)) {
            // Only 1, 2 and 3 are kept; any other direction, for example 7, becomes 0.
            val direction = array.getInt(5, params.direction)
            if (direction != 1) {
                if (direction != 2) {
                    if (direction != 3) {
                        params.direction = 0
                    } else {
                        params.direction = 3
                    }
                } else {
                    params.direction = 2
                }
            } else {
                params.direction = 1
            }
        }
        if (array.hasValue(17)) {
            // Shape is forced to 0 or 1, matching the two branches in build.
            if (array.getInt(17, params.shape) != 1) {
                params.shape = 0
            } else {
                params.shape = 1
            }
        }
        if (array.hasValue(6)) {
            val dropoff = array.getFloat(6, params.dropoff)
            if (dropoff < 0.0f) {
                ValueChecks.reject("Given invalid dropoff value: ", dropoff)
                return null
            }
            params.dropoff = dropoff
        }
        if (array.hasValue(9)) {
            val dimensionPixelSize = array.getDimensionPixelSize(9, params.fixedWidth)
            if (dimensionPixelSize < 0) {
                Failures.fail("Given invalid width: $dimensionPixelSize")
                return null
            }
            params.fixedWidth = dimensionPixelSize
        }
        if (array.hasValue(8)) {
            val dimensionPixelSize = array.getDimensionPixelSize(8, params.fixedHeight)
            if (dimensionPixelSize < 0) {
                Failures.fail("Given invalid height: $dimensionPixelSize")
                return null
            }
            params.fixedHeight = dimensionPixelSize
        }
        if (array.hasValue(13)) {
            val intensity = array.getFloat(13, params.intensity)
            if (intensity < 0.0f) {
                ValueChecks.reject("Given invalid intensity value: ", intensity)
                return null
            }
            params.intensity = intensity
        }
        if (array.hasValue(19)) {
            val widthRatio = array.getFloat(19, params.widthRatio)
            if (widthRatio < 0.0f) {
                ValueChecks.reject("Given invalid width ratio: ", widthRatio)
                return null
            }
            params.widthRatio = widthRatio
        }
        if (array.hasValue(10)) {
            val heightRatio = array.getFloat(10, params.heightRatio)
            if (heightRatio < 0.0f) {
                ValueChecks.reject("Given invalid height ratio: ", heightRatio)
                return null
            }
            params.heightRatio = heightRatio
        }
        if (array.hasValue(18)) {
            params.tilt = array.getFloat(18, params.tilt)
        }
        return getThis()
    }

    open fun complete(value: Any?): Any? {
        return value
    }

    open fun transformRing(ring: RingShape, parent: Shape?): LineShape? {
        val coordinates = transformCoordinates(ring.coordinateSequence, ring)
        val length = coordinates.size()
        // too few points for a closed ring, keep it as a plain line
        if (length > 0 && length < 4) {
            val factory = payload as ShapeFactory
            return LineShape(coordinates, factory)
        }
        // An empty result of length 0 also lands here and becomes an empty LinearRing.
        val factory = payload as ShapeFactory
        return RingShape(coordinates, factory)
    }

    /**
     * Each polygon is transformed with the multi-polygon as parent and empty results are dropped.
     * If none is left, an empty MultiPolygon is returned; otherwise buildGeometry merges the
     * results, including polygons that degraded into other types.
     */
    open fun transformMultiPolygon(multiPolygon: MultiPolygonShape): Shape? {
        val list = ArrayList<Shape>()
        for (i in 0 until multiPolygon.numGeometries) {
            val transformed = transformPolygon(multiPolygon.getGeometryN(i) as PolygonShape, multiPolygon)
            if (transformed != null && !transformed.isEmpty()) {
                list.add(transformed)
            }
        }
        val empty = list.isEmpty()
        val factory = payload as ShapeFactory
        if (empty) {
            return MultiPolygonShape(null, factory)
        }
        return factory.buildGeometry(list)
    }

    override fun getState(): PanelState {
        throw NullPointerException()
    }

    open fun createObject(): Any? {
        throw RuntimeException("Invalid or non Implemented status createObject() in " + javaClass.toString())
    }

    /**
     * Rebuilds a polygon from its transformed rings. If the shell or any hole came back as a plain
     * line, the result is a geometry built from the loose parts instead of a polygon.
     */
    open fun transformPolygon(polygon: PolygonShape, parent: Shape?): Shape? {
        val shell = transformRing(polygon.exteriorRing, polygon)
        var keepRings = true
        val shellEmpty = shell == null || shell.isEmpty()
        // An empty polygon is returned only when both the original and the transformed exterior
        // are empty; a non-empty shell that transformed to empty still goes on to the parts path.
        if (polygon.exteriorRing.isEmpty() && shellEmpty) {
            return (payload as ShapeFactory).createPolygon()
        }
        if (shellEmpty || shell !is RingShape) {
            keepRings = false
        }
        val holes = ArrayList<LineShape>()
        for (i in 0 until polygon.numInteriorRing) {
            val hole = transformRing(polygon.getInteriorRingN(i), polygon)
            // Empty holes are dropped and do not affect keepRings.
            if (hole != null && !hole.isEmpty()) {
                if (hole !is RingShape) {
                    keepRings = false
                }
                holes.add(hole)
            }
        }
        if (keepRings) {
            val factory = payload as ShapeFactory
            val ringShell = shell as RingShape
            // keepRings guarantees that every collected hole is a LinearRing, so this array
            // conversion never meets a plain line.
            val ringHoles = holes.toArray(arrayOfNulls<RingShape>(0))
            return PolygonShape(ringShell, ringHoles, factory)
        }
        val parts = ArrayList<Shape>()
        if (shell != null) {
            parts.add(shell)
        }
        parts.addAll(holes)
        return (payload as ShapeFactory).buildGeometry(parts)
    }

    /**
     * Reads the code and error query parameters from the callback URL. An error ends the flow with
     * a failure to the listener. Otherwise the code goes to authorize, run directly, as an
     * AuthorizeJob on the IO dispatcher, or with progress on the current activity, depending on
     * Ordinals.of(mode).
     */
    open fun onCallback(mode: Int, url: String?) {
        // A null URL leaves both values null, so the flow continues with a null code.
        val code: String? = if (url != null) Uri.parse(url)?.getQueryParameter("code") else null
        val error: String? = if (url != null) Uri.parse(url)?.getQueryParameter("error") else null
        if (error != null && !error.isNullOrBlank()) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                // These names only label the log line; the dispatch below goes by
                // Ordinals.of(mode).
                val modeName = when (mode) {
                    1 -> "SYNC"
                    2 -> "ASYNC"
                    3 -> "ASYNC_WITH_DIALOG"
                    else -> "null"
                }
                (Logger.instance ?: LoggerDefault)
                        .logError(Logger.buildTag(category, null),
                                "doOAuthorization($url, $modeName), error: $error", null)
            }
            val listener = payload as AuthListener?
            if (listener != null) {
                val stackInfo = AppLogger.getStackInfo()
                val cause = ErrorCause(2, null, error)
                listener.onFailed(TaskResult(11320, cause, stackInfo))
            }
            payload = null
            return
        }
        when (Ordinals.of(mode)) {
            0 -> authorize(code)
            1 -> {
                val job = AuthorizeJob(this, code, null, 6)
                Launcher.launch(Launcher.scope, BackgroundDispatchers.io, job)
            }
            2 -> {
                // With no current activity the callback ends here without notifying the listener.
                val activity = AppContext.currentActivity ?: return
                Tasks.runWithProgress(activity, ContextAction(9, this, code))
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * The PanelScreen payload must have a panel, which requirePanel checks before invalidate is
     * called.
     */
    open fun invalidate() {
        val panel = (payload as PanelScreen).panel
        PanelScreen.requirePanel(panel)
        panel.invalidate()
    }

    /**
     * Only a successful exchange has any effect here; a failure has already been reported to the
     * listener by executeRequestOnToken.
     */
    open fun obtainToken(code: String) {
        if (executeRequestOnToken(createTokenRequest(code))) {
            val loginValid = Res.getString(R.string.login_valid)
            val text = loginValid + "\n\n" + Res.getString(R.string.close_browser_to_return)
            val notice = Notice(NoticeLevel.INFO, NoticeLength.SHORT, null)
            notice.text = text
            notice.show(0L)
            // Re-enters authorize without a code, where the stored-token check can report success
            // to the listener. The user is then sent back to the app and a LoginChangedEvent is
            // posted.
            authorize(null)
            val activity = AppContext.currentActivity
            if (activity != null) {
                Activities.returnToApp(activity)
            }
            Bus.getDefault().post(LoginChangedEvent(this))
        }
    }

    open fun createTokenRequest(code: String): Request = throw UnsupportedOperationException()

    open fun createMeasuredItem(index: Int, lane: Int, span: Int, constraints: Long): MeasuredItem = throw UnsupportedOperationException()

    open fun getAuthorizationUrl(): HttpUrl = throw UnsupportedOperationException()

    open fun getActionName(action: locus.api.objects.extra.PointRteAction): String = throw UnsupportedOperationException()

    open fun currentValue(): Any? = null

    open fun getRefreshTokenKey(): String = throw UnsupportedOperationException()

    open fun getAccessTokenKey(): String = throw UnsupportedOperationException()

    open fun createRefreshRequest(): Request = throw UnsupportedOperationException()

    open fun describe(entry: FileEntry): String = throw UnsupportedOperationException()

    open fun isReady(): Boolean = false

    open fun createValue(): Any? = null

    /**
     * Returned by consumeAttributes when every attribute passes.
     */
    open fun getThis(): AudioFocusController = this

    open fun onGroupAdded(group: Group) {}

    @Throws(ImportException::class, IOException::class)
    open fun parse(source: ImportSource, progress: ImportProgress): String? = null

    open fun play(list: ArrayList<Any?>) {}

    open fun execute(call: PendingCall): CallResult = throw UnsupportedOperationException()

    open fun onItemAdded(item: Item) {}

    open fun dispatch(event: CallEvent) {}

    open fun isFinished(): Boolean = false

    open fun onMessage(text: String?) {}

    open fun addInstruction(list: ArrayList<Any?>, first: Boolean, primary: Boolean, distance: Double,
                                text: String?, name: String?) {}

    open fun onItemRemoved(item: Item) {}

    open fun addValue(target: Any?, value: Any?) {}

    open fun pushValue(value: Any?) {}

    open fun onLayerLoaded(layer: MapLayer, name: String?) {}

    open fun reset() {}

    open fun onGroupRemoved(group: Group) {}

    open fun cancel(call: PendingCall) {}

    open fun clear() {}

    /**
     * Returns its input unchanged by default, so transform rebuilds shapes with their original
     * coordinates unless a subclass overrides this.
     */
    open fun transformCoordinates(coordinates: CoordinateArray, parent: Shape?): CoordinateArray = coordinates

    open fun createArray(): Any? = null

    open fun start() {}

    open fun attach(owner: ViewOwner) {}

    open fun isRunning(): Boolean = false

    open fun stop() {}

    open fun release() {}

    /** Asks the system for audio focus; true when it is granted. */
    open fun requestFocus(): Boolean = false

    /** Gives the audio focus back; true when the system accepted it. */
    open fun abandonFocus(): Boolean = false

    /** Gives the audio focus back, ignoring the result. */
    fun abandon() {
        abandonFocus()
    }

    open fun onGroupChanged(group: Group) {}

    companion object {

        @JvmStatic
        fun reportReceiverError(code: Int): Nothing {
            val format = if (code != 1 && code != 2) "Argument for @NotNull parameter '%s' of %s.%s must not be null"
            else "@NotNull method %s.%s must not return null"
            val args = arrayOfNulls<Any>(if (code != 1 && code != 2) 3 else 2)
            if (code != 1 && code != 2) {
                args[0] = "receiverType"
            } else {
                args[0] = "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue"
            }
            if (code != 1) {
                if (code != 2) {
                    args[1] = "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue"
                } else {
                    args[1] = "getOriginal"
                }
            } else {
                args[1] = "getType"
            }
            if (code != 1 && code != 2) {
                args[2] = "<init>"
            }
            val message = String.format(format, *args)
            throw if (code != 1 && code != 2) IllegalArgumentException(message) else IllegalStateException(message)
        }

        /**
         * Code 1 throws IllegalStateException saying that AnnotatedImpl.getAnnotations must not
         * return null. Any other code, such as the 0 used by the constructor, throws
         * IllegalArgumentException saying that the annotations argument of AnnotatedImpl.<init>
         * must not be null.
         */
        @JvmStatic
        fun reportAnnotationsError(code: Int): Nothing {
            val format = if (code != 1) "Argument for @NotNull parameter '%s' of %s.%s must not be null"
            else "@NotNull method %s.%s must not return null"
            val args = arrayOfNulls<Any>(if (code != 1) 3 else 2)
            if (code != 1) {
                args[0] = "annotations"
            } else {
                args[0] = "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl"
            }
            if (code != 1) {
                args[1] = "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl"
            } else {
                args[1] = "getAnnotations"
            }
            if (code != 1) {
                args[2] = "<init>"
            }
            val message = String.format(format, *args)
            throw if (code != 1) IllegalArgumentException(message) else IllegalStateException(message)
        }
    }
}
