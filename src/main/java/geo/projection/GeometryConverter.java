package geo.projection;

import app.dispatch.ChildCollector;


import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import locus.api.objects.extra.Location;

import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.operation.valid.IsValidOp;
import org.locationtech.jts.operation.valid.TopologyValidationError;

public abstract class GeometryConverter {

    /**
     * One shared factory builds every point, line and polygon in this file and the rectangles in
     * GeometryUtils, so they all share its settings.
     */
    public static final GeometryFactory FACTORY = new GeometryFactory();

    /** The same factory as FACTORY, under the name that other callers read. */
    public static final GeometryFactory factory = FACTORY;

    /**
     * Get list of locations from points taken from provided geometry.
     *
     * @param geometry
     *         geometry to process
     * @return list of locations
     */
    public static final ArrayList toLocationList(Geometry geometry) {
        Objects.requireNonNull(geometry);
        Coordinate[] coords = geometry.getCoordinates();
        Objects.requireNonNull(coords);
        ArrayList list = new ArrayList(coords.length);

        for (Coordinate coord : coords) {
            Objects.requireNonNull(coord);
            Location location = toLocation(coord);
            list.add(location);
        }
        return list;
    }

    /**
     * Create JTS coordinate based on provided {@link Location} object.
     *
     * @param location
     *         source location
     * @return corresponding coordinate
     */
    public static final Coordinate toCoordinate(Location location) {
        Objects.requireNonNull(location);
        Double altitude = location.b((byte) 10);
        // Location F goes to a and E to b. A missing altitude becomes NaN, which toLocation reads
        // back as no altitude.
        return new Coordinate(location.F, location.E, altitude != null ? altitude.doubleValue() : Double.NaN);
    }

    /**
     * The bounding box of all locations (coordinates as {@link #toCoordinate} makes them) as a
     * geometry: a polygon, or a point or line when the box has no area; null when there are no
     * locations.
     */
    public static Geometry toBoundsGeometry(List<Location> locations) {
        if (locations.isEmpty()) {
            return null;
        }
        org.locationtech.jts.geom.Envelope envelope = new org.locationtech.jts.geom.Envelope();
        for (Location location : locations) {
            envelope.expandToInclude(toCoordinate(location));
        }
        return FACTORY.toGeometry(envelope);
    }

    /**
     * Create {@link Location} based on provided JTS coordinate.
     *
     * @param coordinate
     *         source coordinate
     * @return corresponding {@link Location}
     */
    public static final Location toLocation(Coordinate coordinate) {
        Objects.requireNonNull(coordinate);
        // The constructor takes b before a, the reverse of the Coordinate order.
        Location location = new Location(coordinate.y, coordinate.x);
        // A NaN altitude is left unset on the Location.
        if (!Double.isNaN(coordinate.z)) {
            location.l(coordinate.z);
        }
        return location;
    }

    /**
     * Get array of coordinates based on provided range interval.
     *
     * @param locations
     *         source list of locations
     * @param from
     *         start of the range (including)
     * @param to
     *         stop of the range (including)
     * @param close
     *         if the resulting coordinate array should be closed (first point equal to last)
     * @return array of coordinates
     */
    public static final Coordinate[] toCoordinateArray(List locations, int from, int to, boolean close) {
        // create list for the coordinates
        ArrayList list = new ArrayList();

        // traverse all points in the range
        Location curLoc;
        // Both from and to are inclusive: from 2 to 5 gives four coordinates, or five with close.
        // from greater than to gives none before closing. Indices outside the list throw from get.
        for (int i = from; i <= to; i++) {
            // retrieve coordinate and add it to list
            curLoc = (Location) locations.get(i);
            list.add(toCoordinate(curLoc));
        }

        // close polygon
        if (close) {
            // The closing point is a new coordinate built from the location at from, equal in
            // value to the first one but not the same object.
            list.add(toCoordinate((Location) locations.get(from)));
        }

        // convert list to array
        return (Coordinate[]) list.toArray(new Coordinate[0]);

    }

    /**
     * Convert all locations in the list to the array of coordinates.
     *
     * @param close
     *         initial flag that should be final array closed (first point equal to the last)
     * @return array of coordinates
     */
    public static Coordinate[] toCoordinateArray(List locations, boolean close) {
        // An empty list gives to = -1 and no coordinates; with close set, get(0) on it throws.
        return toCoordinateArray(locations, 0, locations.size() - 1, close);
    }

    /**
     * Converts provided {@link Location} object into {@link Point} point geometry.
     *
     * @param location
     *         source location to process
     * @return corresponding geometry location
     */
    public static final Point toPoint(Location location) {
        Objects.requireNonNull(location);
        Coordinate coord = toCoordinate(location);
        return FACTORY.createPoint(coord);
    }

