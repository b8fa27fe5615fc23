/*
 * Loads a map from a local file and presents it as a MapSource. The constructor reads descriptive
 * info from the file to set the title, and initialize4 then fills zoomLevels. Subclasses supply
 * the format-specific readZoomLevels and createZoomLevels. The base class decides whether to read
 * levels from a cache file named after the map's path and length, or to build them from the map
 * and write that cache. finishLoading2 sorts the collected levels, scales them and unions their
 * coverage into the source coverage, while updateFolders derives grouping names relative to a
 * user-chosen maps directory.
 */
package app.map

import app.autozoom.ProblemCollector
import app.binary.ByteArrayReader
import app.binary.ByteArrayWriter
import app.common.ResourceStrings
import app.common.ScreenCategory
import app.common.ScreenMetrics
import app.coordinate.ItemSerializer
import app.coordinate.ServiceHelpers
import app.coordinate.ValueMap
import app.crypto.sha1Hex
import app.database.DatabaseCorruptException
import app.db.DbUtils
import app.directory.DirectoryManager
import app.dispatch6.OfflineMapManager
import app.location3.FileUtils
import app.locus.tiles.OnlineManager
import app.locus.tiles.OnlineMapProvider
import app.common2.SortComparator
import app.toast.NotificationLevel
import app.toast.ToastDuration
import app.toast.ToastPresenter
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.settings.PrefsExpert
import com.dradenia.locus.settings.values.PrefSetDirectory
import geo.projection.GeometryConverter
import org.locationtech.jts.geom.Geometry
import java.io.File
import java.io.IOException

/**
 * Map source based on a local file.
 * @property[mapFile] source file
 * @property[tileSize] size of tiles in map
 */
