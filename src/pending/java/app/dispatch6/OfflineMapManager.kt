package app.dispatch6

import app.autozoom.ProblemCollector
import app.binary.ByteArrayReader
import app.binary.ByteArrayWriter
import app.binary.ByteOrder2
import app.common.AppContext
import app.common.ResourceStrings
import app.content.MapItem
import app.coordinate.RootDirectoryManager
import app.coordinate.ServiceHelpers
import app.coroutine.CompositeMapSource
import app.coroutine.DirectoryMapSource
import app.coroutine.GemfMapSource
import app.coroutine.MapProvider
import app.coroutine.MapsForgeSource
import app.coroutine.MapsForgeVersion
import app.coroutine.MbTilesSource
import app.coroutine.OsmMapFile
import app.coroutine.RmapFile
import app.coroutine.SqliteMapSource
import app.coroutine.SqliteTileSource
import app.coroutine.TarMapSource
import app.dialog.SidePanelActivity
import app.dirs.AppRootDirs
import app.dirs.RootDir
import app.file.LocusFile
import app.filetest.StorageRoots
import app.directory.DirectoryManager
import app.fragments.FragmentHelper
import org.locationtech.jts.geom.Geometry as Geometry2
import app.intent.ActionTask
import app.location3.FileUtils
import app.logging4.LogCategories
import app.map.FileMapSource
import app.map.LoadMode
import app.mapdirs.findIconFile
import app.task4.TaskProgressDialog
import app.tile.MapFileReader
import app.util3.AppHelpers
import app.collections2.getFileListSetting
import app.util5.AppUtils
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.maps.sources.manager.MapSourceInfo
import com.dradenia.locus.settings.Prefs
import map.header.MapFileException
import java.io.File
import java.io.IOException

@Suppress("unused")
object OfflineMapManager {

    val mapsStoreFile = lazy {
        AppContext.privateDirLegacy
    }

    @JvmField
    val mapSources = lazy {
        ArrayList<MapSourceInfo>()
    }

    /**
     * The offline map sources found by the last scan.
     */
    @JvmStatic
    fun getMapSources(): ArrayList<MapSourceInfo> = mapSources.value

    @JvmField
    var state: MapInitState = MapInitState.WAITING

    var sharedBounds: Geometry2? = null

    /**
     * Initialize offline map sources.
     *
     * @param listener listener to report loading progress to
     */
    @Suppress("ConvertTryFinallyToUseCall")
    fun initialize6(listener: SourceScanListener) {
        logD(LogCategories.MAPS) { "initialize($listener)" }
        // Reset to WAITING in finally, even when the scan fails.
        state = MapInitState.INITIALIZING

        // delete list of already loaded maps
        mapSources.value.clear()
        sharedBounds = null

        try {

            // delete backup map properties
            val storeFile = File(mapsStoreFile.value, "_store_map_files.lb")
            FileUtils.prepareFile(storeFile)
            FileUtils.deleteQuietly(storeFile, true)

            // load all potential map files
            val mapList = allMapFiles
            listener.onProgress(mapList.size)

            // iterate over map list and validate map sources
            val mapSourcesOk = ArrayList<MapSourceInfo>()
            for (i in mapList.indices) {
                // extract source
                val fil = mapList[i].file

                // notify about start searching for the file
                logD(LogCategories.MAPS) { "  initialize map: $fil" }
                listener.onFileProgress(fil, i)

                // try to parse the map
                var isOk = false
                // The cache is deleted only for .map files whose header gives a recognized
                // version. With firstOnly true, an invalid source comes back as null, after its
                // problem has been recorded and onInit called.
                val fms: FileMapSource? = parseMap2(fil, getMapsForgeVersionQuick2(fil) != null, true)
                if (fms != null) {
                    isOk = fms.isValid2
                    if (isOk) {
                        mapSourcesOk.add(MapSourceInfo(fms))
                    }
                    // onInit runs for every parsed source, whether or not it was valid.
                    fms.onInit()
                }
                if (!isOk) {
                    logW { " initializeMaps(), FAIL, i:$i, res:$isOk, parse: ${fil.canonicalPath}" }
                }

                // notify listener about changes
                listener.onFileFound(fil)
            }

            // sort results if needed
            if (mapSourcesOk.size > 1) {
                // Sorting by path gives a stable order for listeners and for the stored file.
                mapSourcesOk.sortWith(compareBy { it.filePath })
            }

            // add found sources
            mapSources.value.addAll(mapSourcesOk)

            // save data
            val dosBackup = ByteArrayWriter()
            // Stored layout is this int, then the source count, then one parcelable per source, in
            // the sorted order. Whatever reads the file must expect the same sequence.
            dosBackup.writeInt(100001)
            dosBackup.writeInt(mapSources.value.size)
            for (mapSource in mapSources.value) {
                ServiceHelpers.writeParcelable(dosBackup, mapSource)
            }
            FileUtils.saveBytes(dosBackup.toByteArray(),
                    File(mapsStoreFile.value, "_store_map_files.lb"), false)

        } catch (e: Exception) {
            logE(e) { "initialize()" }

        } finally {
            // notify about success
            logD(LogCategories.MAPS) { "initialize($listener), done" }
            // update state
            state = MapInitState.WAITING
            // notify listener
            listener.onSourcesLoaded(mapSources.value)
            // update shared bounds
            updateSharedBounds()
        }
    }

