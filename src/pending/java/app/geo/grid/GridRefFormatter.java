/*
 * Turns WGS84 coordinate arrays into three forms: a polynomial local grid pair, a UTM-based grid
 * reference code and a letter-and-digit locator. toLocalCoordinates runs each value through
 * fromDegreeMinutes and then toArcSeconds before the polynomial is applied. formatGridReference
 * projects the point to UTM and cuts the result into zone, band, square letters and digits.
 * toGeoRefCode builds the locator by peeling off ever finer steps and writes each character with
 * appendCodeChar. formatGridReference treats index 1 as latitude when it checks the range, and
 * toGeoRefCode names index 0 longitude and index 1 latitude.
 */
package app.geo.grid;

import app.coordinate.ServiceHelpers;

import app.crs2.CrsUtils;

import format.ErrorFormatter;

import app.collections2.AppHelpers;

import app.support2.MapUtils;

import app.map.proj.ProjTransformer;

/**
 * Class for quick manipulation with UTM format.
 */
public final class GridRefFormatter extends ErrorFormatter {
    public static final GridRefFormatter INSTANCE = new GridRefFormatter();

    /**
     * A second object of the same class; the shown instance methods read no fields, so it behaves
     * like INSTANCE.
     */
    public static final GridRefFormatter ALT_INSTANCE = new GridRefFormatter();

