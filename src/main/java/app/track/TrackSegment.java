package app.track;

import java.util.ArrayList;

import locus.api.objects.extra.Location;

/**
 * One segment of a track cut by TrackResampler into parts of equal distance or time: where it
 * starts and ends on the track's distance and time axes, and the locations it covers.
 * TrackDistanceLayer (labels at the segments' ends) and MapSelectionContent (first location of the
 * last segment) read the same segments under the name MarkerEntry.
 */
public final class TrackSegment {
    /** Distance from the track's start where the segment begins (m). */
    public final double startDistance;
    /** Time from the track's start where the segment begins (ms). */
    public final long startTime;
    /** Distance from the track's start where the segment ends so far (m). */
    public double endDistance;
    /** Time from the track's start where the segment ends so far (ms). */
    public long endTime;
    /** The segment's locations in track order; the first is the one it starts at. */
    public final ArrayList<Location> locations = new ArrayList<>();
    /**
     * Indices into locations after which a gap follows (the next location was added after a
     * gap), as Track.I holds them for a whole track.
     */
    public final ArrayList<Integer> breaks = new ArrayList<>();

    /** A segment that starts at the given distance and time with its first location. */
    public TrackSegment(double startDistance, long startTime, Location location) {
        this.startDistance = startDistance;
        this.startTime = startTime;
        this.endDistance = startDistance;
        this.endTime = startTime;
        locations.add(location);
    }

    /**
     * Appends a location that lies distance metres and time milliseconds after the last one; a
     * location added after a gap is marked in breaks.
     */
    public void add(double distance, long time, Location location, boolean afterGap) {
        endDistance += distance;
        endTime += time;
        if (afterGap) {
            breaks.add(locations.size() - 1);
        }
        locations.add(location);
    }
}
