/*
 * Builds the running statistics of a Track in its TrackStats while locations are added. addPoint3
 * checks each location, compares it with the previous stored location unless that index is listed
 * as a break in track.I, adds distance, time, moving, elevation, speed, altitude, sensor and
 * energy values, then appends it to track.H. lastAltitude and pendingDistance carry the elevation
 * reference between calls, so locations must be added in order. refreshStats2 resets the track and
 * replays all its locations through addPoint3. appendPoint, insertPoint and replacePoints attach
 * Point objects to the separate list track.J.
 */
package app.track;


import kotlin.collections.CollectionsKt;
import activity.Activity2;
import activity.ActivityRegistry;
import activity.ProfilePoint;

import app.collections2.ListUtils;

import app.geo4.PointHelper;

import app.gis.GisUtils;

import kotlin.jvm.functions.Function1;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import com.dradenia.locus.settings.Prefs;
import com.dradenia.locus.settings.dialogs.PrefUserParams;

import app.errors.ErrorReporter;

import format.HtmlFormatter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import locus.api.objects.extra.Location;
import locus.api.objects.extra.TrackStats;
import locus.api.objects.geoData.Point;
import locus.api.objects.geoData.Track;

import mapitem.ItemAge;

import locus.ui.helpers.TrackUiHelpers;

import app.geo.StreamCloser;

public final class TrackStatsUpdater {
    /**
     * Altitude of the location at which elevation was last credited; Float.MAX_VALUE means no
     * reference yet, as at start, after a break, or after a replay reset.
     */
    public float lastAltitude;
    /**
     * Distance added since lastAltitude was set that has not yet been split into climbing,
     * descending or flat parts.
     */
    public float pendingDistance;
    public final Track track;

    /**
     * The callback, when given, receives this instance after track and lastAltitude are set, so it
     * can add points right away.
     */
    public TrackStatsUpdater(Track track, Function1 function1) {
        this.track = track;
        this.lastAltitude = Float.MAX_VALUE;
        if (function1 != null) {
            function1.invoke(this);
        }
    }

    // Splits the distance into climbing, descending and flat parts and adds the elevation change.
    public static void updateElevationStats(TrackStats trackStats, float distance, float elevationDiff) {
        // With no distance there is no slope, so only the elevation is added, to J when rising and
        // to L when falling; a zero change adds nothing.
        if (distance <= 0.0f) {
            if (elevationDiff > 0.0f) {
                trackStats.J += elevationDiff;
                return;
            }
            if (elevationDiff < 0.0f) {
                trackStats.L += elevationDiff;
            }
            return;
        }
        float slope = elevationDiff / distance;
        // A slope beyond 0.02 either way counts as climbing (I) or descending (K), anything
        // between as flat (G); 5 up over 100 gives 0.05, so 100 goes to I.
        if (slope > 0.02f) {
            trackStats.I += distance;
        } else if (slope < -0.02f) {
            trackStats.K += distance;
        } else {
            trackStats.G += distance;
        }
        // Elevation uses the narrower band of 0.0001: 1 up over 100 gives 0.01, which is flat
        // distance, yet its 1 still goes to J; only a near-zero slope puts the change in H.
        if (slope > 1.0E-4f) {
            trackStats.J += elevationDiff;
            return;
        }
        if (slope < -1.0E-4f) {
            trackStats.L += elevationDiff;
            return;
        }
        trackStats.H += elevationDiff;
    }

    /**
     * The same as {@link #addPoint3}, under the name TrackPopupItem and TrackOps use.
     */
    public final boolean addLocation(Location location, boolean z) {
        return addPoint3(location, z);
    }

