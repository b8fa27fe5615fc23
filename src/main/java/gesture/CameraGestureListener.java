/*
 * Turns multi-touch gestures into changes on a shared CameraState: the touch average sets tilt,
 * the twist angle sets heading, and a change in finger spread moves startPoint along its line to
 * endPoint. Tilt and heading are applied relative to a base value copied from the state at the
 * moment their gesture passes its threshold. onStart must run first so that lastSpan holds the
 * starting spread that onMove compares against.
 */
package gesture;

import java.util.Objects;

import app.coordinate.MultiTouchGestureHandler;
import app.coordinate.TouchData;

import app.intent2.Vec3;

public final class CameraGestureListener extends MultiTouchGestureHandler {
    public float baseHeading;
    public float baseTilt;
    public float lastSpan;
    public final CameraState state;

    public CameraGestureListener(CameraState cameraState) {
        this.state = cameraState;
    }

    @Override
    public void onStart(TouchData touchData) {
        this.lastSpan = touchData.distance;
    }

    @Override
    public boolean onRotate(TouchData touchData) {
        touchData.getAverage();

        // Once the inherited gesture state is 4, tilt follows the average: a 40 px average gives
        // 40/4 = 10 degrees, about 0.1745 rad, added to baseTilt. Results below 2 degrees (0.0349
        // rad) snap to 0.
        if (super.state == 4) {
            // degrees to radians, tilt kept between 0 and 60 degrees
            double avg = ((touchData.getAverage() / 4.0f) / 57.29577951308232d) + this.baseTilt;
            if (avg < 0.03490658503988659d) {
                this.state.tilt = 0.0f;
                return true;
            }
            if (avg > 1.0471975511965976d) {
                this.state.tilt = 1.0471976f;
                return true;
            }
            this.state.tilt = (float) avg;
            return true;
        }

        // Until then, the gesture is recognised only once the average exceeds the touch slop, and
        // the current tilt becomes the base that later averages are added to.
        if (Math.abs(touchData.getAverage()) > MultiTouchGestureHandler.touchSlopPx) {
            this.baseTilt = this.state.tilt;
            return true;
        }

        return false;
    }

    @Override
    public boolean onScale(TouchData touchData) {
        Objects.toString(touchData);
        float angle = touchData.angle;

        if (super.state == 2) {
            // Heading is baseHeading plus the angle converted from degrees to radians, so 90
            // degrees adds about 1.571 rad. The result is neither wrapped nor clamped.
            this.state.heading = (float) (((double) angle) / 57.29577951308232d) + this.baseHeading;
            return true;
        }

        // A twist of more than 20 degrees arms the gesture and freezes the heading it starts from.
        if (Math.abs(angle) > 20.0f) {
            this.baseHeading = this.state.heading;
            return true;
        }

        return false;
    }

    @Override
    public boolean onMove(TouchData touchData) {
        Vec3 endPoint = this.state.endPoint;
        Vec3 startPoint = this.state.startPoint;

        float distance = touchData.distance;
        // A zero spread would make the ratio infinite, so such events are skipped.
        if (distance == 0.0f) {
            return false;
        }
        // A growing spread gives a ratio below 1 and shortens the camera distance: lastSpan 200
        // and distance 250 give 0.8, so a distance of 1000 becomes 800.
        float ratio = this.lastSpan / distance;
        // Changes under 1% leave lastSpan untouched, so a slow pinch still adds up until it
        // crosses the threshold.
        if (Math.abs(1.0f - ratio) > 0.01d) {
            float height = startPoint.distance(endPoint);
            float newHeight = ratio * height;
            if (newHeight < 100.0f) {
                newHeight = 100.0f;
            } else if (newHeight > 50000.0f) {
                newHeight = 50000.0f;
            }

            // startPoint moves toward endPoint by height - newHeight (200 in the example above),
            // or away from it when that value is negative. Only the distance changes, not the
            // viewing direction.
            Vec3 direction = endPoint.subtract(startPoint).normalize();
            direction.scale(height - newHeight);
            startPoint.add(direction);
            this.lastSpan = touchData.distance;
        }

        return false;
    }
}
