package app.archive2;

/**
 * Selects which java.util.zip stream pair Compression uses.
 */
public enum CompressionType {
    /**
     * Pure deflate format.
     */
    DEFLATE,
    /**
     * GZIP format.
     */
    GZIP
}
