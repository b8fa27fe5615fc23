/*
 * Geodetic helpers for points given as longitude and latitude in degrees. computeProjection2 finds
 * the point reached from a start point along an azimuth over a distance. It first solves
 * iteratively on the WGS84 ellipsoid. When that is skipped or gives an invalid point, it takes a
 * great-circle step on a sphere instead, and it returns null if the input is invalid or both
 * attempts fail. distanceMeters is a flat approximation that scales degree differences by factors
 * from getScaleFactors. getScaleFactors computes those factors once per 0.1° latitude bucket into
 * the shared sArrMeridianArc cache, and equalsWithTolerance builds on distanceMeters.
 */
package geo.projection;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import geodesy.Ellipsoid;

import org.locationtech.jts.geom.Coordinate;

import java.util.Locale;

import locus.api.objects.extra.Location;

import text.HtmlFormatter;

public final class ProjectionMath {

    // cached scale factors, one entry per 0.1 degree of latitude
    public static final double[][] sArrMeridianArc = new double[1801][];

    /**
     * Returns false when either argument is null. With useDistance set, the F and E differences
     * must each be at most 1e-5, and distanceMeters must report under 1 m; the negated < also
     * rejects a NaN distance. Without it, the values must match exactly.
     */
    public static boolean equalsWithTolerance(Location a, Location b, boolean useDistance) {
        if (a == null || b == null) {
            return false;
        }

        double lonA = a.F;
        double latA = a.E;
        double lonB = b.F;
        double latB = b.E;

        if (useDistance) {
            double latDiff = Math.abs(latA - latB);
            double lonDiff = Math.abs(lonA - lonB);

            if (latDiff > 1.0E-5 || lonDiff > 1.0E-5 || !(distanceMeters(lonA, latA, lonB, latB) < 1.0)) {
                return false;
            }
        } else {

            if (latA != latB || lonA != lonB) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns a Coordinate with x as longitude and y as latitude, or null. The distance is in
     * metres, since the sphere branch divides it by a 6371 km radius, and the azimuth is in
     * degrees.
     */
    public static Coordinate computeProjection2(double lon1, double lat1, double distance, double azimuth, boolean sphereOnly) {
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        if (!GeometryUtils.isValidNonZeroLocation(lon1, lat1, false)) {
            LogCategory category = LogCategory.DEFAULT;
            // The message is built only when the category's minimum priority value is at most 3.
            // Logger.logger is used when it is set, otherwise LoggerDefault.INSTANCE.
            if (category.minPriority.value <= 3) {
                ILogger current = Logger.logger;
                ILogger logger = current != null ? current : defaultLogger;
                String tag = Logger.buildTag(category, null);
                StringBuilder builder = new StringBuilder("computeProjection(").append(lon1).append(", ")
                        .append(lat1).append(", ").append(distance).append(", ")
                        .append(azimuth).append(", ").append(sphereOnly);
                logger.logDebug(tag, builder.append("), invalid coordinates").toString());
            }
            return null;
        }

        // A zero distance returns the start point as is, skipping both formulas.
        if (distance == 0.0) {
            return new Coordinate(lon1, lat1);
        }

        Ellipsoid ellipsoid = Ellipsoid.WGS84;
        double[] result = null;
        if (!sphereOnly) {
            // Vincenty's direct formula on the ellipsoid
            double semiMajor = ellipsoid.semiMajorAxis;
            double semiMinor = ellipsoid.semiMinorAxis;
            double flattening = ellipsoid.inverseFlattening;
            double lonRad = lon1 / 57.29577951308232;
            double azimuthRad = azimuth / 57.29577951308232;
            double sinAzimuth = Math.sin(azimuthRad);
            double cosAzimuth = Math.cos(azimuthRad);
            double oneMinusF = 1.0 - flattening;
            double tanU1 = Math.tan(lat1 / 57.29577951308232) * oneMinusF;
            double cosU1 = 1.0 / Math.sqrt(tanU1 * tanU1 + 1.0);
            double sinU1 = tanU1 * cosU1;
            double sigma1 = Math.atan2(tanU1, cosAzimuth);
            double sinAlpha = cosU1 * sinAzimuth;
            double sinSqAlpha = sinAlpha * sinAlpha;
            double cosSqAlpha = 1.0 - sinSqAlpha;
            double semiMinorSq = semiMinor * semiMinor;
            double uSq = (semiMajor * semiMajor - semiMinorSq) * cosSqAlpha / semiMinorSq;
            double coefB = (((74.0 - 47.0 * uSq) * uSq + -128.0) * uSq + 256.0) * (uSq / 1024.0);
            // sigmaStart is the distance divided by the semi-minor axis times the series in uSq.
            // It is the first guess of the angular distance that the loop refines.
            double sigmaStart = distance
                    / (semiMinor * ((((320.0 - 175.0 * uSq) * uSq + -768.0) * uSq + 4096.0) * (uSq / 16384.0) + 1.0));
            double sigma = sigmaStart;
            double sinSigma = 0.0;
            double cosSigma = 0.0;
            double cos2SigmaM = 0.0;
            // Starting sigmaPrev at 2π forces at least one pass. The loop ends once sigma changes
            // by at most 1e-12 between passes.
            double sigmaPrev = 6.283185307179586;
            while (Math.abs(sigma - sigmaPrev) > 1e-12) {
                cos2SigmaM = Math.cos(sigma1 * 2.0 + sigma);
                sinSigma = Math.sin(sigma);
                cosSigma = Math.cos(sigma);
                sigmaPrev = sigma;
                sigma = (((2.0 * cos2SigmaM * cos2SigmaM + -1.0) * cosSigma
                        - (4.0 * cos2SigmaM * cos2SigmaM + -3.0)
                        * ((sinSigma * 4.0 * sinSigma + -3.0) * (coefB / 6.0 * cos2SigmaM))) * (coefB / 4.0)
                        + cos2SigmaM) * (coefB * sinSigma) + sigmaStart;
            }
            double sinU1SinSigma = sinU1 * sinSigma;
            double cosU1CosSigma = cosU1 * cosSigma;
            double tmp = sinU1SinSigma - cosU1CosSigma * cosAzimuth;
            double lat2 = Math.atan2(cosU1 * sinSigma * cosAzimuth + sinU1 * cosSigma,
                    Math.sqrt(tmp * tmp + sinSqAlpha) * oneMinusF);
            double lambda = Math.atan2(sinSigma * sinAzimuth, cosU1CosSigma - sinU1SinSigma * cosAzimuth);
            double coefC = ((4.0 - cosSqAlpha * 3.0) * flattening + 4.0) * (flattening / 16.0 * cosSqAlpha);
            // Adding 3π, taking % 2π and then subtracting π wraps the longitude into [-π, π) while
            // the sum is non-negative. For example, 181° comes out as -179°.
            result = new double[]{((lambda - (((2.0 * cos2SigmaM * cos2SigmaM + -1.0) * (coefC * cosSigma)
                    + cos2SigmaM) * (sinSigma * coefC) + sigma) * ((1.0 - coefC) * flattening * sinAlpha)
                    + lonRad + 9.42477796076938) % 6.283185307179586 - 3.141592653589793) * 57.29577951308232,
                    lat2 * 57.29577951308232};
            // An invalid ellipsoid result is logged and set to null, so control falls through to
            // the sphere branch rather than returning.
            if (!GeometryUtils.isValidNonZeroLocation(result[0], result[1], false)) {
                LogCategory category = LogCategory.DEFAULT;
                if (category.minPriority.value <= 5) {
                    ILogger current = Logger.logger;
                    ILogger logger = current == null ? defaultLogger : current;
                    String tag = Logger.buildTag(category, null);
                    StringBuilder builder = new StringBuilder("computeCurve(");
                    builder.append(ellipsoid);
                    builder.append(", ");
                    builder.append(lon1);
                    builder.append(", ").append(lat1).append(", ");
                    logger.logWarning(tag,
                            builder.append(distance).append(", ").append(azimuth)
                            .append("), cannot compute valid ellipsoid projection").toString(), null);
                }
                result = null;
            }
        }

        if (result == null) {
            // great-circle projection on a sphere
            double latRad = lat1 / 57.29577951308232;
            double lonRad = lon1 / 57.29577951308232;
            double azimuthRad = azimuth / 57.29577951308232;
            // Dividing by the 6371000 m radius converts metres to radians, e.g. 6371 m becomes
            // 0.001.
            double angularDistance = distance / 6.371E06;
            double sinLat = Math.sin(latRad);
            double cosLat = Math.cos(latRad);
            double sinAzimuth = Math.sin(azimuthRad);
            double cosAzimuth = Math.cos(azimuthRad);
            double sinDistance = Math.sin(angularDistance);
            double cosDistance = Math.cos(angularDistance);
            // At a pole only a north or south course has meaning, so any other azimuth yields {0,
            // 0} after a warning. That point still passes through the validity check below.
            if (Math.abs(cosLat) < 5e-11 && Math.abs(sinAzimuth) >= 5e-11) {
                LogCategory category = LogCategory.DEFAULT;
                if (category.minPriority.value <= 5) {
                    ILogger current = Logger.logger;
                    ILogger logger = current == null ? defaultLogger : current;
                    String tag = Logger.buildTag(category, null);
                    StringBuilder builder = new StringBuilder("computeCurveSphere(").append(lonRad).append(", ");
                    builder.append(latRad);
                    builder.append(", ").append(azimuthRad).append(", ");
                    logger.logWarning(tag, builder.append(angularDistance)
                            .append("), only N-S courses are meaningful, starting at a pole!").toString(), null);
                }
                "".toLowerCase(Locale.ROOT);
                result = new double[]{0.0, 0.0};
            } else {
                double lat2 = Math.asin(cosLat * sinDistance * cosAzimuth + sinLat * cosDistance);
                double lon2;
                // A destination at a pole has no defined longitude, so 0 is used.
                if (Math.abs(Math.cos(lat2)) < 5e-11) {
                    lon2 = 0.0;
                } else {
                    double shifted = Math.atan2(sinAzimuth * sinDistance * cosLat, cosDistance - Math.sin(lat2) * sinLat)
                            + lonRad + 3.141592653589793;
                    // This floor-based modulo also handles negative angles. For example, 190°
                    // gives 370 − 360 − 180 = -170°.
                    lon2 = shifted - Math.floor(shifted / 6.283185307179586) * 6.283185307179586 - 3.141592653589793;
                }
                result = new double[]{lon2 * 57.29577951308232, lat2 * 57.29577951308232};
            }
            if (!GeometryUtils.isValidNonZeroLocation(result[0], result[1], false)) {
                LogCategory category = LogCategory.DEFAULT;
                if (category.minPriority.value <= 5) {
                    ILogger current = Logger.logger;
                    ILogger logger = current == null ? defaultLogger : current;
                    String tag = Logger.buildTag(category, null);
                    StringBuilder builder = new StringBuilder("computeCurve(");
                    builder.append(ellipsoid);
                    builder.append(", ");
                    builder.append(lon1);
                    builder.append(", ").append(lat1).append(", ");
                    logger.logWarning(tag,
                            builder.append(distance).append(", ").append(azimuth)
                            .append("), cannot compute valid sphere projection").toString(), null);
                }
                result = null;
            }
        }

        if (result != null) {
            return new Coordinate(result[0], result[1]);
        }
        return null;
    }

    /**
     * Both degree differences are multiplied by 1e6 and by the per-degree factors for the mean
     * latitude, then combined by Pythagoras. At the equator the longitude factor is about
     * 0.1113207, so 0.001° of longitude comes to about 111.32 m.
     */
    public static double distanceMeters(double lonA, double latA, double lonB, double latB) {
        double centralLat = (latA + latB) / 2.0;
        double[] scaleFactors = getScaleFactors(centralLat);
        double scaledLonDiff = (lonA - lonB) * 1000000.0 * scaleFactors[0];
        double scaledLatDiff = (latA - latB) * 1000000.0 * scaleFactors[1];
        return Math.sqrt((scaledLonDiff * scaledLonDiff) + (scaledLatDiff * scaledLatDiff));
    }

    /** Same as {@link #distanceMeters(double, double, double, double)}. */
    public static double distance(double lonA, double latA, double lonB, double latB) {
        return distanceMeters(lonA, latA, lonB, latB);
    }

    public static double[] getScaleFactors(double centralLat) {
        // Truncation buckets the latitude, e.g. 46.53 gives about 1365.3 and so index 1365.
        // centralLat must stay within -90..90 to land inside the 1801 slots.
        int index = (int) ((centralLat + 90.0d) / 0.1d);
        double[] scaleArr = sArrMeridianArc[index];

        // The first latitude to reach a bucket fixes its factors, and every later latitude in the
        // same bucket reuses them.
        if (scaleArr == null) {
            double latRad = centralLat * 0.017453292519943295d;
            double cosLat = Math.cos(latRad);
            double doubleCosLat = cosLat * 2.0d;

            // By the recurrence cos(n+1)φ = 2 cos φ · cos nφ − cos(n−1)φ, c4, c6, c8 and c10 equal
            // cos 2φ, cos 3φ, cos 4φ and cos 5φ.
            double c4 = ((doubleCosLat * cosLat) - 1.0d);
            double c6 = ((doubleCosLat * c4) - cosLat);
            double c8 = ((doubleCosLat * c6) - c4);
            double c10 = ((doubleCosLat * c8) - c6);

            // The factors are metres per degree scaled by 1e-6. At the equator every cosine is 1,
            // so meterPerLon = (111415.13 − 94.55 + 0.12) × 1e-6 = 0.1113207.
            double meterPerLon = ((c10 * 0.12d) + ((111415.13d * cosLat) - (c6 * 94.55d))) * 1.0E-6d;
            double meterPerLat = ((111132.09d - (c4 * 566.05d)) + (c8 * 1.2d)) * 1.0E-6d;

            scaleArr = new double[]{meterPerLon, meterPerLat};
            sArrMeridianArc[index] = scaleArr;
        }

        return scaleArr;
    }
}