    public static final String[] ROW_LETTERS = new String[] {
            "A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

    public static final String[] COL_LETTERS = new String[] {
            "A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N",
            "P", "Q", "R", "S", "T", "U", "V" };

    public static double[] toLocalCoordinates(double[] wgsCoords) {
        double wgsLat = fromDegreeMinutes(wgsCoords[0]);
        double wgsLon = fromDegreeMinutes(wgsCoords[1]);
        // fromDegreeMinutes packs each value and toArcSeconds unpacks it into arc seconds. For
        // example, 46.5 packs to about 46.30 and unpacks to about 167400. latPercent is then
        // (167400 − 26782.5) / 10000 ≈ 14.06.
        double latPercent = (toArcSeconds(wgsLat) - 26782.5) / 10000.0;
        double lonPercent = (toArcSeconds(wgsLon) - 169028.66) / 10000.0;
        // polynomial approximation of the local grid
        double y = Math.pow(lonPercent, 3.0) * 119.79
                + (Math.pow(lonPercent, 2.0) * 76.63
                + (Math.pow(latPercent, 2.0) * 3745.25 + (308807.95 * lonPercent + 200147.07))
                - Math.pow(latPercent, 2.0) * 194.56 * lonPercent);
        double x = 211455.93 * latPercent + 600072.37
                - 10938.51 * latPercent * lonPercent
                - Math.pow(lonPercent, 2.0) * (0.36 * latPercent)
                - Math.pow(latPercent, 3.0) * 44.54;
        // Returns y first (led by the lonPercent term) and x second (led by the latPercent term),
        // so callers must read them in that order.
        return new double[] { y, x };
    }

    /** Swiss LV03 coordinates, as {@link #toLocalCoordinates} gives them. */
    public static double[] convertToLv03(double[] wgsCoords) {
        return toLocalCoordinates(wgsCoords);
    }

    /**
     * MGRS code of the coordinates, as {@link #formatGridReference} writes it (zone, band, 100 km
     * square, easting and northing). MgrsConverter is the Korean national point number (EPSG:5179,
     * Hangul square letters), registered as its own format.
     */
    public static String formatMgrs(double[] wgs84, boolean addType) {
        return formatGridReference(wgs84, addType);
    }

    /**
     * Format given WGS84 coordinates to text grid reference code.
     *
     * @return string with formatted grid reference
     */
    public static String formatGridReference(double[] wgs84, boolean isHtml) {
        // validate latitude
        if (wgs84[1] < -80 || wgs84[1] > 84) {
            // Out-of-range input gives an empty string rather than null, and no projection is
            // attempted.
            return "";
        }

        // transform to UTM
        int moduloLon = CrsUtils.getUtmZone(wgs84[0]);
        // The zone projection is fetched through getCachedValue with the WGS84 definition and the
        // zone's UTM projection, then applied to the whole wgs84 array. utm[0] is then used as
        // easting and utm[1] as northing.
        double[] utm = ProjTransformer
                .transformPoint(ServiceHelpers.getPrefs().getCachedValue(
                        CrsUtils.getWgs84ProjString(),
                        MapUtils.getUtmProjection(
                                CrsUtils.getUtmZone(wgs84[0]), false)), wgs84);

        // load UTM values
        double utmX = utm[0];
        double utmY = utm[1];
        double[] arUtm = new double[] { utmX, utmY };

        // prepare final (original) grid code
        String gridRef = "";
        // This pads zones 1 to 9 to two characters, e.g. 5 becomes "05". The later five-character
        // split relies on that width.
        if (moduloLon < 10) {
            gridRef += "0";
        }
        gridRef += moduloLon;

        // work only with rounded values
        arUtm[0] = AppHelpers.roundToLong(utmX);
        arUtm[1] = AppHelpers.roundToLong(arUtm[1]);

        // create code elements - divide millions and round down
        double divPow = Math.pow(10, 5 - 5);

        // compute decadic parts
        double decX = (arUtm[0] % 100000.0);
        if (decX >= 99999.5) {
            decX = 99999.0;
        }
        long eastingCoord = (long) (decX / divPow);

        // compute row and col values
        int colIndex = ((moduloLon - 1) % 3) * 8 + 1;
        int elementCol = (int) ((Math.floor(arUtm[0] / 100000.0)
                + colIndex) - 1.0);

        // compute decadic parts
        double decY = (arUtm[1] % 100000.0);
        if (decY >= 99999.5) {
            decY = 99999.0;
        }
        // handle negative Y values
        if (decY < 0) {
            // Java's % keeps the sign of its left operand, so a northing of -1234 leaves decY at
            // -1234, and this step moves it to 98766.
            decY = decY + 100000.0;
        }
        long northingCoord = (long) (decY / divPow);

        // rowIndex is 1 for odd zones and 6 for even ones. The sum is reduced mod 20, and any
        // result below 1 has 20 added, which keeps elementRow in 1..20. For example, zone 33 with
        // northing 5000000 gives (50 + 1) % 20 = 11, which is the letter L.
        int rowIndex = ((moduloLon - 1) % 2) * 5 + 1;
        int elementRow = (int) ((Math.floor(arUtm[1] / 100000.0)
                + rowIndex) % 20.0);
        if (elementRow < 1) {
            elementRow = elementRow + 20;
        }

        // process and add latitude band
        String latitudeBand = CrsUtils.getUtmLatBand(wgs84[1]);
        gridRef += latitudeBand;

        // try to apply row and col letters
        String colValue = ROW_LETTERS[elementCol - 1];
        // The column letter comes from ROW_LETTERS (24 letters) and the row letter from
        // COL_LETTERS (20 letters).
        String rowValue = COL_LETTERS[elementRow - 1];

        // prepare final string with easting and northing coordinates
        String easting = String.valueOf(eastingCoord);
        // Left-pads the value to five digits, e.g. 1234 becomes 01234.
        if (easting.length() <= 5) {
            int addZeroes = 5 - easting.length();
            for (int i = 0; i < addZeroes; i++) {
                easting = "0" + easting;
            }
        }
        String northing = String.valueOf(northingCoord);
        if (northing.length() <= 5) {
            int addZeroes = 5 - northing.length();
            for (int i = 0; i < addZeroes; i++) {
                northing = "0" + northing;
            }
        }

        // merge all together
        String finalRef = gridRef + colValue + rowValue + easting
                + northing;
        if (finalRef.length() == 0) {
            return finalRef;
        }

        // split into readable groups
        StringBuilder sb = new StringBuilder();
        // With a one-letter band, the first five characters are the zone, the band and the two
        // square letters. The rest is split in half. For example, "33TWL0000000000" becomes "33TWL
        // 00000 00000", or "33TWL<br />00000 00000" when isHtml is set.
        if (finalRef.length() > 5) {
            sb.append(finalRef.substring(0, 5));
            sb.append(isHtml ? "<br />" : " ");
            String valueTmp = finalRef.substring(5);
            sb.append(valueTmp.substring(0, valueTmp.length() / 2));
            sb.append(" ");
            sb.append(valueTmp.substring(valueTmp.length() / 2));

        } else {
            sb.append(finalRef);
        }

        return sb.toString();

    }

    /**
     * Adds 180 to the longitude and 90 to the latitude so both are non-negative. It then takes
     * alternating longitude and latitude steps: 20° and 10° as capital letters, 2° and 1° as
     * digits, 1/12° and 1/24° as lowercase letters, then 1/120° and 1/240° as digits. Longitude 0
     * and latitude 0 give JJ00aa00aa.
     */
    public String toGeoRefCode(double[] coords, boolean space) {
        double longitude = coords[0];
        double latitude = coords[1];
        StringBuilder result = new StringBuilder();
        double remainderLongitude = 180.0D + longitude;
        double remainderLatitude = 90.0D + latitude;
        int wedge = (int) (remainderLongitude / 20);
        remainderLongitude -= 20 * wedge;
        appendCodeChar(result, 'A', wedge);

        int zone = (int) (remainderLatitude / 10);
        remainderLatitude -= 10 * zone;
        appendCodeChar(result, 'A', zone);

        int lonDegrees = (int) (remainderLongitude / 2);
        remainderLongitude -= lonDegrees * 2.0D;
        appendCodeChar(result, '0', lonDegrees);
        int latDegrees = (int) (remainderLatitude / 1);
        remainderLatitude -= latDegrees * 1.0D;
        appendCodeChar(result, '0', latDegrees);

        int lonMinutes = (int) (remainderLongitude * 12);
        remainderLongitude -= lonMinutes * 1.0D / 12;
        appendCodeChar(result, 'a', lonMinutes);
        int latMinutes = (int) (remainderLatitude * 24);
        remainderLatitude -= latMinutes * 1.0D / 24;
        appendCodeChar(result, 'a', latMinutes);

        // Each remainder is below the step size just removed, so the digit pairs stay in 0..9. The
        // final pair, scaled by 2880 and 5760, stays in 0..23.
        int lonTenths = (int) (remainderLongitude * 120);
        appendCodeChar(result, '0', lonTenths);
        int latTenths = (int) (remainderLatitude * 240);
        appendCodeChar(result, '0', latTenths);

        appendCodeChar(result, 'a', (int) ((remainderLongitude - lonTenths * 1.0D / 120) * 2880));
        appendCodeChar(result, 'a', (int) ((remainderLatitude - latTenths * 1.0D / 240) * 5760));
        return result.toString();
    }

    /** The Maidenhead locator of {@link #toGeoRefCode}, under the name the coordinate formats use. */
    public String formatMaidenhead(double[] coords, boolean space) {
        return toGeoRefCode(coords, space);
    }

    /**
     * Appends the character at code point base + offset, e.g. 'A' with 9 gives J; the offset is
     * not range-checked.
     */
    public static void appendCodeChar(StringBuilder result, int base, int offset) {
        result.append(Character.toChars(base + offset));
    }

    /**
     * Packs decimal degrees as whole degrees + minutes / 100 + seconds / 10000, e.g. 46.5 gives
     * 46.30. Because floor is used, a negative input keeps a positive fraction: -0.5 gives -1 +
     * 0.30 = -0.70.
     */
    public static double fromDegreeMinutes(double value) {
        double v = (int) Math.floor(value);
        value = (value - v) * 60;
        double minutes = (int) Math.floor(value);
        v += minutes / 100;
        value = (value - minutes) * 60;
        return (v + value / 10000);
    }

    /**
     * Reverses that packing: degrees × 3600, plus the two digits after the point × 60, plus what
     * remains × 100 as seconds. For example, -0.70 gives about -3600 + 1800 = -1800.
     */
    public static double toArcSeconds(double lat_ll) {
        double arcSeconds;
        double v = Math.floor(lat_ll);
        lat_ll = (lat_ll - v) * 100;
        arcSeconds = v * 3600;
        v = Math.floor(lat_ll);
        arcSeconds +=  v * 60 + (lat_ll - v) * 100;
        return arcSeconds;
    }
}
