/*
 * Plain holder linking a KmlStyleState to a KmlStyle and a style URL string.
 */
package app.kml2;

public final class KmlStyleMapEntry {

    public KmlStyle style;
    public KmlStyleState state;
    public String styleUrl;
}
