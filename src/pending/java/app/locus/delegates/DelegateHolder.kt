/*
 * Adapts one object to many callback and strategy interfaces. The kind field picks the role an
 * instance plays, and delegate holds the object that role forwards to or reads from. Each
 * constructor sets kind and stores a matching delegate. Methods that need state cast delegate to
 * the type their role expects, so calling one on an instance built for a different role throws
 * ClassCastException. Roles include an encoded consent map, analytics session start, paging
 * load-state reset, SQL argument binding, fling and spring animation math, GPX and KML tag
 * handlers, location-fix forwarding, window insets, Retrofit-to-future completion and App Check
 * URI building.
 */
package app.locus.delegates

import account.AccountState
import android.app.ActivityManager
import android.app.Application
import android.content.Intent
import android.graphics.Rect
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.View
import animation.DecaySpec
import androidx.compose.animation.core.FloatAnimationSpec as Node
import androidx.compose.animation.core.Animations as RangeFunction
import androidx.compose.animation.core.FloatSpringSpec as SegmentNode
import animation.ValueSet
import androidx.compose.animation.core.AnimationVector as ValueSource
import app.appcheck.AppCheckConfig
import appcontext.AppContextHolder
import appcontext.ContextWrapper2
import cacheimages.CacheImageHandler
import checks.ArgChecks
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.api.v2.server.data.AStoreData
import com.dradenia.locus.api.v2.server.data.StoreDataItem
import com.dradenia.locus.features.store.gui.StoreActivity
import app.map.proj.SettingsProvider
import com.google.android.gms.internal.firebase_auth_api.z3_2
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.internal.ScrimInsetsFrameLayout
import commands.FormSubmitCommand
import app.map.proj.SettingsProvider as DefaultSettings
import curves.AnimationCurve
import delegation.SpecDelegate
import display.BarChart2
import features.Visitable
import app.fileimport.Counter
import locus.ui.helpers.FirebaseAppRegistry
import flags.RemoteFlags
import geolocation.LocationConverter
import app.gnss.LifecycleOwnerHolder
import app.gnss.LocationProvider
import app.gpx.KmlTrackParser
import app.gpx.ParsedPoint
import app.gpx.TrackContentHandler
import androidx.core.graphics.Insets as InsetValues
import retrofit2.Call as Call2
import retrofit2.Response as ErrorResponse
import java.util.concurrent.CompletableFuture as ResponseFuture
import retrofit2.Callback as RetrofitCallback
import androidx.core.view.OnApplyWindowInsetsListener as InsetsListener
import androidx.core.view.WindowInsetsCompat as WindowInsetsWrapper
import java.util.EnumMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue as ClassLiteral
import app.logging4.LogCategories
import logimages.LogImageHandler
import app.measurement.ConsentSource
import app.measurement.ConsentType
import measurement.FlagRegistry
import measurement.LayerDbViewModel
import measurement.SessionController
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArgumentVisitor as AnnotationVisitor
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor as ArrayVisitor
import kotlin.reflect.jvm.internal.impl.name.Name as AnnotationKey
import kotlin.reflect.jvm.internal.impl.name.ClassId as AnnotationSink
import paging.LoadStateListener
import paging.LoadStateRegistry
import androidx.paging.LoadType
import app.parse.ValueParser
import physics.DecayConstants
import physics.LoadingState
import physics.SplineCurve
import app.install.Provider2
import androidx.room.RoomSQLiteQuery as BoundQuery
import screens.StoreScreenFragment
import app.refresh.ServiceState
import com.dradenia.locus.settings.SettingsSupplier
import androidx.sqlite.db.SupportSQLiteProgram as SqlProgram
import androidx.sqlite.db.SupportSQLiteQuery as WireWritable
import app.store.ui.StoreDataListener
import text.LogHelpers
import tokens.TokenRefresher
import visitors.ArrayVisitorImpl
import visitors.SvgLength
import app.work.AppHelper
import app.sensor.listener.SensorListener
import app.sensor.listener.XmlStreamReader

/**
 * The interface list is the union of all roles; an interface method only has meaning on instances
 * whose constructor stored the delegate type that method casts to.
 */
