/*
 * Builds a snapshot of a Track from a few counts and sums read once in the constructor, so two
 * equal snapshots mean those values did not change between reads. All fields are final; equals and
 * hashCode use all five, while toString leaves out elevationStats.
 */
package app.track;

import badge.util.CommonUtils;

import java.util.List;

import locus.api.objects.extra.Location;
import locus.api.objects.extra.TrackStats;
import locus.api.objects.geoData.Track;

/**
 * Simple class holding information that work nicely as "key" for specific track.
 */
public final class TrackState {
    public final int pointCount;
    public final long lastTrackPointTime;
    public final int waypointCount;
    public final float totalLength;
    public final float elevationStats;

    public TrackState(Track track) {
        // Throws NullPointerException for a null track before any field is read.
        track.getClass();
        int size = track.H.size();
        this.pointCount = size;
        long lastTime;
        // With an empty H list there is no last element, so lastTrackPointTime falls back to 0.
        if (this.pointCount > 0) {
            List list = track.H;
            lastTime = ((Location) list.get(size - 1)).D;
        } else {
            lastTime = 0L;
        }
        this.lastTrackPointTime = lastTime;
        this.waypointCount = track.J.size();
        TrackStats stats = track.M;
        this.totalLength = stats.d;
        // Three TrackStats values are added into one float, so different triples with the same sum
        // give equal states.
        this.elevationStats = stats.F + stats.E + stats.G;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        Class otherClass = o != null ? o.getClass() : null;
        // Comparing exact classes also rejects null, because otherClass is then null.
        if (!TrackState.class.equals(otherClass)) {
            return false;
        }
        TrackState other = (TrackState) o;
        if (pointCount != other.pointCount) {
            return false;
        }
        if (lastTrackPointTime != other.lastTrackPointTime) {
            return false;
        }
        if (waypointCount != other.waypointCount) {
            return false;
        }
        // Floats are compared with ==, so a NaN value makes a state unequal to every other
        // instance; only the identity check above still matches it.
        return totalLength == other.totalLength && elevationStats == other.elevationStats;
    }

    @Override
    public final int hashCode() {
        int result = pointCount * 31;
        int partial = CommonUtils.combineFloatHash(
                (CommonUtils.combineLongHash(lastTrackPointTime, result, 31) + waypointCount) * 31, totalLength, 31);
        return Float.hashCode(elevationStats) + partial;
    }

    @Override
    public final String toString() {
        return "TrackState [numOfPoints: " + pointCount + ", lastTrackPointTime: " + lastTrackPointTime
                + ", numOfWaypoints: " + waypointCount + ", totalLength: " + totalLength + "]";
    }
}
