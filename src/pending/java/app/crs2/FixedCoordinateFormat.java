/*
 * Formats a WGS84 point in one of the built-in coordinate systems, chosen by variant. Variants 0–3
 * and 10–11 delegate to grid, locator and local-system formatters. Variants 4–8 write latitude
 * then longitude through CoordUtils with a numeric format code, and 9 builds a UTM reference via
 * appendUTM. Every other value falls through to the British National Grid. For most variants
 * formatDesc switches between an HTML two-line form and a one-line form.
 */
package app.crs2;

import com.dradenia.locus.settings.PrefsExpert;

import app.support2.MapUtils;

import app.common.AppFormatter;

import app.geo.grid.AltDatumShifts;
import app.geo.grid.DatumShifts;
import app.geo.grid.GridRefFormatter;
import app.geo.grid.MgrsConverter;

import app.util5.AppHelper;

import app.coordinate.ServiceHelpers;

import app.project.ProjectItemHelper;

import geodesy.Ellipsoid;

import grids.GridType;
import olc.OlcEncoder;

/**
 * Pre-defined coordinate formats that impossible to remove from application.
 * <p>
 * Those formats are defined already in source code of application due to
 * hardcoded features or global usage.
 *
 */
public final class FixedCoordinateFormat extends CoordinateFormat {

    /**
     * Selector for the switch in format; ProjectionRegistry assigns values 0 to 12, and 12 reaches
     * the default branch.
     */
    public final int variant;

    @Override
    public void format(StringBuilder target, double longitude,
                       double latitude, boolean formatDesc) {
        switch(variant) {
            case 0:
                // Irish grid
                target.append(AppHelper.latLonToGridReference(GridType.IRISH_GRID,
                        new double[]{longitude, latitude}, DatumShifts.INVERSE_PARAMS,
                        Ellipsoid.AIRY_MODIFIED, 250000.0, 200000.0, 1.000035,
                        0.9337511498169663, -0.13962634015954636));
                return;

            case 1:
                target.append(GridRefFormatter.INSTANCE
                        .formatMaidenhead(new double[]{longitude, latitude}, formatDesc));
                return;

            case 2:
                // Open Location Code, longer code for high precision
                int codeLength = PrefsExpert.getHighPrecisionUnits().getValue() ? 12 : 10;
                target.append(new OlcEncoder(latitude, longitude, codeLength).getCode());
                return;

            case 3:
                target.append(MgrsConverter.Companion.getInstance()
                        .format(new double[]{longitude, latitude}, formatDesc));
                return;

            case 4:
                // Variants 4 and 5 both use format code 500, the same number the registry uses as
                // the key for the "WGS (x.x°)" entry; 6, 7 and 8 use 501, 502 and 503 in the same
                // way.
                appendCoordinates(target, 500,
                        longitude, latitude, formatDesc);
                return;

            case 5:
                appendCoordinates(target, 500,
                        longitude, latitude, formatDesc);
                return;

            case 6:
                appendCoordinates(target, 501,
                        longitude, latitude, formatDesc);
                return;

            case 7:
                appendCoordinates(target, 502,
                        longitude, latitude, formatDesc);
                return;

            case 8:
                appendCoordinates(target, 503,
                        longitude, latitude, formatDesc);
                return;

            case 9:
                // In the two-line form the easting is padded with four non-breaking spaces before
                // the line break.
                String sep = formatDesc ? "&nbsp;&nbsp;&nbsp;&nbsp;<br />" : " ";
                appendUTM(target, longitude, latitude, sep);
                return;

            case 10:
                target.append(GridRefFormatter.formatMgrs(new double[]{longitude, latitude},
                        formatDesc));
                return;

            case 11:
                double[] localCoordinates = GridRefFormatter.convertToLv03(new double[]{longitude, latitude});
                // Writes index 1 before index 0, each with three decimals and an "m" suffix,
                // separated by a line break or a pipe.
                target.append(AppFormatter.formatDecimalPrecision(2, 3, localCoordinates[1]));
                target.append("m");
                target.append(formatDesc ? "<br />" : " | ");
                target.append(AppFormatter.formatDecimalPrecision(2, 3, localCoordinates[0]));
                target.append("m");
                return;

            default:
                // British National Grid (OSGB36)
                target.append(AppHelper.latLonToGridReference(GridType.BRITISH_GRID,
                        new double[]{longitude, latitude}, AltDatumShifts.INVERSE_PARAMS,
                        Ellipsoid.AIRY, -100000.0, 400000.0, 0.9996012717,
                        0.8552113334772214, -0.03490658503988659));
        }
    }

    public FixedCoordinateFormat(String name, int code,
                                 int variant, String description) {
        super(code, name, description);

        this.variant = variant;
    }

    private static void appendUTM(StringBuilder target, double longitude,
                                  double latitude, String separator) {
        // The zone comes from longitude alone and picks which UTM projection the cached transform
        // targets; the band letter appended later comes from latitude.
        int zone = CrsUtils.getUtmZone(longitude);

        ProjectItemHelper helper = ServiceHelpers.getPrefs();
        double[] convertedCoordinates = helper.getCachedValue(CrsUtils.getWgs84ProjString(),
                MapUtils.getUtmProjection(zone, false)).transformForwardPoint(longitude, latitude);

        double x = convertedCoordinates[0];
        double y = convertedCoordinates[1];

        // A southern point's negative northing is shifted by 10,000,000 m so the printed value is
        // non-negative, e.g. -1,200,000 becomes 8,800,000.
        if (y < 0) {
            y = y + 10000000;
        }

        // append stuff to string builder
        target.append(zone)
                .append(CrsUtils.getUtmLatBand(latitude))
                .append(" ");

        // Two decimals with high-precision units and whole metres otherwise; zone 33 with band U
        // starts the text as "33U " before easting and northing.
        int precisionDigits = PrefsExpert.getHighPrecisionUnits().getValue() ? 2 : 0;

        int maxPrecision = 7;
        target
                .append(AppFormatter.formatDecimalPrecision(maxPrecision, precisionDigits, x))
                .append(separator)
                .append(AppFormatter.formatDecimalPrecision(maxPrecision, precisionDigits, y));
    }
}
