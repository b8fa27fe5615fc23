package app.support2;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.firebase.analytics.FirebaseAnalytics;

import grid.GridLocator;
import locus.api.objects.extra.Location;
import locus.api.objects.styles.GeoDataStyle;

/**
 * Base of the simple list and descriptor holders (rows and a title), and the shared helpers for
 * map projections (Proj4 definitions), sun times and theme attributes.
 */
public abstract class MapUtils {

    /** Rows held by this object; none by default. */
    public List getRows() {
        return Collections.emptyList();
    }

    /** Title shown for this object; none by default. */
    public String getTitle() {
        return null;
    }

    // ANALYTICS

    /** Analytics of the app, set once at start-up; null until then or when it failed to start. */
    public static FirebaseAnalytics analytics;

    /** Style shared by navigation maneuver points on the map; made on first use. */
    public static GeoDataStyle maneuverPointStyle;

    /** Logs the event {@code name} with its {@code params}, if analytics was set up. */
    public static void logAnalyticsEvent(String name, Bundle params) {
        FirebaseAnalytics instance = analytics;
        if (instance != null) {
            instance.logEvent(name, params);
        }
    }

    // --- ui: analytics event filled by a block ---

    /**
     * Logs the event {@code name} with a new Bundle that {@code fill} writes its parameters into
     * (e.g. MapSettingsBundle), if analytics was set up.
     */
    public static void logAnalyticsEventWith(String name, kotlin.jvm.functions.Function1<? super Bundle, ?> fill) {
        Bundle params = new Bundle();
        fill.invoke(params);
        logAnalyticsEvent(name, params);
    }

    // PROJECTIONS

    /** Proj4 parameters of the map file datums, by datum name (lower case). */
    private static final Map<String, String> DATUMS = new HashMap<>();

    static {
        DATUMS.put("wgs 84", "+datum=WGS84");
        DATUMS.put("wgs84", "+datum=WGS84");
        DATUMS.put("wgs 72", "+ellps=WGS72 +towgs84=0,0,4.5,0,0,0.554,0.2263");
        DATUMS.put("nad83", "+datum=NAD83");
        DATUMS.put("nad27 conus", "+ellps=clrk66 +towgs84=-8,160,176");
        DATUMS.put("etrs89", "+ellps=GRS80 +towgs84=0,0,0");
        DATUMS.put("gda94", "+ellps=GRS80 +towgs84=0,0,0");
        DATUMS.put("european 1950", "+ellps=intl +towgs84=-87,-98,-121");
        DATUMS.put("ord srvy grt britn", "+ellps=airy +towgs84=446.448,-125.157,542.06,0.15,0.247,0.842,-20.489");
        DATUMS.put("s-jtsk", "+ellps=bessel +towgs84=589,76,480");
        DATUMS.put("pulkovo 1942 (1)", "+ellps=krass +towgs84=28,-130,-95");
        DATUMS.put("pulkovo 1942 (2)", "+ellps=krass +towgs84=28,-130,-95");
        DATUMS.put("ch-1903", "+ellps=bessel +towgs84=674.374,15.056,405.346");
        DATUMS.put("potsdam rauenberg dhdn", "+ellps=bessel +towgs84=598.1,73.7,418.2,0.202,0.045,-2.455,6.7");
        DATUMS.put("rijksdriehoeksmeting", "+ellps=bessel +towgs84=565.2369,50.0087,465.658,-0.406857,0.350733,-1.87035,4.0812");
        DATUMS.put("tokyo", "+ellps=bessel +towgs84=-148,507,685");
    }

    /**
     * Proj4 datum parameters for a datum name of a map file. Text that already holds Proj4
     * parameters (starts with '+') is returned as it is; an unknown name gives WGS84.
     */
    public static String datumToProj(String datum) {
        String value = datum.trim();
        if (value.startsWith("+")) {
            return value;
        }
        String proj = DATUMS.get(value.toLowerCase(Locale.ROOT));
        return proj != null ? proj : "+datum=WGS84";
    }

    /** Proj4 definition of the WGS84 UTM zone, northern or southern hemisphere. */
    public static String getUtmProjection(int zone, boolean south) {
        return "+proj=utm +zone=" + zone + (south ? " +south" : "") + " +datum=WGS84 +units=m +no_defs";
    }

    /** Proj4 definition of a Transverse Mercator projection on the given datum parameters. */
    public static String buildTransverseMercator(double latitudeOrigin, double longitudeOrigin,
            double scale, double eastingOrigin, double northingOrigin, String datumProj) {
        return "+proj=tmerc +lat_0=" + latitudeOrigin + " +lon_0=" + longitudeOrigin
                + " +k=" + scale + " +x_0=" + eastingOrigin + " +y_0=" + northingOrigin
                + " " + datumToProj(datumProj) + " +units=m +no_defs";
    }

    /** Proj4 definition of the Swiss oblique Mercator grid on the given datum parameters. */
    public static String buildSwissProjection(String datumProj) {
        return "+proj=somerc +lat_0=46.95240555555556 +lon_0=7.439583333333333 +k_0=1"
                + " +x_0=600000 +y_0=200000 " + datumToProj(datumProj) + " +units=m +no_defs";
    }

    // SUN

    /**
     * Time of sunrise (or sunset) at the location on the day of the calendar, in hours of the
     * calendar's local time (18.5 = 18:30), for the official zenith 90 deg 50'. Gives NaN when the
     * sun does not rise (or set) that day.
     */
    public static double computeSunTime(Location location, Calendar calendar, boolean sunrise) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        double lngHour = longitude / 15.0;
        double t = dayOfYear + ((sunrise ? 6.0 : 18.0) - lngHour) / 24.0;

