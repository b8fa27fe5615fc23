package gesture;

import app.intent2.Vec3;

public final class CameraState {
    public final Vec3 startPoint = new Vec3();
    public final Vec3 endPoint = new Vec3();
    /**
     * The listener is built with this state and writes tilt, heading and startPoint back into it.
     */
    public final CameraGestureListener gestureHandler = new CameraGestureListener(this);
    public boolean locked = false;
    public float pointerX = -1.0f;
    public float pointerY = -1.0f;
    public float heading = 0.0f;
    public float tilt = 0.0f;
    public float targetZoom = 0.0f;
    public float targetTilt = 0.0f;
    public float zoom = 0.0f;
    // --- mainact: rotations last applied to the globe model matrix (GlobeScene undoes them before applying heading and tilt) ---
    public float appliedHeading = 0.0f;
    public float appliedPitch = 0.0f;
}