    /**
     * Check if given directory could be scanned.
     */
    fun isScannableDirectory(directory: File): Boolean {
        // Theme folders and ".osm-gh" folders are never scanned.
        return (FileUtils.isValidDirectory(directory)
                && !(directory.name.equals("_themes", ignoreCase = true) || directory.name.endsWith(".osm-gh", ignoreCase = true)))
    }

    /**
     * Iterate over given directory and search for any suitable maps source.
     */
    fun collectMapFiles(level: Int, directory: File, mapList: ArrayList<MapFileLocal>) {
        // check if given folder could be iterated
        if (!isScannableDirectory(directory)) {
            return
        }

        // search for map files
        val content: List<File> = FileUtils.listFilesFiltered(directory, null).toList()
        // A directory holding an icon file is taken as one map of type 101201, and its contents
        // are not scanned further.
        if (content.findIconFile() != null) {
            mapList.add(MapFileLocal(file = directory, mapType = 101201))
        } else
            for (file in content) {
                val mapType = getMapType(file, true)
                logD(LogCategories.MAPS) { "getMapFiles(.), type: $mapType, file: $file" }

                when (mapType) {
                    -1 -> {
                        // search deeper in sub-directories
                        if (file.isDirectory && level < 5) {
                            collectMapFiles(level + 1, file, mapList)
                        }
                    }

                    else -> {
                        mapList.add(MapFileLocal(file = file, mapType = mapType))
                    }
                }
            }
    }

    /**
     * Return list of all possible files. Return list is distinct, sorted and filtered.
     *
     * @return list of all initialized map sources
     */
    val allMapFiles: List<MapFileLocal>
        get() {
            logD(LogCategories.MAPS) { "getMapFilesAll()" }

            // get all map directories
            val mapDirs = mapDirectories
            logD(LogCategories.MAPS) { "getMapFilesAll(), loaded dirs: $mapDirs" }

            // iterate over maps directories
            val allMapFiles = ArrayList<MapFileLocal>()
            for (mapDir in mapDirs) {
                // iterate over directory
                collectMapFiles(0, mapDir, allMapFiles)
                logD(LogCategories.MAPS) { "getMapFilesAll(), loaded new from $mapDir" }
            }

            // check if external map files have been set
            val externalFiles = ArrayList<File>()
            // Only existing plain files from this setting are used. Directories listed here are
            // ignored.
            for (f: File in getFileListSetting("KEY_S_MISC_FILES_MAPS")) {
                if (f.isFile) {
                    externalFiles.add(f)
                }
            }
            logD(LogCategories.MAPS) { "getMapFilesAll(), loading ${externalFiles.size} external maps: $externalFiles" }
            for (f: File in externalFiles) {
                val mapType = getMapType(f, true)
                if (mapType != -1) {
                    allMapFiles.add(MapFileLocal(file = f, mapType = mapType))
                }
            }

            // return result
            logD(LogCategories.MAPS) { "getMapFilesAll(), loading done, ${allMapFiles.size} maps found" }
            // Duplicates by MapFileLocal equality are removed, for example a file found in a map
            // directory and also listed as an external file.
            return allMapFiles.distinct().sorted()
        }

