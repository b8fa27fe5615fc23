package app.binary;

/**
 * Anything other than LITTLE_ENDIAN is read and written big-endian.
 */
public enum ByteOrder2 {

    /**
     * Most significant byte first.
     */
    BIG_ENDIAN,

    /**
     * Least significant byte first.
     */
    LITTLE_ENDIAN
}