    /**
     * Returns true only after the location has been appended to track.H; invalid coordinates, a
     * duplicate, a speed above 500 or an unknown sex ordinal return false without appending. With
     * z true, a point at the same place and time as the previous one is still accepted.
     */
    public final boolean addPoint3(Location location, boolean z) {
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        if (!StreamCloser.isValid(location)) {
            LogCategory logCategory = LogCategory.DEFAULT;
            if (logCategory.minPriority.value <= 5) {
                ILogger iLogger = Logger.logger;
                if (iLogger == null) {
                    iLogger = defaultLogger;
                }
                iLogger.logWarning(Logger.buildTag(logCategory, null), "addPoint(" + location + "), attempt to add invalid point, invalid coordinates", null);
            }
            return false;
        }
        Track track = this.track;
        // Count before this location; index size - 1 is the previous location.
        int size = track.H.size();
        TrackStats trackStats = track.M;
        // A missing speed counts as 0.
        Float speedValue = location.h();
        float speed;
        if (speedValue != null) {
            speed = speedValue;
        } else {
            speed = 0.0f;
        }
        List list = track.I;
        int i = size - 1;
        // True when the previous index is listed in track.I: this location then starts a new
        // segment and is not measured against the previous one.
        boolean afterBreak = list.contains(i);
        float distance;
        Float altitudeDiff;
        long timeDiff;
        boolean isMoving;
        Location lastLocation;
        float pointSpeed;
        // Distance, time and speed come from the previous location only when one exists in the
        // same segment; otherwise all are zero and lastLocation is null.
        if (size > 0 && !afterBreak) {
            lastLocation = (Location) track.H.get(i);
            distance = (float) StreamCloser.distance(location, lastLocation);
            Number lastAltitudeValue = lastLocation.b((byte) 10);
            Number altitudeValue = location.b((byte) 10);
            altitudeDiff = lastAltitudeValue != null && altitudeValue != null
                    ? Float.valueOf((float) (altitudeValue.doubleValue() - lastAltitudeValue.doubleValue())) : null;
            long time = location.D;
            long lastTime = lastLocation.D;
            timeDiff = time - lastTime;
            // A negative difference, a missing time on this location, or a missing time on a
            // previous location other than the first stored one all give zero time, so no speed is
            // derived.
            if (timeDiff < 0 || time == 0 || (lastTime == 0 && size > 1)) {
                timeDiff = 0;
            }
            // Only when z is false is a point with zero distance and zero time from the previous
            // one dropped as a duplicate.
            if (!z && distance == 0.0f && timeDiff == 0) {
                LogCategory logCategory2 = LogCategory.DEFAULT;
                if (logCategory2.minPriority.value <= 2) {
                    ILogger iLogger2 = Logger.logger;
                    if (iLogger2 == null) {
                        iLogger2 = defaultLogger;
                    }
                    iLogger2.logVerbose(Logger.buildTag(logCategory2, null), "addPoint(" + location + ", " + z + "), duplicate point, diffDist: " + distance + ", diffTime: " + timeDiff + ", size: " + size);
                }
                return false;
            }
            // For example 10 over 4000 ms gives 2.5 per second, above 0.25, so the step counts as
            // moving.
            float seconds = (float) (timeDiff / 1000.0d);
            if (seconds > 0.0f) {
                pointSpeed = distance / seconds;
            } else {
                pointSpeed = 0.0f;
            }
            isMoving = pointSpeed > 0.25f;
        } else {
            isMoving = false;
            pointSpeed = 0.0f;
            distance = 0.0f;
            timeDiff = 0;
            lastLocation = null;
            altitudeDiff = null;
        }
        // The reported speed is checked even for the first point of a segment; above 500 the point
        // is rejected before any statistic changes.
        if (speed > 500.0f) {
            LogCategory logCategory3 = LogCategory.DEFAULT;
            if (logCategory3.minPriority.value <= 5) {
                ILogger iLogger3 = Logger.logger;
                if (iLogger3 == null) {
                    iLogger3 = defaultLogger;
                }
                iLogger3.logWarning(Logger.buildTag(logCategory3, null), "addPoint(" + location + ", " + z + "), point with corrupted speed: " + speed + ", content: " + size, null);
            }
            return false;
        }
        // Replace a speed that is far above the computed one.
        if (lastLocation != null && speed > 3.0f * pointSpeed) {
            // For example a reported 9 against a computed 2.5 exceeds 7.5 and becomes 2.5; with no
            // previous location the reported speed is kept.
            speed = pointSpeed;
        }
        // Within a segment total distance and time grow on every point, while moving distance and
        // moving time grow only above 0.25 per second; at a segment start nothing is added.
        if (!afterBreak) {
            trackStats.d += distance;
            long totalTime = trackStats.f;
            trackStats.g(Math.abs(timeDiff) + totalTime);
            if (isMoving) {
                trackStats.e += distance;
                long movingTime = trackStats.C;
                trackStats.C = Math.abs(Math.abs(timeDiff) + movingTime);
            }
        }
        Track track2 = this.track;
        // Elevation is credited in steps: distance accumulates until the altitude differs from the
        // reference by more than TrackUiHelpers.getTrackStrokeWidth returns for the track. With
        // reference 100 and a limit of 5, a point at 103 only adds its distance, and a later point
        // at 106 credits 6 over both distances and becomes the reference.
        if (afterBreak) {
            this.lastAltitude = Float.MAX_VALUE;
            this.pendingDistance = 0.0f;
        } else if (this.lastAltitude == Float.MAX_VALUE) {
            Number altitude = location.b((byte) 10);
            if (altitude != null) {
                this.lastAltitude = (float) altitude.doubleValue();
                this.pendingDistance = 0.0f;
            }
        } else {
            this.pendingDistance += distance;
            Number altitude = location.b((byte) 10);
            if (altitude != null) {
                double currentAltitude = altitude.doubleValue();
                double diff = currentAltitude - this.lastAltitude;
                if (Math.abs(diff) > TrackUiHelpers.getTrackStrokeWidth(track2)) {
                    updateElevationStats(track2.M, this.pendingDistance, (float) diff);
                    this.lastAltitude = (float) currentAltitude;
                    this.pendingDistance = 0.0f;
                }
            }
        }
        // Maximum speed uses the speed after the correction above.
        if (speed > trackStats.D) {
            trackStats.D = speed;
        }
        Number altitudeNow = location.b((byte) 10);
        if (altitudeNow != null) {
            double altitudeValue = altitudeNow.doubleValue();
            // Lowest and highest altitude include every accepted location, at a break or not.
            trackStats.F = (float) Math.min(trackStats.F, altitudeValue);
            trackStats.E = (float) Math.max(trackStats.E, altitudeValue);
        }
        // With a previous location, cadence and heart rate are passed with the time difference,
        // the current value and the integer mean of both values.
        if (!afterBreak && lastLocation != null) {
            Number lastCadence = lastLocation.f((byte) 21);
            Number cadence = location.f((byte) 21);
            if (lastCadence != null && cadence != null) {
                short cadenceValue = cadence.shortValue();
                trackStats.a(timeDiff, cadenceValue, (lastCadence.shortValue() + cadenceValue) / 2);
            }
            Number lastHeartRate = lastLocation.f((byte) 20);
            Number heartRate = location.f((byte) 20);
            if (lastHeartRate != null && heartRate != null) {
                short heartRateValue = heartRate.shortValue();
                trackStats.b(timeDiff, heartRateValue, (lastHeartRate.shortValue() + heartRateValue) / 2);
            }
            Number lastPower = lastLocation.c((byte) 24);
            Number power = location.c((byte) 24);
            if (lastPower != null && power != null) {
                float powerValue = power.floatValue();
                // Power adds its mean times seconds to T and the milliseconds to U; 200 and 300
                // over 2000 ms add 500 to T and 2000 to U.
                trackStats.T = (int) ((lastPower.floatValue() + powerValue) / 2.0f) * (timeDiff / 1000.0d) + trackStats.T;
                trackStats.U += timeDiff;
                trackStats.V = Math.max(trackStats.V, (int) powerValue);
            }
        } else {
            // Without a previous location each value is passed with zero time and zero mean, and
            // power only updates the maximum in V.
            Number cadence = location.f((byte) 21);
            if (cadence != null) {
                trackStats.a(0L, cadence.shortValue(), 0);
            }
            Number heartRate = location.f((byte) 20);
            if (heartRate != null) {
                trackStats.b(0L, heartRate.shortValue(), 0);
            }
            Number power = location.c((byte) 24);
            if (power != null) {
                int powerValue = (int) power.floatValue();
                trackStats.T = (0.0d * (0 / 1000.0d)) + trackStats.T;
                trackStats.U = 0 + trackStats.U;
                trackStats.V = Math.max(trackStats.V, powerValue);
            }
        }
        Number strides = location.d((byte) 25);
        if (strides != null) {
            // W takes the latest strides value rather than a sum.
            trackStats.W = strides.intValue();
        }
        Number temperature = location.c((byte) 23);
        if (temperature != null) {
            float temperatureValue = temperature.floatValue();
            // X records that some location carried a temperature; Y and Z keep its minimum and
            // maximum.
            trackStats.X = true;
            trackStats.Y = Math.min(trackStats.Y, temperatureValue);
            trackStats.Z = Math.max(trackStats.Z, temperatureValue);
        }
        // Energy is added only within a segment and only when both the track's activity id and the
        // registry entry's id are non-zero.
        if (!afterBreak) {
            int activityId = this.track.L;
            if (activityId != 0) {
                Activity2 activity3 = ActivityRegistry.getActivity3(activityId);
                if (activity3.activityId != 0) {
                    Prefs prefs = Prefs.instance;
                    PrefUserParams prefUserParams = Prefs.userParams;
                    ItemAge itemAge = prefUserParams.profile;
                    // The profile is built from the user preferences once and cached in
                    // prefUserParams.profile for later points.
                    if (itemAge == null) {
                        itemAge = new ItemAge(prefUserParams.sex, prefUserParams.birthDate, prefUserParams.height, prefUserParams.weight);
                        prefUserParams.profile = itemAge;
                    }
                    Short heartRate = location.f((byte) 20);
                    int energy;
                    // The MET path needs both altitudes to derive a slope; a heart rate, when
                    // present, takes precedence, and with neither no energy is added.
                    if (heartRate == null && altitudeDiff != null) {
                        // Energy from the activity's MET values, interpolated by the current speed.
                        float slope = distance > 0.0f ? altitudeDiff.floatValue() / distance : 0.0f;
                        int pointCount = activity3.getPoints().size();
                        float met;
                        // The activity points are read as ascending speed breakpoints with MET in
                        // height: none gives 1 with a warning, one point or a speed below the
                        // first gives the first MET, a speed above the last gives the last, and
                        // otherwise the pair strictly around the speed is searched.
                        if (pointCount == 0) {
                            LogCategory logCategory4 = LogCategory.DEFAULT;
                            if (logCategory4.minPriority.value <= 5) {
                                ILogger iLogger4 = Logger.logger;
                                if (iLogger4 == null) {
                                    iLogger4 = defaultLogger;
                                }
                                iLogger4.logWarning(Logger.buildTag(logCategory4, null), "computeBasicMet(" + pointSpeed + "), mets are not defined", null);
                            }
                            met = 1.0f;
                        } else if (pointCount == 1) {
                            met = ((ProfilePoint) activity3.getPoints().get(0)).height;
                        } else if (pointSpeed < ((ProfilePoint) activity3.getPoints().get(0)).distance) {
                            met = ((ProfilePoint) activity3.getPoints().get(0)).height;
                        } else {
                            int lastIndex = pointCount - 1;
                            if (!(pointSpeed > ((ProfilePoint) activity3.getPoints().get(lastIndex)).distance)) {
                                int index = 0;
                                ProfilePoint lower;
                                ProfilePoint upper;
                                do {
                                    if (index >= lastIndex) {
                                        upper = null;
                                        lower = null;
                                        break;
                                    }
                                    lower = (ProfilePoint) activity3.getPoints().get(index);
                                    index++;
                                    upper = (ProfilePoint) activity3.getPoints().get(index);
                                } while (!(pointSpeed > lower.distance) || !(pointSpeed < upper.distance));
                                // A speed exactly equal to an inner breakpoint satisfies no strict
                                // pair, so lower stays null and MET falls back to 1.
                                if (lower == null) {
                                    LogCategory logCategory5 = LogCategory.DEFAULT;
                                    if (logCategory5.minPriority.value <= 5) {
                                        ILogger iLogger5 = Logger.logger;
                                        if (iLogger5 == null) {
                                            iLogger5 = defaultLogger;
                                        }
                                        iLogger5.logWarning(Logger.buildTag(logCategory5, null), "computeBasicMet(" + pointSpeed + "), unable to get valid min/max mets for ID: " + activity3.activityId, null);
                                    }
                                    met = 1.0f;
                                } else {
                                    // ratio is the speed's fraction of the way between the
                                    // breakpoints: speeds 1 and 3 with speed 2 give 0.5, which
                                    // HtmlFormatter.interpolate combines with both MET heights.
                                    float ratio = (pointSpeed - lower.distance) / (upper.distance - lower.distance);
                                    met = HtmlFormatter.interpolate(upper.height, lower.height, ratio, lower.height);
                                }
                            } else {
                                met = ((ProfilePoint) activity3.getPoints().get(lastIndex)).height;
                            }
                        }
                        // A MET of exactly 1, including each fallback, skips activity3.curve; any
                        // other MET is adjusted for slope. The result scales with weight divided
                        // by 1000 and with time in hours, so 3,600,000 ms counts as 1.
                        energy = (int) ((met != 1.0f ? activity3.curve.apply(met, slope) : met) * (itemAge.weight / 1000.0d) * (timeDiff / 3.6E06d) * 4184.999960400537d);
                    } else if (heartRate != null) {
                        // Energy from the heart rate, with separate coefficients per sex.
                        short heartRateValue = heartRate;
                        double ageYears = itemAge.ageYears;
                        float weightKg = itemAge.weight / 1000.0f;
                        int sexOrdinal = itemAge.parent.ordinal();
                        double base;
                        double offset;
                        // Ordinal 0 and ordinal 1 use separate coefficient sets; any other ordinal
                        // reports an error and returns false, leaving the statistics already added
                        // in place and the location not appended.
                        if (sexOrdinal != 0) {
                            if (sexOrdinal != 1) {
                                ErrorReporter.report();
                                return false;
                            }
                            base = heartRateValue * 0.4472 + (ageYears * 0.074 - weightKg * 0.1263);
                            offset = 20.4022;
                        } else {
                            base = heartRateValue * 0.6309 + (weightKg * 0.1988 + ageYears * 0.2017);
                            offset = 55.0969;
                        }
                        // The formula gives a per-minute figure, scaled by 1000 and by the minutes
                        // elapsed: a difference of 5 over 60000 ms adds 5000.
                        energy = (int) ((base - offset) * 1000.0d * timeDiff / 60000.0d);
                    } else {
                        energy = 0;
                    }
                    trackStats.P += energy;
                }
            }
        }
        // Appending comes after all statistics, so size held the earlier count; the first location
        // sets the start time b, and every location updates the end time c and the count a.
        this.track.H.add(location);
        if (size == 0) {
            trackStats.b = location.D;
        }
        trackStats.c = location.D;
        trackStats.a = this.track.H.size();
        return true;
    }