    /**
     * Find info of already initialized map source for given file.
     *
     * @param source given map source
     * @return info of initialized map source or `null` if given file is not initialized
     */
    fun findMapSourceInfo(source: File?): MapSourceInfo? {
        // check if file exists
        if (FileUtils.safeExists(source)) {

            // check if this is directory or directly map file
            for (mapSourceInfo in mapSources.value) {
                // Canonical paths are compared so that different spellings of one path match. The
                // parent check below lets a file inside a map directory find that directory's
                // source.
                if (source?.canonicalPath == File(mapSourceInfo.filePath).canonicalPath) {
                    return mapSourceInfo
                }
            }

            // we could check parent folder
            if (FileUtils.isValidFile(source)) {
                val parent: File? = source?.parentFile
                if (parent != null) {
                    for (mapSourceInfo in mapSources.value) {
                        if (parent.canonicalPath == File(mapSourceInfo.filePath).canonicalPath) {
                            return mapSourceInfo
                        }
                    }
                }
            }
        }

        return null
    }

    /**
     * List of all initialized map sources.
     */
    val sources: ArrayList<MapSourceInfo>
        get() = mapSources.value

    /**
     * Return all possible map directories. Relative list contains
     * both user given directories and also default, generated directories.
     */
    val mapDirectories: ArrayList<File>
        get() {
            // add user defined map directories
            val fullDirs = ArrayList<File>()
            // Each addDefaultFolder call inserts its root at index 0, so the cache root ends up
            // first, the log root second, then the user directories.
            fullDirs.addAll(getFileListSetting("KEY_S_MISC_DIRS_MAPS"))

            // add default maps folder
            addDefaultFolder(fullDirs, Prefs.getLogDirectory().locusFile,
                    "KEY_S_DEFAULT_FOLDER_MAPS_PERSONAL_2")
            addDefaultFolder(fullDirs, Prefs.getCacheDirectory().locusFile,
                    "KEY_S_DEFAULT_FOLDER_MAPS_VECTOR")

            // add directories in app data folders
            val additionalDirs = ArrayList<File>()

            // check if we're in private folder
            val rootDir: RootDir = AppRootDirs.getDefaultRootDir()
            var rootDirName = ResourceStrings.getString(R.string.ext_app_root_name)
            if (!ResourceStrings.getBoolean(R.bool.ext_app_root_name_in_data_private, true)) {
                // With the resource flag false, joinPaths receives null as the middle segment.
                rootDirName = null
            }

            // add default private app folder
            if (!(rootDir.isInInternal()
                            && rootDir.isInPrivateFolder())) {
                StorageRoots.findAppDataDirLogged().let { privateDataDir: File ->
                    additionalDirs.add(FileUtils.joinPaths(privateDataDir, rootDirName, Prefs.getLogDirectory().folderName))
                    additionalDirs.add(FileUtils.joinPaths(privateDataDir, rootDirName, Prefs.getCacheDirectory().folderName))
                }
            }

            // add public app folder
            if (!(rootDir.isInSdCard()
                            && rootDir.isInPrivateFolder())) {
                StorageRoots.findAppDataDir()?.let {
                    additionalDirs.add(FileUtils.joinPaths(it, rootDirName, Prefs.getLogDirectory().folderName))
                    additionalDirs.add(FileUtils.joinPaths(it, rootDirName, Prefs.getCacheDirectory().folderName))
                }
            }

            // add media folder
            StorageRoots.findMediaDirLogged()?.let {
                additionalDirs.add(File(it, Prefs.getLogDirectory().folderName))
                additionalDirs.add(File(it, Prefs.getCacheDirectory().folderName))
            }

            // add second media folder
            StorageRoots.findMediaDir()?.let {
                additionalDirs.add(File(it, Prefs.getLogDirectory().folderName))
                additionalDirs.add(File(it, Prefs.getCacheDirectory().folderName))
            }

            // check and create additional directories
            for (dir in additionalDirs) {
                // Created before validation, since isMapDirectoryValid2 rejects directories that
                // do not exist.
                FileUtils.ensureDirectory(dir)
            }

            // add additional directories
            fullDirs.addAll(additionalDirs)

            // remove duplicates
            val dirsList = FileUtils.makeDirectoriesUnique(fullDirs)

            // remove invalid directories
            for (i in dirsList.indices.reversed()) {
                val mapDir = dirsList[i]
                if (!isMapDirectoryValid2(mapDir)) {
                    dirsList.remove(mapDir)
                }
            }

            // return list
            return dirsList
        }

