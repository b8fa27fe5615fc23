package app.scan;

import app.fileimport.Counter;
import app.sensor.listener.SensorListener;
import app.sensor.listener.XmlStreamReader;

/**
 * Counts the items of a KML file without importing them, as the GPX count does: every Point
 * element counts as a point (beginPoint), every LineString or gx:Track as a track (beginTrack).
 * All other tags are passed over and the walk always goes on to the end of the document.
 */
public final class KmlTraverser implements SensorListener {

    /** Counter the items are added to; set before the walk starts. */
    public Counter counter;

    @Override
    public boolean matches(XmlStreamReader xmlStreamReader, String value) {
        if ("Point".equalsIgnoreCase(value)) {
            counter.beginPoint();
        } else if ("LineString".equalsIgnoreCase(value) || "Track".equalsIgnoreCase(value)) {
            counter.beginTrack();
        }
        return true;
    }

    @Override
    public boolean onItemChecked(XmlStreamReader xmlStreamReader, String value) {
        return true;
    }

    @Override
    public void onReset() {
    }
}
