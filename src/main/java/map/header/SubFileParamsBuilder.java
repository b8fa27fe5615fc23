package map.header;

import geo.BoundingBox;

/**
 * Inputs for SubFileParameters; boundingBox must be set before construction, since its tile ranges
 * are computed from it.
 */
public final class SubFileParamsBuilder {

    /**
     * The base zoom level of this sub-file.
     */
    public byte baseZoomLevel;

    /**
     * The bounding box of this sub-file.
     */
    public BoundingBox boundingBox;

    /**
     * The maximum zoom level for which the sub-file has data.
     */
    public byte zoomLevelMax;
    /**
     * The minimum zoom level for which the sub-file has data.
     */
    public byte zoomLevelMin;

    /**
     * The start address of the index block in the map file.
     */
    public long indexStartAddress;

    /**
     * The start address of the sub-file in the map file.
     */
    public long startAddress;

    /**
     * The size of the sub-file in bytes.
     */
    public long subFileSize;
}
