/*
 * Singleton periodic service that decides whether it is currently day at the device's position and
 * exposes its refresh schedule as its service state. computeDayState picks a location, stores it
 * in lastLocation for reuse, and compares the current local time with two sun times from MapUtils.
 */
package app.daynight;

import app.support2.MapUtils;

import location.LocationState;

import java.util.Calendar;
import java.util.Date;

import locus.api.objects.extra.Location;

import app.locus.delegates.DelegateHolder;

import app.util5.AppHelper;

import app.refresh.PeriodicService;
import app.refresh.ServiceState;

public final class DayNightStateService extends PeriodicService {
    public static final DayNightStateService INSTANCE = new DayNightStateService();
    /**
     * Computed during class initialization, while lastLocation is still null and this field still
     * holds its default false, so with no location available the first answer is false.
     */
    public static boolean isDayInitial = computeDayState();
    public static final DelegateHolder refreshSchedule = new DelegateHolder(24);
    public static Location lastLocation;

    public static boolean computeDayState() {
        Location bestLocation = lastLocation;
        if (bestLocation != null) {
            // cached location is reused for one hour at most
            Long l = null;
            // getTime is in milliseconds and is compared with the current clock. The Long only
            // serves as a flag that is set when the fix is fresh; if it stays null, LocationState
            // is queried.
            if ((System.currentTimeMillis() - bestLocation.getTime() < 3600000) == true) {
                l = Long.valueOf(0);
            }
            if (l == null) {
                bestLocation = LocationState.instance.getBestLocation();
            }
        } else {
            bestLocation = LocationState.instance.getBestLocation();
        }
        if (bestLocation == null) {
            return isDayInitial;
        }
        lastLocation = bestLocation;
        Calendar oCalendar = Calendar.getInstance();
        oCalendar.setTime(new Date());
        double computeSunTime = MapUtils.computeSunTime(bestLocation, oCalendar, true);
        double computeSunTime2 = MapUtils.computeSunTime(bestLocation, oCalendar, false);
        // Hour of day as a fraction, from HOUR_OF_DAY and MINUTE; for example, 20:30 gives 20.5.
        double hourOfDay = ((double) oCalendar.get(11)) + (((double) oCalendar.get(12)) / 60.0d);
        // Night is reported only when both sun times pass AppHelper.isFiniteDouble and the hour
        // lies outside them. With bounds 6.5 and 19.25, an hour of 20.5 gives false and 12.0 gives
        // true; if either bound fails the check, the result is day.
        if (AppHelper.isFiniteDouble(computeSunTime) && AppHelper.isFiniteDouble(computeSunTime2) && (hourOfDay < computeSunTime || hourOfDay > computeSunTime2)) {
            return false;
        }
        return true;
    }

    @Override
    public String getServiceId() {
        return "DayNightStateService";
    }

    @Override
    public ServiceState getState() {
        return refreshSchedule;
    }
}
