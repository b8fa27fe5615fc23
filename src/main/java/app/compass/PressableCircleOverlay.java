/*
 * Draws a circular, pressable overlay on a view and turns touches inside the circle into tap
 * callbacks. setCircle must be given a positive radius before anything is drawn or handled,
 * because isActive gates both drawOverlay and onTouchEvent. onTouchEvent sets the shared pressed
 * flag on a down inside the circle and clears it on an up or a cancel. It invalidates the view
 * each time, so drawOverlay repaints with or without the highlight halo. The listener draws the
 * content on top and also receives the taps.
 */
package app.compass;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import app.colors.ColorUtils;
import app.common.ScreenMetrics;

public final class PressableCircleOverlay {

    public Bitmap bitmap;
    public RectF bounds;
    public float centerX;
    public float centerY;
    public final CompassOverlayLayer listener;
    public float radius;
    /**
     * Extra radius, 6 dp converted to pixels, used only to widen the pressed halo; hit testing
     * ignores it.
     */
    public float touchPadding;
    public final View view;

    /**
     * True from a down inside the circle until the following up or cancel; drawOverlay shows the
     * halo only while it is set.
     */
    public boolean pressed;

    public PressableCircleOverlay(View view, CompassOverlayLayer listener) {
        this.view = view;
        this.listener = listener;
        centerX = 0.0f;
        centerY = 0.0f;
        radius = 0.0f;
        pressed = false;
        touchPadding = ScreenMetrics.dpToPixels(6.0f);
    }

    public final void drawOverlay(Canvas canvas) {
        Paint paint;
        if (isActive()) {
            if (pressed) {
                // White (-1) stays solid out to 90% of radius plus padding and then fades to
                // transparent (0) at the edge, so the halo reaches touchPadding beyond the bitmap.
                RadialGradient shader = new RadialGradient(centerX, centerY, radius + touchPadding, new int[]{-1, -1, 0}, new float[]{0.0f, 0.9f, 1.0f}, Shader.TileMode.CLAMP);
                // Flag value 1 turns on anti-aliasing.
                paint = new Paint(1);
                paint.setStyle(Paint.Style.FILL);
                paint.setDither(true);
                paint.setShader(shader);
                canvas.drawCircle(centerX, centerY, radius + touchPadding, paint);
            }
            Bitmap bitmap = this.bitmap;
            if (bitmap != null) {
                // The bitmap is scaled into the square bounds over the halo; the listener draws
                // last, on top of both.
                canvas.drawBitmap(bitmap, null, bounds, ColorUtils.filterPaint);
            }
            listener.draw(canvas);
        }
    }

    public final boolean isInside(MotionEvent motionEvent) {
        float exX = centerX - motionEvent.getX();
        float exY = exX * exX;
        float y = centerY - motionEvent.getY();
        // Strict Euclidean distance check: with center (100, 100) and radius 50, a touch at (130,
        // 140) is exactly 50 away and counts as outside.
        return Math.sqrt(exY + y * y) < radius;

    }

    public final boolean isActive() {
        return radius > 0.0F && bounds != null;
    }

    public final boolean onTouchEvent(MotionEvent event) {
        if (isActive()) {
            // Action 0 is a down; it is consumed only when it lands inside the circle, otherwise
            // false is returned.
            if (event.getAction() == 0) {
                if (isInside(event)) {
                    this.pressed = true;
                    this.view.invalidate();
                    return true;
                }
            } else {
                // Action 1 is an up; it is handled only after a press that started inside the
                // circle, and it is then consumed whether or not it becomes a tap.
                if (event.getAction() == 1) {
                    if (pressed) {
                        // A tap needs the release inside the circle and less than 500 ms after the
                        // down; a release elsewhere or later only clears the press.
                        if (isInside(event) && event.getEventTime() - event.getDownTime() < 500) {
                            float x = event.getX();
                            float y = event.getY();
                            listener.onTap(x, y);
                        }

                        this.pressed = false;
                        this.view.invalidate();
                        return true;
                    }
                } else if (event.getAction() == 3) {
                    this.pressed = false;
                    this.view.invalidate();
                }
            }
        }

        return false;
    }

    public final void setCircle(float cX, float cY, float cRadius) {
        centerX = cX;
        centerY = cY;
        radius = cRadius;
        // Bounds are the square enclosing the circle; a radius of 0 or less still leaves the
        // overlay inactive.
        bounds = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
    }
}
