/*
 * Cuts a track into consecutive TrackSegment pieces, each spanning tolerance units of distance or
 * of time depending on mode. setTrack2 resets the segments list and feeds every location of the
 * track to addLocation2 in order. That method extends the last segment and, whenever a step would
 * pass the limit, interpolates a split location, finishes the full segment and opens a new one
 * starting there. A false return from addLocation2 stops the feeding, after which setTrack2
 * finishes the still open last segment and scans the segments by their getValue.
 */
package app.track;



import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import app.common.HtmlFormatter;
import app.errors.ErrorReporter;
import app.geo.StreamCloser;
import app.numeric.Interpolation;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import locus.api.objects.extra.Location;
import locus.api.objects.geoData.Track;

import app.collections2.ListUtils;
import app.collections2.CollectionUtils;

/**
 * Helper class for splitting a track into segments of equal distance or time.
 */
public final class TrackResampler {
    /**
     * Ordinal 0 splits by distance and ordinal 1 by time; any other ordinal makes both public
     * entry points report an error and stop.
     */
    public final StatsMode mode;
    /**
     * Target span of each segment, compared against distance or time differences depending on
     * mode.
     */
    public final double tolerance;

    /**
     * Ordered TrackSegment instances; each new one starts at the end distance, end time and end
     * location of the previous one.
     */
    public ArrayList segments;
    /**
     * Checked only right after a split; at the default Integer.MIN_VALUE the list size never
     * equals it, so there is no cap.
     */
    public int maxSegments;

    /**
     * Passed negated as the last argument of every TrackSegment.finish call.
     */
    public boolean closed;
    /**
     * Starts at 5 and is overwritten by setTrack2 with the track stroke width.
     */
    public int resolution;

    public TrackResampler(StatsMode mode, double tolerance) {
        this.mode = mode;
        this.tolerance = tolerance;
        segments = new ArrayList();
        maxSegments = Integer.MIN_VALUE;
        resolution = 5;
    }

    /**
     * The same as {@link #addLocation2}, under the name MapSelectionContent uses.
     */
    public final boolean addLocation(Location location, int totalDuration, boolean afterGap) {
        return addLocation2(location, totalDuration, afterGap);
    }

