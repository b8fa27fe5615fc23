/*
 * Tracks a zoom scale from a pinch. The scale changes in inverse proportion to the finger
 * distance, measured against the distance at the previous event.
 */
package gesture;

import android.view.ScaleGestureDetector;

public final class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    public double lastSpan;
    public float scale;

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        float spanX = detector.getCurrentSpanX();
        float spanY = detector.getCurrentSpanY();
        // Records the starting finger distance (the diagonal of the span box) so the first onScale
        // compares against it. Returning true lets the detector keep reporting this gesture.
        this.lastSpan = Math.sqrt(spanY * spanY + spanX * spanX);
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float spanX = detector.getCurrentSpanX();
        float spanY = detector.getCurrentSpanY();
        double span = Math.sqrt(spanY * spanY + spanX * spanX);
        // Spreading the fingers lowers the scale: scale 25, lastSpan 100 and span 200 give 12.5.
        // Pinching from 100 down to 50 would give 50.
        float newScale = (float) ((((double) this.scale) * this.lastSpan) / span);
        this.scale = newScale;
        // keep the scale within 10..50
        if (newScale < 10.0f) {
            this.scale = 10.0f;
        } else if (newScale > 50.0f) {
            this.scale = 50.0f;
        }
        // Because lastSpan is updated on every event, each step is relative to the previous one
        // and the steps multiply over the gesture.
        this.lastSpan = span;
        return true;
    }
}
