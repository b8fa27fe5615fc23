package map.header;

import geo.BoundingBox;
import geo.CacheEntry;

/**
 * Contains the immutable metadata of a map file.
 */
public final class MapFileInfo {
    /**
     * The bounding box of the map file, as retrieved from its header.
     */
    public final BoundingBox boundingBox;
    /**
     * The comment text of the map file (might be null).
     */
    public final String comment;
    /**
     * The createdBy of the map file (might be null).
     */
    public final String createdBy;
    /**
     * True if the map file includes debug information, false otherwise.
     */
    public final boolean debugFile;
    /**
     * The date of the map data.
     */
    public final long mapDate;
    /**
     * The file version number of the map file.
     */
    public final int fileVersion;
    /**
     * The languages from languagesPreference (might be null).
     */
    public final String languagesPreference;
    /**
     * An array of all POI tags as they have been stored on the file.
     */
    public final CacheEntry[] poiTags;
    /**
     * The projection of the map file.
     */
    public final String projectionName;
    /**
     * An array with all way tags as they have been stored on the file.
     */
    public final CacheEntry[] wayTags;

    /**
     * @param b The MapHeaderBuilder for this object.
     */
    public MapFileInfo(MapHeaderBuilder b) {
        // The tag arrays are the builder's own arrays, assigned by reference rather than copied.
        this.boundingBox = b.boundingBox;
        // headerFlags must be set on the builder; comment, createdBy and languagesPreference stay
        // null when their flag bit is clear.
        this.comment = b.headerFlags.comment;
        this.createdBy = b.headerFlags.createdBy;
        this.debugFile = b.headerFlags.debugFlag;
        this.mapDate = b.mapDate;
        this.fileVersion = b.fileVersion;
        this.languagesPreference = b.headerFlags.languagesPreference;
        this.poiTags = b.poiTags;
        this.projectionName = b.projectionName;
        this.wayTags = b.wayTags;
    }
}
