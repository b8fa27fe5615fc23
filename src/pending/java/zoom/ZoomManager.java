/*
 * Builds and wires the zoom objects: a target preset to scale 1.2 with animation, an empty state,
 * and a controller sharing this config. The field initializer runs before the constructor body, so
 * config exists when passed on, and creating a manager starts the animator thread.
 */
package zoom;

public final class ZoomManager {

    public final ScaleConfig config = new ScaleConfig();
    public final ZoomTarget target;
    public final ZoomState state;
    public final ZoomController controller;

    // ^===== Factory =================================================================================================

    public ZoomManager() {
        ZoomTarget zoomTarget = new ZoomTarget(4);
        zoomTarget.targetScale = 1.2;
        zoomTarget.animated = true;
        this.target = zoomTarget;
        this.state = new ZoomState(4);
        this.controller = new ZoomController(config);
    }

}
