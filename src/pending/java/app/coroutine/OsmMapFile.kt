package app.coroutine

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteReadOnlyDatabaseException
import app.binary.ByteArrayReader
import app.binary.ByteArrayWriter
import app.colors.ColorUtils
import com.dradenia.android.library.atlas.domain.model.Country
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.Logger
import com.dradenia.locus.maps.sources.manager.MapSourceInfo
import com.dradenia.locus.settings.Prefs
import app.common.ResourceStrings
import app.common.ScreenMetrics
import country.CountryLookup
import app.database.VersionedDbHelper
import app.directory.DirectoryManager
import encoding.GeometryEncoder
import app.location3.FileUtils
import geo.LatLonSquare
import geo.projection.GeometryUtils
import net.minidev.json.JSONObject as JsonObject
import kotlinx.coroutines.runBlocking
import language.currentLanguageCode
import app.map.layer2.TileLayer
import app.map.FileMapSource
import app.map.LoadMode
import app.map.MapConfigRecord
import app.map.MapHelper
import app.maptiles.CacheState
import app.maptiles.MapRendererBase
import app.maptiles.MergeMode
import app.maptiles.PrimaryTileCache
import app.maptiles.UnitedTileCache
import app.parse.ValueParser.toIntOrDefault
import app.parse.ValueParser.toLongOrDefault
import app.dispatch6.OfflineMapManager
import app.locus.tiles.OnlineManager
import parsing.parseJsonArray
import poi.findPoiOrOsmDb
import reader.MapFileInfoReader
import map.TileInfo
import app.tiles3.MapTileRenderer
import lf.MapUtils.Companion.createDefaultImageRequest
import zoom.ScaleConfig
import sqlite.hasTable
import app.io.StreamCloser.closeQuietly
import app.strings.hasText
import tile.ZoomLevel
import tilefactory.createTileContent
import tiles.TileContent
import tiles.TileRequest
import wire.GeometryDecoder
import java.io.File
import java.io.FileNotFoundException

