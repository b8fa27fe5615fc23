/*
 * Collects imported tracks into a caller-supplied list and ignores every other callback: points
 * are dropped, the remaining hooks do nothing, and every file is accepted.
 */
package app.gpx;

import java.io.File;
import java.util.ArrayList;

import app.geo.filter.BaseGeoImporter;

import locus.api.objects.geoData.Point;
import locus.api.objects.geoData.Track;

/** Accumulates imported {@link Track} objects in memory. */
public final class TrackCollector extends BaseGeoImporter {

    public final ArrayList tracks;

    /**
     * Keeps the given list itself, so the caller sees each track added to it.
     */
    public TrackCollector(ArrayList gcd) {
        this.tracks = gcd;
    }

    @Override
    public final void storePoint(Point point) {
    }

    @Override
    public final void storeTrack(Track track) {
        // Tracks whose H collection holds fewer than two elements are skipped.
        if (track.H.size() < 2) {
            return;
        }
        this.tracks.add(track);
    }

    @Override
    public final void onImportDone() {
    }

    @Override
    public final void flushCache() {
    }

    @Override
    public final boolean acceptFile(File file) {
        return true;
    }

}
