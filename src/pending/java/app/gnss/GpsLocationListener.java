/*
 * Receives Android location callbacks in one of two roles set by type: GpsLocationProvider creates
 * type 0 for GPS and type 1 for the network provider. GPS fixes cancel network updates and may
 * post a keep-alive task while the app is in the background; network fixes are forwarded
 * unchanged. GPS status reports within five seconds of the last fix are dropped unless they report
 * availability, and a GPS status 1 clears the satellite counts and republishes the last location.
 * Disabling the GPS provider switches the provider over to network updates.
 */
package app.gnss;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.PowerManager;

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.settings.PrefsExpert;

import app.base.BaseApplication;
import app.base.ModuleFactory;
import app.common.AppContext;
import app.geo2.GeoDataUtils;
import app.location.permission.LocationSourceType;
import app.location2.GnssManager;
import location.LocationState;
import app.logging4.LogCategories;
import app.messages.MessageBuilder;
import app.satellite.SatelliteCount;
import app.state.GpsStateChange;
import app.ui4.ViewUtils;
import nav.tts.NavigationTts;

public final class GpsLocationListener implements LocationListener {

    /**
     * onLocationChanged treats any value but 1 as GPS, while onProviderDisabled treats any value
     * but 0 as network.
     */
    public final int type;
    public final GpsLocationProvider provider;

    public GpsLocationListener(GpsLocationProvider provider, int type) {
        this.type = type;
        this.provider = provider;
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
        provider.getClass();
        extras.getClass();
        LogCategory gps = LogCategories.LOCATION;
        if (gps.minPriority.value <= 3) {
            ILogger iLoggerA = Logger.logger;
            if (iLoggerA == null) {
                iLoggerA = LoggerDefault.INSTANCE;
            }
            ILogger iLogger = iLoggerA;
            String tag = Logger.buildTag(gps, null);
            Context context = AppContext.getApp();
            Object powerService = context.getSystemService("power");
            powerService.getClass();
            // True when the app is not exempt from battery optimizations; computed only when debug
            // logging is on, since only the message uses it.
            boolean dozeMode = !((PowerManager) powerService).isIgnoringBatteryOptimizations(context.getPackageName());
            iLogger.logInfo(tag, MessageBuilder.buildMessage(status, "onStatusChanged(", provider, ", ", "), doze mode:").append(dozeMode).toString(), null);
        }
        GnssManager gnssManager = GnssManager.INSTANCE;
        long currentTimeMillis = System.currentTimeMillis();
        LocationState locationState = LocationState.instance;
        // Status values follow LocationProvider, 2 being AVAILABLE: 3 s after the last fix a
        // status 1 report is ignored, 6 s after it the report is processed. Both branches return,
        // so the report is dropped even when the warning is not logged.
        if (currentTimeMillis - LocationState.lastFixTime < 5000L && provider.equals("gps") && status != 2) {
            LogCategory logCategory = LogCategory.DEFAULT;
            if (logCategory.minPriority.value <= 5) {
                ILogger iLogger1 = Logger.logger;
                if (iLogger1 == null) {
                    iLogger1 = LoggerDefault.INSTANCE;
                }
                String tag = Logger.buildTag(logCategory, null);
                String str = "onStatusChanged(" + provider + ", " + status + "), suspicious status report";
                iLogger1.logWarning(tag, str, null);
                return;
            }
            return;
        }
        // Status 1 is TEMPORARILY_UNAVAILABLE in Android's constants; reports from other providers
        // skip this block.
        if (provider.equals("gps") && status == 1) {
            // GPS out of service: reset satellite counts and fall back to the network provider
            SatelliteCount satelliteCounter = GnssManager.INSTANCE.getSatelliteCount();
            satelliteCounter.visible = 0;
            satelliteCounter.used = 0;
            locus.api.objects.extra.Location location = LocationState.getLastLocation(true);
            location.B("network");
            LocationState.onNewLocation2(location, LocationSourceType.UNDEFINED);
        }

    }

    @Override
    public void onProviderDisabled(String provider) {
        switch (type) {
            case 0:
                provider.getClass();
                // Logs and refreshes the main task queue before the fallback, just as the network
                // listener does.
                handleProviderDisabled(provider);
                GpsLocationProvider gpsLocationProvider = this.provider;
                LocationState locationState = LocationState.instance;
                locus.api.objects.extra.Location location = LocationState.getValidLocation();
                // With no valid location nothing is republished, but network updates are still
                // started.
                if (location != null) {
                    location.B("network");
                    gpsLocationProvider.handleNewLocation2(location, true);
                }
                // Network updates stay on until the next GPS fix removes them in
                // onLocationChanged.
                gpsLocationProvider.enableNetwork2();
                return;
            default:
                handleProviderDisabled(provider);
                return;
        }
    }

