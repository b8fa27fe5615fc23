package app.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import locus.api.objects.extra.Location;
import locus.api.objects.geoData.Point;
import locus.api.objects.geoData.Track;
import org.junit.Test;

public class TrackStateTest {

    private static Location at(double lat, double lon, long time) {
        Location loc = new Location(lat, lon);
        loc.D = time;
        return loc;
    }

    /**
     * The map keeps a track's cached path while its snapshot is unchanged: an unchanged track
     * gives an equal snapshot (and hash); a new point, a new time of the last point, a new
     * waypoint, a new length or new elevation totals each give a different one.
     */
    @Test
    public void snapshotChangesWithEveryTrackChangeThatNeedsRedraw() {
        Track track = new Track();
        track.H.add(at(50.0, 14.0, 1000L));
        track.H.add(at(50.001, 14.001, 2000L));
        track.M.d = 150f;
        TrackState before = new TrackState(track);

        assertEquals(before, new TrackState(track));
        assertEquals(before.hashCode(), new TrackState(track).hashCode());
        assertEquals(2000L, before.lastTrackPointTime);

        track.H.add(at(50.002, 14.002, 3000L));
        TrackState morePoints = new TrackState(track);
        assertNotEquals(before, morePoints);

        track.H.get(2).D = 4000L;
        TrackState laterLast = new TrackState(track);
        assertNotEquals(morePoints, laterLast);

        track.J.add(new Point("Spring", at(50.0, 14.0, 0L)));
        TrackState moreWaypoints = new TrackState(track);
        assertNotEquals(laterLast, moreWaypoints);

        track.M.d = 320f;
        TrackState longer = new TrackState(track);
        assertNotEquals(moreWaypoints, longer);

        track.M.G = 12f;
        assertNotEquals(longer, new TrackState(track));
    }

    /** An empty track (the snapshot a hard reset of the recording track leaves) has time 0. */
    @Test
    public void emptyTrackSnapshotHasNoPointsAndTimeZero() {
        TrackState empty = new TrackState(new Track());

        assertEquals(0, empty.pointCount);
        assertEquals(0L, empty.lastTrackPointTime);
        assertEquals(empty, new TrackState(new Track()));
    }
}
