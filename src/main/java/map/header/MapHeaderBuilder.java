package map.header;

import geo.BoundingBox;
import geo.CacheEntry;

/**
 * Filled field by field while the header is read, then passed to MapFileInfo, which needs
 * headerFlags set.
 */
public final class MapHeaderBuilder {

    /**
     * The bounding box of the map file, as retrieved from its header.
     */
    public BoundingBox boundingBox;

    /**
     * The file version number of the map file.
     */
    public int fileVersion;

    /**
     * The date of the map data.
     */
    public long mapDate;

    /**
     * The header flags of the current file.
     */
    public HeaderFlags headerFlags;

    /**
     * An array of all POI tags as they have been stored on the file.
     */
    public CacheEntry[] poiTags;

    /**
     * The projection of the map file.
     */
    public String projectionName;

    /**
     * An array with all way tags as they have been stored on the file.
     */
    public CacheEntry[] wayTags;
}
