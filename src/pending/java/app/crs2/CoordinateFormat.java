package app.crs2;

import app.listitem.ListItemParams;

import app.coordinate.CoordUtils;

/**
 * General description for coordinates.
 * <p>
 * All information for same projection has to be stored on this object.
 *
 */
public abstract class CoordinateFormat {
    /**
     * Key under which ProjectionRegistry stores this format, and the ID of the list item built by
     * toSettings.
     */
    public final int code;

    public final String name;

    public final String description;

    public boolean enabled;

    /**
     * Constructor.
     * @param code ID code of projection.
     * @param name name of coordinate system (projection). This name
     *             will be used as title of the list view item.
     * @param description optional description for named format.
     */
    public CoordinateFormat(int code, String name, String description) {
        this.code = code;
        this.name = name;
        this.description = description;
        // Formats start disabled. Subclasses may switch this on from projection metadata.
        this.enabled = false;
    }

    /**
     * Format coordinate into string.
     * @param lon longitude to be formatted.
     * @param lat latitude to be formatted.
     * @param formatDesc <code>true</code> if "description" part should be
     *                   formatted, <code>false</code> for shortened format.
     */
    public abstract void format(StringBuilder sb, double lon, double lat,
                                boolean formatDesc);

    /**
     * Format coordinates to string from given longitude and latitude.
     * @param lon longitude to be formatted.
     * @param lat latitude to be formatted.
     * @param formatDesc <code>true</code> if "description" part should be
     *                   formatted, <code>false</code> for shortened format.
     * @return formatted coordinates as string.
     */
    public final String formatToString(double lon, double lat,
                                       boolean formatDesc) {
        // A fresh builder for each call, so the result holds only this one coordinate pair.
        StringBuilder sb = new StringBuilder();
        format(sb, lon, lat, formatDesc);
        return sb.toString();
    }

    /**
     * Convert to a regular settings data object.
     *
     * @return Format converted into settings
     */
    public final ListItemParams toSettings() {
        ListItemParams settings = new ListItemParams(code);
        settings.setTitle(name);
        // The description becomes the subtitle exactly as given.
        settings.setSubtitle(description);
        return settings;
    }

    /**
     * Format given latitude and longitude as common text format.
     *
     * @param target target which values are appended
     * @param format type of coordinate format
     * @param longitude longitude value to be added
     * @param latitude latitude value to be added
     * @param formatDesc flag indicating if description should be formatted
     */
    public static void appendCoordinates(StringBuilder target, int format,
                                         double longitude, double latitude, boolean formatDesc) {
        // construct string of coordinate value
        target.append(CoordUtils.formatLatitudeWithFormat(format, latitude));
        // Latitude is written before longitude, the reverse of the parameter order. The
        // descriptive form splits the lines with an HTML break; the short form uses a comma.
        target.append(formatDesc ? "<br />" : ", ");
        target.append(CoordUtils.formatLongitudeWithFormat(format, longitude));
    }

}