    /**
     * Marks the point with a geo-data flag, binds it to the track, gives it a location id when its
     * id is negative, and adds it to track.J, not to the locations in track.H.
     */
    public final void appendPoint(Point point) {
        GisUtils.setGeoDataFlag(point, (byte) 52);
        Track track = this.track;
        point.n(track);
        if (point.a < 0) {
            PointHelper.assignLocationId(point);
        }
        track.J.add(point);
    }

    /**
     * Appends the point; when z is true and its location is accepted by addPoint3, its style index
     * points at that new last location. Otherwise the index becomes -1, unless z2 is true, which
     * leaves it untouched.
     */
    public final void insertPoint(Point point, boolean z, boolean z2) {
        appendPoint(point);
        if (z && addPoint3(point.H, false)) {
            GisUtils.setPointStyleIndex(point, this.track.H.size() - 1);
        } else {
            if (z2) {
                return;
            }
            GisUtils.setPointStyleIndex(point, -1);
        }
    }

    /**
     * The point list is cleared first; an empty input leaves it empty and skips
     * TrackUtils.assignPointIndexes.
     */
    public final void replacePoints(ArrayList arrayList) {
        Track track = this.track;
        track.J.clear();
        if (arrayList.isEmpty()) {
            return;
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            appendPoint((Point) it.next());
        }
        TrackUtils.assignPointIndexes(track);
    }

