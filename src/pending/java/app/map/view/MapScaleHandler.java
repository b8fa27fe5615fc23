/*
 * Applies two-finger gestures to the map. onStart stores the finger distance, and onMove zooms by
 * the ratio of the new distance to the last applied one. onScale pans by the fingers' mean
 * movement and switches rotation mode once the twist passes a threshold. onReset sets lastScale to
 * -1 until the next start. The state, angle, start distance and previous finger positions come
 * from the base class.
 */
package app.map.view;

import app.coordinate.MultiTouchGestureHandler;
import app.coordinate.TouchData;
import android.view.MotionEvent;
import app.map3.RotateMode;

import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;
import com.dradenia.locus.maps.MapScreenView;
import com.dradenia.locus.settings.Prefs;

/**
 * Multi-touch handler for the map view.
 */
public final class MapScaleHandler extends MultiTouchGestureHandler {

    public float lastScale;
    public final MapScreenView mapView;

    public MapScaleHandler(MapScreenView mapView) {
        this.mapView = mapView;
    }

    /** Same as handleEvent2 (the name the map view calls). */
    public final TouchData handleTouch(MotionEvent event, float initialAngle) {
        return handleEvent2(event, initialAngle);
    }

    @Override
    public boolean onScale(TouchData data) {
        // make sure scaling is really allowed
        if (((Boolean) ((PrefBoolean) Prefs.mapScaleGestures.getValue()).getValue2()).booleanValue() &&
                (state == 1 || state == 2)) {
            // scroll map in the right direction
            MapScreenView target = this.mapView;
            // Pans by the negated mean of both fingers' deltas; for example, x deltas of 10 and 6
            // give -8.
            target.getMapContent().mapNavigator.i(
                    (data.deltaX1 + data.deltaX2) / 2.0f * -1.0f,
                    (data.deltaY1 + data.deltaY2) / 2.0f * -1.0f,
                    false, false);

            // try to get out of auto-rotation to manually rotate
            final double variation = target.mapContent.mapCamera.rotateMode == RotateMode.AUTO ? 0.4363323129985824 : 0.2617993877991494;
            final boolean isManual = target.mapContent.mapCamera.rotateMode == RotateMode.MANUAL;
            // isManual is read before setRotateMode, so the call that leaves auto mode does not
            // apply an orientation itself; only later calls in MANUAL mode do.
            boolean exitAuto = Math.abs(Math.abs(lastAngle - startAngle)) > variation && !isManual;
            if (exitAuto) {
                target.mapContent.mapCamera.setRotateMode(RotateMode.MANUAL);
            }
            if (isManual) {
                target.mapContent.onOrientationChanged(target.mapContent.bearing, data.angle);
            }
        }
        return false;
    }

    @Override
    public boolean onMove(TouchData data) {
        float scale;
        // make sure scaling is really allowed
        if (mapView.allowScaleZoom) {
            // Example: the distance goes from 200 to 204, giving 1.02, which is applied. From 200
            // to 201 gives 1.005, which is ignored and leaves lastScale unchanged, so small moves
            // add up until they pass 1%.
            scale = data.distance / this.lastScale;
            if (Math.abs(1.0f - scale) > 0.01) {
                this.mapView.mapContent.mapNavigator.w(
                        scale,
                        true,
                        (prevX1 + prevX2) / 2.0f,
                        (prevY1 + prevY2) / 2.0f);
                this.lastScale = data.distance;
                // The ratio is now taken against the gesture's start distance. Outside 0.9–1.1,
                // and when not in MANUAL mode, the method returns true.
                scale = (float) (data.distance / startDistance);
                if (mapView.mapContent.mapCamera.rotateMode != RotateMode.MANUAL) {
                    if (scale < 0.9f || scale > 1.1f) {
                        return true;
                    }
                }
            }
        }
        return  false;
    }

    @Override
    public boolean onRotate(TouchData data) {
        mapView.mapContent.mapCamera.getClass();

        return false;
    }

    @Override
    public void onReset() {
        // -1 marks no active gesture; onStart replaces it before onMove divides by it.
        this.lastScale = -1.0f;
    }

    @Override
    public void onStart(TouchData data) {
        this.lastScale = data.distance;
    }
}
