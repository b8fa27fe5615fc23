package geometry;

/**
 * A point on the screen, in pixels from the top left corner of the view.
 */
public final class ScreenPoint {

    public float x;

    public float y;

    public ScreenPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * A point at the origin (0, 0), for callers that fill in the coordinates afterwards; the
     * argument only says that both coordinates are left at their defaults.
     */
    public ScreenPoint(int defaults) {
        this(0.0f, 0.0f);
    }

    @Override
    public String toString() {
        return "ScreenPoint [" + x + ", " + y + "]";
    }
}