class DelegateHolder : com.google.android.gms.common.api.internal.j_2, AnnotationVisitor, Continuation<Any?, Any?>, WireWritable,
    ValueSet, StoreDataListener, RangeFunction, DecaySpec, Visitable, InsetsListener, Provider2, ServiceState,
    RetrofitCallback<Any?>, SensorListener, dagger.hilt.android.internal.managers.ComponentSupplier {

    /**
     * Set once per instance, either from the constructor argument or to a fixed value per role;
     * the when branches in onItemChecked, matches, isActive, getExpiryTime, getClock and toString
     * read it.
     */
    @JvmField
    val kind: Int

    /**
     * Kept untyped, so a type mismatch shows up only at the cast inside the method that uses it;
     * it is public and mutable, so outside code can replace the delegate after construction.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Kinds 14, 19, 24 and 25 get a prebuilt delegate and any other kind gets an AtomicInteger(0);
     * for example DelegateHolder(25) starts with an empty consent map, so toString then encodes
     * every type as UNSET.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            14 -> {
                // resetLoadState later casts both registries and the lock, so all three must be
                // set here before the command is stored.
                val command = FormSubmitCommand(0)
                command.prependRegistry = LoadStateRegistry()
                command.appendRegistry = LoadStateRegistry()
                command.lock = AppHelper(1)
                delegate = command
            }
            19 -> delegate = SettingsProvider(16)
            24 -> delegate = DefaultSettings(3)
            25 -> delegate = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
            else -> delegate = AtomicInteger(0)
        }
    }

    /**
     * The Boolean is not read; delegate stays null until the public field is assigned, so any
     * method that casts delegate fails before then.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Stores the caller's object as is; the caller must pass the type that the kind's methods cast
     * to.
     */
    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    /**
     * Always builds kind 25 with its own EnumMap, so later putConsentState or setConsentFromCode
     * calls change this copy and leave the passed map untouched; the passed map's keys must be
     * ConsentType.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(states: EnumMap<*, *>) {
        this.kind = 25
        val copy = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
        this.delegate = copy
        copy.putAll(states as Map<ConsentType, ConsentSource>)
    }

    /**
     * Kind 8 fling curve: friction comes from LoadingState, and the coefficient grows linearly
     * with screen density, e.g. density 2.0 gives 2 × 386.0878 × 160 × 0.84 ≈ 103780.
     * computeValue, computeDuration, computeStep and computeAlpha read this curve.
     */
    constructor(barChart2: BarChart2) {
        this.kind = 8
        val friction = LoadingState.defaultFriction
        val curve = AnimationCurve()
        curve.friction = friction
        val density = barChart2.density
        curve.coefficient = density * 386.0878f * 160.0f * 0.84f
        this.delegate = curve
    }

    constructor(kind: Int, ignored: Any?, delegate: Any?) {
        this.kind = kind
        this.delegate = delegate
    }

    /**
     * Kind 6 builds a TokenRefresher whose handler runs on a new HandlerThread; ensureAlive is
     * called before each read of the app's context and of its name, and the refresh task is
     * created with that name.
     */
    constructor(app: FirebaseAppRegistry) {
        this.kind = 6
        app.ensureAlive()
        val appContext = app.applicationContext
        val refresher = TokenRefresher()
        TokenRefresher.logger.v("Initializing TokenRefresher")
        val thread = HandlerThread("TokenRefresher", 10)
        // The thread must be started before its looper is read, since a HandlerThread has no
        // looper until it runs.
        thread.start()
        val looper = thread.looper
        val handler = z3_2(looper)
        Looper.getMainLooper()
        refresher.handler = handler
        app.ensureAlive()
        val name = app.name
        refresher.refreshTask = com.google.common.util.concurrent.z_2(refresher, name)
        this.delegate = refresher
        com.google.android.gms.common.api.internal.c_2.b(appContext.applicationContext as Application)
        com.google.android.gms.common.api.internal.c_2.e.a(com.google.android.gms.common.api.internal.q_2(this, 1))
    }

    /**
     * Kind 12 wraps a SpecDelegate. With a threshold vector it holds the per-component springs of
     * a kind-11 holder; without one it holds an SvgLength built from the same damping ratio and
     * stiffness. maxDuration, computeVelocity, integrateValue and computeEndVelocity forward to
     * it.
     */
    constructor(dampingRatio: Float, stiffness: Float, threshold: ValueSource?) {
        this.kind = 12
        val animations: Any = if (threshold != null) DelegateHolder(threshold, dampingRatio, stiffness) else SvgLength(dampingRatio, stiffness)
        this.delegate = SpecDelegate(animations, 29)
    }

    /**
     * Kind 11 makes one spring per vector component, each with that component's threshold; a
     * 3-component vector yields three springs, reached by get(0) to get(2).
     */
    constructor(threshold: ValueSource, dampingRatio: Float, stiffness: Float) {
        this.kind = 11
        val count = threshold.count()
        val nodes = arrayOfNulls<SegmentNode>(count)
        for (i in 0 until count) {
            nodes[i] = SegmentNode(dampingRatio, stiffness, threshold.valueAt(i))
        }
        this.delegate = nodes
    }

    private fun stubE() {
    }

    private fun stubF() {
    }

    private fun stubG() {
    }

    /**
     * Returns the negation of matched, except that kind 21 always returns true. Kind 22 returns
     * false only for gsak:wptExtension and needs a non-null tag. Other kinds return false only for
     * courses, and a null tag there yields true. All comparisons ignore case.
     */
    override fun onItemChecked(reader: XmlStreamReader, tag: String?): Boolean {
        val matched: Boolean
        when (kind) {
            21 -> return true
            22 -> matched = tag!!.equals("gsak:wptExtension", ignoreCase = true)
            else -> matched = "courses".equals(tag, ignoreCase = true)
        }
        return !matched
    }

    /**
     * No visitor is returned for nested annotations, so their arguments are not visited here.
     */
    override fun visitAnnotation(key: AnnotationKey?, sink: AnnotationSink): AnnotationVisitor? {
        return null
    }

    /**
     * Only PREPEND and APPEND can be reset; REFRESH goes to ArgChecks.invalidValue and returns
     * without registering. Registration runs under the command's AppHelper lock, so both
     * registries are changed under one lock.
     */
    fun resetLoadState(loadType: LoadType, listener: LoadStateListener) {
        if (loadType != LoadType.PREPEND && loadType != LoadType.APPEND) {
            ArgChecks.invalidValue(loadType, "invalid load type for reset: ")
            return
        }
        val command = delegate as FormSubmitCommand
        synchronized(command.lock as AppHelper) {
            val prepend = command.prependRegistry as LoadStateRegistry
            val append = command.appendRegistry as LoadStateRegistry
            if (loadType == LoadType.PREPEND) {
                prepend.register(listener)
            } else {
                append.register(listener)
            }
        }
    }

    /**
     * Acts only when the stored session has expired at the current wall-clock time. It first marks
     * a session pending, then starts one at once only if this process is in the foreground;
     * otherwise pending stays set and the next updateSessionClock call starts the session.
     */
    fun checkForegroundSession() {
        val controller = delegate as SessionController
        controller.ensureWorkerThread()
        val service = controller.service as LayerDbViewModel
        val store = service.dataStore
        LayerDbViewModel.checkStore(store)
        if (store.isSessionExpired(System.currentTimeMillis())) {
            val currentStore = service.dataStore
            LayerDbViewModel.checkStore(currentStore)
            currentStore.sessionPending.set(true)
            val info = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            // 100 is the foreground importance level
            if (info.importance == 100) {
                val logger = service.logger
                LayerDbViewModel.checkLogger(logger)
                logger.debug.log("Detected application was in foreground")
                // Elapsed realtime is passed only when the sessionTiming flag is on, else 0.
                startSession(
                    System.currentTimeMillis(),
                    if (service.config.isFlagEnabled(null, FlagRegistry.sessionTiming)) SystemClock.elapsedRealtime() else 0L
                )
            }
        }
    }

    /**
     * Level 3 is Log.DEBUG, checked against the logger's own tag.
     */
    fun isDebugLoggable(): Boolean {
        val logger = (delegate as LayerDbViewModel).logger
        LayerDbViewModel.checkLogger(logger)
        return Log.isLoggable(logger.logTag(), 3)
    }

    /**
     * If the session has expired at epoch, this marks a session pending and starts a new tracker
     * session. lastVisibleTime is then updated in every case. A pending flag, whether set here or
     * earlier by checkForegroundSession, triggers startSession with the same times.
     */
    fun updateSessionClock(epoch: Long, elapsed: Long) {
        val controller = delegate as SessionController
        controller.ensureWorkerThread()
        controller.ensureInitialized()
        val service = controller.service as LayerDbViewModel
        val store = service.dataStore
        LayerDbViewModel.checkStore(store)
        if (store.isSessionExpired(epoch)) {
            LayerDbViewModel.checkStore(store)
            store.sessionPending.set(true)
            service.sessionTracker().startNewSession()
        }
        LayerDbViewModel.checkStore(store)
        store.lastVisibleTime.set(epoch)
        if (store.sessionPending.get()) {
            startSession(epoch, elapsed)
        }
    }

    // Maps a numeric consent origin code to its source
    fun setConsentFromCode(consentType: ConsentType, code: Int) {
        val consentSource: ConsentSource
        // Codes: -30 gives TCF, -20 and 0 give API, -10 gives MANIFEST, 30 gives INITIALIZATION,
        // and any other value, such as 10, gives UNSET; an existing entry for the type is
        // overwritten.
        if (code != -30) {
            if (code != -20) {
                if (code == -10) {
                    consentSource = ConsentSource.MANIFEST
                } else if (code != 0) {
                    consentSource = if (code != 30) ConsentSource.UNSET else ConsentSource.INITIALIZATION
                } else {
                    consentSource = ConsentSource.API
                }
            } else {
                consentSource = ConsentSource.API
            }
        } else {
            consentSource = ConsentSource.TCF
        }
        @Suppress("UNCHECKED_CAST")
        (delegate as EnumMap<ConsentType, ConsentSource>).put(consentType, consentSource)
    }

    /**
     * Does nothing when the service is disabled. Otherwise it records epoch as the last visible
     * time, sets the _sid user property, stores the id and clears the pending flag. It then logs
     * the _s event, and also logs _ssr with the referrer when one is stored.
     */
    fun startSession(epoch: Long, elapsed: Long) {
        val controller = delegate as SessionController
        controller.ensureWorkerThread()
        val service = controller.service as LayerDbViewModel
        if (service.isEnabled()) {
            val store = service.dataStore
            LayerDbViewModel.checkStore(store)
            store.lastVisibleTime.set(epoch)
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val logger = service.logger
            LayerDbViewModel.checkLogger(logger)
            logger.debug.logWith(elapsedRealtime, "Session started, time")
            // The session id is the start time in whole seconds, so epoch 12,345 ms gives id 12,
            // and two starts within the same second share an id.
            val sessionId = epoch / 1000L
            val analytics = service.analytics
            LayerDbViewModel.checkAnalytics(analytics)
            analytics.setUserProperty(epoch, sessionId, "auto", "_sid")
            LayerDbViewModel.checkStore(store)
            store.sessionIdPref.set(sessionId)
            // Clearing pending here keeps updateSessionClock from starting the same session again.
            store.sessionPending.set(false)
            val bundle = Bundle()
            bundle.putLong("_sid", sessionId)
            LayerDbViewModel.checkAnalytics(analytics)
            analytics.logEvent(epoch, elapsed, bundle, "auto", "_s")
            val referrer = store.referrerPref.get()
            // TextUtils.isEmpty treats null and empty alike, so no _ssr event is logged without a
            // referrer.
            if (!TextUtils.isEmpty(referrer)) {
                val referrerBundle = Bundle()
                referrerBundle.putString("_ffr", referrer)
                LayerDbViewModel.checkAnalytics(analytics)
                analytics.logEvent(epoch, elapsed, referrerBundle, "auto", "_ssr")
            }
        }
    }

    /**
     * Sets one type directly, replacing any earlier source for it; toString reflects the change.
     */
    fun putConsentState(consentType: ConsentType, consentSource: ConsentSource) {
        @Suppress("UNCHECKED_CAST")
        (delegate as EnumMap<ConsentType, ConsentSource>).put(consentType, consentSource)
    }

    override fun hasVisibleSpan(): Boolean {
        return false
    }

    /**
     * Kind 12 only; forwards to the SpecDelegate built in the three-argument float constructor.
     */
    override fun maxDuration(initialValue: ValueSource, targetValue: ValueSource, initialVelocity: ValueSource): Long {
        return (delegate as SpecDelegate).maxDuration(initialValue, targetValue, initialVelocity)
    }

    /**
     * Slots are 1-based as in SQLite, so index 0 of the arrays is never bound. The type code in
     * each slot chooses the array read: 1 long, 2 double, 3 string, 4 blob, 5 null. Other codes
     * leave the slot unbound, and string or blob slots holding null throw.
     */
    override fun bindTo(program: SqlProgram) {
        val query = delegate as BoundQuery
        val length = query.bindingTypes.size
        for (index in 1 until length) {
            when (query.bindingTypes[index]) {
                1 -> program.bindLong(index, query.longBindings[index])
                2 -> program.bindDouble(index, query.doubleBindings[index])
                3 -> program.bindString(index, query.stringBindings[index]!!)
                4 -> program.bindBlob(index, query.blobBindings[index]!!)
                5 -> program.bindNull(index)
            }
        }
    }

    override fun visitEnd() {
    }

    /**
     * The argument is the owner holder, and delegate is the LocationResult. When the location
     * category allows debug priority, the batch and its last fix are logged with mock state and
     * extras. A non-null last fix is then relabelled gps or network, converted and passed to the
     * LocationProvider, and kept as the previous fix for the next call.
     */
    override fun onLocationResult(o: Any?) {
        val lifecycleOwnerHolder = o as LifecycleOwnerHolder
        val locationResult = delegate as LocationResult
        val defaultLogger = LoggerDefault
        val logCategory = LogCategories.LOCATION
        var bundleText = "null"
        if (logCategory.minPriority.value <= 3) {
            val logger = Logger.logger ?: defaultLogger
            val tag = Logger.buildTag(logCategory, null)
            val locations = locationResult.a
            val lastLocation = locationResult.lastLocation
            val isMock: Boolean? = if (lastLocation != null) lastLocation.isFromMockProvider else null
            val resultLocation = locationResult.lastLocation
            val extras = resultLocation?.extras
            val extrasText: String
            if (extras == null) {
                extrasText = "null"
            } else {
                val builder = StringBuilder("[")
                for (key in extras.keySet()) {
                    // The separator goes only after the first entry, so extras a=1, b=2 print as
                    // [a: 1, b: 2].
                    if (builder.length > 1) {
                        builder.append(", ")
                    }
                    builder.append(key)
                    builder.append(": ")
                    builder.append(extras.get(key))
                }
                extrasText = builder.append("]").toString()
            }
            LogHelpers.appendAndLogDebug(
                StringBuilder("onLocationResult(").append(locations).append("), isMock: ").append(isMock)
                    .append(", bundle: "), extrasText, logger, tag, null
            )
        }
        val location = locationResult.lastLocation
        // A result with no last fix is only logged, never forwarded.
        if (location != null) {
            val owner = lifecycleOwnerHolder.lifecycleOwner
            val provider = owner.f as LocationProvider
            if (logCategory.minPriority.value <= 3) {
                val logger = Logger.logger ?: defaultLogger
                val tag = Logger.buildTag(logCategory, null)
                val extras = location.extras
                if (extras != null) {
                    val builder = StringBuilder("[")
                    for (key in extras.keySet()) {
                        if (builder.length > 1) {
                            builder.append(", ")
                        }
                        builder.append(key)
                        builder.append(": ")
                        builder.append(extras.get(key))
                    }
                    bundleText = builder.append("]").toString()
                }
                // gpsE and networkE in the log reflect the LocationManager's provider state at
                // this moment.
                val gpsManager = provider.locationManager as LocationManager
                val gpsEnabled = gpsManager.isProviderEnabled("gps")
                val networkManager = provider.locationManager as LocationManager
                val networkEnabled = networkManager.isProviderEnabled("network")
                logger.d(
                    tag, "handleNewLocation(" + location + "), bundle: " + bundleText + ", gpsE: " + gpsEnabled
                            + ", networkE: " + networkEnabled, null
                )
            }
            val manager = (owner.f as LocationProvider).locationManager as LocationManager
            // keep the gps provider only while both the previous and the new fix carry altitude
            val hasAltitude = if (manager.isProviderEnabled("network") && (owner.e as Location?)?.hasAltitude() == true) {
                location.hasAltitude()
            } else {
                false
            }
            if (hasAltitude) {
                location.setProvider("gps")
            } else {
                location.setProvider("network")
            }
            (owner.f as LocationProvider).handleLocation(LocationConverter.fromAndroid(location), false)
            // Saved after forwarding, so the next call compares its altitude against this fix.
            owner.e = location
        }
    }

    /**
     * Instances that wrap a BoundQuery expose its SQL and argument count here, and bindTo binds
     * the values.
     */
    override val sql: String get() {
        return (delegate as BoundQuery).sql
    }

    override val argCount: Int get() = (delegate as BoundQuery).argCount

    override fun computeVelocity(playTimeNanos: Long, initialValue: ValueSource, targetValue: ValueSource, initialVelocity: ValueSource): ValueSource {
        return (delegate as SpecDelegate).computeVelocity(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    override fun onReset() {
    }

    /**
     * Returns the kind-11 spring for one vector component; index must be below the vector's count,
     * or the array access throws.
     */
    override fun get(index: Int): Node {
        @Suppress("UNCHECKED_CAST")
        return (delegate as Array<SegmentNode>)[index]
    }

    override fun visit(key: AnnotationKey?, value: Any?) {
    }

    /**
     * Only the array argument named b gets a visitor, an ArrayVisitorImpl tied to this holder.
     * Every other array is ignored, as are the scalar, enum and class-literal arguments passed to
     * the empty visitors.
     */
    override fun visitArray(key: AnnotationKey?): ArrayVisitor? {
        if ("b" == key?.asString()) {
            return ArrayVisitorImpl(this, 2)
        }
        return null
    }

    /** Kind 15 supplies the application's Hilt singleton component; [delegate] is the application. */
    override fun get(): Any {
        return app.sensors.factory.AppModule(dagger.hilt.android.internal.modules.ApplicationContextModule(delegate as android.content.Context), null, null)
    }

    /**
     * Kind 19 is never active; other kinds need both an active account and the remote feature
     * flag, and both are read fresh on each call.
     */
    override fun isActive(): Boolean {
        return when (kind) {
            19 -> false
            else -> (AccountState.shared.instance.value as AccountState).active && (RemoteFlags.featureEnabled.value as Boolean)
        }
    }

    override fun getVal(): Float {
        return 0.0f
    }

    /**
     * Retrofit calls exactly one of onResponse or onFailure. This one completes the future with
     * the raw response, including non-2xx responses.
     */
    override fun onResponse(call2: Call2<Any?>, response: ErrorResponse<Any?>) {
        (delegate as ResponseFuture<Any?>).complete(response)
    }

    override fun integrateValue(playTimeNanos: Long, initialValue: ValueSource, targetValue: ValueSource, initialVelocity: ValueSource): ValueSource {
        return (delegate as SpecDelegate).integrateValue(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    /**
     * Always returns true. Kind 21 counts structure: wpt begins a point, trk and rte both begin a
     * track, and cache tags or anything else pass through. Kind 22 copies gsak extension fields
     * into the point's geocache, which must be non-null for the text fields; image tags descend
     * with their own handlers. Other kinds descend into KML course elements and log every other
     * tag as unknown.
     */
    override fun matches(reader: XmlStreamReader, tag: String?): Boolean {
        when (kind) {
            21 -> {
                val counter = delegate as Counter
                val name = tag!!
                if (name.equals("wpt", ignoreCase = true)) {
                    counter.beginPoint()
                } else if (!name.equals("groundspeak:cache", ignoreCase = true) && !name.equals("cache", ignoreCase = true)) {
                    if (name.equals("trk", ignoreCase = true)) {
                        counter.beginTrack()
                    } else if (name.equals("rte", ignoreCase = true)) {
                        counter.beginTrack()
                    } else {
                        name.equals("locus:rtePointAction", ignoreCase = true)
                    }
                }
                return true
            }
            22 -> {
                val point = delegate as ParsedPoint
                val name = tag!!
                if (name.equals("gsak:CacheImage", ignoreCase = true)) {
                    reader.forEachChildWith(CacheImageHandler(point))
                } else if (name.equals("gsak:code", ignoreCase = true)) {
                    val data = point.geocache!!
                    data.d(reader.readText())
                } else if (name.equals("gsak:FavPoints", ignoreCase = true)) {
                    val data = point.geocache!!
                    data.b0 = ValueParser.parseInt(0, reader.readText())
                } else if (name.equals("gsak:GcNote", ignoreCase = true)) {
                    // GcNote also stamps X with the current wall-clock time.
                    val data = point.geocache!!
                    data.W = reader.readText()
                    data.X = System.currentTimeMillis()
                } else if (name.equals("gsak:IsPremium", ignoreCase = true)) {
                    val data = point.geocache!!
                    data.e = ValueParser.parseBoolean(reader.readText(), false)
                } else if (name.equals("gsak:latbeforecorrect", ignoreCase = true)) {
                    val data = point.geocache!!
                    data.g0 = ValueParser.parseDouble(reader.readText())
                    val corrected = point.geocache!!
                    corrected.Y = true
                } else if (name.equals("gsak:LogImage", ignoreCase = true)) {
                    reader.forEachChildWith(LogImageHandler(point))
                } else if (name.equals("gsak:lonbeforecorrect", ignoreCase = true)) {
                    val data = point.geocache!!
                    data.f0 = ValueParser.parseDouble(reader.readText())
                    val corrected = point.geocache!!
                    corrected.Y = true
                } else if (name.equals("gsak:parent", ignoreCase = true)) {
                    val geoData = point.point!!
                    geoData.b = reader.readText()
                }
                return true
            }
            else -> {
                val isCourse = "course".equals(tag, ignoreCase = true)
                val trackParser = delegate as KmlTrackParser
                val parser = trackParser.parser
                if (isCourse) {
                    parser.forEachChildWith(TrackContentHandler(trackParser, 1))
                } else {
                    parser.logUnknownTag(tag)
                }
                return true
            }
        }
    }

    /**
     * Velocity at playTime is the spline's velocity coefficient at that progress times distance
     * per millisecond, scaled to per second. Example: distance 500, duration 1000 ms and
     * coefficient 0.5 give 0.5 × 500 / 1000 × 1000 = 250, signed like the fling velocity.
     */
    override fun computeStep(initialVelocity: Float, playTimeNanos: Long): Float {
        // Integer division truncates to whole milliseconds before progress is computed.
        val playTimeMs = playTimeNanos / 1000000L
        val info = (delegate as AnimationCurve).computeFling(initialVelocity)
        val duration = info.duration
        val velocityCoefficient = SplineCurve.sample(if (duration > 0L) playTimeMs.toFloat() / duration else 1.0f).velocityCoefficient
        return Math.signum(info.velocity) * velocityCoefficient * info.distance / duration * 1000.0f
    }

    /**
     * The clicked data must be a StoreDataItem. Its id goes to StoreActivity as the item_id extra,
     * and the activity is started from the fragment's host activity.
     */
    override fun onItemSelected(astoreData: AStoreData) {
        val activity = (delegate as StoreScreenFragment).requireHostActivity()
        val itemId = (astoreData as StoreDataItem).itemId
        val intent = Intent(activity, StoreActivity::class.java)
        intent.putExtra("item_id", itemId)
        activity.startActivity(intent)
    }

    /**
     * Position at playTime is initialValue plus the signed fling distance scaled by the spline's
     * distance coefficient at that progress; e.g. initial 100, distance 500 and coefficient 0.8
     * give 500 for a positive fling.
     */
    override fun computeAlpha(initialValue: Float, initialVelocity: Float, playTimeNanos: Long): Float {
        val playTimeMs = playTimeNanos / 1000000L
        val info = (delegate as AnimationCurve).computeFling(initialVelocity)
        val duration = info.duration
        val progress = if (duration > 0L) playTimeMs.toFloat() / duration else 1.0f
        val distance = info.distance
        return Math.signum(info.velocity) * distance * SplineCurve.sample(progress).distanceCoefficient + initialValue
    }

    override fun visitEnum(key: AnnotationKey?, sink: AnnotationSink, entry: AnnotationKey) {
    }

    /**
     * Duration is exp(deceleration / (RATE - 1)) seconds, truncated to whole milliseconds and then
     * converted to nanoseconds; 0.2505 s gives 250 ms, then 250,000,000 ns.
     */
    override fun computeDuration(initialVelocity: Float): Long {
        return (Math.exp((delegate as AnimationCurve).computeDeceleration(initialVelocity) / (DecayConstants.RATE - 1.0)) * 1000.0).toLong() * 1000000L
    }

    override fun visitClassLiteral(key: AnnotationKey?, literal: ClassLiteral) {
    }

    /**
     * For a Uri delegate: on success the fragment is set to fac= plus the config name, even when
     * provider is non-null and a placeholder warning is logged. On failure the error message is
     * logged and the Uri is rebuilt unchanged. A failed task must carry an exception.
     */
    override fun then(task: Task<Any?>): Any? {
        val uri = delegate as Uri
        val builder = uri.buildUpon()
        if (task.isSuccessful) {
            val appCheckConfig = task.result as AppCheckConfig
            val provider = appCheckConfig.provider
            if (provider != null) {
                Log.w(
                    "RecaptchaActivity",
                    "Error getting App Check token; using placeholder token instead. Error: " + provider.toString()
                )
            }
            builder.fragment("fac=" + appCheckConfig.name)
        } else {
            LogHelpers.logConcat("Unexpected error getting App Check token: ", task.exception!!.message, "RecaptchaActivity")
        }
        return builder.build()
    }

    override fun toString(): String {
        when (kind) {
            25 -> {
                // version marker followed by one code per consent type
                val builder = StringBuilder("1")
                @Suppress("UNCHECKED_CAST")
                val states = delegate as EnumMap<ConsentType, ConsentSource>
                // ConsentType.values() gives enum order, so each code's position is fixed; a type
                // with no entry is written as UNSET's code.
                for (consentType in ConsentType.values()) {
                    var consentSource = states[consentType]
                    if (consentSource == null) {
                        consentSource = ConsentSource.UNSET
                    }
                    builder.append(consentSource.code)
                }
                return builder.toString()
            }
            else -> return super.toString()
        }
    }

    override fun computeEndVelocity(initialValue: ValueSource, targetValue: ValueSource, initialVelocity: ValueSource): ValueSource {
        return (delegate as SpecDelegate).computeEndVelocity(initialValue, targetValue, initialVelocity)
    }

    /**
     * Kind 19 reports 0; every other kind reports 300000.
     */
    override fun getExpiryTime(): Long {
        return when (kind) {
            19 -> 0L
            else -> 300000L
        }
    }

    /**
     * Completes the future exceptionally with the call's failure; a later completion of the same
     * future has no effect.
     */
    override fun onFailure(call2: Call2<Any?>, exceptionally: Throwable) {
        (delegate as ResponseFuture<Any?>).completeExceptionally(exceptionally)
    }

    /**
     * The fling's resting position is exp(RATE / (RATE - 1) × deceleration) scaled by friction ×
     * coefficient, added in the direction of the velocity. A zero velocity gives signum 0, so
     * initialValue is returned.
     */
    override fun computeValue(initialValue: Float, initialVelocity: Float): Float {
        val animationCurve = delegate as AnimationCurve
        val deceleration = animationCurve.computeDeceleration(initialVelocity)
        val rate = DecayConstants.RATE.toDouble()
        val scale = (animationCurve.friction * animationCurve.coefficient).toDouble()
        val distance = (Math.exp(rate / (rate - 1.0) * deceleration) * scale).toFloat()
        return Math.signum(initialVelocity) * distance + initialValue
    }

    /**
     * DefaultSettings is an import alias of SettingsProvider, so both branches cast to the same
     * class; the kind 19 and kind 24 constructors store instances built with 16 and 3.
     */
    override fun getClock(): Function0<*> {
        return when (kind) {
            19 -> delegate as SettingsProvider
            else -> delegate as DefaultSettings
        }
    }

    /**
     * For a ScrimInsetsFrameLayout delegate: the Rect in b is created on first use and overwritten
     * with the four insets, and e receives the insets. Drawing is skipped when there are no system
     * insets or a_3 is null, and a redraw is posted before the system-consumed insets are
     * returned.
     */
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsWrapper): WindowInsetsWrapper {
        val scrimInsetsFrameLayout = delegate as ScrimInsetsFrameLayout
        if (scrimInsetsFrameLayout.b == null) {
            scrimInsetsFrameLayout.b = Rect()
        }
        val rect = scrimInsetsFrameLayout.b
        val left = windowInsets.leftInset()
        val impl = windowInsets.impl
        rect.set(left, windowInsets.topInset(), windowInsets.rightInset(), windowInsets.bottomInset())
        scrimInsetsFrameLayout.e(windowInsets)
        scrimInsetsFrameLayout.setWillNotDraw(impl.systemInsets() == InsetValues.NONE || scrimInsetsFrameLayout.a_3 == null)
        scrimInsetsFrameLayout.postInvalidateOnAnimation()
        return impl.consumeSystem()
    }

    /**
     * Builds a new ContextWrapper2 around the registrar's context on each call.
     */
    override fun get2(): Any {
        val appContext = (delegate as AppContextHolder).registrar.context
        return ContextWrapper2(appContext)
    }
}