    /**
     * Add default folder.
     *
     * @param fullDirs       list of all map directories
     * @param logDirectory   log directory
     * @param prefForceLabel forced label for preference
     */
    fun addDefaultFolder(fullDirs: ArrayList<File>, logDirectory: LocusFile, prefForceLabel: String) {
        // check root directory
        val logRootDir = logDirectory.path3
        // Throws when path3 is null, which makes the whole mapDirectories lookup fail.
        fullDirs.add(0, File(logRootDir!!))

        // check private application directory
        val privateDir: File = AppContext.app.getPrivateDir()
        // get default cache folder
        val defFolderName: String = DirectoryManager.getDefaultFolderName(prefForceLabel)
        val cacheFolder = File(privateDir, defFolderName)

        // if cache folder is in root directory don't add it
        if (!logDirectory.path3.equals(cacheFolder.absolutePath, ignoreCase = true)) {
            fullDirs.add(cacheFolder)
        }
    }

    /**
     * Return maps from given list whose files exist and which have a layer in requested
     * zoom interval. Returned list is sorted based on center of given area.
     *
     * @param location     area to create reference point
     * @param loadedMaps   received map source inforations
     * @param zoomInterval currently requested map interval
     * @return list of valid map sources
     */
    fun filterMapsForArea(
            location: Geometry2,
            loadedMaps: ArrayList<MapSourceInfo>,
            zoomInterval: Pair<Number, Number>?,
    ): ArrayList<MapSourceInfo> {
        val res = ArrayList<MapSourceInfo>()

        try {
            // try to get possible map files
            if (loadedMaps.isNotEmpty()) {
                for (mapSource in loadedMaps) {

                    // check if source file still exists
                    val f = File(mapSource.filePath)
                    // Sources whose file is gone are dropped without logging.
                    if (!f.exists()) {
                        continue
                    }

                    // check zoom intervals
                    if (zoomInterval != null) {
                        val interval = zoomInterval
                        // A source is kept when at least one layer's opacity lies within the
                        // interval, with both ends inclusive.
                        if (mapSource.layers
                                .none { it.opacity >= interval.first.toDouble() && it.opacity <= interval.second.toDouble() }
                        ) continue
                    }

                    // this map source is OK
                    // add to result list
                    res.add(mapSource)
                }

                // for multiple maps try to create relative distances
                val center = location.centroid
                // Nearest coverage centre to the centre of the location comes first. An
                // IOException skips the sort and returns whatever was collected so far.
                res.sortWith(compareBy { it.coverage.centroid.distance(center) })
            }
        } catch (e: IOException) {
            logE(e) { "getMapsForArea()" }
        }

        return res
    }

    /**
     * @param coordinates reference coordinates
     *
     * @return list filtered for currently valid maps for given element
     */
    fun getMapsForArea2(coordinates: Geometry2): ArrayList<MapSourceInfo> {
        return filterMapsForArea(coordinates, mapSources.value, null)
    }