class OsmMapFile(mapFile: File) :
    FileMapSource(101605, mapFile, LoadMode.ALWAYS_LAZY) {

    /**
     * Map type, based on version.
     */
    private val mapType = lazy {
        // The file is opened only on first access to the version.
        MapsForgeFileOpener(mapFile, 0).invoke() as MapsForgeVersion?
    }

    /**
     * Merge mode of renderer, based on text rotation setting.
     */
    var renderMode = when {
        // With text rotation enabled, which is the default, each map renders on its own; otherwise
        // maps are united.
        ResourceStrings.getBoolean(R.bool.param_map_mf4_text_rotation, true) -> MergeMode.PRIMARY
        else -> MergeMode.UNITED
    }

    /**
     * More maps can be joined to one renderer if this map is based on world
     * map (world.osm.map). This helps to avoid lag, when all maps are rendered
     * separately.
     */
    @JvmField
    var renderer: MapRendererBase? = null

    /**
     * Flag if this map is an official vector map.
     */
    private var officialMap = false

    /**
     * Additional POI database file of this map.
     */
    private var auxFile: File? = null

    /** The additional POI database file of this map, if it has one. */
    val extraFile: File?
        get() = auxFile

    /**
     * Version of address data (cities and streets) in the map database.
     */
    var versionDbAddress = 0

    /**
     * Version of POI data in the map database.
     */
    var versionDbPoi = 0

    /** [versionDbAddress] under the name the map detail reads: above 0 when address data is present. */
    val addressCount: Int
        get() = versionDbAddress

    /** [versionDbPoi] under the name the map detail reads: above 0 when POI (V1) data is present. */
    val poiCount: Int
        get() = versionDbPoi

    /**
     * Date of OSM data used for this map.
     */
    private var osmDate: Long = 0

    /**
     * Reads the record written by createZoomLevels, field by field in the same order: official
     * flag, address and POI versions, OSM date, title, file name, length-prefixed coverage, aux
     * flag and four strings. Any change to one side must be mirrored in the other.
     */
    override fun readZoomLevels(records: ArrayList<MapConfigRecord>, reader: ByteArrayReader) {
        val isOfficialMap = reader.readByte().toInt() != 0
        updateFolders(Prefs.getCacheDirectory())
        officialMap = isOfficialMap
        // Must be assigned before addMapConfigs, which builds one record per zoom level of this
        // info.
        info = OnlineManager.instance.getMap(1)!!
        versionDbAddress = reader.readInt()
        versionDbPoi = reader.readInt()
        osmDate = reader.readLong()

        // read title
        title = reader.readString()
        fileName = reader.readString()

        // coverage
        run {
            coverage = GeometryDecoder().decode(reader.readBytes(reader.readInt()))
        }

        // Optional POI companion file and folder/group/subgroup fields
        val hasAux = reader.readByte().toInt() != 0
        if (hasAux) {
            auxFile = File(reader.readString())
            folder = FileUtils.generateDisplayName(reader.readString())
            subfolder = reader.readString()
            leafName = FileUtils.generateDisplayName(reader.readString())
        }

        // Coverage must already be decoded above, because every record takes it as payload.
        addMapConfigs(records)
    }

    /**
     * Builds the same record that readZoomLevels parses. Metadata and table checks run before
     * anything is written, so the stored versions, names and coverage are the final ones.
     */
    override fun createZoomLevels(records: ArrayList<MapConfigRecord>, writer: ByteArrayWriter) {

        // read basic file info
        val fileInfo = readFileInfo()!!

        // set coverage
        val bbox = fileInfo.boundingBox
        coverage = (
            GeometryUtils.toGeometry2(
                LatLonSquare(
                    bbox.minLongitude,
                    bbox.maxLatitude,
                    bbox.maxLongitude,
                    bbox.minLatitude,
                )
            )
        )

        // basic information about current map (it might be modified in next step)
        title = fileInfo.comment ?: fileName

        // check if map is an official map, based on comment of the map file
        var shortOsmMap = fileInfo.fileVersion >= 3 &&
                fileInfo.comment?.lowercase()?.trim()?.let {
                    (1351724400000L <= fileInfo.mapDate
                        && it.contains("mapvendor")
                        && it.contains("www.mapvendor.example.")

                        // for common SRTM fill -> "http://srtm.usgs.gov"
                        && it.contains("srtm.usgs.gov")

                        // for common hill shading -> "http://www.viewfinderpanoramas.org"
                        && it.contains("www.viewfinderpanoramas.org"))
                } == true

        // check special case, which is "world.osm.map"
        shortOsmMap = shortOsmMap || mapFile.name == "world.osm.map"

        // update folders of the map
        updateFolders(Prefs.getCacheDirectory())

        // check on Map type
        officialMap = shortOsmMap

        // set map info
        info = OnlineManager.instance.getMap(1)!!

        // reset versions and date, they are set from database later
        versionDbAddress = 0
        versionDbPoi = 0
        osmDate = 0

        // for official maps, use name of the country as title
        if (shortOsmMap) {
            // Blocks the calling thread until the lookup ends. The title changes only when a
            // country is found.
            runBlocking<Country?> {
                CountryLookup.findCountry(this@OsmMapFile)
            }?.let {
                title = it.name
            }
        }

        // try to set version numbers for databases
        val baseDir = mapFile.findPoiOrOsmDb()
        // Without a companion database the versions and date stay 0 and auxFile stays null.
        if (FileUtils.run { baseDir.isValidFile() }) {
            var db: SQLiteDatabase? = null
            try {
                db = try {
                    VersionedDbHelper(baseDir!!, 0).getDatabase(true)
                } catch (e: SQLiteReadOnlyDatabaseException) {
                    // reopen database only for error code 776, rethrow anything else
                    val message = e.message
                    // Only a read-only error whose message contains "776" falls back to a
                    // read-only open. Any other error goes to the outer catch, which leaves
                    // auxFile null.
                    if (message == null || !message.contains("776")) {
                        throw e
                    }
                    // The same SQLite file opened without write access.
                    VersionedDbHelper(baseDir!!, 0).readableDatabase
                }

                // set readable information of map
                readMetaData(db!!)

                // customize db address and POI status, it is based on table existence inside DB
                checkCityTables(db!!)
                checkPoiTables(db!!)

                // populate aux variable if POI existence if verified
                auxFile = baseDir
            } catch (fnfe: FileNotFoundException) {
                Logger.e("initialize(), file: $baseDir", fnfe)
                auxFile = null
            } catch (e: Exception) {
                Logger.e("initialize(), file: $baseDir", e)
                auxFile = null
            } finally {
                // Runs on both the success and failure paths, so a database opened in either mode
                // is always closed.
                db?.let { closeQuietly(it) }
            }
        }

        // initialize zoom levels
        addMapConfigs(records)

        // type of map
        writer.write(if (officialMap) 1 else 0)

        // dates, if available
        writer.writeInt(versionDbAddress)
        writer.writeInt(versionDbPoi)
        writer.writeLong(osmDate)

        // names and file items
        writer.writeString(title)
        writer.writeString(fileName)

        // coverage
        run {
            val coverageBytes = GeometryEncoder().encode(coverage)
            writer.writeInt(coverageBytes.size)
            writer.write(coverageBytes)
        }

        // POIs
        auxFile?.let {
            // Flag 1 is followed by exactly four strings, the order readZoomLevels expects. Flag 0
            // writes no strings, so those fields keep their defaults after loading.
            writer.write(1)
            writer.writeString(it.canonicalPath)
            writer.writeString(folder)
            writer.writeString(subfolder)
            writer.writeString(leafName)
        } ?: run {
            writer.write(0)
        }
    }

    /**
     * Renderer is looked at and all necessary maps are added to it.
     *
     * @param newMaps  present list of loaded maps
     * @return <code>true</code> if some map has been added to renderer, or <code>false</code> it it
     * seems to be same
     */
    fun hasLoadedSource(newMaps: List<MapSourceInfo>): Boolean {
        // Returns false for an empty list, and as soon as the renderer is missing or not valid.
        var changeAllFiles = false
        for (mapsInfo in newMaps) {
            val r = renderer ?: return false
            if (!isRendererValid) return false

            // check if this file is loaded
            val file = File(mapsInfo.filePath)
            // Files already joined to this renderer are skipped, so repeated calls only add new
            // maps.
            if (r.mapFiles.contains(file)) continue

            // load map
            val map = OfflineMapManager.parseMap2(file, isInit = false, firstOnly = true)
            if (map == null) continue

            // try to add this file
            if (map !is OsmMapFile || !r.addMap(map)) {
                // not possible, this map is useless. Release it, just to be sure
                // that it has no memory lock
                map.onInit()
            } else {
                changeAllFiles = true
            }
        }
        return changeAllFiles
    }

    private fun checkCityTables(db: SQLiteDatabase) {

        // if we have city and street tables, just finish here
        if (db.hasTable("Cities")
            && db.hasTable("Street_In_Cities")
            && db.hasTable("Streets")
        ) {
            return
        }

        // data are wrong, set property to 0
        versionDbAddress = 0
    }

    private fun checkPoiTables(db: SQLiteDatabase) {

        // if we have all necessary tables for POI 2.0 database, just finish here
        if (db.hasTable("FoldersRoot") && db.hasTable("FoldersSub") && db.hasTable("TagKeys")
            && db.hasTable("TagValues") && db.hasTable("Points")
            && db.hasTable("Points_Root_Sub") && db.hasTable("Points_Key_Value")
        ) {
            // verify version too, if has not been set yet
            if (versionDbPoi <= 0) {
                // Complete POI tables with no version in the metadata still count as version 1.
                versionDbPoi = 1
            }
            return
        }

        // data are wrong, set property to 0
        versionDbPoi = 0
    }

    /**
     * Returns null on any error. The header is read again on each call.
     */
    fun readFileInfo() = try {
        MapFileInfoReader(mapFile, null).let {
            val fileInfo = it.header.mapFileInfo
            it.close()
            fileInfo
        }
    } catch (e: Exception) {
        Logger.e("fileInfo, create", e)
        null
    }

    /**
     * Check if renderer of this map is ready to use.
     */
    val isRendererValid: Boolean
        get() = renderer?.rendererState == CacheState.VALID

    /**
     * Resolve provider of this map.
     */
    fun getMapProvider(): MapProvider {
        // The official flag takes priority over the file name suffix.
        if (officialMap) {
            return MapProvider.DRADENIA
        }
        if (mapFile.name.endsWith("_oam.osm.map", ignoreCase = true)) {
            return MapProvider.OPEN_ANDRO_MAPS
        }
        return MapProvider.UNKNOWN
    }

    private fun addMapConfigs(records: ArrayList<MapConfigRecord>) {
        for (z in info.getZoomLevels()) {
            info.buildConfig(z).let { config ->
                // keep scale of the original config
                val scale = config.scale
                // Only the copy gets the vector scale; the original scale is restored on it, so
                // each record keeps the scale of its zoom level.
                records.add(MapConfigRecord(
                    config.copyWithScale(MapHelper.vectorScale).also {
                        it.scale = scale
                    }
                ).also {
                    // Both load paths call set() on the coverage before this, so the payload is
                    // never absent here. In createZoomLevels an "area" metadata entry may already
                    // have replaced the header bounding box.
                    it.payload = coverage!!
                })
            }
        }
    }

    /**
     * We're reading here "MetaData" table and setting content into "this" item. The difference
     * between readFileInfo method is, that we're getting here special map OSM data, for example
     * database versions and date of OSM data.
     */
    private fun readMetaData(db: SQLiteDatabase) {
        // check if "MetaData" table exists
        if (!db.hasTable("MetaData")) {
            return
        }

        db.rawQuery("SELECT id, value FROM MetaData", null).also {
            // try to get values
            while (it.moveToNext()) {
                val key = it.getString(0)
                val value = it.getString(1)
                if (key != null) {
                    when (key) {
                        // description
                        "description" -> {
                            // try to parse value for current language
                            value.parseJsonArray()?.let { jsonArray ->
                                var bestTitle = ""
                                // The current language wins and ends the loop. Otherwise the last
                                // "en" or "def" entry is kept. For example, entries [de, en, fr]
                                // in French give the "fr" title; in Czech they give the "en"
                                // title.
                                for (ja in 0..<jsonArray.size) {
                                    val jsonObj = jsonArray[ja] as JsonObject
                                    val title = jsonObj.get("description").toString()
                                    val lang = jsonObj.get("lngCode").toString()
                                    if (lang == currentLanguageCode) {
                                        bestTitle = title
                                        break
                                    }
                                    if (lang == "en" || lang == "def") {
                                        bestTitle = title
                                    }
                                }

                                // update name of this map if data has been found
                                if (hasText(bestTitle)) {
                                    // An empty best title leaves the existing file name unchanged.
                                    fileName = bestTitle;
                                }
                            }
                        }

                        // osm date
                        "osmdate" -> {
                            osmDate = value.toLongOrDefault(0)
                        }

                        // region identifier
                        "regionid" -> {
                            // divide string into more parts
                            value.toString().split("\\.".toRegex())
                                .dropLastWhile { it.isEmpty() }
                                .toTypedArray().let { strings ->
                                    if (strings.size > 1) {
                                        // get name of map
                                        var folderName = ""
                                        // For example, "x.eu.germany.bayern" gives folder "EUR",
                                        // subfolder "germany" and leaf "bayern". The first part is
                                        // ignored, and an unlisted second part leaves the folder
                                        // name empty.
                                        when (strings[1]) {
                                            "af" -> folderName = "AFR"
                                            "as" -> folderName = "ASI"
                                            "eu" -> folderName = "EUR"
                                            "oc" -> folderName = "OCE"
                                            "am" -> folderName = "AME"
                                            "an" -> folderName = "ANT"
                                        }

                                        // set folder name to folder element
                                        folder = FileUtils.generateDisplayName(folderName)
                                    }

                                    // group and sub group
                                    if (strings.size > 2) {
                                        subfolder = strings[2]
                                    }
                                    if (strings.size >= 4) {
                                        leafName = FileUtils.generateDisplayName(strings[3])
                                    }
                                }
                        }

                        // database POI version
                        "versiondbpoi" -> {
                            versionDbPoi = toIntOrDefault(0, value)
                        }

                        // region
                        "area" -> {
                            coverage = GeometryUtils.readGeometryWKT2(value)
                        }

                        // database address version
                        "versiondbaddress" -> {
                            versionDbAddress = toIntOrDefault(0, value)
                        }
                    }
                }
            }

        }.let { closeQuietly(it) }
    }

    override val size: Long
        get() = mapFile.length() + (auxFile?.length() ?: 0)

    override val isCoverageEnabled: Boolean
        get() {
            return false
        }

    override val isCacheEnabled: Boolean
        get() = false

    override fun getOrder(): Int {
        // 0 when there is no renderer or theme.
        return renderer?.themeFuture?.get()?.order ?: 0
    }

    override val description: CharSequence?
        get() {
            return readFileInfo()?.comment ?: ""
        }

    /**
     * Returns a drawable resource picked by map version. For newer versions it also depends on the
     * provider.
     */
    override val iconRes: Int
        get() = when (mapType.value) {
            MapsForgeVersion.LOMAP_LEGACY -> R.drawable.ic_lomaps_v3
            MapsForgeVersion.V3 -> R.drawable.ic_custom_map_vec_v3
            else -> if (getMapProvider() == MapProvider.DRADENIA)
                R.drawable.ic_lomaps_v4 else R.drawable.ic_custom_map_vec_v4
        }

    override fun loadTile3(tile: TileRequest): TileContent {
        // try to generate tile
        if (mapType.value == MapsForgeVersion.LOMAP_LEGACY) {
            // Legacy maps are never rendered; they always get the redownload bitmap marked valid.
            return tile.keyHash.createTileContent(MapTileRenderer.redownloadBitmap).also {
                it.isValid = true
            }
        }
        val mapFile = renderer ?: return createDefaultImageRequest(tile.keyHash)
        mapFile.verifyRenderer2()

        // try to ensure that renderer is enabled
        if (mapFile.rendererState != CacheState.VALID) {
            // Marked invalid while the renderer is not yet ready.
            return tile.keyHash.createTileContent(MapTileRenderer.loadingBitmap).also {
                it.isValid = false
            }
        }

        // render tile
        val zoomLevel = ZoomLevel(
            (tile.tileSize - 8).toByte(),
            tile.x, tile.y, tile.width,
        )
        val mapDatabase = mapFile.mapRenderer!!.source
        val theme = mapFile.themeFuture
        val labelStyle = MapRendererBase.labelStyle
        val textScale = ScaleConfig.textScale
        val map = tile.source.map
        // Scale modes 0 and 3 divide the base scale by screen density; modes 1 and 2 use the
        // custom scale. Any other mode throws.
        val mapScale = when (map.scaleMode.ordinal) {
            0, 3 -> map.baseScale / ScreenMetrics.density
            1, 2 -> map.customScale
            else -> throw NoWhenBranchMatchedException()
        }
        val jobParameters = TileInfo(
            zoomLevel, mapDatabase, theme, labelStyle,
            mapScale * textScale,
        )
        // The label style comes from MapRendererBase and is resized per tile, so resizing and
        // rendering share the renderer lock. Tiles that stopped being wanted are skipped inside
        // the lock.
        val renderResult = synchronized(mapFile.lock) {
            labelStyle.requestedSize = tile.width
            labelStyle.updateSize()
            if (!tile.isStillWanted) {
                return@synchronized null
            }
            mapFile.zoomState = tile.source
            mapFile.mapRenderer?.renderTile(jobParameters)
        }
        // A skipped or empty render gives an empty bitmap marked valid.
        val renderedTile = renderResult
            ?: return tile.keyHash.createTileContent(MapTileRenderer.emptyBitmap).also {
                it.isValid = true
            }

        // resolve if is final or temp
        renderedTile.bitmap?.let { bitmap: android.graphics.Bitmap ->
            var isFinal = false

            // verify that we do not have empty background
            if (ColorUtils.hasTransparentCorners(bitmap)) {
                isFinal = true
            } else {
                // verify that background color of tile matches background of the theme
                var backgroundColor = Int.MIN_VALUE
                // A zero-sized bitmap cannot be sampled and is never treated as a plain
                // background.
                val detectedColor = if (bitmap.width == 0 || bitmap.height == 0) {
                    backgroundColor
                } else {
                    val samplePixels = mutableSetOf<Int>()
                    samplePixels.add(bitmap.getPixel(0, 0))
                    samplePixels.add(bitmap.getPixel(bitmap.width - 1, 0))
                    samplePixels.add(bitmap.getPixel(0, bitmap.height - 1))
                    samplePixels.add(bitmap.getPixel(bitmap.width - 1, bitmap.height - 1))
                    samplePixels.add(bitmap.getPixel(bitmap.width / 2, bitmap.height / 2))
                    // Three or more distinct colours among the four corners and the centre mean no
                    // uniform background, so the detected colour stays Int.MIN_VALUE. The full
                    // scan runs only when the samples are nearly uniform.
                    if (samplePixels.size >= 3) {
                        backgroundColor
                    } else if (ColorUtils.scanPixels(bitmap) { backgroundColor = it }) {
                        backgroundColor
                    } else {
                        Int.MIN_VALUE
                    }
                }
                // Without a renderer theme this compares with 0.
                isFinal = detectedColor == (mapFile.themeFuture?.get()?.order ?: 0)
            }

            // everything fine, return data
            return TileContent(tile.keyHash).also {
                it.setImageWithValidity(bitmap, true)
                if (isFinal) it.isFinal = true
            }
        }

        // loading not ready yet
        return createDefaultImageRequest(tile.keyHash)
    }

    override fun prepare(tileLayer: TileLayer) {
        val zoomLevel = tileLayer.map
        // "world.osm.map" always gets a united cache. Other maps use the merge mode taken from the
        // text rotation setting.
        this.renderer = if (mapFile.name == "world.osm.map") {
            UnitedTileCache(
                this, MergeMode.UNITED, zoomLevel.baseScale,
            )
        } else {
            PrimaryTileCache(
                this, renderMode, zoomLevel.baseScale,
            )
        }
    }

    /** Same as [prepare]: builds the renderer for the layer. */
    fun updateRenderer(tileLayer: TileLayer) = prepare(tileLayer)

    override fun onInit() {
        // Releases the renderer; hasLoadedSource also uses this to free maps it rejects.
        renderer?.destroy()
        renderer = null
    }

    /**
     * Remove this file from index.
     */
    override fun removeFromIndex(): Boolean {
        val map = mapFile

        // handle version DB file as well
        map.findPoiOrOsmDb()?.let {
            // The result of the directory check is not used.
            DirectoryManager.isFileInCustomDirectory(it)
        }

        // try to find POI db file
        val poiPath = map.absolutePath.replace(".osm.map", ".osm.poi", ignoreCase = true)
        if (poiPath.endsWith(".osm.poi", ignoreCase = true) && File(poiPath).exists()) {
            DirectoryManager.isFileInCustomDirectory(File(poiPath))
        }

        // try to find POI V2 DB file
        val poiPath2 = map.absolutePath.replace(".osm.map", ".poiv2.db", ignoreCase = true)
        if (poiPath2.endsWith(".poiv2.db", ignoreCase = true) && File(poiPath2).exists()) {
            DirectoryManager.isFileInCustomDirectory(File(poiPath2))
        }
        return super.removeFromIndex()
    }

}