    @Override
    public final void onProviderEnabled(String provider) {
        provider.getClass();
        LogCategory gps = LogCategories.LOCATION;
        if (gps.minPriority.value <= 3) {
            ILogger iLoggerA = Logger.logger;
            if (iLoggerA == null) {
                iLoggerA = LoggerDefault.INSTANCE;
            }
            iLoggerA.logDebug(Logger.buildTag(gps, null), MessageBuilder.concat("onProviderEnabled(", provider, ")"));
        }
    }

    /**
     * Shared by both listener types: logs the provider name, then refreshes the main task queue.
     */
    public final void handleProviderDisabled(String provider) {
        LogCategory gps = LogCategories.LOCATION;

        if (gps.minPriority.value <= 3) {
            ILogger iLoggerA = Logger.logger;
            if (iLoggerA == null) {
                iLoggerA = LoggerDefault.INSTANCE;
            }
            String str = MessageBuilder.concat("onProviderDisabled(", provider, ")");
            iLoggerA.logDebug(Logger.buildTag(gps, null), str);
        }
        GpsStateChange.getMainTaskQueue().refresh();
    }


    @Override
    public void onLocationChanged(Location locationData) {
        switch (type) {
            case 1:
                LogCategory logCategory = LogCategories.LOCATION;
                if (logCategory.minPriority.value <= 3) {
                    ILogger iLoggerA = Logger.logger;
                    if (iLoggerA == null) {
                        iLoggerA = LoggerDefault.INSTANCE;
                    }
                    String str = "onLocationChanged(" + locationData + ")";
                    iLoggerA.logDebug(Logger.buildTag(logCategory, null), str);
                }
                // Network fixes are handed over with false, like GPS fixes; only the disabled-GPS
                // fallback passes true.
                provider.handleNewLocation2(GeoDataUtils.toLocusLocation(locationData), false);
                return;
            default:
                locationData.getClass();
                LogCategory gps = LogCategories.LOCATION;
                if (gps.minPriority.value <= 3) {
                    ILogger iLoggerA = Logger.logger;
                    if (iLoggerA == null) {
                        iLoggerA = LoggerDefault.INSTANCE;
                    }
                    String str = "onLocationChanged(" + locationData + ")";
                    iLoggerA.logDebug(Logger.buildTag(gps, null), str);
                }
                GpsLocationProvider gpsLocationProvider = this.provider;
                // a GPS fix arrived, network updates are no longer needed
                gpsLocationProvider.locationManager.removeUpdates(gpsLocationProvider.networkListener);
                locus.api.objects.extra.Location location = GeoDataUtils.toLocusLocation(locationData);
                gpsLocationProvider.handleNewLocation2(location, false);
                BaseApplication appA = AppContext.getApp();
                // The keep-alive task is considered only while the app is in the background and
                // prefKeepAliveToast is on.
                boolean z = !((Boolean) AppContext.foregroundFlow.getValue()).booleanValue();
                if (z && ((Boolean) ((PrefBoolean) PrefsExpert.prefKeepAliveToast.getValue()).value()).booleanValue()) {
                    long jCurrentTimeMillis = System.currentTimeMillis();
                    // NavigationTts.lastSpokenAt is the throttle time: after a post at 10 000 ms,
                    // a fix at 13 000 ms is 3 000 ms later and skipped, while one at 16 000 ms
                    // posts and moves the time to 16 000. The time changes only when a task is
                    // posted.
                    long j = jCurrentTimeMillis - NavigationTts.lastSpokenAt;
                    if (j < 5000L) {
                        LogCategory value = LogCategory.DEFAULT;
                        if (value.minPriority.value <= 3) {
                            ILogger iLoggerA2 = Logger.logger;
                            if (iLoggerA2 == null) {
                                iLoggerA2 = LoggerDefault.INSTANCE;
                            }
                            String str2 = "notifyKeepAliveToast(" + appA + "), calling too early";
                            iLoggerA2.logDebug(Logger.buildTag(value, null), str2);
                            return;
                        }
                        return;
                    }
                    NavigationTts.lastSpokenAt = jCurrentTimeMillis;
                    ViewUtils.runDelayed(0L, new ModuleFactory(appA, 2));
                    return;
                }
                return;
        }
    }

}
