package angles;

import app.coordinate.CoordUtils;

/**
 * Angles as the map shows them; the work is done by {@link CoordUtils}.
 */
public final class AngleMath {

    private AngleMath() {
    }

    /** The angle in degrees, normalized as {@link CoordUtils#normalizeCoordinate} does it. */
    public static double normalizeCoordinate(double angle, boolean adjustBearing, boolean applyDeclination) {
        return CoordUtils.normalizeCoordinate(angle, adjustBearing, applyDeclination);
    }
}
