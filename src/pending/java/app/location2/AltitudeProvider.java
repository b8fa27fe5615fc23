/*
 * Adjusts the altitude of GPS-provider location fixes in two stages within handleLocation. First,
 * depending on a count preference, the value may be replaced by elevation data or clamped to a
 * band taken from running elevation-minus-GPS statistics. Second, if the visibility preference is
 * on and pressureFilter is full of samples from onHeadingChanged, altitude is computed from
 * averaged pressure, using the standard sea-level pressure plus a GPS-learnt offset or a pressure
 * preference; otherwise the GPS value is only smoothed. performFilter smooths each path against
 * its own last value, and resetFilters returns every filter and calibration to its starting state.
 */
package app.location2;

import app.common.AppContext;
import app.compass2.OrientationListener;
import app.dialog.SidePanelActivity;
import app.elevation.ElevationData;
import app.gis.GisUtils;
import app.ui.Utils;
import app.ui.holder.MultiTypeHolder;
import app.ui4.DialogBuilder;
import app.ui4.DialogType;
import app.util5.AppHelper;

import com.dradenia.android.library.androidCore.settings.values.PrefFloat;
import com.dradenia.android.library.androidCore.settings.values.PrefInteger;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.settings.Prefs;

import filters.AdvancedValueFilter;
import filters.EmptyDataException;

import java.util.ArrayList;

import locus.api.objects.extra.Location;

public final class AltitudeProvider implements OrientationListener {
    /**
     * Holds the elevation-minus-GPS difference filter as primary and a reusable one-element
     * location list as secondary, and resetFilters rebuilds it.
     */
    public MultiTypeHolder gpsFilterChain;
    /**
     * Smoothing state for the GPS-only path; 0.0 means unseeded, so the next performFilter call
     * starts from the raw value.
     */
    public double lastGpsAltitude;
    /**
     * Smoothing state for pressure-derived altitude, kept apart from lastGpsAltitude so that
     * switching paths never mixes the two series.
     */
    public double lastPressureAltitude;
    /**
     * Static and shared by all instances, so the pressure warning dialog appears at most once per
     * process, and the flag clears only after the dialog has been shown.
     */
    public static boolean pressureWarningPending = true;

    /**
     * The pressure path in handleLocation runs only once this filter reports full, and its average
     * is the pressure that goes into the altitude formula.
     */
    public final AdvancedValueFilter pressureFilter;
    /**
     * Offset between GPS and pressure altitude used in automatic mode; its alpha is added to the
     * pressure altitude.
     */
    public ExponentialSmoother calibration;
    /**
     * Replacement calibration built while the current one is stale; it is null when no
     * recalibration is in progress.
     */
    public ExponentialSmoother tempCalibration;

    public AltitudeProvider() {
        AdvancedValueFilter filter = new AdvancedValueFilter(1, 10, false);
        filter.timeoutMs = 15000L;
        this.pressureFilter = filter;
        this.calibration = new ExponentialSmoother();
        // gpsFilterChain exists only after this call, so the constructor must run resetFilters
        // before any location is handled.
        resetFilters();
    }

    public static void showPressureSensorWarning() {
        // The flag stays pending when no activity is current, so a later call can still show the
        // dialog.
        if (pressureWarningPending) {
            SidePanelActivity mainActivity = AppContext.currentActivity;
            if (mainActivity != null) {
                DialogBuilder dialogBuilder = new DialogBuilder(mainActivity, DialogType.WARNING, null);
                dialogBuilder.setMessageRes(R.string.device_turn_off_pressure_sensor);
                DialogBuilder.invokePositive(dialogBuilder);
                pressureWarningPending = false;
            }
        }
    }

    /**
     * Smooths the altitude of loc against the previous filtered value, passes the result to loc.l
     * and returns it as the next previous value. A previous value of exactly 0.0 counts as
     * unseeded, so the raw altitude is taken unchanged. A non-finite result is logged, leaves loc
     * untouched and returns 0.0, so the following call reseeds from its raw value.
     */
    public static double performFilter(Location loc, double previousFiltered) {
        double newFiltered;
        if (previousFiltered == 0.0) {
            Double altitude = loc.b((byte) 10);
            newFiltered = altitude;
        } else {
            Prefs prefs = Prefs.INSTANCE;
            int filterMethod = ((Number) ((PrefInteger) Prefs.filterMethodPref.getValue()).get()).intValue();
            // Filter method 1 gives weight 0.75, 2 gives 0.4, 3 gives 0.1, 4 gives 0.01, and any
            // other value gives 0.95.
            double weight = filterMethod != 1 ? filterMethod != 2 ? filterMethod != 3 ? filterMethod != 4 ? 0.95 : 0.01 : 0.1 : 0.4 : 0.75;
            Double altitude = loc.b((byte) 10);
            newFiltered = Utils.scaleValue(1.0, weight, previousFiltered, altitude * weight);
        }
        if (AppHelper.isFiniteDouble(newFiltered)) {
            loc.l(newFiltered);
            return newFiltered;
        }
        LogCategory logCategory = LogCategory.DEFAULT;
        // The priority check comes first, so the message string is built only when error logging
        // is enabled; a null Logger.logger falls back to LoggerDefault.
        if (logCategory.minPriority.value <= 6) {
            ILogger current = Logger.logger;
            (current == null ? LoggerDefault.INSTANCE : current)
                    .logError(Logger.buildTag(logCategory, null),
                    "performFilter(" + loc.b((byte) 10) + "), res: " + newFiltered + ", INVALID!", null);
        }
        return 0.0;
    }

