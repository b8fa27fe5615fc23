/*
 * Holds pinch and pan state for a view, together with a ScaleGestureDetector whose ScaleListener
 * tracks the zoom scale. The constructor seeds the listener and then calls reset, which restores
 * every field to its starting value: scale and target 25, pan and down positions 0, last position
 * -1.
 */
package gesture;

import android.content.Context;
import android.view.ScaleGestureDetector;

public final class ScaleGestureHandler {
    public boolean active;
    public float downX;
    public float downY;
    public float lastX;
    public float lastY;
    public float panX;
    public float panY;
    public float scale;
    public float scaleTarget;
    public final ScaleGestureDetector detector;
    public final ScaleListener scaleListener;

    public ScaleGestureHandler(Context context) {
        ScaleListener scaleListener = new ScaleListener();
        scaleListener.scale = 25.0f;
        scaleListener.lastSpan = 0.0d;
        this.scaleListener = scaleListener;
        // The detector reports to the listener created just above, so detector and scaleListener
        // always work on the same object.
        this.detector = new ScaleGestureDetector(context, this.scaleListener);
        reset();
    }

    public final void reset() {
        this.active = false;
        this.downX = 0.0f;
        this.downY = 0.0f;
        this.panX = 0.0f;
        this.panY = 0.0f;
        // The listener's scale is reset together with the handler's own scale and scaleTarget, so
        // all three start equal at 25.
        ScaleListener scaleListener = this.scaleListener;
        scaleListener.scale = 25.0f;
        scaleListener.lastSpan = 0.0d;
        this.scale = 25.0f;
        this.scaleTarget = 25.0f;
        this.lastX = -1.0f;
        this.lastY = -1.0f;
    }
}
