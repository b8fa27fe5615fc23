package app.coroutine;

import java.util.ArrayList;

/**
 * Object used to track current state of zoom scale
 */
public final class ZoomScaleState {
    public final double baseScale;
    public final double scaledBase;
    public double currentScale;
    public final ArrayList history;


    /**
     * scaledBase is 10% above base, e.g. 2.0 gives 2.2. currentScale starts at base.
     */
    public ZoomScaleState(double scale) {
        this.baseScale = scale;
        this.scaledBase = scale * 1.1d;
        this.currentScale = this.baseScale;
        this.history = new ArrayList();
    }

}