    /**
     * Returns true while locations may keep coming, and false for an invalid location, an unknown
     * mode or once maxSegments is reached after a split.
     */
    public final boolean addLocation2(Location location, int totalDuration, boolean afterGap) {
        location.getClass();
        // Invalid locations are logged at info level only when the DEFAULT category allows
        // priority 3, using LoggerDefault.INSTANCE when no logger is installed.
        if (!StreamCloser.isValid(location)) {
            LogCategory logCategory = LogCategory.DEFAULT;
            if (logCategory.minPriority.value <= 3) {
                ILogger impl = Logger.logger;
                if (impl == null) {
                    impl = LoggerDefault.INSTANCE;
                }
                impl.logInfo(
                        Logger.buildTag(logCategory, null),
                        HtmlFormatter.buildWithFlag("), invalid location", new StringBuilder("addLocation(")
                                .append(location).append(", ").append(totalDuration).append(", "),
                                afterGap));
            }
            return false;
        }
        // The first accepted location only opens a segment at distance 0 and time 0; no step
        // exists yet to measure.
        if (segments.isEmpty()) {
            TrackSegment firstSegment = new TrackSegment(0.0d, 0L, location);
            segments.add(firstSegment);
            return true;
        }
        TrackSegment segment = getLastSegment();
        segment.getClass();
        // The step runs from the newest location already stored in the last segment to the
        // incoming one.
        Location lastLocation = (Location) HtmlFormatter.elementFromEnd(1, segment.locations);
        double distance = StreamCloser.distance(lastLocation, location);
        long timestamp = location.D - lastLocation.D;
        // A location following a gap adds no distance and no time, so the gap never counts toward
        // any segment.
        if (afterGap) {
            distance = 0.0d;
            timestamp = 0;
        }
        // Each pass either splits off one full segment and repeats with the remaining part of the
        // step, or stores the rest and returns; one long step can thus produce several segments.
        while (true) {
            double limit = tolerance;
            int ordinal = mode.ordinal();
            // fraction of the current step that still fits into the segment, -1 if the whole step fits
            double sumDistance = -1.0d;
            if (ordinal != 0) {
                if (ordinal == 1) {
                    long duration = segment.endTime - segment.startTime;
                    if (!(duration + timestamp < limit)) {
                        // Example: tolerance 100, segment span 70, step 50 gives 120 >= 100, so
                        // the fraction is (100 - 70) / 50 = 0.6.
                        sumDistance = (limit - duration) / timestamp;
                    }
                } else {
                    ErrorReporter.report();
                    return false;
                }
            } else {
                double length = segment.endDistance - segment.startDistance;
                if (!(length + distance < limit)) {
                    sumDistance = (limit - length) / distance;
                }
            }
            // A fraction of exactly 0 or the -1 marker lands in the else branch, so the whole step
            // joins the current segment.
            if (!(sumDistance <= 0.0d)) {
                double lat = Interpolation.interpolate(location.E, lastLocation.E, sumDistance, lastLocation.E);
                double lon = Interpolation.interpolate(location.F, lastLocation.F, sumDistance, lastLocation.F);
                Location newLocation = new Location(lat, lon);
                // The split time is linear between the two times; with times 1000 and 2000 and
                // fraction 0.6 it becomes 1600.
                newLocation.D = (long) ((location.D * 1.0d - lastLocation.D) * sumDistance + lastLocation.D);
                Number elevation = lastLocation.c((byte) 13);
                Number elevation2 = location.c((byte) 13);
                // Each optional value is interpolated as from + (to - from) * fraction, and only
                // when both endpoints carry it; otherwise the split location leaves it unset.
                if (elevation != null && elevation2 != null) {
                    float to = elevation2.floatValue();
                    float from = elevation.floatValue();
                    newLocation.j((float) (((to - from) * sumDistance) + from));
                }
                Number climbRate = lastLocation.c((byte) 14);
                Number climbRate2 = location.c((byte) 14);
                if (climbRate != null && climbRate2 != null) {
                    float to = climbRate2.floatValue();
                    float from = climbRate.floatValue();
                    newLocation.k((float) (((to - from) * sumDistance) + from));
                }
                Number speed = lastLocation.b((byte) 10);
                Number speed2 = location.b((byte) 10);
                if (speed != null && speed2 != null) {
                    float speedValue = (float) Interpolation.interpolate(speed2.doubleValue(), speed.doubleValue(),
                            sumDistance, speed.doubleValue());
                    newLocation.l(speedValue);
                }
                Number power = lastLocation.c((byte) 12);
                Number power2 = location.c((byte) 12);
                if (power != null && power2 != null) {
                    float to = power2.floatValue();
                    float from = power.floatValue();
                    newLocation.m((float) (((to - from) * sumDistance) + from));
                }
                Number energy = lastLocation.c((byte) 11);
                Number energy2 = location.c((byte) 11);
                if (energy != null && energy2 != null) {
                    float to = energy2.floatValue();
                    float from = energy.floatValue();
                    newLocation.I((float) (((to - from) * sumDistance) + from));
                }
                Number satsUsed = lastLocation.f((byte) 21);
                Number satsUsed2 = location.f((byte) 21);
                if (satsUsed != null && satsUsed2 != null) {
                    short to = satsUsed2.shortValue();
                    short from = satsUsed.shortValue();
                    // Integer-typed values are truncated by the casts, so a result of 7.9 is
                    // stored as 7.
                    newLocation.C((short) (int) (((to - from) * sumDistance) + from));
                }
                Number satsInUse = lastLocation.f((byte) 20);
                Number satsInUse2 = location.f((byte) 20);
                if (satsInUse != null && satsInUse2 != null) {
                    short to = satsInUse2.shortValue();
                    short from = satsInUse.shortValue();
                    newLocation.D((short) (int) (((to - from) * sumDistance) + from));
                }
                Number noise = lastLocation.c((byte) 24);
                Number noise2 = location.c((byte) 24);
                if (noise != null && noise2 != null) {
                    float to = noise2.floatValue();
                    float from = noise.floatValue();
                    newLocation.E((float) (((to - from) * sumDistance) + from));
                }
                Number extHR = lastLocation.c((byte) 22);
                Number extHR2 = location.c((byte) 22);
                if (extHR != null && extHR2 != null) {
                    float to = extHR2.floatValue();
                    float from = extHR.floatValue();
                    newLocation.F((float) (((to - from) * sumDistance) + from));
                }
                Number sensorStatus = lastLocation.d((byte) 25);
                Number sensorStatus2 = location.d((byte) 25);
                if (sensorStatus != null && sensorStatus2 != null) {
                    int value = sensorStatus2.intValue();
                    int value2 = sensorStatus.intValue();
                    newLocation.G((int) (((value - value2) * sumDistance) + value2));
                }
                Number cadence = lastLocation.c((byte) 23);
                Number cadence2 = location.c((byte) 23);
                if (cadence != null && cadence2 != null) {
                    float cadenceValue = cadence2.floatValue();
                    float cadenceNumber = cadence.floatValue();
                    newLocation.H((float) (((cadenceValue - cadenceNumber) * sumDistance) + cadenceNumber));
                }
                // The closing segment receives only the fitting fraction of the step; with
                // distance 50 and fraction 0.6 that is 30, which fills it to exactly the
                // tolerance.
                segment.add(distance * sumDistance, (long) (sumDistance * timestamp), newLocation, false);
                // Finishing happens here for every split segment; the last open segment is
                // finished only by setTrack2.
                segment.finish(this, totalDuration, !closed);
                // Returning here leaves the rest of the step unrecorded and makes setTrack2 stop
                // feeding the remaining locations.
                if (segments.size() == maxSegments) {
                    return false;
                }
                // The unused part of the step carries on: 50 * (1 - 0.6) = 20 left for the next
                // segment.
                distance *= 1.0d - sumDistance;
                timestamp = (long) ((1.0d - sumDistance) * timestamp);
                // The new segment starts where the closed one ended and holds the split location
                // as its first point.
                segment = new TrackSegment(segment.endDistance, segment.endTime, newLocation);
                segments.add(segment);
                // Later fractions are measured from the split location, so the next interpolation
                // covers only the remaining part of the step.
                lastLocation = newLocation;
            } else {
                // The afterGap flag is passed on only here; split locations are always stored with
                // false.
                segment.add(distance, timestamp, location, afterGap);
                return true;
            }
        }
    }