    /** Same as [getMapsForgeVersion2], for the Java callers that call it statically. */
    @JvmStatic
    fun getMapsForgeVersion(mapFile: File): MapsForgeVersion? = getMapsForgeVersion2(mapFile)

    /**
     * Get map version of given map file.
     *
     * @param mapFile map file
     * @return map version or `null` if it is not a valid map
     */
    @Suppress("NAME_SHADOWING")
    fun getMapsForgeVersion2(mapFile: File): MapsForgeVersion? {
        var res: MapsForgeVersion? = null
        var isProblem = false
        var mapFileReader: MapFileReader? = null
        var e: Throwable? = null

        try {
            // initialize object
            mapFileReader = MapFileReader(mapFile, null)

            // extract map header
            val hi = mapFileReader.header?.fileInfo ?: run {
                throw MapFileException("Invalid header for '${mapFile.name}'")
            }

            // resolve version
            val versionNum = hi.fileVersion
            // The known-source check comes before the plain version mapping, so a matching file of
            // version 3 or 4 becomes LOMAP_LEGACY. Every version above 4 maps to V5 here, while
            // the quick header check accepts only 5 and 6.
            res = when {
                // null result mean a problem is present
                versionNum < 3 -> { isProblem = true; null }
                // if is matched with known, it is loMap format
                isKnownMapSource(hi.mapDate, versionNum, hi.comment) -> MapsForgeVersion.LOMAP_LEGACY
                // standard map versions
                versionNum == 3 -> MapsForgeVersion.V3
                versionNum == 4 -> MapsForgeVersion.V4
                else -> MapsForgeVersion.V5
            }
        } catch (ex: Exception) {
            logW(ex) { "getMapsForgeVersion($mapFile)" }
            isProblem = true

        } finally {

            try {
                mapFileReader?.close()
            } catch (ex: Exception) {
                e = ex
            }

            // return result or executes remaining part
            if (isProblem && e == null) {
                try {
                    // add invalid map into the problems
                    getCurrent().addProblem(mapFile, ResourceStrings.getString(R.string.unknown_problem))
                    return null

                } catch (ex: Exception) {
                    e = ex
                }
            }
        }

        // check for unexpected exception
        if (e != null) {
            logE(e) { "getMapsForgeVersion($mapFile)" }
            return null
        }
        return res
    }

