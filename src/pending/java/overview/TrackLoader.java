/*
 * Runnable that loads one track by id, from the map or the database, and passes it to e0_2.G
 * wrapped in a SuspendTask2.
 */
package overview;

import app.tasks.SuspendTask2;
import app.track.TrackOps;

import h80.e0_2;

import locus.api.objects.geoData.Track;

public final class TrackLoader implements Runnable {

    public final long trackId;

    public TrackLoader(
            long trackId) {

        this.trackId = trackId;
    }

    @Override
    public final void run() {
        Track loader = TrackOps.getTrackFromMapOrDb(trackId);
        e0_2.G(new SuspendTask2(
                4,
                loader,
                null
        ));
    }
}
