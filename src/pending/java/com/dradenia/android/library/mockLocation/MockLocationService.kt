package com.dradenia.android.library.mockLocation

import android.content.Context
import android.content.Intent
import android.location.Criteria
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import app.alert.NotificationHelper
import app.common.ResourceStrings
import app.holder.LocationFlag
import app.locus.BackgroundLocationListener
import app.location2.GnssManager
import com.dradenia.gis.t4gis.R
import androidx.core.os.bundleOf
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.system.BuildFlags
import service.ForegroundService
import androidx.core.app.NotificationCompat.Builder

/**
 * Foreground service that republishes each location the app receives through the system test
 * provider named "gps".
 */
class MockLocationService : ForegroundService() {

    /**
     * Main location manager.
     */
    private lateinit var locationManager: LocationManager

    /**
     * Background location listener, registered while the service is running.
     */
    private val locationListener = BackgroundLocationListener()

    override fun createNotification(): Builder {
        return NotificationHelper.createNotification(
                this, getServiceId(), "channel_services", null,
                ResourceStrings.getString(R.string.mlc_mock_location), null, 0, 8 or 32 or 64
        )
    }

    /**
     * Also used as the notification id.
     */
    override fun getServiceId(): Int = 1

    override fun checkPreconditions(): Boolean {
        // do not verify anything today
        return true
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed.
     */
    override fun handleCommand(intent: Intent): Int {
        // do not do any command handling today
        return START_STICKY
    }

    override fun onCreate() {
        super.onCreate()
        // initialize system location manager
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // initialize test location provider in location manager
        locationManager.addTestProvider("gps",
                false, true, false, false, true,
                true, true, Criteria.POWER_HIGH, Criteria.ACCURACY_FINE)
        // The provider must be added before it can be enabled, and adding it fails unless this app
        // is the selected mock location app.
        locationManager.setTestProviderEnabled("gps", true)

        // registers listener for all location events
        EventBus.getDefault().register(this)

        // register background location listener
        GnssManager.addListener(locationListener)
    }

    override fun releaseResources() {
        // remove test provider
        locationManager.setTestProviderEnabled("gps", false)
        // Reverses onCreate: the provider is disabled first, then removed.
        locationManager.removeTestProvider("gps")

        // disable background location listener
        GnssManager.removeListener(locationListener)

        // unregister from location events
        EventBus.getDefault().unregister(this)
    }

    /**
     * Listen for main flag with new location. This location is used
     * for providing new mock location.
     *
     * @param event received location
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    @Suppress("UNUSED")
    fun onNewLocation(event: LocationFlag) {
        // create base location object
        val location = Location("gps")
        // pre-process basic location data
        val ll = event.location
        location.latitude = ll.latitude
        location.longitude = ll.longitude
        // Optional values are copied only when present; missing ones keep the Location defaults.
        ll.b(17)?.also { location.altitude = it.toDouble() }
        ll.c(11)?.also { location.speed = it }
        ll.c(12)?.also { location.bearing = it }
        location.time = ll.time
        // Elapsed time comes from this device's clock at publish time, not from the fix.
        location.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        // enrich location with other values
        ll.c(13)?.also { location.accuracy = it }
        // verticalAccuracyMeters exists only from Android 8.0 (API 26).
        if (BuildFlags.IS_OREO) {
            ll.c(14)?.also { location.verticalAccuracyMeters = it }
        }
        // extra values to add
        val hdop = Pair("hdop", ll.c(52))
        val vdop = Pair("vdop", ll.c(53))
        val pdop = Pair("pdop", ll.c(54))
        val diffAge = Pair("diffAge", ll.e(60))
        // vrms and hrms repeat the values already written to verticalAccuracyMeters and accuracy.
        val vrms = Pair("vrms", ll.c(14))
        val hrms = Pair("hrms", ll.c(13))
        val svInView = Pair("satellitesView", ll.f(56))
        val svUsed = Pair("satellites", ll.f(55))
        val diffStatus = Pair("diffStatus", ll.f(51))
        val utcTime = Pair("utcTime", ll.time)
        val mockProvider = Pair("mockProvider", ResourceStrings.getString(R.string._app_name))
        location.extras = bundleOf(hdop, vdop, pdop, diffAge, vrms, hrms, svInView, svUsed, diffStatus, utcTime, mockProvider)

        // update mock location in location manager
        locationManager.setTestProviderLocation("gps", location)
    }
}
