/*
 * Bundles many unrelated behaviours into one class, and the constructor used picks which one an
 * instance serves: item-detail buttons, a splash-screen view, a wake lock, fragment lifecycle
 * dispatch, ViewHolder animation records, geometry filters, stack-trace trimming, a settings
 * continuation, transport backend lookup, a file lock, interval chaining and elevation download
 * results. `kind` tags the variant, and `primary`/`secondary` hold its two pieces of state. Most
 * methods start by casting these slots to the types their variant stored, so calling a method on
 * an instance built for another variant fails with ClassCastException. The wake-lock, backend-map
 * and file-lock methods create their state lazily in `secondary` and reset it to null on release
 * or failure.
 */
package app.ui.holder

import app.dispatch.e0_2
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Bundle
import android.os.PowerManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsAnimation
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.async2.k1_2
import app.async2.r1_2
import app.ui.c5
import com.dradenia.android.library.androidCore.features.startScreen.StartScreen
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.gis.core.MainActivityGis
import com.dradenia.locus.gis.data.DbItemSimple
import com.dradenia.locus.gis.gui.itemDetail.ItemDbDetailsActivity
import com.dradenia.locus.gis.project.Project
import com.dradenia.locus.settings.SettingsManager
import com.dradenia.utils.geo.tracks.mapSelection.SelectionPoint
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.common.util.concurrent.z_2
import attributepanel.ActionItem as DetailMode
import app.core.DownloadCallback
import app.core.HgtFileWriter
import app.logging2.ErrorReporting
import app.item.detail.ItemActionCallback
import app.veldevan.LongList
import location.LocationState
import app.ui.delegate.t0_2
import app.ui4.DialogBuilder
import app.ui4.DialogType
import i6.b0_2
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import i7.w1_2
import elevation.ElevationPoint as HgtDownload
import elevation.AreaPool as HgtQueue
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.net.HttpURLConnection
import java.nio.channels.FileChannel
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicReference
import app.common.AppContext
import app.common.ResourceUtils
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import app.attachment.LayerEditHelper
import app.actions.AppHelpers.Companion as AppErrors
import locus.api.objects.extra.Location
import locus.api.objects.geoData.GeoData
import geo.projection.ProjectionMath
import app.toast.ToastPresenter
import app.toast.ToastDuration
import app.toast.NotificationLevel as ToastType
import app.directory.HgtIndex
import org.locationtech.jts.geom.Polygon
import oa0.d0_2
import org.json.JSONObject
import p50.FragmentHelper
import app.result.base.GeoDataFactory
import editor.FeatureSelectionSource
import editor.GisPresenter
import app.ui8.ImageButtonListener
import app.coordinate.AppHelper
import v.c0_2
import v.h0_2
import v.q0_2
import v.r_2
import v.s
import v.s0_2
import androidx.compose.ui.layout.SubcomposeSlotReusePolicy

