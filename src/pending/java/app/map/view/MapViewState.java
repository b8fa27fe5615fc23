/*
 * Mutable zoom and gesture state for the map view. It starts in mode 1 with scale 1 and rotation
 * -1, and fixes a 30 dp pixel threshold when constructed.
 */
package app.map.view;

import app.common.ScreenMetrics;
import com.dradenia.locus.maps.MapScreenView;

public final class MapViewState {

    public final MapScreenView mapView;

    public MapViewState(MapScreenView mapView) {
        this.mapView = mapView;
        thresholdPx = (int) ScreenMetrics.dpToPixels(30.0f);

        mode = 1;
        scale = 1.0f;
        rotation = -1;
    }

    public int mode;

    public float scale;
    public float rotation;

    public final int thresholdPx;

    public long lastTime;
    public float lastDistance;
    public float lastX;
    public float lastY;

}
