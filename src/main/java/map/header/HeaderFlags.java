package map.header;

import geo.GeoPoint;

/**
 * Decodes the header flag byte; the optional values are filled in later by the reader.
 */
public final class HeaderFlags {
    /**
     * True if the map file includes debug information, false otherwise.
     */
    public final boolean debugFlag;

    /**
     * The map start position, as retrieved from its header.
     */
    public GeoPoint mapStartPosition;

    /**
     * The map start zoom level, as retrieved from its header.
     */
    public Byte mapStartZoomLevel;

    /**
     * The comment text of the map file (might be null).
     */
    public String comment;

    /**
     * The createdBy of the map file (might be null).
     */
    public String createdBy;

    // flags telling which optional header fields are present
    public final boolean hasMapStartPosition;
    public final boolean hasMapStartZoom;
    public final boolean hasLanguagesPreference;
    public final boolean hasComment;
    public final boolean hasCreatedBy;

    /**
     * The languages preference of the map file (might be null).
     */
    public String languagesPreference;

    public HeaderFlags(byte flags) {
        // Bits from the top: 0x80 debug, 0x40 start position, 0x20 start zoom, 0x10 languages,
        // 0x08 comment, 0x04 createdBy. E.g. 0xC4 sets debug, start position and createdBy.
        debugFlag = (flags & 0x80) != 0;
        hasMapStartPosition = (flags & 0x40) != 0;
        hasMapStartZoom = (flags & 0x20) != 0;
        hasLanguagesPreference = (flags & 0x10) != 0;
        hasComment = (flags & 0x08) != 0;
        hasCreatedBy = (flags & 0x04) != 0;
    }
}
