package app.coroutine;

/**
 * Supported version of MapsForge library
 */
public enum MapsForgeVersion {
    /**
     * Plain constants; reordering them changes their ordinal() values.
     */
    LOMAP_LEGACY,
    V3,
    V4,
    V5;

    MapsForgeVersion() {
    }

}
