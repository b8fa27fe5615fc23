/*
 * Formats a WGS84 longitude/latitude pair as easting and northing in a projection looked up by its
 * code. format calls convert, which calls getPattern to fetch the projection string from the CRS
 * database once and cache it in pattern. convert then asks the prefs helper for a cached
 * WGS84-to-target transform and runs it forward. Both constructors take enabled from the CRS
 * metadata's axis-inversion flag, leaving it false when no metadata exists.
 */
package app.crs2;

import app.common.AppFormatter;

import app.coordinate.ServiceHelpers;

import app.project.ProjectItemHelper;

import app.toast.NotificationLevel;
import app.toast.SharedToastMessage;
import app.toast.ToastDuration;

import text.StringFormatter;

/**
 * Coordinate format that converts coordinates into a custom projection
 * identified by its projection code.
 *
 */
public final class CustomProjectionFormat extends CoordinateFormat {
    public CustomProjectionFormat(int projectionCode) {
        // Code 0 and an empty name and description are passed up, so only projectionCode
        // identifies this instance.
        super(0, "", "");
        this.projectionCode = projectionCode;
        CrsMetadata meta = CrsUtils.getCrsMeta2(projectionCode);
        if (meta != null) {
            boolean isAxisOrderSwapped = meta.isAxisInverted;
            enabled = isAxisOrderSwapped;
        }
    }

    public final int projectionCode;

    @Override
    public void format(StringBuilder target, double longitute,
                       double latitude, boolean example) {
        double[] convertedCoordinates = convert(longitute, latitude);

        double coordinateEasting = convertedCoordinates[0];
        @SuppressWarnings("SuspiciousNameCombination") double coordinateNorthing = convertedCoordinates[1];

        int precisionDigits = CrsUtils.getDecimalPlaces(projectionCode);
        target.append(AppFormatter.formatDecimalPrecision(2, precisionDigits, coordinateEasting));
        // The example flag picks an HTML line break for the two-line form and a pipe separator
        // otherwise; with two decimal places this gives e.g. 500000.00 | 5500000.00.
        target.append(example ? "<br />" : " | ");

        target.append(AppFormatter.formatDecimalPrecision(2, precisionDigits, coordinateNorthing));
    }

    public String pattern;

    public final String getPattern() {
        if (pattern == null) {
            pattern = CrsUtils.getCrsDatabase()
            .getDao().getProjString(projectionCode);
        }

        // A code with no stored string warns the user once and caches an empty pattern, so later
        // calls neither query the database nor show the toast again.
        if (pattern == null) {
            String text = StringFormatter.format(projectionCode,"T:Unsupported code:");
            SharedToastMessage toast = new SharedToastMessage(NotificationLevel.WARNING,
                    ToastDuration.MEDIUM, null);
            toast.text = text;
            toast.show3(0L);

            pattern = "";
        }

        return pattern;
    }

    public final double[] convert(double longitude, double latitude) {
        String targetPattern = getPattern();
        
        ProjectItemHelper helper = ServiceHelpers.getPrefs();
        return helper.getCachedValue(CrsUtils.getWgs84ProjString(), targetPattern)
                .transformForwardPoint(longitude, latitude);
    }

    public CustomProjectionFormat(String name, int code, int projectionCode, String description) {
        super(code, name, description);

        this.projectionCode = projectionCode;
        CrsMetadata meta = CrsUtils.getCrsMeta2(projectionCode);
        if (meta != null) {
            boolean isAxisOrderSwapped = meta.isAxisInverted;
            enabled = isAxisOrderSwapped;
        }

    }
}
