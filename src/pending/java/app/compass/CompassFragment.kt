/*
 * Shows a compass screen that combines device orientation with location readouts and, when a
 * target point is set, the distance, bearing and time to reach it. The target point is restored
 * from fragment arguments in onCreate, and the views are built in onCreateView. Listeners for
 * billing, orientation and EventBus location events are registered in onStart and removed in
 * onStop. Orientation callbacks refresh the azimuth and the location readouts. LocationFlag events
 * or navigation progress update distance and bearing and then call updateDashboard, which fills
 * the time-to-target and declination items and redraws the compass.
 */
package app.compass

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.autofill.TaggedHolder
import app.work.LocationStringMultiTask
import navigation.NavigationListener
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.features.dashboard.items.DashboardItemBasicView
import com.dradenia.locus.features.skyplotScreen.CompassView
import com.dradenia.locus.settings.PrefsExpert
import app.dashboard.DashboardHelper
import app.dashboard.DispatchFunction
import app.navigation2.ChannelHolder
import app.holder.LocationFlag
import app.location2.LocationState
import app.dialog.BaseFragment
import app.ui4.AnalyticsParams
import app.common.ResourceStrings
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import locus.api.objects.geoData.Point
import mapitem.MapItemUtils
import app.compass2.DeclinationHelper
import app.compass2.OrientationData
import app.compass2.OrientationListener
import app.compass2.OrientationManager
import app.compass2.SensorRequirement
import app.track.TrackOps
import org.greenrobot.eventbus.ThreadMode
import q50.ViewUtils
import views.addHandler
import app.dashboard3.DashboardMetrics
import app.coordinate.ServiceHelpers
import app.geo.StreamCloser as LocationMath

/**
 * Compass!
 */
class CompassFragment : BaseFragment(), NavigationListener, OrientationListener {

    /**
     * These lateinit views are assigned in onCreateView; onOrientationData, updateCompass and
     * updateDashboard use them, so those must not run before the view is created.
     */
    private lateinit var compassView: CompassView
    private lateinit var coordinateView : TaggedHolder
    private lateinit var altitudeView : DashboardItemBasicView
    private lateinit var speedView : DashboardItemBasicView
    private lateinit var accuracyView : DashboardItemBasicView
    private lateinit var declinationView : DashboardItemBasicView
    private lateinit var timeToTargetView : DashboardItemBasicView

