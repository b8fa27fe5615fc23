package app.map.points;

/**
 * CacheEntry stores cached bitmap (+ metadata) for TileImage. Stored bitmap could be used only
 * if requested scale used for bitmap creation corresponds to TileImage requested scale.
 */
public final class CacheEntry {

    // Associated TileImage object
    public final TileImage owner;

    // Flag indicating if bitmap was expired already
    public boolean expired;

    // TileImage scale (ie. parameter sampleScale in TileImage class) used for this cache entry.
    public final int zoom;

    // Flag indicating whether this cache entry is animated GIF
    public final boolean animated;

    /**
     * Creates cache entry
     *
     * @param owner     TileImage object creating this cache entry
     * @param zoom      Scale used
     * @param animated  True if the image is a GIF
     */
    public CacheEntry(TileImage owner, int zoom, boolean animated) {
        // Entries are stored in IconCache.iconCache under the owner's filePath.
        this.owner = owner;
        // Set to true by TileImage.getBitmap once zoom no longer matches the owner's sampleScale.
        this.expired = false;
        this.zoom = zoom;
        this.animated = animated;
    }
}
