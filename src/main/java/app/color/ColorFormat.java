package app.color;

/**
 * Supported "color modes".
 */
public enum ColorFormat {

    /** Standard RGB format. */
    RGB,

    /** RGB format with alpha channel. */
    ARGB,

    /** HEX format. */
    HEX
}
