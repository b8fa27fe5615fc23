package app.kml2;

/**
 * One ItemIcon of a KML ListStyle: the list states it is for ("open", "closed", "error",
 * "fetching0" to "fetching2", space separated) and the link of its icon. Null until read.
 */
public final class ListStyle {
    public String state;
    public String href;
}
