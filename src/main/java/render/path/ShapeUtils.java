package render.path;

import java.util.ArrayList;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.util.ComponentCoordinateExtracter;
import org.locationtech.jts.geom.util.PolygonExtracter;

import app.keys2.KeyCombo;

/**
 * Key combinations bound to one hardware-button action, stored under a preference key as text:
 * the key codes separated by "|", a code pressed with shift prefixed by "s" (e.g. "29|s30").
 */
public final class ShapeUtils {

    /** Key of the preference that stores the combinations. */
    public final String key;

    /** The combinations, in the order they were added. */
    public final ArrayList<KeyCombo> segments = new ArrayList<>();

    public ShapeUtils(String key) {
        this.key = key;
    }

    /** True when the key code is already bound with the given shift state. */
    public boolean containsFlagged(int keyCode, boolean shift) {
        for (KeyCombo combo : segments) {
            if (combo.keyEvent == keyCode && combo.shift == shift) {
                return true;
            }
        }
        return false;
    }

    /** Binds the key code without shift, unless it is bound so already. */
    public void addFlagged(int keyCode) {
        if (!containsFlagged(keyCode, false)) {
            segments.add(new KeyCombo(keyCode, false));
        }
    }

    /** The stored form of the combinations, e.g. "29|s30". */
    public String describe() {
        StringBuilder sb = new StringBuilder();
        for (KeyCombo combo : segments) {
            if (sb.length() > 0) {
                sb.append('|');
            }
            if (combo.shift) {
                sb.append('s');
            }
            sb.append(combo.keyEvent);
        }
        return sb.toString();
    }

    /**
     * The polygons of the geometry: the geometry itself, or those inside a collection, in order
     * (the polygon part of a union result, the polygons a distance is measured into).
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<Geometry> collectSegments(Geometry geometry) {
        return new ArrayList<Geometry>(PolygonExtracter.getPolygons(geometry));
    }

    /** One coordinate of each point, line and polygon component of the geometry. */
    @SuppressWarnings("unchecked")
    public static ArrayList<Coordinate> collectLeaves(Geometry geometry) {
        return new ArrayList<Coordinate>(ComponentCoordinateExtracter.getCoordinates(geometry));
    }
}
