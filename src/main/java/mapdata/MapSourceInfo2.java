/*
 * Immutable record of the name and URL of the data a map was built from.
 */
package mapdata;

public final class MapSourceInfo2 {
    public final String originalDataName;
    public final String originalDataUrl;

    public MapSourceInfo2(String source, String originalDataName, String originalDataUrl) {
        this.originalDataName = originalDataName;
        this.originalDataUrl = originalDataUrl;
    }
}
