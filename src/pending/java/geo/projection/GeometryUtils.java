package geo.projection;

import org.locationtech.jts.io.WKTReader;

import app.dispatch.MultiTypeCallback;

import app.util5.AppHelper;

import app.geocache.GeocacheIcons;
import geo.GeoBounds;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.google.android.gms.internal.firebase_auth_api.gg_2;

import org.locationtech.jts.io.WKBReader;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Objects;

import locus.api.objects.extra.Location;
import locus.api.objects.geoData.Point;
import locus.api.objects.geoData.Track;

import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.geom.Coordinate;
import oa0.d0_2;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.algorithm.locate.SimplePointInAreaLocator;
import org.locationtech.jts.operation.distance.DistanceOp;
import org.locationtech.jts.io.WKBWriter;
import org.locationtech.jts.io.WKTWriter;

import text.MessageBuilder;
import kotlin.jvm.internal.Intrinsics;

/**
 * Helper methods for handling JTS geometries.
 */
public final class GeometryUtils {

    /**
     * INSTANCE is kept for callers that reach the static methods through an instance.
     */
    public static final GeometryUtils INSTANCE = new GeometryUtils();

    /** Reader for binary WKB. */
    public static final WKBReader wkbReader = new WKBReader();

    // ******************************************
    // Buffer operations

    /**
     * Make buffer of provided geometry.
     *
     * @param geometry
     *         geometry to process
     * @param buffer
     *         distance for the buffer, in degrees
     * @param rightDir
     *         if buffer should be created to right, if false, it goes to left
     * @return buffered geometry, or the provided geometry if it has no points
     */
    public static Geometry bufferByAngle(Geometry geometry, double buffer, boolean rightDir) {
        Objects.requireNonNull(geometry);

        // check validity of argument
        if (geometry.getNumPoints() == 0) {
            // An empty geometry is returned unchanged after a warning.
            LogCategory category = LogCategory.DEFAULT;
            // The message text is built only when the category's minimum priority passes this
            // check.
            if (category.minPriority.value <= 5) {
                // Logger.logger may be unset; LoggerDefault.INSTANCE is used then.
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logWarning(Logger.createTag(category, null),
                        "bufferGeometryByAngle(" + geometry + ", " + buffer + ", " + rightDir + "), invalid geometry",
                        null);
            }
            return geometry;
        }

        // geometry with a single point
        if (geometry.getNumPoints() == 1) {
            // A single point has no left or right side, so rightDir is not used here, and the
            // settings differ from both directional branches.
            gb0.c_2 bufferOp = new gb0.c_2(geometry);
            gb0.d_2 in = bufferOp.c;
            in.a = 3;
            in.b = 1;
            return bufferOp.c(buffer);
        }

        // The two directional branches set in.a and in.b with the values swapped: 1 and 2 for
        // right, 2 and 1 for left.
        if (rightDir) {
            gb0.c_2 bufferOp = new gb0.c_2(geometry);
            gb0.d_2 in = bufferOp.c;
            in.a = 1;
            in.b = 2;

            return bufferOp.c(buffer);
        } else {
            gb0.c_2 bufferOp = new gb0.c_2(geometry);
            gb0.d_2 in = bufferOp.c;
            in.a = 2;
            in.b = 1;

            return bufferOp.c(buffer);
        }
    }

    /**
     * Make buffer of provided geometry
     *
     * @param geometry
     *         geometry to process (based on WGS84)
     * @param buffer
     *         distance for the buffer, in meters
     * @param rightDir
     *         if buffer should be created to right, if false, it goes to left
     * @return buffer geometry
     */
    public static Geometry bufferByMeters(Geometry geometry, double buffer, boolean rightDir) {
        // Meters become degrees with 111194.92664455873 m per degree, the length of one degree on
        // a sphere of radius 6371 km (6371000 * 2π / 360). 1000 m gives about 0.008993 degrees.
        // The same angle is used in every direction, so along parallels away from the equator the
        // buffer covers fewer meters east-west.
        Objects.requireNonNull(geometry);

        // buffer used is as 1/111194.92664455873 degrees
        double bufferAngle = buffer / 111194.92664455873;

        // create buffer based on given geometry
        return bufferByAngle(geometry, bufferAngle, rightDir);
    }