    /**
     * Passes the index of the last stored location to TrackUiHelpers.insertBreakPoint2; addPoint3
     * treats a location as starting a segment when the previous index appears in track.I.
     */
    public final void updateTrackStats() {
        Track track = this.track;
        TrackUiHelpers.insertBreakPoint2(track, GisUtils.lastIndex(track.H));
    }

    /**
     * Does nothing on a read-only track. Otherwise copies the locations, resets the track, puts
     * back the saved break list so the replay keeps the same segments, clears the elevation state
     * and re-adds every location with z false, so duplicates are dropped again.
     */
    public final void refreshStats2() {
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        Track track = this.track;
        if (track.E) {
            LogCategory logCategory = LogCategory.DEFAULT;
            if (logCategory.minPriority.value <= 3) {
                ILogger iLogger = Logger.logger;
                if (iLogger == null) {
                    iLogger = defaultLogger;
                }
                iLogger.logDebug(Logger.buildTag(logCategory, null), "refreshStats(" + track + "), track in readOnly mode. Refresh not possible");
                return;
            }
            return;
        }
        // The copy is taken before the reset because addPoint3 appends to track.H again during the
        // replay.
        ArrayList arrayList = new ArrayList(track.H);
        List breaks = track.I;
        TrackUiHelpers.resetTrack(track, true);
        track.I = breaks;
        this.lastAltitude = Float.MAX_VALUE;
        this.pendingDistance = 0.0f;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            addPoint3((Location) arrayList.get(i), false);
        }
        Track track2 = this.track;
        // Apply the elevation change still pending after the last point.
        if (this.lastAltitude != Float.MAX_VALUE && !(this.pendingDistance <= 0.0f)) {
            Location location = (Location) CollectionsKt.lastOrNull(track2.H);
            if (location != null) {
                // The last stored location's altitude closes the pending step; if it has none, the
                // pending distance stays uncredited.
                Double altitude = location.b((byte) 10);
                if (altitude != null) {
                    float altitudeValue = (float) altitude.doubleValue();
                    updateElevationStats(track2.M, this.pendingDistance, altitudeValue - this.lastAltitude);
                    this.lastAltitude = altitudeValue;
                    this.pendingDistance = 0.0f;
                }
            }
        }
    }
}