class MultiTypeHolder(
    val kind: Int,
    @JvmField
    var primary: Any?,
    @JvmField
    var secondary: Any?,
) : ImageButtonListener, r1_2, SubcomposeSlotReusePolicy,
    org.locationtech.jts.geom.CoordinateFilter, SuccessContinuation<Void?, Any?>, m20.a_2 {

    /**
     * Default state by kind. 14 gets a q0_2 keyed by ViewHolder, which holds the w1_2 records used
     * by clearPendingFlag, takeCallbacks, setCallbacks and removeViewHolder, plus an r_2 that
     * removeViewHolder searches. 21 gets two h0_2. Any other kind gets two empty Rects.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            14 -> {
                primary = q0_2(0)
                secondary = r_2(null)
            }

            21 -> {
                primary = h0_2()
                secondary = h0_2()
            }

            else -> {
                primary = Rect()
                secondary = Rect()
            }
        }
    }

    constructor(kind: Int, flag: Boolean) : this(kind, null, null)

    /**
     * The argument order is swapped relative to the primary constructor: the first argument lands
     * in secondary and the second in primary.
     */
    constructor(secondaryValue: Any?, primaryValue: Any?, flag: Boolean, kind: Int) :
            this(kind, primaryValue, secondaryValue)

    /**
     * For kind 23 the path gets a .lck suffix, and that is the file lockFile opens. Other kinds
     * keep the path unchanged. secondary starts null, which lockFile reads as no channel open yet.
     */
    constructor(path: String, kind: Int) :
            this(kind, if (kind == 23) path + ".lck" else path, null)

    /**
     * primary is assigned in the body because ir.b_2 receives this, which Kotlin does not allow in
     * a delegating constructor call.
     */
    constructor(state: e1.j_2) : this(15, null, state) {
        primary = ir.b_2(this)
    }

    /**
     * Kind 12 holds the FragmentManager whose events the onFragment* methods forward, plus its
     * registrations. A copy-on-write list lets those loops iterate over a snapshot while
     * registrations are added or removed.
     */
    constructor(fragmentManager: FragmentManager) :
            this(12, fragmentManager, CopyOnWriteArrayList<b0_2>())

    constructor(source: lj.b_2) : this(28, source, lj.a_2.UNDEFINED)

    /**
     * Kind 29 for d keeps the strategy array and an la0.b_2 fallback, which trims whatever the
     * strategy leaves over 1024 frames.
     */
    constructor(strategies: Array<m20.a_2>) : this(29, strategies, la0.b_2())

    /**
     * The same LinkedHashSet is stored in primary and passed to m_2, so listeners added through
     * either reference end up in one shared set.
     */
    constructor(
        app: k10.g_2,
        installations: w20.e_2,
        fetchHandler: i_2,
        cacheClient: e_2,
        context: Context,
        metadataClient: o_2,
        executor: ScheduledExecutorService
    ) : this(0, null, null) {
        val listeners = LinkedHashSet<Any?>()
        primary = listeners
        secondary = m_2(app, installations, fetchHandler, cacheClient, context, listeners, metadataClient, executor)
    }

    /**
     * Kind 16 for findBackendFactory. secondary stays null until the first lookup builds the
     * backend map.
     */
    constructor(context: Context) : this(16, context, null)

    /**
     * lazy defers inflating the splash layout until the first read and then returns that same
     * ViewGroup, so addSplashView and removeSplashScreenView act on one view.
     */
    constructor(startScreen: StartScreen) : this(5, startScreen, null) {
        secondary = lazy {
            LayoutInflater.from(startScreen).inflate(R.layout.splash_screen_view, null, false) as ViewGroup
        }
    }

    constructor(keyFunction: k0.f0_2) : this(20, keyFunction, c0_2())

    /**
     * Kind 11 converts both platform insets to compat Insets up front. toString prints them in the
     * Bounds{lower=… upper=…} form.
     */
    constructor(bounds: WindowInsetsAnimation.Bounds) :
            this(11, androidx.core.graphics.Insets.toCompatInsets(bounds.lowerBound), androidx.core.graphics.Insets.toCompatInsets(bounds.upperBound))

    /**
     * Kind 10 keeps the state in secondary for e, and primary holds an h1.r_2 built from that
     * state.
     */
    constructor(state: c0.z_2) : this(10, h1.r_2(state), state)

    /**
     * Dispatches on the button id, and primary must be the ItemDbDetailsActivity. Ids 8802, 8801
     * and 8806 first pass checkEditable, which shows a notice and returns false on non-editable
     * layers. Ids 8807 and 8805 run unconditionally, and any other id does nothing.
     */
    override fun bindImageButton(buttonId: Long, button: ImageButton) {
        val activity = primary as ItemDbDetailsActivity
        when (buttonId) {
            8807L -> {
                activity.showFeatureOnMap()
            }

            8802L -> {
                if (checkEditable()) {
                    activity.setMode(DetailMode.EDIT)
                }
            }

            // Starts geometry editing. It opens a map selection on the feature's layer, loads the
            // feature's points into it, copies per-point notes and then shows the feature on the
            // map.
            8801L -> {
                if (checkEditable()) {
                    val mainActivity =
                        AppContext.mainActivity!! as MainActivityGis
                    val gisMode = mainActivity.getPresenter()
                    val layerId = activity.mLayer.id
                    val dbItem = activity.feature
                    val selectionType = LayerEditHelper.getSelectionType(dbItem.getGeometry())
                    gisMode.startSelection(
                        layerId,
                        selectionType
                    )
                    GisPresenter.selectionSource = FeatureSelectionSource(
                        dbItem
                    )
                    val values = dbItem.values
                    val dbType = dbItem.scheme
                    // Prefers the location list stored as bytes in the feature's values. If that
                    // column is not a ByteArray, or reading it yields null, the points are rebuilt
                    // from the geometry's coordinates, keeping each coordinate's c through l.
                    val locationBytes = values[dbType.locationsIndex] as? ByteArray
                    var interceptedPoints: List<Location>? = null
                    if (locationBytes != null) {
                        interceptedPoints =
                            app.util8.ObjectReader(locationBytes).readList(
                                Location::class.java
                            )
                    }
                    if (interceptedPoints == null) {
                        val coordinates = dbItem.getGeometry().x()
                        val points = ArrayList<Location>(coordinates.size)
                        for (coordinate in coordinates) {
                            val location =
                                Location(
                                    coordinate.b,
                                    coordinate.a
                                )
                            location.l(coordinate.c)
                            points.add(location)
                        }
                        interceptedPoints = points
                    }
                    val mapSelection = AppHelper.getInstance().getMapSelection()
                    // Ordinals are handled in pairs. 0 and 3 fix the point count to the list size,
                    // with a minimum of 1, so an empty list still configures one point, then set
                    // the locations. 1 and 4 only set the locations. 2 and 5 clear the selection
                    // and insert from index 0.
                    when (selectionType.ordinal) {
                        0, 3 -> {
                            val size = interceptedPoints.size
                            mapSelection.config.pointCount = if (size >= 1) size else 1
                            mapSelection.setLocations(interceptedPoints)
                        }

                        1, 4 -> {
                            mapSelection.setLocations(interceptedPoints)
                        }

                        2, 5 -> {
                            mapSelection.clear()
                            mapSelection.addLocations(0, interceptedPoints)
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                    // Only the first interceptedPoints.size track points receive a note. Point i
                    // gets the i-th ';'-separated piece of the notes column, or "" when the column
                    // is missing or has fewer pieces. For example, "a;;c" gives "a", "" and "c".
                    val selectionPoints = mapSelection.track.getPoints().take(interceptedPoints.size)
                    for ((index, selectionPoint) in selectionPoints.withIndex()) {
                        val point = selectionPoint as SelectionPoint
                        val notes = values[dbType.notesIndex] as? String
                        val notesList = notes?.split(";")
                        val note = notesList?.getOrNull(index) ?: ""
                        point.note = note
                    }
                    activity.showFeatureOnMap()
                }
            }

            // Asks for delete confirmation. The message defaults to the item label plus the
            // feature id, and is replaced by the stored item's b when the project lookup finds it.
            // Confirming runs ItemActionCallback with 1.
            8806L -> {
                if (checkEditable()) {
                    var messageText = ResourceUtils.getString(R.string.item) + " " + activity.feature.id
                    val ds = LongList().apply {
                        add(activity.itemId)
                    }
                    val project: Project = activity.project
                    val layer = activity.mLayer
                    val dbResult = project.getItems(layer, ds, emptyList())
                    if (!dbResult.isEmpty()) {
                        // ds holds only the itemId added above, so first() is that id and the
                        // lookup reads that id's entry.
                        val ids = ds.values.copyOf(ds.size)
                        val data: GeoData? = dbResult.items[ids.first()] as DbItemSimple?
                        if (data != null) {
                            messageText = data.b
                        }
                    }
                    DialogBuilder(activity, DialogType.DELETE, null).apply {
                        setText(messageText)
                        onConfirm = ItemActionCallback(activity, 1)
                        show()
                    }
                }
            }

            // Guides the user to the feature. It picks the geometry vertex nearest the last known
            // location and returns it, together with the whole geometry, as the activity result.
            8805L -> {
                val item = activity.feature
                val source = activity.D()!!
                val layerName = source.L().toString()
                // Distances compare the location's F and E with each vertex's x and y. Because the
                // comparison is strict, a tie keeps the earlier vertex.
                val defaultLocation = LocationState.getLastLocation(true)
                var minDistance = Double.MAX_VALUE
                var coordinate: org.locationtech.jts.geom.Coordinate? = null
                for (candidate in item.getGeometry().coordinates) {
                    val distance = ProjectionMath.distanceMeters(
                        defaultLocation.F,
                        defaultLocation.E,
                        candidate.x,
                        candidate.y
                    )
                    if (distance < minDistance) {
                        minDistance = distance
                        coordinate = candidate
                    }
                }
                // A geometry with no coordinates leaves coordinate null. geoData is then null, a
                // warning toast appears, and the activity still finishes with an intent carrying
                // no extras.
                val geoData = if (coordinate == null) {
                    null
                } else {
                    GeoDataFactory.createPoint(
                        layerName,
                        coordinate,
                        item.getGeometry()
                    )
                }
                if (geoData == null) {
                    val text = ResourceUtils.getString(R.string.unknown_problem)
                    ToastPresenter(
                        ToastType.WARNING,
                        ToastDuration.SHORT, null
                    )
                        .apply {
                            this.text = text
                            show(0L)
                        }
                }
                val intent = Intent()
                if (geoData != null) {
                    AppHelper.putGeoData(intent, "guide_to_feature", geoData)
                    // The geometry is read back from geoData under the key "geometry", so
                    // createPoint must have set it or the !! throws.
                    val geometry = geoData.c("geometry")!!
                    intent.putExtra("geometry", geometry as org.locationtech.jts.geom.Geometry)
                }
                FragmentHelper.finishWithResult(activity, intent)
            }
        }
    }

    override fun resetImageButton(button: ImageButton) {
    }

    /**
     * Returns whether the layer is editable. On false it also shows the not-editable notice,
     * passing the layer's locked state and the ItemActionCallback held in secondary. Callers stop
     * their action on false.
     */
    fun checkEditable(): Boolean {
        val activity = primary as ItemDbDetailsActivity
        val allowed = activity.mLayer.isEditable()
        if (!allowed) {
            LayerEditHelper.showNotEditable(
                activity,
                activity.mLayer.isLocked(), secondary as ItemActionCallback
            )
        }
        return allowed
    }

    fun getIconView(): View {
        return getSplashContainer().findViewById(R.id.splashscreen_icon_view)
    }

    /**
     * secondary must be the lazy set by the StartScreen constructor. The first read inflates the
     * layout.
     */
    fun getSplashContainer(): ViewGroup {
        return (secondary as Lazy<*>).value as ViewGroup
    }

    /**
     * Detaches the splash view from whatever parent currently holds it. If the view was never
     * added, its parent is null and nothing happens.
     */
    fun removeSplashScreenView() {
        val group = getSplashContainer().parent as? ViewGroup
        group?.removeView(getSplashContainer())
    }

    /**
     * Adds the splash view to the root of the StartScreen's content view. Call it only while the
     * view has no parent, because Android's addView throws for a view that already has one.
     */
    fun addSplashView() {
        val rootView = (primary as StartScreen).findViewById<ViewGroup>(android.R.id.content).rootView
        val group = rootView as? ViewGroup
        group?.addView((secondary as Lazy<*>).value as ViewGroup)
    }

    /**
     * Releases the lock only if it exists and is held. A release exception is logged when
     * GENERAL's minimum priority value is at most 6, and is not thrown. secondary is cleared in
     * every path, so the next acquireWakeLock2 creates a fresh lock.
     */
    fun releaseWakeLock2() {
        val wl = secondary as PowerManager.WakeLock?
        if (wl != null) {
            val wal = if (!wl.isHeld) null else wl
            if (wal != null) {
                try {
                    wal.release()
                } catch (e2: Exception) {
                    val category = LogCategory.GENERAL
                    if (category.minPriority.value <= 6) {
                        val logger = Logger.logger ?: LoggerDefault
                        logger.logE(
                            Logger.createTag(category, null),
                            "releaseWakeLock()", e2
                        )
                    }
                }
            }
        }
        secondary = null
    }

    /**
     * Creates the lock lazily, tagged with the String in primary, and acquires it only when it is
     * not already held, so repeated calls do not stack acquisitions. A null lock, a lock still
     * unheld after acquire, or a RuntimeException is logged instead of thrown.
     */
    fun acquireWakeLock2() {
        val fallbackLogger = LoggerDefault
        try {
            val powerManager = AppContext.app.getSystemService("power") as PowerManager
            if (secondary == null) {
                secondary = powerManager.newWakeLock(1, primary as String)
            }
            val wl = secondary as PowerManager.WakeLock?
            if (wl == null) {
                val category2 = LogCategory.GENERAL
                if (category2.minPriority.value <= 6) {
                    val logger3 = Logger.logger ?: fallbackLogger
                    logger3.logE(
                        Logger.createTag(category2, null),
                        "Could not create wake lock (null).", null
                    )
                }
            } else if (!wl.isHeld) {
                wl.acquire()
                if (!wl.isHeld) {
                    val category3 = LogCategory.GENERAL
                    if (category3.minPriority.value <= 6) {
                        val logger4 = Logger.logger ?: fallbackLogger
                        logger4.logE(
                            Logger.createTag(category3, null),
                            "Could not acquire wake lock.", null
                        )
                    }
                }
            }
        } catch (e: RuntimeException) {
            val category = LogCategory.GENERAL
            if (category.minPriority.value <= 6) {
                val logger = Logger.logger ?: fallbackLogger
                logger.logE(
                    Logger.createTag(category, null),
                    "acquireWakeLock()", e
                )
            }
        }
    }

    /**
     * Every onFragment* method follows the same order. The parent manager's dispatcher (z, when
     * non-null) is told first, with inclusive forced to true, so ancestors only consider their
     * registrations whose b is set. Then this manager's registrations are walked, skipping those
     * with b false when inclusive is set.
     */
    fun onFragmentPreAttached(
        f: Fragment,
        inclusive: Boolean
    ) {
        (primary as FragmentManager).z?.let {
            it.Y().p.onFragmentPreAttached(
                f,
                true
            )
        }
        for (cb in (secondary as CopyOnWriteArrayList<b0_2>)) {
            if (inclusive && !cb.b) continue
        }
    }

    fun onFragmentAttached(
        f: Fragment,
        inclusive: Boolean
    ) {
        val fm = (primary as FragmentManager)
        // The host context is read before any notification, then passed to each matching
        // registration's a.T along with the manager and the fragment.
        val context = fm.x.b
        fm.z?.let {
            it.Y().p.onFragmentAttached(
                f,
                true
            )
        }
        for (cb in (secondary as CopyOnWriteArrayList<b0_2>)) {
            if (inclusive && !cb.b) continue
            cb.a.T(fm, f, context)
        }
    }

    fun onFragmentPreCreated(
        f: Fragment,
        inclusive: Boolean
    ) {
        val fm = (primary as FragmentManager)
        fm.z?.let {
            it.Y().p.onFragmentPreCreated(
                f,
                true
            )
        }
        for (cb in (secondary as CopyOnWriteArrayList<b0_2>)) {
            if (inclusive && !cb.b) continue
        }
    }

    fun onFragmentCreated(f: Fragment, inclusive: Boolean) {
        val fm = (primary as FragmentManager)
        fm.z?.let {
            it.Y().p.onFragmentCreated(
                f,
                true
            )
        }
        // Each registration that passes the inclusive filter gets a.U with this manager and the
        // fragment.
        for (cb in (secondary as CopyOnWriteArrayList<b0_2>)) {
            if (inclusive && !cb.b) continue
            cb.a.U(
                fm, f
            )
        }
    }

    fun onFragmentActivityCreated(
        f: Fragment,
        inclusive: Boolean
    ) {
        val fm = (primary as FragmentManager)
        fm.z?.let {
            it.Y().p.onFragmentActivityCreated(
                f,
                true
            )
        }
        // Each registration that passes the inclusive filter gets a.V with this manager and the
        // fragment.
        for (cb in (secondary as CopyOnWriteArrayList<b0_2>)) {
            if (inclusive && !cb.b) continue
            cb.a.V(
                fm, f
            )
        }
    }

    fun onFragmentViewCreated(
        f: Fragment,
        inclusive: Boolean
    ) {
        val fm = (primary as FragmentManager)
        fm.z?.let {
            it.Y().p.onFragmentViewCreated(
                f,
                true
            )
        }
        for (cb in (secondary as CopyOnWriteArrayList<b0_2>)) {
            if (inclusive && !cb.b) continue
        }
    }

    fun onFragmentStarted(
        f: Fragment,
        inclusive: Boolean
    ) {
        val fm = (primary as FragmentManager)
        val context = fm.x.b
        fm.z?.let { it.Y().p.onFragmentStarted(f, true) }
        for (cb in (secondary as CopyOnWriteArrayList<b0_2>)) {
            if (inclusive && !cb.b) continue
        }
    }

    fun onFragmentResumed(
        f: Fragment,
        inclusive: Boolean
    ) {
        val fm = (primary as FragmentManager)
        fm.z?.let { it.Y().p.onFragmentResumed(f, true) }
        for (cb in (secondary as CopyOnWriteArrayList<b0_2>)) {
            if (inclusive && !cb.b) continue
        }
    }

    fun onFragmentPaused(
        f: Fragment,
        inclusive: Boolean
    ) {
        val fm = (primary as FragmentManager)
        fm.z?.let { it.Y().p.onFragmentPaused(f, true) }
        // Each registration that passes the inclusive filter gets a.W with this manager and the
        // fragment.
        for (cb in (secondary as CopyOnWriteArrayList<b0_2>)) {
            if (inclusive && !cb.b) continue
            cb.a.W(
                fm, f
            )
        }
    }

    fun onFragmentSaveInstanceState(
        f: Fragment,
        outState: Bundle,
        inclusive: Boolean
    ) {
        (primary as FragmentManager).z?.let {
            it.Y().p.onFragmentSaveInstanceState(
                f,
                outState, true
            )
        }
        for (cb in (secondary as CopyOnWriteArrayList<b0_2>)) {
            if (inclusive && !cb.b) continue
        }
    }

    fun onFragmentStopped(
        f: Fragment,
        inclusive: Boolean
    ) {
        (primary as FragmentManager).z?.let { it.Y().p.onFragmentStopped(f, true) }
        for (cb in (secondary as CopyOnWriteArrayList<b0_2>)) {
            if (inclusive && !cb.b) continue
        }
    }

    fun onFragmentViewDestroyed(
        f: Fragment,
        inclusive: Boolean
    ) {
        (primary as FragmentManager).z?.let { it.Y().p.onFragmentViewDestroyed(f, true) }
        for (cb in (secondary as CopyOnWriteArrayList<b0_2>)) {
            if (inclusive && !cb.b) continue
        }
    }

    fun onFragmentViewCreatedWithView(
        f: Fragment,
        v: View,
        inclusive: Boolean
    ) {
        (primary as FragmentManager).z?.let {
            it.Y().p.onFragmentViewCreatedWithView(
                f, v,
                true
            )
        }
        for (cb in (secondary as CopyOnWriteArrayList<b0_2>)) {
            if (inclusive && !cb.b) continue
        }
    }

    fun onFragmentDestroyed(
        f: Fragment,
        inclusive: Boolean
    ) {
        (primary as FragmentManager).z?.let {
            it.Y().p.onFragmentDestroyed(
                f, true
            )
        }
        for (cb in (secondary as CopyOnWriteArrayList<b0_2>)) {
            if (inclusive && !cb.b) continue
        }
    }

    /**
     * Clears the lowest flag bit (value 1) of the holder's record. A holder without a record is
     * ignored.
     */
    fun clearPendingFlag(holder: ViewHolder) {
        val existing = (primary as q0_2).get(holder) as w1_2? ?: return
        existing.a = existing.a and 1.inv()
    }

    /**
     * Takes one stored callback set out of the holder's record: flags 4 returns b and 8 returns c,
     * and that bit is cleared. It returns null when there is no record or the bit is not set. For
     * example, with a = 12, taking 8 returns c and leaves a = 4, so the record stays.
     */
    fun takeCallbacks(
        holder: ViewHolder,
        flags: Int
    ): c5? {
        val mAnimations = (primary as q0_2)
        val index = mAnimations.d(
            holder
        )
        if (index >= 0) {
            val existing = mAnimations.i(index) as w1_2?
            if (existing != null && (existing.a and flags) != 0) {
                existing.a = existing.a and flags.inv()
                val callbacks: c5?
                when (flags) {
                    4 -> callbacks = existing.b
                    8 -> callbacks = existing.c
                    else -> {
                        e0_2.m("Must provide flag PRE or POST")
                        return null
                    }
                }
                // recycle the record once neither PRE nor POST info is left
                if (existing.a and (4 or 8) == 0) {
                    // Once neither 4 nor 8 remains, the record leaves the map, is reset to empty
                    // and is handed to w1_2.d.c.
                    mAnimations.g(index)
                    existing.a = 0
                    existing.b = null
                    existing.c = null
                    w1_2.d.c(
                        existing
                    )
                }
                return callbacks
            }
        }
        return null
    }

    /**
     * Stores callbacks as c and sets flag 8. A record is created through w1_2.a() and inserted
     * when the holder has none, and any b already present is kept.
     */
    fun setCallbacks(
        holder: ViewHolder,
        callbacks: c5
    ) {
        var existing = (primary as q0_2).get(holder) as w1_2?
        if (existing == null) {
            existing =
                w1_2.a()
            (primary as q0_2).put(
                holder, existing
            )
        }
        existing.c = callbacks
        existing.a = existing.a or 8
    }

    /**
     * Scans the r_2 from the end for this exact holder instance (===). On a match it writes s.a
     * into that value slot and sets a, but only if the slot was not already s.a, and stops at the
     * first match.
     */
    fun removeViewHolder(holder: ViewHolder) {
        val oldChangedHolders = secondary as r_2
        for (i in oldChangedHolders.h() - 1 downTo 0) {
            if (holder === oldChangedHolders.j(i)) {
                val values = oldChangedHolders.c
                val deleted = s.a
                if (values[i] !== deleted) {
                    values[i] = deleted
                    oldChangedHolders.a = true
                }
                break
            }
        }
        // Then drops the holder's animation record, resetting it and passing it to w1_2.d.c in the
        // same way takeCallbacks does.
        val record = (primary as q0_2).remove(holder) as w1_2?
        if (record != null) {
            record.a = 0
            record.b = null
            record.c = null
            w1_2.d.c(record)
        }
    }

    /**
     * When kb0.m_2.c reports true, the coordinate is forwarded unchanged. Otherwise point.b() is
     * passed through c and that result is forwarded to the oa0.d_2 with false.
     */
    override fun filter(point: org.locationtech.jts.geom.Coordinate) {
        val dynamicObjects = primary as d0_2
        val keepOriginal = kb0.m_2.c(dynamicObjects)
        val finalPoint = if (keepOriginal) point else point.b().run {
            dynamicObjects.c(this)
            this
        }
        (secondary as oa0.d_2).b(
            finalPoint,
            false
        )
    }

    /**
     * Limits retained slots per key. It resets the counts, walks the set's linked entries from e,
     * maps each element to its key, and removes an element once its key already has 7 retained.
     * For example, eight elements sharing a key keep the first seven and drop the eighth.
     */
    override fun getSlotsToRetain(s0: SubcomposeSlotReusePolicy.SlotIdsSet) {
        val counts = secondary as c0_2
        counts.a()
        val entries = s0.b as v.e0_2
        val elements = entries.b
        val metadata = entries.c
        var i = entries.e
        while (i != Int.MAX_VALUE) {
            // The next entry's index is packed into bits 31 to 61 of the metadata word, and
            // Int.MAX_VALUE marks the end of the chain.
            val next = ((metadata[i] shr 31) and 0x7fffffffL).toInt()
            val element = elements[i]
            val key = (primary as k0.f0_2).b(element)
            val index = counts.d(key)
            val previousCount = if (index >= 0) counts.c[index] else 0
            if (previousCount == 7) {
                s0.remove(element)
            } else {
                counts.g(previousCount + 1, key)
            }
            i = next
        }
    }

    /**
     * Two slot ids are compatible when f0_2.b maps them to equal keys. This is the same key that
     * getSlotsToRetain counts by.
     */
    override fun areCompatible(first: Any?, second: Any?): Boolean {
        val dynamicObjects = primary as k0.f0_2
        return dynamicObjects.b(first) == dynamicObjects.b(second)
    }

    /**
     * Traces of 1024 frames or fewer are returned unchanged. Longer ones go through the strategy,
     * and anything still over 1024 frames is trimmed by the la0.b_2 in secondary.
     */
    override fun d(stackTrace: Array<StackTraceElement>): Array<StackTraceElement> {
        if (stackTrace.size <= 1024) {
            return stackTrace
        }
        val strategies = primary as Array<m20.a_2>
        var trimmed = stackTrace
        // only the first strategy is applied
        for (i in 0 until 1) {
            val analyzer = strategies[i]
            if (trimmed.size <= 1024) {
                break
            }
            trimmed = analyzer.d(stackTrace)
        }
        if (trimmed.size > 1024) {
            return (secondary as la0.b_2).d(
                trimmed
            )
        }
        return trimmed
    }

    /**
     * Runs after the prior task succeeds. It blocks on the executor to load the fetched settings
     * JSON. If there is one, it parses the settings and writes them with expires_at to the cache
     * file. It then saves the instance identifier in shared preferences, publishes the settings to
     * the AtomicReference, and completes the pending TaskCompletionSource, which trySetResult
     * leaves unchanged if already completed. A null JSON changes nothing.
     */
    override fun then(result: Void?): Task<Any?> {
        val controller = secondary as c_2
        val settingsJson = (primary as e20.d_2).c.a.submit(d20.n_2(this, 4)).get() as JSONObject?
        if (settingsJson != null) {
            val settings = (controller.c as t0_2).G(
                settingsJson
            )
            val cacheFilePair = controller.e as i5.e_2
            val expiresAt = settings.c
            Log.isLoggable("FirebaseCrashlytics", 2)
            var writer: FileWriter? = null
            // A failed cache write is logged and swallowed, and the writer is closed in finally,
            // so the parsed settings are still saved and published.
            try {
                settingsJson.put("expires_at", expiresAt)
                writer = FileWriter(cacheFilePair.b as File)
                writer.write(settingsJson.toString())
                writer.flush()
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Failed to cache settings", e)
            } finally {
                d20.f_2.b(writer, "Failed to close settings writer.")
            }
            settingsJson.toString()
            Log.isLoggable("FirebaseCrashlytics", 3)
            val currentSettings = (controller.b as l20.d_2).f
            val editor: SharedPreferences.Editor = (controller.a_3 as Context).getSharedPreferences(
                "com.google.firebase.crashlytics",
                0
            ).edit()
            editor.putString("existing_instance_identifier", currentSettings)
            editor.apply()
            (controller.h as AtomicReference<Any?>).set(settings)
            (controller.i as AtomicReference<TaskCompletionSource<Any?>>).get().trySetResult(
                settings
            )
        }
        return Tasks.forResult(null)
    }

    override fun toString(): String {
        return when (kind) {
            11 -> "Bounds{lower=" + (primary as androidx.core.graphics.Insets) + " upper=" + (secondary as androidx.core.graphics.Insets) + "}"
            else -> super.toString()
        }
    }

    /**
     * Runs block at UserInput priority through the state's a. A COROUTINE_SUSPENDED result is
     * returned as is so the caller suspends, and any completed result becomes Unit.
     */
    override fun e(block: a0.f_2, continuation: k1_2): Any {
        val result = (secondary as c0.z_2).a(
            androidx.compose.foundation.MutatePriority.UserInput, h1.q_2(
                this,
                block, null
            ), continuation
        )
        if (result === COROUTINE_SUSPENDED) {
            return result
        }
        return Unit
    }

    /**
     * On the first call it builds a map from backend name to class name out of the
     * TransportBackendDiscovery service metadata and caches it in secondary. A missing
     * PackageManager, service info or package yields an empty map. An unknown key returns null. A
     * known class is created through its no-arg constructor, and any reflection failure is logged
     * and returns null.
     */
    fun findBackendFactory(key: String): CctBackendFactory? {
        if (secondary == null) {
            var metadata: Bundle?
            val ctx = primary as Context
            try {
                val packageManager = ctx.packageManager
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    metadata = null
                } else {
                    val serviceInfo =
                        packageManager.getServiceInfo(
                            ComponentName(
                                ctx,
                                TransportBackendDiscovery::class.java
                            ),
                            PackageManager.GET_META_DATA
                        )
                    if (serviceInfo != null) {
                        metadata = serviceInfo.metaData
                    } else {
                        Log.w(
                            "BackendRegistry",
                            "TransportBackendDiscovery has no service info."
                        )
                        metadata = null
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                metadata = null
            }

            secondary = if (metadata == null) {
                Log.w(
                    "BackendRegistry",
                    "Could not retrieve metadata, returning empty list of transport backends."
                )
                Collections.EMPTY_MAP
            } else {
                val map = HashMap<String, String>()
                metadata.keySet().forEach {
                    val obj = metadata.get(it)
                    // Only String values under keys starting with "backend:" count. Each
                    // comma-separated entry, trimmed of characters up to space and non-empty, maps
                    // to the key's remainder. For example, "backend:Foo" = " a, b " maps both a
                    // and b to Foo, and a name listed under two keys keeps whichever key is read
                    // last.
                    if (obj is String && it.startsWith("backend:")) {
                        obj.split(",").forEach { prioritizer ->
                            val trimmedPrioritizer = prioritizer.trim { char ->
                                char <= ' '
                            }
                            if (trimmedPrioritizer.isNotEmpty()) {
                                map.put(trimmedPrioritizer, it.substring("backend:".length))
                            }
                        }
                    }
                }
                map
            }
        }
        // The cached map is reused on later calls, so metadata is read only once per instance,
        // even when it came back empty.
        val className = (secondary as Map<*, *>)[key] as String? ?: return null
        return try {
            Class.forName(className)
                .asSubclass(CctBackendFactory::class.java)
                .getDeclaredConstructor()
                .newInstance()
        } catch (e: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class $className is not found.", e)
            null
        } catch (e2: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e2)
            null
        } catch (e3: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e3)
            null
        } catch (e4: NoSuchMethodException) {
            Log.w(
                "BackendRegistry", StringBuilder().append("Could not instantiate ")
                    .append(className).toString(), e4
            )
            null
        } catch (e5: InvocationTargetException) {
            Log.w(
                "BackendRegistry", StringBuilder().append("Could not instantiate ")
                    .append(className).toString(), e5
            )
            null
        }
    }

    /**
     * Creates parent directories, opens the path in primary, which truncates the file, and blocks
     * until it holds an exclusive lock on the channel. If a channel is already held it does
     * nothing.
     */
    @Throws(IOException::class)
    fun lockFile() {
        val path = primary as String
        if (secondary == null) {
            try {
                val lockFile = File(path)
                lockFile.parentFile?.mkdirs()
                val channel = FileOutputStream(lockFile).channel
                secondary = channel
                channel?.lock()
            } catch (err: Throwable) {
                (secondary as FileChannel?)?.close()
                secondary = null
                throw IllegalStateException(
                    "Unable to lock file: '$path'.",
                    err
                )
            }
        }
    }

    /**
     * Empty geometries are skipped. For Polygon the shell f goes first, then each hole; org.locationtech.jts.geom.GeometryCollection
     * recurses into its children, and other types add nothing.
     */
    fun addGeometryPoints(geometry: org.locationtech.jts.geom.Geometry?) {
        if (geometry == null) return
        if (geometry.L()) return
        if (geometry is Polygon) {
            addPolylineSegments(geometry.f)
            for (hole in geometry.C) {
                addPolylineSegments(hole)
            }
            return
        }
        if (geometry is org.locationtech.jts.geom.GeometryCollection) {
            for (child in geometry.f) {
                addGeometryPoints(child)
            }
        }
    }

    /**
     * Nothing is added while ls.L() is true.
     */
    fun addPolylineSegments(ls: oa0.v_2) {
        if (ls.L()) {
            return
        }
        val coordinates = ls.f
        // Each consecutive pair of points is treated as a segment, so n points give n-1 segments,
        // and 0 or 1 points add nothing. Segments whose extent misses the primary envelope are
        // skipped, and intersecting ones expand the secondary envelope through e with each
        // endpoint's a and b.
        for (i in 1 until coordinates.c.size) {
            val wp0 =
                coordinates.c[i - 1]
            val wp1 =
                coordinates.c[i]
            val target = secondary as org.locationtech.jts.geom.Envelope
            if (!(primary as org.locationtech.jts.geom.Envelope).intersects(wp0 as org.locationtech.jts.geom.Coordinate, wp1 as org.locationtech.jts.geom.Coordinate)) {
                continue
            }
            target.e(
                wp0.a,
                wp0.b
            )
            target.e(
                wp1.a,
                wp1.b
            )
        }
    }

    /**
     * Fills a two-level index from → to → set of values, creating the inner map and set on first
     * use. A repeated value for the same pair is absorbed by the HashSet.
     */
    fun addToIndex(from: vb0.k, to: vb0.k, value: ub0.a_2) {
        val index = primary as HashMap<vb0.k, MutableMap<vb0.k, MutableSet<ub0.a_2>>>
        if (!index.containsKey(from)) {
            index[from] = HashMap()
        }
        if (!index[from]!!.containsKey(to)) {
            index[from]!![to] = HashSet()
        }
        index[from]!![to]!!.add(value)
    }

    /**
     * A result code of 0 posts the typeface to the callback through z_2, and any other code posts
     * the code itself through c00.e_2. Both are run by the executor in secondary, never directly
     * on the calling thread.
     */
    fun dispatchFontResult(result: e5.f_2) {
        val callbackExecutor = secondary as com.google.android.gms.common.api.internal.u_2
        val callback = primary as v60.e_2
        val resultCode = result.b
        if (resultCode == 0) {
            val typeface = result.a
            callbackExecutor.execute(
                z_2(
                    6, callback, typeface
                )
            )
            return
        }
        callbackExecutor.execute(c00.e_2(callback, resultCode, 3))
    }

    /**
     * Appends node to the list in primary, then links it into the circular chain of nodes that
     * share its origin a, walking through b.c. The first node for an origin becomes the map entry
     * and links to nothing yet.
     */
    fun insertInterval(node: kb0.h_2) {
        (primary as ArrayList<kb0.h_2>).add(node)
        val tree = secondary as HashMap<Any?, kb0.h_2>
        val origin = node.a
        val minNode = tree[origin]
        if (minNode != null) {
            // If the entry's chain contains only itself, node is spliced in straight after it.
            if (minNode.b.c === minNode) {
                u8.r_2.z(minNode.a, origin)
                val sym = minNode.b
                val next = sym.c
                sym.c = node
                node.b.c = next
                return
            }
            var cur: kb0.h_2 = minNode
            while (true) {
                val next = cur.b.c
                // Either next ranks above cur and node fits between them inclusive, or this is the
                // wrap-around gap where next does not rank above cur and node is at or past cur or
                // at or before next. Either way node is spliced in after cur.
                if (next.b(cur) > 0 && node.b(cur) >= 0 && node.b(next) <= 0
                    || next.b(cur) <= 0 && (node.b(next) <= 0 || node.b(cur) >= 0)
                ) {
                    u8.r_2.z(cur.a, origin)
                    val sym = cur.b
                    val oldNext = sym.c
                    sym.c = node
                    node.b.c = oldNext
                    return
                }
                // If the walk returns to the starting node without finding a gap, it ends in
                // NullPointerException.
                if (next === minNode) {
                    u8.r_2.m0(null)
                    throw NullPointerException()
                }
                cur = next
            }
        }
        tree[origin] = node
    }

    /**
     * Handles the HGT download response. 204 means there is no body: the tile name is registered
     * in the HGT directory, the pending area queue is cleared under its lock, and success is
     * reported. Otherwise the bytes are written, and success follows only when writeFile returns
     * true.
     */
    fun onDownloadResult(code: Int, rawData: ByteArray?) {
        if (code == HttpURLConnection.HTTP_NO_CONTENT) {
            val request = primary as HgtDownload
            HgtIndex.register(
                SettingsManager.getCurrent().getHgtDirectory(),
                request.name
            )
            val queue = HgtQueue.areas
            synchronized(queue) {
                queue.clear()
            }
            (secondary as DownloadCallback).onSuccess()
            return
        }
        // A false return from writeFile leaves error null. ErrorReporting then logs a generic
        // "Unknown problem", and onFailure receives the 11107 message with a null cause.
        var error: Exception? = null
        try {
            val isUpdated =
                HgtFileWriter.writeFile((primary as HgtDownload).name, rawData)
            if (isUpdated) {
                val queue = HgtQueue.areas
                synchronized(queue) {
                    queue.clear()
                }
                (secondary as DownloadCallback).onSuccess()
                return
            }
        } catch (err: Exception) {
            // Any exception from the write is logged with the request and callback, then kept as
            // error so the failure path below reports it.
            val objLocal = primary as HgtDownload
            val callbackLocal = secondary as DownloadCallback
            val category = LogCategory.GENERAL
            if (category.minPriority.value <= 6) {
                val logger = Logger.logger ?: LoggerDefault
                logger.logE(
                    Logger.createTag(category, null),
                    "downloadHgtFile($objLocal, $callbackLocal) onSuccess($code, $rawData)",
                    err
                )
            }
            error = err
        }
        val reporter = ErrorReporting.get()
        val reported = error ?: Exception("Unknown problem")
        val request = primary as HgtDownload
        reporter.logException(reported) { request.toString() }
        (secondary as DownloadCallback).onFailure(
            AppErrors.createErrorMessage(
                11107,
                ResourceUtils.getString(R.string.problem_whoops),
                error
            )
        )
    }
}
