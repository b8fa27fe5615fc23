/*
 * Function that sizes a TrackState to the compass: it sets scaleX and scaleY both to the view's
 * radius doubled, truncated to int, and returns VoidValue.INSTANCE.
 */
package app.compass;

import com.dradenia.locus.features.skyplotScreen.CompassView;

import app.function.UnaryFunction;

import app.request.VoidValue;
import app.calibration.TrackState;

public final class CompassSizeAction implements UnaryFunction {

    public CompassSizeAction(CompassView compassView, int i) {
        this.mode = i;
        this.view = compassView;
    }
    public final int mode;
    public final CompassView view;

    @Override
    public final Object invoke(Object obj) {
        // Every mode value, including unlisted ones, takes an identical branch; a radius of 120.6
        // gives 241.2, stored as 241. The argument must be a TrackState or the cast throws
        // ClassCastException.
        switch (mode) {
            case 0:
                TrackState it = (TrackState) obj;
                it.scaleX = (int) (view.radius * 2.0f);
                it.scaleY = (int) (view.radius * 2.0f);
                return VoidValue.INSTANCE;
            case 1:
                TrackState it1 = (TrackState) obj;
                it1.scaleX = (int) (view.radius * 2.0f);
                it1.scaleY = (int) (view.radius * 2.0f);
                return VoidValue.INSTANCE;
            default:
                TrackState it2 = (TrackState) obj;
                it2.scaleX = (int) (view.radius * 2.0f);
                it2.scaleY = (int) (view.radius * 2.0f);
                return VoidValue.INSTANCE;
        }
    }
}