        // sun's mean anomaly and true longitude
        double m = 0.9856 * t - 3.289;
        double l = normalize(m + 1.916 * Math.sin(Math.toRadians(m))
                + 0.020 * Math.sin(Math.toRadians(2 * m)) + 282.634, 360.0);

        // right ascension, in the same quadrant as L, in hours
        double ra = normalize(Math.toDegrees(Math.atan(0.91764 * Math.tan(Math.toRadians(l)))), 360.0);
        ra += Math.floor(l / 90.0) * 90.0 - Math.floor(ra / 90.0) * 90.0;
        ra /= 15.0;

        // declination and local hour angle
        double sinDec = 0.39782 * Math.sin(Math.toRadians(l));
        double cosDec = Math.cos(Math.asin(sinDec));
        double cosH = (Math.cos(Math.toRadians(90.833)) - sinDec * Math.sin(Math.toRadians(latitude)))
                / (cosDec * Math.cos(Math.toRadians(latitude)));
        if (cosH > 1.0 || cosH < -1.0) {
            return Double.NaN;
        }
        double h = Math.toDegrees(Math.acos(cosH));
        if (sunrise) {
            h = 360.0 - h;
        }
        h /= 15.0;

        // local mean time, to UTC, to the calendar's local time
        double meanTime = h + ra - 0.06571 * t - 6.622;
        double utc = normalize(meanTime - lngHour, 24.0);
        double offset = (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 3600000.0;
        return normalize(utc + offset, 24.0);
    }

    private static double normalize(double value, double max) {
        double res = value % max;
        return res < 0.0 ? res + max : res;
    }

    // THEME

    /** Value of the theme attribute in the context, or null when the theme does not set it. */
    public static TypedValue resolveAttribute(Context context, int attrRes) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attrRes, value, true) ? value : null;
    }

    /** The Maidenhead grid locator written in the text, or null when it holds none. */
    public static GridLocator parseGridLocator(String text) {
        return GridLocator.parse(text);
    }

    /** The middle of the cell of the grid locator. */
    public static Location toLocation(GridLocator locator) {
        return new Location(locator.getCenterLatitude(), locator.getCenterLongitude());
    }
    // --- maps: Open Location Code (plus code) reading for TextCoordinateFormat; olc.OlcEncoder writes
    // codes with the same alphabet and integer precision ---

    public static final String OLC_ALPHABET = "23456789CFGHJMPQRVWX";
    public static final long OLC_LAT_MULTIPLIER = 8000L * 3125L;
    public static final long OLC_LNG_MULTIPLIER = 8000L * 1024L;

    /**
     * The cell of a full plus code ("8FVC9G8F+6X"), as a grid cell (south-west corner and size in
     * degrees). A short code (one that needs a reference place) gives null; a text that is no
     * plus code at all throws IllegalArgumentException.
     */
    public static GridLocator parseOlc(String text) {
        String code = text.trim().toUpperCase(Locale.ROOT);
        int sep = code.indexOf('+');
        if (sep < 0 || sep != code.lastIndexOf('+') || sep > 8 || sep % 2 != 0) {
            throw new IllegalArgumentException("Not a plus code: " + text);
        }
        // short codes lack leading pairs and can't be placed without a reference
        if (sep < 8) {
            return null;
        }
        int pad = code.indexOf('0');
        if (pad == 0 || (pad > 0 && (pad % 2 != 0 || code.length() != sep + 1
                || !code.substring(pad, sep).matches("0+")))) {
            throw new IllegalArgumentException("Not a plus code: " + text);
        }
        String clean = code.replace("+", "").replace("0", "");
        if (clean.length() > 15 || code.length() - sep - 1 == 1) {
            throw new IllegalArgumentException("Not a plus code: " + text);
        }
        for (int i = 0; i < clean.length(); i++) {
            if (OLC_ALPHABET.indexOf(clean.charAt(i)) < 0) {
                throw new IllegalArgumentException("Not a plus code: " + text);
            }
        }
        // the first pair must stay within the latitude (0..8 * 20) and longitude (0..17 * 20) ranges
        if (OLC_ALPHABET.indexOf(clean.charAt(0)) * 20 >= 180
                || OLC_ALPHABET.indexOf(clean.charAt(1)) * 20 >= 360) {
            throw new IllegalArgumentException("Not a plus code: " + text);
        }
        long latVal = -90L * OLC_LAT_MULTIPLIER;
        long lngVal = -180L * OLC_LNG_MULTIPLIER;
        long latPlace = OLC_LAT_MULTIPLIER * 400L;
        long lngPlace = OLC_LNG_MULTIPLIER * 400L;
        // pairs of base-20 digits, latitude first
        for (int i = 0; i < Math.min(clean.length(), 10); i += 2) {
            latPlace /= 20;
            lngPlace /= 20;
            latVal += OLC_ALPHABET.indexOf(clean.charAt(i)) * latPlace;
            lngVal += OLC_ALPHABET.indexOf(clean.charAt(i + 1)) * lngPlace;
        }
        // then one digit per step on a grid of 5 rows and 4 columns
        for (int i = 10; i < clean.length(); i++) {
            latPlace /= 5;
            lngPlace /= 4;
            int digit = OLC_ALPHABET.indexOf(clean.charAt(i));
            latVal += (digit / 4) * latPlace;
            lngVal += (digit % 4) * lngPlace;
        }
        return new GridLocator(code,
                (double) latVal / OLC_LAT_MULTIPLIER, (double) lngVal / OLC_LNG_MULTIPLIER,
                (double) latPlace / OLC_LAT_MULTIPLIER, (double) lngPlace / OLC_LNG_MULTIPLIER);
    }
}