    /**
     * Get line string build from provided list of points.
     *
     * @param locations
     *         provided list of points
     * @return line string with points from provided list, or <code>null</code> if there are fewer than 2 points
     */
    public static final LineString toLineString2(List locations) {
        Objects.requireNonNull(locations);

        // check if we have enough points
        if (locations.size() < 2) {
            // Fewer than 2 locations give null, not an exception. The warning carries a new
            // Exception so its stack trace shows the caller.
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logWarning(Logger.createTag(category, null),
                        "toLineString(" +
                        locations + ", " + false + "), not enough points for LineString, count:" +
                        locations.size(), new Exception());
            }
            return null;
        }

        // create array of coordinates and create line string
        Coordinate[] coords = toCoordinateArray(locations, false);
        Objects.requireNonNull(coords);
        return FACTORY.createLineString(coords);
    }

    /**
     * Get polygon build from provided list of points. The final polygon is closed, meaning that last location
     * is equal to first. One also needs to have at least three points to properly create the polygon.
     *
     * @param locations
     *         provided list of points
     * @return polygon with points from provided list
     */
    public static final Polygon toPolygon2(List locations) {
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        Objects.requireNonNull(locations);
        // check if we have enough points
        if (locations.size() >= 3) {
            // create array of coordinates and create polygon
            try {
                // Closing adds one coordinate, so 3 locations give 4. A list that already repeats
                // its first location at the end gets it once more. Exceptions from the factory are
                // logged and end in null.
                Coordinate[] coords = toCoordinateArray(locations, true);
                Objects.requireNonNull(coords);
                return FACTORY.createPolygon(coords);
            } catch (Exception e) {
                LogCategory category = LogCategory.DEFAULT;
                if (category.minPriority.value <= 6) {
                    ILogger logger = Logger.logger;
                    (logger != null ? logger : defaultLogger).logError(Logger.createTag(category, null),
                            "toPolygon(" + locations + ")", e);
                }
            }
        } else {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                (logger != null ? logger : defaultLogger).logWarning(Logger.createTag(category, null),
                        "toPolygon(" + locations +
                        "), not enough points for Polygon, count:" + locations.size(), new Exception());
            }
        }

        return null;
    }

    // ******************************************
    // Geometry test

    /**
     * Checks geometry validity and returns error record if appropriate.
     *
     * @param geometry
     *         geometry to process
     * @param intensive
     *         if <code>true</code>, full topology validation is performed as well
     * @return information about validation state
     */
    public static final ValidationResult checkValidity(Geometry geometry, boolean intensive) {
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        if (geometry == null) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                (logger != null ? logger : defaultLogger).logWarning(Logger.createTag(category, null),
                        "isValid(null), null geometry", null);
            }
            // Each failure returns a ValidationResult with a message and false; a pass uses an empty
            // message and true.
            return new ValidationResult("'Null' geometry", false);
        }
        // test number of points
        if (geometry.getNumPoints() == 0) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                (logger != null ? logger : defaultLogger).logWarning(Logger.createTag(category, null),
                        "isValid($" + geometry +
                        ", " + intensive + "), no points", null);
            }
            return new ValidationResult("No points", false);
        }

        // check geometry validity
        if (intensive) {
            // Without intensive, only null and pointless geometries are caught; topology is
            // checked only here.
            IsValidOp validator = new IsValidOp(geometry);
            if (!validator.isValid()) {
                LogCategory category = LogCategory.DEFAULT;
                if (category.minPriority.value <= 5) {
                    ILogger logger = Logger.logger;
                    ILogger target = logger != null ? logger : defaultLogger;
                    String tag = Logger.createTag(category, null);
                    validator.isValid();
                    TopologyValidationError error = validator.getValidationError();
                    target.logWarning(tag, "isValid(" + geometry +
                            ", " + intensive + "), invalid geometry, err:" + error, null);
                }
                // validator.b is read right after a fresh V call, both for the log line and for
                // the returned record.
                validator.isValid();
                TopologyValidationError error = validator.getValidationError();
                return new ValidationResult(error);
            }
        }

        // test pass
        return new ValidationResult("", true);
    }

    // The same conversions under the names that other callers use.

    public static ArrayList<Location> toLocations(Geometry geometry) {
        return toLocationList(geometry);
    }

    public static LineString toLineString(List locations) {
        return toLineString2(locations);
    }

    public static Polygon toPolygon(List locations) {
        return toPolygon2(locations);
    }

    public static LineString fromPoints(List locations) {
        return toLineString2(locations);
    }
}