abstract class FileMapSource @Throws(IOException::class) constructor(
    @JvmField val tileSize: Int,
    @JvmField val mapFile: File,
    loadMode: LoadMode
) : MapSource((mapFile.canonicalPath.hashCode()).toString(), loadMode) {

    /**
     * Chooses the load mode from screen size. XLARGE screens and above always load lazily. Smaller
     * screens use LAZY_WHEN_SHADING, which isLoadDirect in MapSource treats as direct loading
     * whenever shading is inactive.
     */
    @Throws(IOException::class)
    constructor(mapFile: File, tileSize: Int) : this(
        tileSize,
        mapFile,
        if (ScreenMetrics.getScreenCategory2() >= ScreenCategory.XLARGE) {
            LoadMode.ALWAYS_LAZY
        } else {
            LoadMode.LAZY_WHEN_SHADING
        }
    )

    /**
     * Scale for the whole map within application
     */
    private val scale: Float

    /**
     * Flag if cache is used for saving initialization data.
     */
    val hasCache: Boolean

    /**
     * Information loaded from the map file.
     */
    val serializer: ItemSerializer?

    /**
     * Online map object for this source.
     */
    @JvmField var info: OnlineMapProvider


    /**
     * Internal zoom levels list.
     */
    @JvmField
    val zoomLevels: ArrayList<MapConfigRecord> = ArrayList()

    /**
     * Size on disk in bytes: the file length, or the summed size of a directory's contents, or -1
     * when the path is neither a file nor a directory.
     */
    open val size: Long
        get() = when {
            mapFile.isFile -> {
                mapFile.length()
            }
            mapFile.isDirectory -> {
                app.classmap.FileUtils.getDirectoryMeta(mapFile).totalSize
            }
            else -> {
                -1L
            }
        }

    /**
     * The name is the SHA-1 hex of the canonical path followed by the file length, for example
     * "/maps/a.map1200" for a 1200-byte file. A map whose length changes therefore gets a new
     * cache name, and the old cache is not reused. Resolving the canonical path can throw
     * IOException.
     */
    val cacheFile: File
        @Throws(IOException::class)
        get() = File(OfflineMapManager.mapsStoreFile.value, sha1Hex(
                mapFile.canonicalPath + mapFile.length()))

    /**
     * Image file with PNG preview version of this map.
     */
    open val pngFile: File
        /**
         * Sits beside the cache file with a ".png" suffix, so it follows the same path-and-length
         * naming.
         */
        @Throws(IOException::class)
        get() = File(cacheFile.canonicalPath + ".png")

    /**
     * Width of the first tile, used for zoom in/out calculation.
     */
    val firstTileWidth: Int
        get() {
            // Falls back to 256 when no zoom levels are loaded yet, for example before initialize4
            // or after it failed.
            if (zoomLevels.isNotEmpty()) {
                return zoomLevels[0].config.xResolution.toInt()
            }
            return 256
        }

    /**
     * Get scale factor for first scale rendering.
     */
    val tileScaleFactor: Int
        get() {
            if (zoomLevels.isNotEmpty()) {
                val config = zoomLevels[0].config
                // Resolution divided by scale: a first level with xResolution 512 and scale 2
                // gives 256. The result is truncated by toInt, and 256 is returned when there are
                // no levels.
                return (config.xResolution / config.scale).toInt()
            }
            return 256
        }

    fun initialize4() {
        try {
            // isReady requires an existing regular file, so a missing path or a directory stops
            // initialisation here with only a warning.
            if (!isReady) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault)
                        .logWarning(Logger.buildTag(category, null), "initialize(), file: $mapFile not ready for init in $this", null)
                }
                return
            }

            // remove old data
            zoomLevels.clear()

            // just in case we use temporary store of available zoom levels
            val orderedZoomLevels = ArrayList<MapConfigRecord>()

            // initialize zoom levels
            if (hasCache()) {

                // check if cache exists
                val destFile = cacheFile
                // Any cache holding no more than the leading tile-size int carries no zoom data,
                // so it is removed and the levels are rebuilt from the map below.
                var data: ByteArray? = FileUtils.readBytes(destFile, -1)
                if (data != null && data.size <= 4) {
                    deleteCache()
                    data = null
                }
                if (data != null) {
                    // read zoom levels directly from cache
                    val reader = ByteArrayReader(data)

                    // check tile size
                    if (reader.readInt() != tileSize) {
                        // A cache written for another tile size is discarded. With the cache file
                        // deleted, the recursive call takes the branch that rebuilds levels from
                        // the map file and writes a fresh cache.
                        deleteCache()
                        initialize4()
                        return
                    }

                    // read config from cache
                    readZoomLevels(orderedZoomLevels, reader)
                    // A cache that decodes to no levels is treated like a corrupt one: it is
                    // deleted and rebuilt through the same recursive path.
                    if (orderedZoomLevels.isEmpty()) {
                        deleteCache()
                        initialize4()
                        return
                    }
                } else {

                    // create new bytes, write Tile size
                    val writer = ByteArrayWriter()
                    // The tile size is written first because the cache branch above reads it back
                    // first to validate the cache. createZoomLevels appends its own data after it.
                    writer.writeInt(tileSize)

                    // read config from source map file
                    createZoomLevels(orderedZoomLevels, writer)
                    // When the map yields no levels, the user is warned and the method returns
                    // before saving. No empty cache is left behind, so a later call tries the map
                    // file again.
                    if (orderedZoomLevels.isEmpty()) {
                        val category = LogCategory.DEFAULT
                        if (category.minPriority.value <= 5) {
                            (Logger.logger ?: LoggerDefault)
                                .logWarning(Logger.buildTag(category, null), "initialize(), `zoom` container is empty", null)
                        }
                        val message = ResourceStrings.getString(R.string.problem_with_file_X, mapFile)
                        val toast = ToastPresenter(
                            NotificationLevel.WARNING,
                            ToastDuration.MEDIUM,
                            null)
                        toast.text = message
                        toast.show(0L)
                        return
                    }

                    // save new cache
                    FileUtils.saveBytes(writer.toByteArray(), destFile, false)
                }
            } else {

                // read config from source map file
                createZoomLevels(orderedZoomLevels, ByteArrayWriter())
            }
            // Both branches end here, so levels from the cache and levels built from the file go
            // through the same sorting, scaling and coverage step.
            finishLoading2(orderedZoomLevels)
        } catch (e: DatabaseCorruptException) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "initializeMap()", e)
            }

            // Show error that map can not be loaded to user in a later time
            if (ProblemCollector.instance == null) {
                // Double-checked creation under the shared lock, so concurrent failures create
                // only one collector. The message falls back to "" when the exception has none.
                synchronized(ProblemCollector.lock) {
                    if (ProblemCollector.instance == null) {
                        ProblemCollector.instance = ProblemCollector()
                    }
                }
            }
            ProblemCollector.instance!!
                .addProblem(mapFile, e.message ?: "")
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), "initializeMap()", e)
            }
        }
    }

    @Throws(IOException::class)
    fun deleteCache() {
        // Removes both derived files. Since pngFile is built from cacheFile's path, the preview is
        // dropped together with the data it was cached alongside.
        FileUtils.deleteQuietly(cacheFile, true)
        FileUtils.deleteQuietly(pngFile, true)
    }

    val isValid2: Boolean
        get() {
            // The checks run in order: title, coverage geometry, file existence, then zoom levels.
            // The first failure logs its reason and returns false.
            if (title.isEmpty()) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault)
                        .logWarning(Logger.buildTag(category, null), "isValid, invalid title: '$title'", null)
                }
                return false
            }
            if (!GeometryConverter.checkValidity(coverage, true).isValid) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault)
                        .logWarning(Logger.buildTag(category, null), "isValid, invalid coverage: '$coverage'", null)
                }
                return false
            }
            if (!FileUtils.safeExists(mapFile)) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault)
                        .logWarning(Logger.buildTag(category, null), "isValid, file does not exists: '$mapFile'", null)
                }
                return false
            }
            if (zoomLevels.isEmpty()) {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault)
                        .logWarning(Logger.buildTag(category, null), "isValid, no zoom levels: '$mapFile'", null)
                }
                return false
            }

            // check if supported
            return true
        }

    open val isReady: Boolean
        get() = mapFile.exists() && mapFile.isFile

    open fun onLoaded() {
    }

    @Throws(IOException::class)
    abstract fun readZoomLevels(container: ArrayList<MapConfigRecord>, reader: ByteArrayReader)

    @Throws(DatabaseCorruptException::class, IOException::class)
    abstract fun createZoomLevels(container: ArrayList<MapConfigRecord>, writer: ByteArrayWriter)

    /**
     * Set source folder, if it's available.
     */
    fun updateFolders(customDir: PrefSetDirectory) {
        // All three names are reset first, so values from an earlier call never survive a call
        // that returns early.
        folder = FileUtils.generateDisplayName("")
        subfolder = ""
        leafName = FileUtils.generateDisplayName("")
        val customPath = DirectoryManager.getCustomDirectoryPath(customDir)
        if (customPath.isNullOrEmpty()) {
            return
        }
        // The comparisons below use File equality on the paths as given, without canonicalisation.
        // The maps directory and the map's parents must therefore be spelled the same way to
        // match.
        val mapsDir = File(customPath)
        val parentMapDir = mapFile.parentFile
        if (parentMapDir == null) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 5) {
                (Logger.logger ?: LoggerDefault)
                    .logWarning(Logger.buildTag(category, null), "no parent dir for map file $mapFile", null);
            }
            return
        }

        // first we will check if given source is in whole source folder
        if (parentMapDir == mapsDir) {
            folder = FileUtils.generateDisplayName(" mapsVector");
            return;
        }

        // check for deeper levels
        // maps -> folder -> test.map
        val parentParentMapDir = parentMapDir.getParentFile();
        // For /maps/x/a.map, folder is x and subfolder is a.map. The subfolder setter in MapSource
        // passes the value through generateDisplayName.
        if (parentParentMapDir == mapsDir) {
            folder = FileUtils.generateDisplayName(parentMapDir.getName());
            subfolder = mapFile.getName();
            return;
        }

        // For /other/x/a.map, folder is other, subfolder is x and leafName is a.map. Only a map
        // whose parent is the filesystem root reaches the warning below.
        if (parentParentMapDir != null) {

            // map stored in a folder that is not directly in the maps directory
            // folder -> subfolder -> test.map
            folder = FileUtils.generateDisplayName(parentParentMapDir.getName());
            subfolder = parentMapDir.getName();
            leafName = FileUtils.generateDisplayName(mapFile.getName());
            return;
        }
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 5) {
            (Logger.logger ?: LoggerDefault)
                .logWarning(Logger.buildTag(category, null), "no grandparent dir for map file " + mapFile, null);
        }
    }

    /**
     * Remove this map source from the storage.
     * @return result of the removal
     */
    open fun removeFromIndex(): Boolean {
        // The serializer's database is closed before deletion so no open handle remains on the
        // file being removed. The boolean result comes from the delete alone.
        serializer?.database?.let {
            DbUtils.close(it, true)
        }
        return DirectoryManager.deleteFile(mapFile)
    }

    /**
     * Sort prepared zoom levels, store them and compute the coverage of the whole source.
     */
    fun finishLoading2(list: ArrayList<MapConfigRecord>) {
        zoomLevels.clear()
        var previousCoverage: Geometry? = null
        if (list.isNotEmpty()) {
            if (list.size > 1) {
                // Levels are ordered with SortComparator before being stored, so zoomLevels keeps
                // the comparator's order no matter what order the cache or createZoomLevels
                // produced.
                list.sortWith(SortComparator(16))
            }
            for (item in list) {
                val record: MapConfigRecord
                // With a factor of exactly 1.0 the record is kept as is. Otherwise a new record is
                // built around a config scaled by getScaleFactor.
                if (getScaleFactor() == 1.0f) {
                    record = item
                } else {
                    val config = item.config.scaled(getScaleFactor())
                    val configCoverage = config.createCoverage()
                    record = MapConfigRecord(config)
                    record.coverage = configCoverage
                    record.coverage = item.coverage
                }
                zoomLevels.add(record)
                // coverage is not cleared here, so the first level copies its geometry only when
                // none is set yet, and later levels are unioned in. Consecutive levels with an
                // equal coverage skip the union. Invalid geometries are dropped by the MapSource
                // setter.
                if (coverage == null) {
                    coverage = record.coverage.copy()
                } else if (item.coverage != previousCoverage) {
                    coverage = coverage!!.union(record.coverage)
                }
                previousCoverage = item.coverage
            }
            // The getter is evaluated only for its warnings, which log why a loaded source would
            // be considered invalid.
            isValid2
            return
        }
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 5) {
            (Logger.logger ?: LoggerDefault)
                .logWarning(Logger.buildTag(category, null), "finishLoading(), no available zooms", null)
        }
    }

    open fun isMapSettingEnabled(): Boolean {
        return PrefsExpert.mapSetting.i()
    }

    open fun getMapLabel(): CharSequence {
        // The label comes from the online map object assigned in init.
        return info.getLabel()
    }

    /**
     * Get if this source has cache shipped with it.
     * @return `true` if must be initialized from cache
     */
    open fun hasCache(): Boolean {
        return hasCache
    }

    open fun isRenderSettingEnabled(): Boolean {
        return PrefsExpert.renderSetting.i()
    }

    open fun getScaleFactor(): Float {
        return scale
    }

    init {
        // Runs after the MapSource constructor and after the property initialisers above, so
        // zoomLevels already exists. The title comes from the file's own item when the loader
        // returns one.
        this.serializer = ServiceHelpers.loadInfoFromFile(mapFile)

        // set title
        val itemFile = serializer?.item
        if (itemFile != null) {
            title = ((itemFile.titleHolder) as ValueMap).value
            fileName = itemFile.buildDisplayText()
        }

        // if title is found, don't worry
        if (title.isEmpty()) {

            // create display name
            title = FileUtils.generateDisplayName(mapFile.name)

            // remove ending - in case we are creating title from OTRK file name
            if (title.endsWith(".otrk2")) {
                // The suffixes are stripped in order. If the generated name is "Alps EN.osm",
                // ".osm" leaves "Alps EN", and the case-insensitive " en" check then leaves
                // "Alps". The setter trims the result and ignores empty values.
                title = title.substring(0, title.length - 6)
            }
            if (title.endsWith(".osm")) {
                title = title.substring(0, title.length - 4)
            }
            if (title.lowercase().endsWith(" en")) {
                title = title.substring(0, title.length - 3)
            }
        }

        // init default source properties
        scale = 1f
        // Every file source starts with cache use on and a scale of 1. hasCache() and
        // getScaleFactor() are open so subclasses can report otherwise.
        hasCache = true

        // online map object for this source
        info = OnlineManager.getMap(6)!!
    }
}