    /**
     * Target restored from the arguments; while it is non-null, LocationFlag events drive distance
     * and bearing and navigation progress is ignored.
     */
    private var targetPoint: Point? = null
    /**
     * Orientation values as delivered by OrientationData; each is reset to zero whenever the view
     * is recreated.
     */
    private var azimuth = 0f
    private var pitch = 0f
    private var roll = 0f
    /**
     * Distance to the target, taken from LocationMath.distance or from navigation progress; it is
     * 0.0 after a location event whose flag is false.
     */
    private var distance = 0.0
    private var bearing = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // load point if defined
        targetPoint = arguments?.let { args ->
            args.getByteArray("point")?.let { data ->
                Point().apply {
                    // The byte array stored under "point" is read into a fresh Point; without that
                    // array targetPoint stays null.
                    read(data)

                    // attach parent point, if stored
                    args.getLong("point" + "_pointParentId", -1L)
                            .takeIf { it >= 0L }
                            ?.let { n(MapItemUtils.findPointById(it)) }

                    // attach parent track, if stored
                    args.getLong("point" + "_trackParentId", -1L)
                            .takeIf { it >= 0L }
                            ?.let { n(TrackOps.getTrackFromMapOrDb(it)) }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // create a view
        val nightMode = PrefsExpert.PREF_NIGHT_MODE.value.i()
        // The night-mode preference chooses between two layouts; each is inflated without a
        // parent, so the root is returned as is.
        val v = when (nightMode) {
            true -> inflater.inflate(R.layout.compass_fragment_light, null)
            else -> inflater.inflate(R.layout.compass_fragment_dark, null)
        }

        // reset orientation
        azimuth = 0f
        pitch = 0f
        roll = 0f
        bearing = 0f

        // initialize compass
        compassView = CompassView(activity)
        // The compass view is created in code and added to fill its container in both directions.
        val compassLayout = v.findViewById<LinearLayout>(R.id.linearLayoutCompass)
        compassLayout.addView(compassView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)

        // init view for coordinates
        coordinateView = TaggedHolder(v)

        // set data views
        altitudeView = v.findViewById(R.id.dashboard_item_view_altitude)
        // Each dashboard item is bound to its metric ID and to a LocationStringMultiTask built for
        // that same metric, all with the argument 5.
        DashboardHelper.setupItem(altitudeView,
                DashboardMetrics.ALTITUDE.id,
                LocationStringMultiTask(DashboardMetrics.ALTITUDE.id, 5))
        speedView = v.findViewById(R.id.dashboard_item_view_speed)
        DashboardHelper.setupItem(speedView,
                DashboardMetrics.SPEED.id,
                LocationStringMultiTask(DashboardMetrics.SPEED.id, 5))
        // The speed item stays visible unless the boolean resource turns it off; true is the
        // fallback when the resource is missing.
        ViewUtils.setVisible(speedView, ResourceStrings.getBoolean(R.bool.param_compass_screen_speed_value, true), null)
        accuracyView = v.findViewById(R.id.dashboard_item_view_accuracy)
        DashboardHelper.setupItem(accuracyView,
                DashboardMetrics.ACCURACY_HORIZONTAL.id,
                LocationStringMultiTask(DashboardMetrics.ACCURACY_HORIZONTAL.id, 5))
        declinationView = v.findViewById(R.id.dashboard_item_view_declination)
        DashboardHelper.setupItem(declinationView,
                DashboardMetrics.DECLINATION.id,
                LocationStringMultiTask(DashboardMetrics.DECLINATION.id, 5))
        timeToTargetView = v.findViewById(R.id.dashboard_item_view_time_to_target)
        DashboardHelper.setupItem(timeToTargetView,
                DashboardMetrics.TIME_TO_TARGET.id,
                LocationStringMultiTask(DashboardMetrics.TIME_TO_TARGET.id, 5))

        // fill default values
        onOrientationData(OrientationData(azimuth, pitch, roll, azimuth))

        // attach handlers to the layouts
        v.findViewById<RelativeLayout>(R.id.relative_layout_compass)?.let {
            // Each container that exists in the inflated layout gets a DispatchFunction handler
            // with its own code, 5, 6 or 7; a missing container is skipped.
            ViewUtils.addHandler(it, DispatchFunction(5))
        }
        v.findViewById<LinearLayout>(R.id.linear_layout_content)?.let {
            ViewUtils.addHandler(it, DispatchFunction(6))
        }
        v.findViewById<LinearLayout>(R.id.linear_layout_bottom_2)?.let {
            ViewUtils.addHandler(it, DispatchFunction(7))
        }

        // return view
        return v
    }

    override fun onStart() {
        super.onStart()

        // register listeners
        ServiceHelpers.getBillingManager().addListener(this)

        // register for orientation listening + listener for location
        if (OrientationManager.instance == null) {
            // The null test is repeated under OrientationManager.LOCK, so two callers cannot both
            // create an instance.
            synchronized(OrientationManager.LOCK) {
                if (OrientationManager.instance == null) {
                    OrientationManager.instance = OrientationManager()
                }
            }
        }
        // Registering here and unregistering in onStop means orientation and EventBus callbacks
        // arrive only while the fragment is started.
        OrientationManager.instance!!.addListener(this)
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()

        // remove listeners
        ServiceHelpers.getBillingManager().listeners.remove(this)
        if (OrientationManager.instance == null) {
            synchronized(OrientationManager.LOCK) {
                if (OrientationManager.instance == null) {
                    OrientationManager.instance = OrientationManager()
                }
            }
        }
        OrientationManager.instance!!.removeListener(this)
        EventBus.getDefault().unregister(this)
    }

    override fun getSensorRequirement(): SensorRequirement {
        return SensorRequirement.REQUIRED_SENSOR
    }

    override fun getContent(): AnalyticsParams? {
        return null
    }

    /* ORIENTATION LISTENER */

    override fun onOrientationData(data: OrientationData) {
        // The fused heading is used when headingSensor is exactly 0 or the azimuth preference is
        // on; otherwise the sensor heading is used. For example, headingSensor 0 with heading 87
        // gives an azimuth of 87.
        data.apply {
            // store local variable
            this@CompassFragment.azimuth = if (headingSensor == 0F
                    || PrefsExpert.PREF_COMPASS_AZIMUTH.value.i()) {
                heading
            } else {
                headingSensor
            }
            // Inside apply the bare names pitch and roll resolve to the data's fields, so the
            // fragment's own fields need the this@CompassFragment qualifier.
            this@CompassFragment.pitch = pitch
            this@CompassFragment.roll = roll

            // update location info
            val loc = LocationState.getLastLocation(true)
            // Every orientation update also re-reads the last location and refreshes the
            // coordinate, altitude, speed and accuracy readouts. These readouts therefore follow
            // the sensor callback rate rather than location events.
            coordinateView.updateCoordinates(loc)
            DashboardHelper.setAltitude(altitudeView, loc.b(10.toByte()))
            DashboardHelper.setSpeed(speedView, loc.c(11.toByte()))
            DashboardHelper.setAccuracy(accuracyView, loc.c(13.toByte()))
        }

        // update compass
        updateCompass()
    }

    private fun updateCompass() {
        // Copies the current fields into the view without computing anything; postInvalidate
        // requests a redraw and may be called off the UI thread.
        compassView.apply {
            targetAngle = this@CompassFragment.bearing
            azimuth = this@CompassFragment.azimuth
            bearing = this@CompassFragment.pitch
            pointerAngle = this@CompassFragment.roll
            postInvalidate()
        }
    }

    /* LOCATION LISTENERS */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LocationFlag) {
        // Events are ignored entirely while no target point is set.
        targetPoint?.let { pt ->
            if (event.flag) {
                // When the flag is set, distance and bearing are measured from the event's
                // location to the target's location; otherwise both fall back to zero.
                distance = LocationMath.distance(event.location, pt.H)
                bearing = LocationMath.bearing(event.location, pt.H).toFloat()
            } else {
                distance = 0.0
                bearing = 0f
            }

            // update views
            updateDashboard()
        }
    }

    override fun onProgressChanged(distanceToTarget: Double, bearingToTarget: Float) {
        // Navigation progress is used only when this screen has no target point of its own; when
        // it has one, onEvent supplies the values instead.
        targetPoint?.let {
            return
        }

        // The values are stored first, and then the dashboard refresh is posted through runDelayed
        // with a zero delay instead of running inline.
        this.bearing = bearingToTarget
        this.distance = distanceToTarget

        // update views
        ViewUtils.runDelayed((0).toLong()) { updateDashboard() }
    }

    /**
     * Left empty: this screen reacts only to progress updates.
     */
    override fun onNavigationStarted(channel: ChannelHolder) {
    }

    /* OTHERS */

    fun updateDashboard() {
        // The compass view gets the raw distance here; the updateCompass call at the end then
        // pushes the angles and redraws.
        compassView.distance = distance

        // check time to target
        if (LocationState.isMoving()) {
            // While moving, the distance is divided by LocationState.filterRadius, truncated to
            // whole seconds and passed in milliseconds. For example, 500.0 / 2.0 gives 250 s,
            // passed as 250000. When not moving, the item is set to 0.
            val secondsToTarget = (distance / LocationState.filterRadius).toLong()
            DashboardHelper.setDuration(timeToTargetView, secondsToTarget * 1000, true)
        } else {
            DashboardHelper.setDuration(timeToTargetView, 0L, true)
        }

        // update declination
        DashboardHelper.setFloatValue(declinationView, DeclinationHelper.getDeclination(), false)

        // update compass view
        updateCompass()
    }

}
