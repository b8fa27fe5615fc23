package app.contentprovider;

/**
 * The directories that the app keeps its cached and working files in. Each one is a path below a
 * root: the app's own directory ({@link CacheLocation#BASE}) or the device's cache directory
 * ({@link CacheLocation#INTERNAL_CACHE}). Directories that hold pictures, maps or sounds get a
 * {@code .nomedia} file so that media apps don't list their content. The key names the setting
 * that says how long the content of the directory is kept.
 */
public enum DirType {
    TEMP("temp", true, CacheLocation.INTERNAL_CACHE),
    TEMP_V2("temp/v2", true, CacheLocation.INTERNAL_CACHE),
    TEMP_SHARE("temp/share", true, CacheLocation.INTERNAL_CACHE),
    HTTP("http", true, CacheLocation.INTERNAL_CACHE),
    IMAGES("images", true, CacheLocation.BASE),
    IMAGES_INT("images", true, CacheLocation.INTERNAL_CACHE),
    DOWNLOAD_01("download", true, CacheLocation.INTERNAL_CACHE),
    IMPORT("import", true, CacheLocation.INTERNAL_CACHE),
    EXPORT_GIS("export/gis", false, CacheLocation.BASE),
    TRACK_REC("track/rec", false, CacheLocation.BASE),
    NMEA("nmea", false, CacheLocation.BASE),
    NAV_AUDIO("nav/audio", true, CacheLocation.BASE),
    VARIOUS("various", true, CacheLocation.BASE),
    VARIOUS_KML("various/kml", true, CacheLocation.BASE),
    MAP_INIT("map/init", true, CacheLocation.BASE),
    MAP_OFFLINE_CREATOR("map/offline/creator", true, CacheLocation.BASE),
    MAP_VECTOR_SVG("map/vector/svg", true, CacheLocation.BASE),
    MAP_TILES_WMS("map/tiles/wms", true, CacheLocation.BASE),
    MAP_TILES_WMTS("map/tiles/wmts", true, CacheLocation.BASE),
    MAP_SHADER_ASPECT("map/shader/aspect", true, CacheLocation.BASE),
    MAP_SHADER_BIL("map/shader/bil", true, CacheLocation.BASE),
    MAP_SHADER_HILL("map/shader/hill", true, CacheLocation.BASE),
    MAP_SHADER_SLOPE("map/shader/slope", true, CacheLocation.BASE);

    /** Path below the root, its sections separated by '/'. */
    private final String path;

    /** Whether a {@code .nomedia} file is put into the directory. */
    private final boolean addNoMedia;

    /** The root that the path is below. */
    private final CacheLocation location;

    /** Key of the setting that says how long the content of this directory is kept. */
    private final String key;

    DirType(String path, boolean addNoMedia, CacheLocation location) {
        this.path = path;
        this.addNoMedia = addNoMedia;
        this.location = location;
        this.key = "KEY_S_CACHE_POLICY_" + name();
    }

    public String getPath() {
        return path;
    }

    public boolean getAddNoMedia() {
        return addNoMedia;
    }

    public CacheLocation getLocation() {
        return location;
    }

    public String getKey() {
        return key;
    }
}