    /**
     * True only when the GNSS source is active and the visibility preference, which also gates the
     * pressure path, is on.
     */
    @Override
    public final boolean needsCalibration() {
        GnssManager gnssManager = GnssManager.INSTANCE;
        if (GnssManager.isGnssSource()) {
            Prefs prefs = Prefs.INSTANCE;
            if ((Boolean) Prefs.getVisibilityPref().get()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onHeadingChanged(float value) {
        // Values arriving here become the samples whose average handleLocation turns into pressure
        // altitude.
        this.pressureFilter.addSample(value);
    }

    public final void resetFilters() {
        // Pressure samples are only cleared, while the difference filter is replaced by a new one,
        // and both smoothing states go back to the unseeded 0.0.
        this.pressureFilter.clear();
        MultiTypeHolder multiTypeHolder = new MultiTypeHolder(9, false);
        // Created with normal distribution enabled, which handleLocation needs in order to read
        // the mean and standard deviation; its timeout is 120,000 ms, two minutes.
        AdvancedValueFilter differenceFilter = new AdvancedValueFilter(1, 60, true);
        multiTypeHolder.primary = differenceFilter;
        differenceFilter.timeoutMs = 120000L;
        // This list is reused on every fix as the one-element list handed to
        // ElevationData.fillAltitudes.
        multiTypeHolder.secondary = new ArrayList();
        this.gpsFilterChain = multiTypeHolder;
        this.calibration = new ExponentialSmoother();
        this.tempCalibration = null;
        this.lastGpsAltitude = 0.0d;
        this.lastPressureAltitude = 0.0d;
    }

    public final void handleLocation(Location location) {
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        // Only GPS-provider fixes that already carry a value from b((byte) 10) are handled; all
        // other fixes pass through unchanged.
        if (GisUtils.isGpsProvider(location) && location.b((byte) 10) != null) {
            Prefs prefs = Prefs.INSTANCE;
            optimizeBySrtm: {
                // Count preference 0 skips the elevation stage, 2 replaces the value with
                // elevation data, and any other value clamps it using statistics from the
                // elevation data.
                if (((Number) Prefs.getCountPref().get()).intValue() != 0) {
                    MultiTypeHolder multiTypeHolder = this.gpsFilterChain;
                    ((ArrayList) multiTypeHolder.secondary).clear();
                    Location locationClone = new Location(location);
                    // The clone's value is cleared first, so any value present after fillAltitudes
                    // can only have come from that call.
                    locationClone.l(null);
                    ((ArrayList) multiTypeHolder.secondary).add(locationClone);
                    ElevationData.fillAltitudes((ArrayList) multiTypeHolder.secondary);
                    // Without elevation data the collected differences are dropped, so the
                    // statistics start again from scratch when data returns.
                    if (locationClone.b((byte) 10) == null) {
                        ((AdvancedValueFilter) multiTypeHolder.primary).clear();
                    } else if (((Number) Prefs.getCountPref().get()).intValue() == 2) {
                        location.l(locationClone.b((byte) 10));
                    } else {
                        Double altitude2 = locationClone.b((byte) 10);
                        double cloneAltitude = altitude2;
                        Double altitude3 = location.b((byte) 10);
                        // The difference is elevation minus GPS; for example, elevation 512 and
                        // GPS 500 add a sample of 12.
                        double difference = cloneAltitude - altitude3;
                        ((AdvancedValueFilter) multiTypeHolder.primary).addSample(difference);
                        AdvancedValueFilter differenceFilter = (AdvancedValueFilter) multiTypeHolder.primary;
                        // Statistics are used only after at least 20 samples, counting index while
                        // the filter fills and capacity once it is full.
                        if ((differenceFilter.full ? differenceFilter.capacity : differenceFilter.index) >= 20) {
                            double[] meanStd;
                            try {
                                if (!differenceFilter.normalDistribution) {
                                    throw new UnsupportedOperationException("cannot compute \"variance\" for filter without normal distribution");
                                }
                                differenceFilter.computeAverage();
                                meanStd = new double[]{differenceFilter.mean, differenceFilter.stdDev};
                            } catch (EmptyDataException e) {
                                LogCategory logCategory = LogCategory.DEFAULT;
                                if (logCategory.minPriority.value <= 5) {
                                    ILogger current = Logger.logger;
                                    (current == null ? defaultLogger : current)
                                            .logWarning(Logger.buildTag(logCategory, null),
                                            "OptimizeBySrtmData, handleLocation(" + location + ")", e);
                                }
                                // Ends only the elevation stage; the pressure or GPS smoothing
                                // below still runs.
                                break optimizeBySrtm;
                            }
                            // A standard deviation of 0.0 would shrink the band to a single point,
                            // so clamping is skipped and the GPS value is kept.
                            if (meanStd[1] != 0.0d) {
                                Double altitude4 = location.b((byte) 10);
                                double result = altitude4;
                                Double altitude5 = locationClone.b((byte) 10);
                                // The expected GPS value is the elevation minus the mean
                                // difference. For example, elevation 500, mean 10 and deviation 5
                                // give expected 490 and limits 481.8 and 498.2, so GPS 470 becomes
                                // 481.8 while GPS 495 stays.
                                double expected = altitude5 - meanStd[0];
                                // keep the GPS altitude within the band around the expected value
                                if (result < expected) {
                                    double lowerLimit = expected - 1.64 * meanStd[1];
                                    if (result < lowerLimit) {
                                        result = lowerLimit;
                                    }
                                } else {
                                    double upperLimit = 1.64 * meanStd[1] + expected;
                                    if (result > upperLimit) {
                                        result = upperLimit;
                                    }
                                }
                                // A non-finite result is only logged, and the location keeps its
                                // unclamped value.
                                if (AppHelper.isFiniteDouble(result)) {
                                    location.l(result);
                                } else {
                                    LogCategory logCategory = LogCategory.DEFAULT;
                                    if (logCategory.minPriority.value <= 6) {
                                        ILogger current = Logger.logger;
                                        ILogger logger = current == null ? defaultLogger : current;
                                        String tag = Logger.buildTag(logCategory, null);
                                        Double altitude6 = location.b((byte) 10);
                                        Double altitude7 = locationClone.b((byte) 10);
                                        double mean = meanStd[0];
                                        double stdDev = meanStd[1];
                                        StringBuilder sb = new StringBuilder("handleLocation(), locGps:");
                                        sb.append(altitude6);
                                        sb.append(", locEle:");
                                        sb.append(altitude7);
                                        sb.append(", diff:");
                                        sb.append(difference);
                                        e70.j_2.v(sb, ", filter:", mean, ", ");
                                        logger.logError(tag,
                                                sb.append(stdDev).append(", res:").append(result)
                                                .append(", INVALID!").toString(), null);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            Prefs prefs3 = Prefs.INSTANCE;
            // The pressure path needs the visibility preference and a full pressure filter;
            // otherwise the GPS value is only smoothed.
            if ((Boolean) Prefs.getVisibilityPref().get() && this.pressureFilter.full) {
                // Calibration mode 0 calibrates against GPS, 1 uses the manual pressure preference
                // and 2 the reference pressure preference; any other value leaves the location and
                // both smoothing states untouched.
                int calibrationMode = ((Number) ((PrefInteger) Prefs.calibrationModePref.getValue()).get()).intValue();
                if (calibrationMode != 0) {
                    if (calibrationMode != 1) {
                        if (calibrationMode == 2) {
                            try {
                                double seaLevelPressure = ((Number) ((PrefFloat) Prefs.referencePressurePref.getValue()).get())
                                        .floatValue();
                                // barometric formula, altitude from pressure relative to sea level pressure
                                location.l((1.0 - Math.pow(this.pressureFilter.computeAverage() / seaLevelPressure, 0.19029495718363465)) * 44330.0);
                                this.lastPressureAltitude = performFilter(location, this.lastPressureAltitude);
                            } catch (EmptyDataException e3) {
                                LogCategory logCategory4 = LogCategory.DEFAULT;
                                if (logCategory4.minPriority.value <= 5) {
                                    ILogger current = Logger.logger;
                                    (current != null ? current : defaultLogger)
                                            .logWarning(Logger.buildTag(logCategory4, null), "handleLocation(" + location + ")", e3);
                                }
                                // An empty pressure filter throws before l is called, so the
                                // location keeps its previous value and the one-time warning
                                // dialog is shown.
                                showPressureSensorWarning();
                            }
                        }
                    } else {
                        try {
                            double seaLevelPressure = ((Number) ((PrefFloat) Prefs.manualPressurePref.getValue()).get())
                                    .floatValue();
                            location.l((1.0 - Math.pow(this.pressureFilter.computeAverage() / seaLevelPressure, 0.19029495718363465)) * 44330.0);
                            this.lastPressureAltitude = performFilter(location, this.lastPressureAltitude);
                        } catch (EmptyDataException e2) {
                            LogCategory logCategory3 = LogCategory.DEFAULT;
                            if (logCategory3.minPriority.value <= 5) {
                                ILogger current = Logger.logger;
                                (current != null ? current : defaultLogger)
                                        .logWarning(Logger.buildTag(logCategory3, null), "handleLocation(" + location + ")", e2);
                            }
                            showPressureSensorWarning();
                        }
                    }
                } else {
                    double pow;
                    try {
                        // The uncalibrated pressure altitude uses 1013.25 hPa, the standard
                        // sea-level pressure, as reference, and the offset to GPS is learnt
                        // afterwards.
                        pow = Math.pow(this.pressureFilter.computeAverage() / 1013.25, 0.19029495718363465);
                    } catch (EmptyDataException e4) {
                        LogCategory logCategory7 = LogCategory.DEFAULT;
                        if (logCategory7.minPriority.value <= 5) {
                            ILogger current = Logger.logger;
                            (current != null ? current : defaultLogger)
                                    .logWarning(Logger.buildTag(logCategory7, null), "handleLocation(" + location + ")", e4);
                        }
                        // Unlike the manual modes, this returns without GPS smoothing and without
                        // the warning dialog.
                        return;
                    }
                    double pressureAltitude = (1.0 - pow) * 44330.0;
                    Double gpsAltitude = location.b((byte) 10);
                    if (gpsAltitude != null) {
                        double altitudeValue = gpsAltitude;
                        // Computed before update is called, from the calibration's last update
                        // time: more than 3,600,000 ms, one hour, since that time starts a
                        // recalibration.
                        boolean recalibrate = this.calibration.initialized && System.currentTimeMillis() - this.calibration.lastUpdateTime > 3600000L;
                        this.calibration.update(altitudeValue, pressureAltitude);
                        if (recalibrate) {
                            // a new calibration is built in the background and the current one moves towards it
                            if (this.tempCalibration == null) {
                                this.tempCalibration = new ExponentialSmoother();
                            }
                            this.tempCalibration.update(altitudeValue, pressureAltitude);
                            if (this.tempCalibration.initialized) {
                                // A zero smoothedValue is treated as unset and is replaced by the
                                // gap between the new offset and the current one.
                                if (this.tempCalibration.smoothedValue == 0.0) {
                                    this.tempCalibration.smoothedValue = this.tempCalibration.alpha - this.calibration.alpha;
                                }
                                // Moves the current offset by a 900th of that gap per fix. For
                                // example, offsets 0 and 9 give a step of 0.01, and if the new
                                // offset stays at 9, the swap happens once the remaining gap falls
                                // below 0.02, after about 899 fixes.
                                double step = this.tempCalibration.smoothedValue / 900.0;
                                this.calibration.alpha += step;
                                if (Math.abs(this.tempCalibration.alpha - this.calibration.alpha) < Math.abs(2.0 * step)) {
                                    // The swap ends the recalibration, and the next stale check
                                    // starts a fresh tempCalibration.
                                    this.calibration = this.tempCalibration;
                                    this.tempCalibration = null;
                                }
                            }
                        }
                        ExponentialSmoother currentCalibration = this.calibration;
                        // Until the calibration is initialized, the location keeps the value it
                        // had and no smoothing runs.
                        if (!currentCalibration.initialized) {
                            LogCategory logCategory5 = LogCategory.DEFAULT;
                            if (logCategory5.minPriority.value <= 3) {
                                ILogger current = Logger.logger;
                                (current != null ? current : defaultLogger)
                                        .logDebug(Logger.buildTag(logCategory5, null), "usageAutomaticCal(), filter not yet calibrated");
                            }
                        } else if (!AppHelper.isFiniteDouble(currentCalibration.alpha)) {
                            LogCategory logCategory6 = LogCategory.DEFAULT;
                            if (logCategory6.minPriority.value <= 6) {
                                ILogger current = Logger.logger;
                                (current != null ? current : defaultLogger)
                                        .logError(Logger.buildTag(logCategory6, null),
                                        "usageAutomaticCal(), calibrated - new:" + (pressureAltitude + this.calibration.alpha) + ", INVALID!", null);
                            }
                        } else {
                            // The calibrated altitude is the pressure altitude plus the learnt
                            // offset, and it is then smoothed into lastPressureAltitude.
                            location.l(pressureAltitude + this.calibration.alpha);
                            this.lastPressureAltitude = performFilter(location, this.lastPressureAltitude);
                        }
                    }
                }
            } else {
                // GPS-only path: smooths into lastGpsAltitude without touching the pressure state.
                this.lastGpsAltitude = performFilter(location, this.lastGpsAltitude);
            }
        }
    }
}