    /**
     * Quick way to get version of mapsforge map file from its header.
     *
     * @param mapFile map file
     * @return map version or `null` if it is not a valid map
     */
    fun getMapsForgeVersionQuick2(mapFile: File): MapsForgeVersion? {
        // null is default
        var out: MapsForgeVersion? = null

        // extract basic informations
        val mapHeaderLength = 20 + 4 + 4
        try {
            if (FileUtils.safeExists(mapFile)
                    && FileUtils.getExtension(mapFile.name).equals("map", ignoreCase = true)) {
                // read all data in one block, to avoid so much disk operations
                val data = FileUtils.readBytes(mapFile, mapHeaderLength)
                val bais = ByteArrayReader(data)
                bais.byteOrder = ByteOrder2.BIG_ENDIAN

                // read header signature
                val headerBytes = bais.readBytes(20)
                val header = String(headerBytes, Charsets.UTF_8)
                if (header == "mapsforge binary OSM") {
                    // Read only to move past this field to the version.
                    val remainingHeaderSize = bais.readInt()
                    val version = bais.readInt()
                    if (version == 3) {
                        out = MapsForgeVersion.V3
                    } else if (version == 4) {
                        out = MapsForgeVersion.V4
                    } else if (version in 5..6) {
                        out = MapsForgeVersion.V5
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure, including a file shorter than the header, gives null.
            logE(e) { "getMapsForgeVersionQuick($mapFile)" }
        }

        return out
    }

    /**
     * Check type of possible map file. This method is used for searching
     * maps in user defined directories.
     *
     * @param mapFile possible map file
     * @return map type identifier or -1 if it is not a map
     */
    @JvmStatic
    fun getMapType(mapFile: File?, quickMethod: Boolean): Int {
        // check parameters
        if (mapFile == null) {
            return -1
        }
        val filePath: String = mapFile.name.lowercase()
        when {
            // ignore database and POI files
            filePath.endsWith(".osm.db") -> return -1
            filePath.endsWith(".osm.poi") -> return -1
        }

        if (!mapFile.exists() || !mapFile.canRead()) {
            return -1
        }

        // check if it is a direct file
        if (mapFile.isFile) {
            val fName = mapFile.name.lowercase()

            return when {
                fName.endsWith(".map") -> {
                    // The full reader also records a problem for an invalid file; the quick method
                    // only reads the header.
                    val mfv = if (quickMethod)
                        getMapsForgeVersionQuick2(mapFile)
                    else
                        getMapsForgeVersion2(mapFile)

                    if (mfv != null) {
                        101605
                    } else {
                        -1
                    }
                }

                fName.endsWith(".img") -> 101401
                fName.endsWith(".otrk2.xml") -> 100901
                fName.endsWith(".tar") -> 100104
                fName.endsWith(".sqlitedb") -> 100206
                // Both spellings map to the same type.
                fName.endsWith(".mbtiles") || fName.endsWith(".mbtile") -> 100405
                fName.endsWith(".gemf") -> 100501
                fName.endsWith(".rmap")
                        || fName.endsWith(".rtmap") -> 100601

                else -> -1
            }
        }

        // check if this is directory
        when {
            // Directories ending in "_split" are not map directories here, so they return -1 and
            // are scanned like ordinary folders.
            isMapDirectory(mapFile) && isScannableDirectory(mapFile) -> {
                val mapFiles: List<File> = FileUtils.listFilesFiltered(mapFile, null).toList()
                if (mapFiles.findIconFile() != null) {
                    return 101201
                }
                // check contained files, first valid file defines the type
                val mfs = mapFiles
                        .asSequence()
                        .filter { it.isFile }
                        .map { it to getMapType(it, quickMethod) }
                        .firstOrNull { it.second > 0 }

                val fileType = mfs?.second ?: -1

                // A directory counts as one map only when its first typed file is 100104 or
                // 100206. Any other directory returns -1, so collectMapFiles descends into it
                // instead.
                return if (fileType != 100104
                        && fileType != 100206)
                    -1
                else
                    fileType
            }
            else -> return -1
        }
    }

    /**
     * Initialize offline maps, but display modal dialog to the user.
     *
     * @param context       context to use for creation of dialog
     * @param forceUpdate   indicates if application now forcing maps reload
     * @param postAction    post load action
     * @param downloadMaps  an item to download maps
     */
    fun initializeWithDialog(context: SidePanelActivity?, forceUpdate: Boolean,
                             postAction: Runnable?, downloadMaps: MapItem?) {
        val task = ActionTask(2, downloadMaps, postAction)

        // execute task to check
        if (!forceUpdate && context != null) {
            val dialog = TaskProgressDialog()
                    .apply {
                        setTaskInfo(task)
                    }
            FragmentHelper.showDialog(context, dialog, DIALOG_TAG_INITIALIZE_OFFLINE_MAPS)
        } else {
            task.run(null)
            task.execute()
        }
    }

    /**
     * Check if the map source is known for current application.
     *
     * @param fileSize    value from map file info compared with the limit
     * @param fileVersion version of map file
     * @param comment     comment of map file
     * @return `true` if is known map
     */
    fun isKnownMapSource(fileSize: Long, fileVersion: Int, comment: String?): Boolean {
        // verify version and comment fields
        if (fileVersion < 3 || comment == null) {
            return false
        }

        // verify source tag
        val sourceCheck = comment.lowercase()
                .trim()

        // verify source data
        return fileSize >= 1351724400000L
                && sourceCheck.contains("mapapp", false)
                && sourceCheck.contains("www.mapapp.example", false)
                && sourceCheck.contains("srtm.usgs.gov", false)
                && sourceCheck.contains("www.viewfinderpanoramas.org", false)
    }

    /**
     * Check if given file represents valid maps directory.
     *
     * @param mapDirectory given directory to check
     * @return `true` if it's valid directory for scanning maps
     */
    fun isMapDirectoryValid2(mapDirectory: File): Boolean {
        // check if it's directory
        if (!FileUtils.isValidDirectory(mapDirectory)) {
            // we got not a valid directory
            logW { "isMapDirectoryValid($mapDirectory), directory does not exists" }
            return false
        }

        // check directory depth
        val depth = FileUtils.getDirectoryDepth(mapDirectory)
        // Depth 1 or less is always rejected, depth 2 only under one of the possible storage
        // roots, and depth 3 or more always accepted.
        if (depth < 3) {
            if (depth <= 1) {
                logW { "isMapDirectoryValid($mapDirectory), depth lower or equal 1" }
                return false
            }

            // check if it's in correct bounds
            val roots: List<File> = StorageRoots.getPossibleRootDirs2(false).orEmpty()
            for (rootDir in roots) {
                if (
                        mapDirectory.canonicalPath.startsWith(rootDir.canonicalPath)) {
                    // seems to be in valid folder
                    return true
                }
            }

            // this seems to be invalid directory, do not add because there is way too many files
            logW { "isMapDirectoryValid($mapDirectory), directory not in root and too \"rooty\", depth:$depth" }
            return false
        }

        // seems that this directory is OK
        return true
    }

    /**
     * Update shared bounds.
     */
    fun updateSharedBounds() {
        // init actual maps
        val validMaps = mapSources.value.filter {
                // Only DRADENIA sources that are not supported sources count. The result is the
                // intersection of all their coverages: one map gives its own coverage, none gives
                // null.
                return@filter AppUtils.getLoSource(it) == MapProvider.DRADENIA && !AppUtils.isSupportedSource(it)
            }
        var area: Geometry2? = validMaps.firstOrNull()?.coverage

        // add all other map sources
        for (mapSource in validMaps.drop(1)) {
            area = area?.let { it.intersection(mapSource.coverage) }
        }

        sharedBounds = area
    }

    /**
     * Check what kind of map is saved at given path.
     *
     * @param mapFile   path to map (file or directory)
     * @param isInit    if cache of the parsed map should be deleted
     * @param firstOnly if `true`, source is initialized and validated
     */
    @JvmStatic
    fun parseMap2(mapFile: File, isInit: Boolean, firstOnly: Boolean): FileMapSource? {
        logD(LogCategory.DEFAULT) { "parseMap(${mapFile.canonicalPath}, $isInit, $firstOnly)" }

        var mapSource: FileMapSource? = null
        var sourceFile = mapFile

        // check path to app folder
        if (!FileUtils.safeExists(mapFile) && FileUtils.safeExists(File(RootDirectoryManager.rootPath, mapFile.absolutePath))) {
            sourceFile = File(RootDirectoryManager.rootPath, mapFile.absolutePath)
            logD(LogCategory.DEFAULT) { "  using " + mapFile.canonicalPath + " based on relative path to app root" }
        }

        if (isMapDirectory(sourceFile)) {
            // check number of files
            val mapFiles: List<File> = FileUtils.listFilesFiltered(sourceFile, null).toList().sorted()

            if (mapFiles.isNotEmpty()) {
                val mainFileType: Int = when {
                    mapFiles.findIconFile() != null -> 101201
                    else -> mapFiles
                            .asSequence()
                            .map { getMapType(it, false) }
                            .firstOrNull { it != -1 }
                            ?: -1
                }

                // create source regarding file type
                mapSource = when (mainFileType) {
                    101201 -> DirectoryMapSource(sourceFile)
                    else -> {
                        val allMapFiles = ArrayList<File>()
                        for (f in mapFiles) {
                            // Only files of the main type go into the composite. Files of other
                            // types in the same directory are left out.
                            if (getMapType(f, false) == mainFileType) {
                                allMapFiles.add(f)
                            }
                        }
                        CompositeMapSource(mainFileType, sourceFile, allMapFiles)
                    }
                }
            } else {
                logW { "parseMapDirectoryPrivate($sourceFile), no files in directory" }
            }
        } else {
            // try to get map source of given file
            mapSource = when (getMapType(sourceFile, false)) {
                100104 -> TarMapSource(sourceFile)
                100206 -> SqliteMapSource(sourceFile)
                100405 -> MbTilesSource(sourceFile)
                100501 -> GemfMapSource(sourceFile)
                100601 -> RmapFile(sourceFile)
                100901 -> SqliteTileSource(sourceFile)
                101401 -> MapsForgeSource(101401,
                        sourceFile, LoadMode.ALWAYS_LAZY)
                101605 -> OsmMapFile(sourceFile)
                else -> null
            }
        }

        // delete cache if requested
        if (isInit && mapSource != null) {
            mapSource.deleteCache()
        }

        // check if we request source initialization
        if (firstOnly) {
            // initialize the source
            mapSource?.initialize4()

            // check if source is really valid
            if (mapSource == null || !mapSource.isValid2) {
                logW {
                    "validateMap($mapSource, " + mapFile.name + ", $firstOnly), fmm: " +
                            mapSource?.isValid2 + ", zooms: " + mapSource?.zoomLevels?.size
                }
                // A failed .xml file adds no entry to the problem list.
                if (!mapFile.name.lowercase().endsWith(".xml")) {
                    getCurrent().addProblem(mapFile, ResourceStrings.getString(R.string.unknown_problem))
                }
                // onInit runs on the rejected source too. Because null is returned, the caller
                // does not call it a second time.
                mapSource?.onInit()
                return null
            }
        }

        // log invalid source
        if (mapSource == null) {
            logW { "validateMap($mapSource, $mapFile, $firstOnly), invalid map" }
        }

        // return parsed source
        return mapSource
    }

    /**
     * Parse and validate map at given file.
     */
    @JvmStatic
    fun parseMapFile(fileWithMap: File): FileMapSource? = parseMap2(fileWithMap, false, true)

    /**
     * A path that does not exist gives null without recording a problem.
     */
    @JvmStatic
    fun parseMapPath(fileWithMap: String): FileMapSource? =
            if (FileUtils.pathExists(fileWithMap)) parseMap2(File(fileWithMap), false, true) else null

    fun isMapDirectory(directory: File): Boolean =
            directory.isDirectory && !directory.name.endsWith("_split", ignoreCase = true)

    /** Same as [parseMap2]. */
    @JvmStatic
    fun loadWithoutDraft(mapFile: File, isInit: Boolean, firstOnly: Boolean): FileMapSource? =
            parseMap2(mapFile, isInit, firstOnly)

    /**
     * Get shared problem collector, create it if not yet exists.
     */
    private fun getCurrent(): ProblemCollector {
        if (ProblemCollector.current == null) {
            synchronized(ProblemCollector.lock) {
                // Checked again under the lock, so concurrent first callers create only one
                // collector.
                if (ProblemCollector.current == null) {
                    ProblemCollector.current = ProblemCollector()
                }
            }
        }
        return ProblemCollector.current!!
    }

    private inline fun logD(category: LogCategory, message: () -> String) {
        // Because the function is inline, the message is built only when this check passes.
        if (category.minPriority.value <= 3) {
            (Logger.logger ?: LoggerDefault).logDebug(Logger.buildTag(category, null), message())
        }
    }

    private inline fun logW(e: Throwable? = null, message: () -> String) {
        // Warnings and errors always use this category, whatever area logged them.
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 5) {
            (Logger.logger ?: LoggerDefault).logWarning(Logger.buildTag(category, null), message(), e)
        }
    }

    private inline fun logE(e: Throwable?, message: () -> String) {
        val category = LogCategory.DEFAULT
        if (category.minPriority.value <= 6) {
            (Logger.logger ?: LoggerDefault).logError(Logger.buildTag(category, null), message(), e)
        }
    }

    private const val DIALOG_TAG_INITIALIZE_OFFLINE_MAPS = "DIALOG_TAG_INITIALIZE_OFFLINE_MAPS"

}