    /**
     * Make buffer of provided geometry by percent.
     *
     * @param geometry
     *         geometry to process
     * @return buffer geometry, or the provided geometry if it can't be buffered
     */
    public static Geometry bufferByPercent(Geometry geometry) {
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        Objects.requireNonNull(geometry);

        // compute minimalistic bounds for provided geometry
        Geometry gEnvelope = geometry.getEnvelope();
        // Only an Polygon envelope is measured; any other envelope falls through and the geometry is
        // returned without a buffer.
        if (gEnvelope instanceof Polygon) {
            // compute buffer size
            Polygon gBox = (Polygon) gEnvelope;
            // Coordinates 0 and 2 are taken as opposite corners of the envelope, with x as longitude
            // and y as latitude, as in createRectangle. The buffer is 10% of the mean side: sides
            // of 2 and 4 degrees give a mean of 3 and a buffer of 0.3 degrees. The mean passes
            // through float, so it keeps only float precision.
            double sizeX = gBox.getCoordinates()[2].x - gBox.getCoordinates()[0].x;
            double sizeY = gBox.getCoordinates()[2].y - gBox.getCoordinates()[0].y;
            double buffer = 10.0 * (float) ((sizeY + sizeX) / 2.0) / 100.0;
            // The percent buffer always goes to the right side.
            return bufferByAngle(geometry, buffer, true);
        } else {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 3) {
                ILogger logger = Logger.logger;
                (logger != null ? logger : defaultLogger).logDebug(Logger.buildTag(category, null),
                        "bufferGeometryByPercent(" + geometry + ", " +
                        (110.0) + ", " + true + "), unable to buffer current geometry");
            }
        }