    /**
     * Returns null for an empty list; addLocation2 calls it only after ruling that case out.
     */
    public final TrackSegment getLastSegment() {
        return !segments.isEmpty() ? (TrackSegment) HtmlFormatter.elementFromEnd(1, segments) : null;
    }

    /**
     * The same as {@link #setTrack2}, under the name TrackDistanceLayer uses.
     */
    public final void setTrack(Track track) {
        setTrack2(track);
    }

    /**
     * Any previous segments are dropped before the mode checks, so a rejected track leaves an
     * empty list.
     */
    public final void setTrack2(Track track) {
        ILogger logger = LoggerDefault.INSTANCE;

        Track checkedTrack = track;
        checkedTrack.getClass();
        segments = new ArrayList();

        switch (mode.ordinal()) {
            case 0:
                // In distance mode the track is rejected when M.d is below 100, and in time mode
                // when M.f is below 1000.
                if (checkedTrack.M.d < 100.0F) {
                    LogCategory logCategory = LogCategory.DEFAULT;
                    if (logCategory.minPriority.value <= 3) {
                        ILogger impl = Logger.logger;
                        if (impl == null) {
                            impl = logger;
                        }
                        impl.logInfo(
                                Logger.buildTag(logCategory, null),
                                "setTrack(" + checkedTrack + "), invalid track, too short");
                    }
                    return;
                }
                break;
            case 1:
                if (checkedTrack.M.f < 1000L) {
                    LogCategory logCategory2 = LogCategory.DEFAULT;
                    if (logCategory2.minPriority.value <= 3) {
                        ILogger impl2 = Logger.logger;
                        if (impl2 == null) {
                            impl2 = logger;
                        }
                        impl2.logInfo(
                                Logger.buildTag(logCategory2, null),
                                "setTrack(" + checkedTrack + "), invalid track, without valid times");
                    }
                    return;
                }
                break;
            default:
                ErrorReporter.report();
                return;
        }

        List list = track.H;
        List gapPositions = track.I;
        gapPositions.getClass();
        // Gap indices are copied into a HashSet sized for all of them, so each point needs only
        // one lookup.
        Set gapSet = new HashSet(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(gapPositions, 12)));
        CollectionsKt.toCollection(gapPositions, gapSet);
        int totalDuration = checkedTrack.L;
        resolution = locus.ui.helpers.TrackUiHelpers.getTrackStrokeWidth(checkedTrack);

        int size = list.size();
        for (int index = 0; index < size; index++) {
            Location loc = (Location) list.get(index);
            // The point at index i follows a gap when i - 1 is listed; for index 0 that asks about
            // -1.
            boolean isGap = gapSet.contains(index - 1);
            // Feeding stops at the first false result, so points after an invalid location or
            // after the cap are never added.
            if (!addLocation2(loc, totalDuration, isGap)) {
                break;
            }
        }

        TrackSegment lastSegment = getLastSegment();
        if (lastSegment != null) {
            // The open last segment still needs finishing, since addLocation2 finishes segments
            // only on a split.
            lastSegment.finish(this, totalDuration, !closed);
        }

        // With a single segment there is nothing to compare, so the scan is skipped.
        if (segments.size() > 1) {
            TrackSegment maxSegment = null;
            TrackSegment minSegment = null;

            int segSize = segments.size();
            for (int segIndex = 0; segIndex < segSize; segIndex++) {
                TrackSegment segment = (TrackSegment) segments.get(segIndex);
                segment.getClass();
                double tol = tolerance;

                boolean filter;
                switch (mode.ordinal()) {
                    case 0:
                        // Segments spanning no more than 20% of the tolerance, for example 20 or
                        // less at tolerance 100, are left out of the comparison.
                        filter = !(segment.endDistance - segment.startDistance > tol * 0.2d);
                        break;
                    case 1:
                        filter = !(segment.endTime - segment.startTime > tol * 0.2d);
                        break;
                    default:
                        ErrorReporter.report();
                        return;
                }

                // The remaining segments are compared by getValue, keeping the highest in
                // maxSegment and the lowest in minSegment; both stay null when every segment is
                // left out.
                if (!filter) {
                    double segValue = segment.getValue();
                    double maxValue = maxSegment != null ? maxSegment.getValue() : Double.NEGATIVE_INFINITY;
                    if (segValue > maxValue) {
                        maxSegment = segment;
                    }
                    double minValue = minSegment != null ? minSegment.getValue() : Double.POSITIVE_INFINITY;
                    if (segValue < minValue) {
                        minSegment = segment;
                    }
                }
            }
        }
    }
}
