package app.mapstyle;

/**
 * Represents versions of the vector map format.
 */
public enum MapVectorVersion {

    /** "Version 3" of the vector format. */
    V3,
    /** "Version 3 extended" of the vector format. */
    V3_EXTENDED,
    /** "Version 4" of the vector format. */
    V4,
    /** Represents a vector map format that is newer than the known ones. */
    FUTURE,
    /** Represents a vector map format that is unknown (not recognized). */
    UNKNOWN
}