        // missing enough information to buffer provided location, return location without buffer
        return geometry;
    }

    // ******************************************
    // Geometry creation

    /**
     * Create polygon as a circle.
     *
     * @param lon
     *         center position
     * @param lat
     *         center position
     * @param radius
     *         radius for circle, in meters
     * @return circle polygon, or <code>null</code> in case of problem
     */
    public static Polygon createCircle(double lon, double lat, double radius) {
        // horRadius divides by the length of one degree of longitude at lat. sin((90 - lat) in
        // radians) equals cos(lat), and it is multiplied by the 6371 km sphere circumference over
        // 360. At lat 60 a degree spans about 55597 m, so radius 1000 gives 0.017986 degrees. At
        // lat 90 or -90 the divisor is 0 and horRadius is infinite. Double division throws
        // nothing, so the catch below never sees this case.
        try {
            // retrieve horizontal radius in degrees, based on length of one degree of the parallel
            double horRadius = radius / (Math.sin((90.0 - lat) / 57.29577951308232)
                    * 6371.0 * 6.283185307179586 * 1000.0 / 360.0);

            // create circle polygon
            GeometryFactory gFac = new GeometryFactory();
            gg_2 pgb = new gg_2(14);

            sb0.b_2 ctr = new sb0.b_2();
            pgb.e = ctr;
            pgb.c = gFac;
            pgb.d = (d0_2) gFac.b;
            ctr.a = new Coordinate(lon, lat);
            // compute circle polygon
            ctr.b = horRadius;
            // The vertical radius uses the meridian degree length of 111194.93 m, the same as
            // bufferByMeters. Away from the equator the shape is therefore wider in degrees than
            // tall: 0.017986 by 0.008993 degrees at lat 60 for 1000 m.
            ctr.c = radius / 111194.92664455873;
            pgb.b = 4;
            return pgb.f();
        } catch (IllegalArgumentException e) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.createTag(category, null),
                        MessageBuilder.surroundBuilder("bufferLocation(", ", ", lon)
                                .append(lat).append(", ").append(radius).append(")").toString(), e);
            }
            // Only IllegalArgumentException is turned into null; other exceptions propagate.
            return null;
        }
    }

    /**
     * Create array of points for provided center location and radius.
     *
     * @param radius
     *         circle radius, in meters
     * @param flags
     *         if bit 4 is set, up to 2500 points are created, otherwise up to 50
     * @param center
     *         circle center
     * @return array of coordinates
     */
    public static Coordinate[] createCirclePoints(double radius, int flags, Coordinate center) {
        // find out the correct number of points in circle

        int ptCount = (radius > 100) ? (int) radius : 100;
        // ptCount is at least 100 before the cap, so without the 4 flag there are always exactly
        // 50 angles, 7.2 degrees apart. With the flag, radius 800.7 gives 800 points and radius
        // 10000 gives 2500. Any radius up to 100, a negative one or NaN gives 100.
        int maxPtCount = ((flags & 4) != 0) ? 2500 : 50;
        ptCount = Math.min(ptCount, maxPtCount);
        // prepare general values for circle creation
        double lon = center.x;
        double lat = center.y;
        double partAngle = 360.0 / (double) ptCount;
        double angle;
        Coordinate coord;
        // create circle points
        ArrayList<Coordinate> list = new ArrayList<>();
        for (int i = 0; i < ptCount; i++) {
            // prepare offset angle
            angle = partAngle * (double) i;
            // compute projected point
            coord = ProjectionMath.computeProjection2(lon, lat, radius, angle, false);
            // A failed projection is skipped rather than ending the loop, so the result can hold
            // fewer than ptCount points before the closing one.
            if (coord != null) {
                list.add(coord);
            }
        }
        // close the circle with a copy of the first point (a LinearRing ends where it starts)
        list.add(kotlin.collections.CollectionsKt.first(list).copy());
        return list.toArray(new Coordinate[0]);
    }

    // ******************************************
    // Geometry test

    /**
     * Validate if provided latitude and longitude makes some sense.
     * The longitude is kept within range -180. to +180. degrees and latitude in range -90. to +90.
     *
     * @param lon
     *         tested longitude
     * @param lat
     *         tested latitude
     * @return should be provided location valid
     */
    public static boolean isValidLatLon(double lon, double lat) {
        // Both ranges are inclusive, so -180, 180, -90 and 90 pass. NaN fails every comparison and
        // is accepted here; isValidNonZeroLocation rejects non-finite values before calling this.
        if (lon < -180.0) return false;
        else if (lon > 180.0) return false;
        else if (lat > 90.0) return false;
        else return !(lat < -90.0);
    }

    /**
     * Methods test if provided location make valid point on WGS84.
     * Test include both longitude and latitude.
     *
     * @param lon
     *         tested longitude
     * @param lat
     *         tested latitude
     * @param range
     *         if <code>true</code>, then is checked if values are in appropriate scale (90/180 degrees),
     *         if <code>false</code> then this does not apply
     * @return should be provided position valid
     */
    public static boolean isValidNonZeroLocation(Double lon, Double lat, boolean range) {
        // test if values are valid
        if (!AppHelper.isFiniteDouble(lon) || !AppHelper.isFiniteDouble(lat)) {
            // Non-finite values are rejected whether or not range is set.
            return false;
        }

        // test both values are non-zero
        if (Math.abs(lon) < 0.00001 && Math.abs(lat) < 0.00001) {
            // A position is rejected only when both values are within 0.00001 degrees of zero,
            // about 1.1 m at 111194.93 m per degree. (0, 45) still passes.
            return false;
        }

        // test if value are in scale
        return !range || isValidLatLon(lon, lat);
    }

    /**
     * Parse geometry in WKT format into JTS geometry object.
     *
     * @param wkt
     *         WKT text
     * @return corresponding JTS geometry or <code>null</code> in case of problem
     */
    public static Geometry readGeometryWKT2(String wkt) {
        // A new reader and factory are built on every call, so unlike readGeometryWKB2 no reader
        // is shared between callers.
        try {
            GeometryFactory geometryFactory = new GeometryFactory();
            WKTReader reader = new WKTReader(geometryFactory);
            StringReader wktReader = new StringReader(wkt);
            try {
                return reader.read(wktReader);
            } finally {
                // The StringReader is closed also when parsing throws.
                wktReader.close();
            }
        } catch (Exception e) {
            // some serious exception occurred, we cannot return a valid object
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.createTag(category, null),
                        MessageBuilder.concat("readGeometryWKT(", wkt, ")"), e);
            }
            // Any parse failure is logged with the input text and becomes null, so callers must
            // test the result.
            return null;
        }
    }

    /**
     * Create area as a rectangle.
     *
     * @param minLon
     *         minimal longitude
     * @param minLat
     *         minimal latitude
     * @param maxLon
     *         maximal longitude
     * @param maxLat
     *         maximal latitude
     * @return rectangle polygon
     */
    public static Polygon createRectangle(double minLon,
            double minLat, double maxLon, double maxLat) {
        // prepare array of coordinates
        Coordinate[] coords = new Coordinate[]{
                new Coordinate(minLon, minLat),
                new Coordinate(maxLon, minLat),
                new Coordinate(maxLon, maxLat),
                new Coordinate(minLon, maxLat),
                new Coordinate(minLon, minLat)
        };
        // create polygon
        return GeometryConverter.FACTORY.createPolygon(coords);
    }

    /** Rectangle of the bounds (minX/maxX longitude, minY/maxY latitude), as {@link #createRectangle}. */
    public static Polygon fromBounds(geometry.GeoRect bounds) {
        return createRectangle(bounds.minX, bounds.minY, bounds.maxX, bounds.maxY);
    }

    /** Same as {@link #createCircle(double, double, double)}. */
    public static Polygon createArea(double lon, double lat, double radius) {
        return createCircle(lon, lat, radius);
    }

    /** Same as {@link #isValidNonZeroLocation(Double, Double, boolean)}. */
    public static boolean isLocationVisible(double lon, double lat, boolean range) {
        return isValidNonZeroLocation(lon, lat, range);
    }

    // ******************************************
    // Geometry test

    /**
     * Test if provided geometries makes any sense to be used in {@link #intersects(Geometry, Geometry)}
     * operation.
     *
     * @param g1
     *         first tested geometry
     * @param g2
     *         second tested geometry
     * @return if geometries makes any sense to be used in intersect
     */
    public static boolean areValidForIntersection(Geometry g1, Geometry g2) {
        // test null
        if (g1 == null || g2 == null) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logWarning(Logger.createTag(category, null),
                        "testGeometriesBeforeIntersection(" +
                        g1 + ", " + g2 + "), invalid arguments", null);
            }
            return false;
        }

        // if there is not too much points, return OK
        if (g1.getNumPoints() <= 6 && g2.getNumPoints() <= 6) {
            // When both point counts are at most 6, the envelope test is skipped and the pair is
            // accepted.
            return true;
        }

        // if envelopes does not intersect, we don't want to perform intersection
        Geometry envelope = g1.getEnvelope();
        // Overlapping envelopes only allow the full test; intersects still runs its own check
        // afterwards.
        return envelope.intersects(g2.getEnvelope());
    }

    /**
     * Check if two geometries intersect each other.
     *
     * @param g1
     *         geometry 1
     * @param g2
     *         geometry 2
     * @return <code>true</code> if geometries intersect, <code>false</code> otherwise
     */
    public static boolean intersects(Geometry g1, Geometry g2) {
        if (!areValidForIntersection(g1, g2)) {
            return false;
        }

        // A org.locationtech.jts.geom.Point paired with an Polygon, in either order, is tested through the org.locationtech.jts.geom.Point coordinate
        // against the Polygon. Locations 0 (interior) and 1 (boundary) count as intersecting, and any other
        // value does not.
        if (g1 instanceof org.locationtech.jts.geom.Point && g2 instanceof Polygon) {
            int segmentIntersection =
                    SimplePointInAreaLocator.locate(((org.locationtech.jts.geom.Point) g1).getCoordinate(), g2);
            return segmentIntersection == 0 || segmentIntersection == 1;
        } else if (g1 instanceof Polygon && g2 instanceof org.locationtech.jts.geom.Point) {
            int segmentIntersection =
                    SimplePointInAreaLocator.locate(((org.locationtech.jts.geom.Point) g2).getCoordinate(), g1);
            return segmentIntersection == 0 || segmentIntersection == 1;
        }
        Objects.requireNonNull(g1);
        // in other cases we use standard JTS check
        return g1.intersects(g2);
    }

    /**
     * Get nearest point between two geometries.
     *
     * @param g1
     *         first geometry
     * @param g2
     *         second geometry
     * @return nearest point between geometries, or <code>null</code>
     */
    public static Coordinate nearestPoint(Geometry g1, Geometry g2) {
        // Null input gives a warning and null rather than an exception.
        if (g1 == null || g2 == null) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logWarning(Logger.createTag(category, null),
                        "testNearest(" +
                        g1 + ", " + g2 + "), invalid parameters", null);
            }
            return null;
        }
        DistanceOp distance = new DistanceOp(g1, g2);
        Coordinate[] arr = distance.nearestPoints();
        return arr[0];
    }

    /**
     * Get nearest point between geometry and provided location geometry.
     *
     * @param geometry
     *         geometry to process
     * @param location
     *         location geometry to test
     * @return point in geometry closest to provided location
     */
    public static Coordinate nearestPointInCollection(Geometry geometry, Geometry location) {
        // location must not be null. geometry may be null, and then nearestPoint logs a warning
        // and returns null.
        Objects.requireNonNull(location);

        // For an Polygon only its exterior ring is measured.
        if (geometry instanceof Polygon) {
            return nearestPoint(((Polygon) geometry).getExteriorRing(), location);
        } else if (geometry instanceof MultiPolygon) {
            // find nearest point in list
            Coordinate point = null;
            Coordinate pointTemp;
            double minDist = Double.MAX_VALUE;
            // Members are searched recursively and null results are skipped. Distances in meters
            // run from the location coordinate, with x as longitude and y as latitude, and the first of equal
            // distances wins. An empty collection, or one where every member gives null, returns
            // null.
            for (int n = 0; n < geometry.getNumGeometries(); n++) {
                Geometry g = geometry.getGeometryN(n);
                pointTemp = nearestPointInCollection(g, location);
                if (pointTemp != null) {
                    double dist = ProjectionMath.distanceMeters(location.getCoordinate().x,
                            location.getCoordinate().y, pointTemp.x, pointTemp.y);
                    if (dist < minDist) {
                        minDist = dist;
                        point = pointTemp;
                    }
                }
            }
            return point;
        } else {
            // use standard nearest point
            return nearestPoint(geometry, location);
        }
    }

    // ******************************************
    // Geometry conversions

    /**
     * Get JTS geometry for provided object.
     * The supported input types are:
     * <ul>
     *     <li>Location (JTS point)</li>
     *     <li>Point (its location used)</li>
     *     <li>Track (internal points used)</li>
     *     <li>rectangle bounds (polygon)</li>
     *     <li>array of longitude/latitude pairs (closed polygon)</li>
     * </ul>
     *
     * @param obj
     *         object to process
     * @return JTS geometry
     */
    public static Geometry toGeometry(Object obj) {
        return toGeometry2(obj);
    }

    public static Geometry toGeometry2(Object obj) {
        if (obj instanceof Location) {
            return GeometryConverter.toPoint((Location) obj);
        } else if (obj instanceof Point) {
            return toGeometry2(((Point) obj).H);
        } else if (obj instanceof Track) {
            // A track with fewer than 2 points gets null from toLineString2 and goes to the error
            // helper.
            LineString geom = GeometryConverter.toLineString2(((Track) obj).H);
            if (geom == null) {
                Intrinsics.throwIllegalArgument(MessageBuilder.surround(
                        "toGeometry(", "), track has fewer than 2 points", obj));
            }
            return geom;
        } else if (obj instanceof GeoBounds) {
            GeoBounds bounds = (GeoBounds) obj;
            return createRectangle(bounds.minLon, bounds.minLat, bounds.maxLon, bounds.maxLat);
        } else if (obj instanceof GeocacheIcons) {
            GeocacheIcons bounds = (GeocacheIcons) obj;
            return createRectangle(bounds.left, bounds.bottom, bounds.right, bounds.top);
        }
        if (obj instanceof double[]) {
            // read points from list
            double[] arr = (double[]) obj;
            // Values are read as lon/lat pairs, and an odd trailing value is ignored. The first
            // pair is repeated at the end to close the ring: six values give three pairs and four
            // coordinates, the last equal to the first. An array with fewer than two values still
            // reads arr[0] and arr[1] and throws ArrayIndexOutOfBoundsException.
            int count = (arr.length / 2);
            Coordinate[] coords = new Coordinate[count + 1];
            for (int i = 0; i <= count; i++) {
                int ii = (i == count ? 0 : i) * 2;
                coords[i] = new Coordinate(arr[ii], arr[ii + 1]);
            }
            // create polygon
            return GeometryConverter.FACTORY.createPolygon(coords);
        } else {
            // A null obj also ends here.
            Intrinsics.throwIllegalArgument(MessageBuilder.surround("toGeometry(", "), unsupported type",
                    obj));
            return null;
        }
    }

    /** The track's points as a line string, or null when it has fewer than 2 points. */
    public static Geometry trackToGeometry(Track track) {
        return GeometryConverter.toLineString2(track.H);
    }

    /**
     * Returns a WKB representation of a Geometry.
     *
     * @return a byte[] containing WKB
     */
    public static byte[] toWKB(int outputDimension, Geometry geometry) {
        Objects.requireNonNull(geometry);
        byte[] f = new WKBWriter(outputDimension).write(geometry);
        Objects.requireNonNull(f);
        return f;
    }

    /**
     * Returns a WKT representation of a Geometry.
     *
     * @return a String containing WKT
     */
    public static String toWKT(int outputDimension, Geometry geometry) {
        Objects.requireNonNull(geometry);
        String f = new WKTWriter(outputDimension).write(geometry);
        Objects.requireNonNull(f);
        return f;
    }

    /**
     * Parse geometry in WKB format into JTS geometry object.
     *
     * @param bArr
     *         WKB
     * @return corresponding JTS geometry or <code>null</code> in case of problem
     */
    public static synchronized Geometry readGeometryWKB2(byte[] bArr) {
        try {
            // wkbReader is one static object for all calls. This method holds the class lock
            // while reading. Any failure is logged and
            // gives null.
            return wkbReader.read(bArr);
        } catch (Exception e) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.createTag(category, null),
                        "readGeometryWKB(" + bArr + ")", e);
            }
            return null;
        }
    }

}
