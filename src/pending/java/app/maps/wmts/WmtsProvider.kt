/*
 * Describes a WMTS map service: the capabilities XML is parsed into service metadata and layer
 * contents, one layer and tile matrix set are chosen as active, and tile requests for that pair
 * are built as a REST template URL or as KVP GetTile query parameters. User settings (label,
 * credentials, headers, query parameters) travel through a versioned binary record:
 * writeCapabilities writes it and parseCapabilitiesFile reads it back. writeState and readState
 * persist only the ids of the active layer and matrix set. setActiveLayer resolves nothing until
 * parseProvider2 has stored contents, and buildTileRequest needs an active layer.
 */
package app.maps.wmts

import app.binary.ByteArrayReader
import app.binary.ByteArrayWriter
import app.coordinate.KeyConstants
import app.dispatch.SwitchLambda
import app.location3.FileUtils
import app.maps.AbstractServiceProvider
import app.security.decryptBase64
import app.security.encryptBase64
import app.sensor.listener.XmlStreamReader
import app.sensor.listener.attributes
import app.sensor.listener.forEachChildWith
import app.sensor.listener.taggedElement
import app.store3.RingGraph
import app.tiles3.CachedImageRequest
import app.geometry.GeoRect as Rect
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.maps.services.Type
import com.dradenia.locus.maps.services.entities.OperationsMetadata
import com.dradenia.locus.maps.services.entities.ServiceIdentification
import com.dradenia.locus.maps.services.entities.ServiceProvider
import com.dradenia.locus.maps.services.wmts.objects.WmtsContents
import com.dradenia.locus.maps.services.wmts.objects.WmtsLayer
import com.dradenia.locus.maps.services.wmts.objects.WmtsTileMatrixSet
import geo.projection.GeometryUtils
import geometry.boundsToGeometry
import geometry.getBoundingBox
import handlers.TaggedElementHandler
import mapdata.MapDefinition
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.locationtech.jts.geom.Polygon as ArrayType
import weblinks.OperationName
import java.io.File
import java.io.InvalidObjectException

/**
 * The metadata fields are filled by parseProvider2. The active layer and matrix set change only
 * through setActiveLayer.
 */
class WmtsProvider : AbstractServiceProvider() {

    /**
     * Assigned when a ServiceIdentification element is parsed; parseProvider2 reports failure if
     * it is still null afterwards.
     */
    var serviceIdentification: ServiceIdentification? = null

    var serviceProvider: ServiceProvider? = null

    var operationsMetadata: OperationsMetadata? = null

    /**
     * Stays null when the Contents element has no layers or no tile matrix sets, and
     * parseProvider2 then fails.
     */
    var contents: WmtsContents? = null

    /**
     * Assigned only together with activeTileMatrixSet, and only when both resolve in
     * setActiveLayer.
     */
    var activeLayer: WmtsLayer? = null

    var activeTileMatrixSet: WmtsTileMatrixSet? = null

    /** [activeTileMatrixSet] once [setActiveLayer] has set it; throws if none is active. */
    @JvmName("requireActiveTileMatrixSet")
    fun getActiveTileMatrixSet(): WmtsTileMatrixSet = activeTileMatrixSet!!

    /**
     * Total coverage of provider.
     */
    val coverage: Rect?
        get() {
            // try to use tile matrix set definitions
            val firstLevelBounds = activeTileMatrixSet?.tileMatrices?.let { lAllTms ->
                lAllTms.firstOrNull()?.let { firstLevel ->
                    firstLevel.config?.let { config ->
                        config.boundsShape.getBoundingBox()?.toRect()
                    }
                }
            }
            // Only the first tile matrix is consulted; if the set, its first matrix, its config or
            // the bounding box is missing, coverage is null.
            if (firstLevelBounds != null) {
                return firstLevelBounds
            }

            // otherwise coverage is unknown
            return null
        }

    /**
     * Human readable name that identify service. Defined by tile source provider
     * or by string stored in tile source itself.
     */
    override fun getServiceName(): String {
            // return custom name if available
            label.takeUnless { it.isBlank() }?.let { return it }

            // return at least service identification title
            serviceIdentification?.let {
                it.title?.let { sUrl ->
                    return sUrl
                }
            }

            // otherwise return empty string
            return ""
        }

    /**
     * Gets provider type defined with enum.
     */
    override fun getType(): Type = Type.WMTS

    /**
     * Reads the binary record written by writeCapabilities. Returns false for a missing or empty
     * file, or when reading throws.
     */
    @Throws(InvalidObjectException::class)
    override fun parseCapabilitiesFile(file: File): Boolean {
        // validate file
        if (!file.exists() || file.length() == 0L) {
            // Exits before the reset below, so an absent or empty file leaves the current values
            // untouched.
            return false
        }

        // reset values
        loadCapabilitiesFile()

        // Record layout is a version int, then for version 1 and above the label and two encrypted
        // strings, then for version 2 and above a header count with key/value pairs followed by a
        // query parameter count with key/value pairs. The read order must match writeCapabilities.
        try {
            // create reader
            ByteArrayReader(FileUtils.readBytes(file, -1)).apply {
                // read header information
                val version = readInt()

                // read custom label
                if (version >= 1) {
                    label = readString()
                    val key = KeyConstants.keyBytes
                    // Decryption uses the same key as writeCapabilities; a null result becomes an
                    // empty string.
                    username = readString().decryptBase64(key) ?: ""
                    password = readString().decryptBase64(key) ?: ""
                }

                // read custom headers and query parameters
                if (version >= 2) {
                    // read http headers and query parameters
                    (0 until readInt()).forEach { _ ->
                        headers[readString()] = readString()
                    }
                    (0 until readInt()).forEach { _ ->
                        queryParams[readString()] = readString()
                    }
                }
            }

            // return result
            return true
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                val logger: ILogger = Logger.logger ?: LoggerDefault
                logger.logError(Logger.buildTag(category, null), "loadProviderFromBinary", e)
            }
            // Values assigned before the failure, such as the label or some headers, keep what was
            // read.
            return false
        }
    }

    /**
     * Reads the two ids in the order writeState wrote them. If setActiveLayer cannot resolve them,
     * the previously active layer and matrix set stay in place.
     */
    public override fun readState(reader: ByteArrayReader) {
        val activeLayerId = reader.readString()
        val activeMatrixId = reader.readString()
        setActiveLayer(activeLayerId, activeMatrixId)
    }

    /**
     * Parses capabilities XML into the metadata fields, derives serviceId and selects the first
     * layer. Returns false when service identification or usable contents are missing, or when no
     * service URL can be found.
     */
    public override fun parseProvider2(bytes: ByteArray): Boolean {
        // Fallback service URL, taken from the xlink:href of ServiceMetadataURL.
        var serviceUrl = ""
        // Service-level elements use the "ows" prefix, while Contents has none.
        val prefix4Tag = "ows"
        with(XmlStreamReader(bytes)) {
            addTagPrefix(prefix4Tag)
            // Each top-level child is matched by tag. A repeated element replaces the result of
            // the earlier one, because each handler assigns its field.
            forEachChildWith {
                taggedElement(prefix4Tag, "ServiceIdentification") {
                    ServiceIdentification(this@WmtsProvider).also {
                        it.parse(this)
                        serviceIdentification = it
                    }
                }
                taggedElement(prefix4Tag, "ServiceProvider") {
                    ServiceProvider().also { it.provider = this@WmtsProvider
                        val onChild = SwitchLambda(it, kind = 14)
                        forEachChildNamed("ServiceProvider") { r, tag -> onChild.invoke(r, tag) }
                        serviceProvider = it
                    }
                }
                taggedElement(prefix4Tag, "OperationsMetadata") {
                    OperationsMetadata(this@WmtsProvider).also {
                        it.parse(this)
                        operationsMetadata = it
                    }
                }
                taggedElement(prefix4Tag, "ServiceMetadataURL") {
                    attributes?.get("xlink:href")?.let {
                        serviceUrl = it
                    }
                }
                taggedElement(prefix4Tag, "Contents") {
                    WmtsContents(this@WmtsProvider).also {
                        forEachChildWith(TaggedElementHandler(it, 27))
                        // As in TaggedDispatcher's WMTS handler, contents without a layer or
                        // without a tile matrix set are not kept.
                        contents = if (it.layers.isEmpty() || it.tileMatrixSets.isEmpty()) null else it
                    }
                }
            }
            // The reader is closed only after the whole child loop has run.
            close()
        }

        // check service identification
        val lServiceIdentification = serviceIdentification
        val lWmtsContents = contents
        // Both values are required; operationsMetadata and serviceProvider may stay null.
        if (lServiceIdentification == null || lWmtsContents == null) {
            warnIncorrectlyLoaded(
                "WmtsProvider",
                "Invalid parameters, service: $lServiceIdentification, " +
                        "contents: $lWmtsContents"
            )
            return false
        }

        // try to update service ID
        operationsMetadata?.findOperation(OperationName.GET_CAPABILITIES)
            ?.parameters?.firstOrNull()
            ?.let {
                // The URL of the first GetCapabilities parameter wins. The run block below applies
                // only when the operation, its metadata or its parameters are missing, because let
                // returns Unit here.
                serviceId = it.url
            }
            ?: run {
                serviceId = serviceUrl
            }

        // check service identification
        if (serviceId.isBlank()) {
            // An empty serviceUrl, for example when neither GetCapabilities nor ServiceMetadataURL
            // was present, ends up here. Past this check the first layer is selected with no
            // matrix id, and parsing returns true even if that selection fails.
            warnIncorrectlyLoaded(
                "WmtsProvider",
                "Unable to detect valid 'serviceUrl'"
            )
            return false
        }

        // select first layer
        setActiveLayer(contents!!.layers.firstOrNull()?.identifier, null)

        // finish
        return true
    }

    /**
     * Always writes version 2, so parseCapabilitiesFile reads every section back.
     */
    public override fun writeCapabilities(file: File): Boolean {
        try {
            // write headers
            ByteArrayWriter().apply {
                // write header information
                writeInt(2)

                // write custom label
                writeString(label)
                // Same key as parseCapabilitiesFile uses for decryption.
                KeyConstants.keyBytes.let { key ->
                    writeString(username.encryptBase64(key))
                    writeString(password.encryptBase64(key))
                }

                // write http headers and query parameters
                writeInt(headers.size)
                // Values are looked up by key while iterating, so each key is followed directly by
                // its value, as the reader expects.
                for (k in headers.keys) {
                    writeString(k)
                    writeString(headers[k])
                }
                writeInt(queryParams.size)
                for (k in queryParams.keys) {
                    writeString(k)
                    writeString(queryParams[k])
                }

                // save to file
                FileUtils.saveBytes(toByteArray(), file, false)
            }

            // everything is fine
            return true
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                val logger: ILogger = Logger.logger ?: LoggerDefault
                logger.logError(Logger.buildTag(category, null), "saveProviderToBinary($file)", e)
            }
            return false
        }
    }

    /**
     * Absent selections are written as empty strings so readState always finds two strings.
     */
    public override fun writeState(writer: ByteArrayWriter) {
        with(writer) {
            writeString(activeLayer?.identifier ?: "")
            writeString(activeTileMatrixSet?.identifier ?: "")
        }
    }

    /**
     * The x, y and zoom strings are inserted unchanged into the URL or query.
     */
    fun buildTileRequest(
        x: String,
        y: String,
        zoom: String
    ): CachedImageRequest? {
        // Throws when no layer is active.
        val lActiveLayer = activeLayer!!

        // get URL from active layer
        val tileUrl = lActiveLayer.crsList.let { layerCrsList ->
            (layerCrsList.find { it.title == "tile" } ?: layerCrsList.firstOrNull())?.url
        }

        // configure url in classical REST way
        if (tileUrl != null && !tileUrl.isBlank()) {
            // fill parameters style and TileMatrixSet
            val lMatrixSet = activeTileMatrixSet!!
            // The regexes are case-insensitive, so {tilematrixset} matches too. For example, the
            // template a/{TileMatrixSet}/{TileMatrix}/{TileRow}/{TileCol}.png with set g, zoom 5,
            // x 10, y 7 becomes a/g/5/7/10.png. The KVP branch below is used only when no nonblank
            // template exists.
            var sParsedUrl = tileUrl
                .replace("(?i)\\{Style\\}".toRegex(), lActiveLayer.defaultStyleId)
                .replace("(?i)\\{TileMatrixSet\\}".toRegex(), lMatrixSet.identifier)

            // replace all previous tileMatrix, tileCol and tileRow
            sParsedUrl.replace("(?i)\\{TileMatrix\\}".toRegex(), zoom)
                .let { tmp ->
                    tmp.replace("(?i)\\{TileCol\\}".toRegex(), x)
                        .let { tmp2 ->
                            tmp2.replace("(?i)\\{TileRow\\}".toRegex(), y)
                                .let { tmp3 ->
                                    sParsedUrl = tmp3
                                }
                        }
                }

            // replace 'time' parameter with special case 'current'
            sParsedUrl.replace("(?i)\\{Time\\}".toRegex(), "current")
                .let { tmp ->
                    sParsedUrl = tmp
                }

            // build final URI
            val builder = sParsedUrl.toHttpUrl().newBuilder()

            // build final request
            return CachedImageRequest(newRequest(builder))
        }

        // configure url with more traditional KVP (key-value-pair)
        operationsMetadata?.findOperation(OperationName.GET_TILE)
            ?.let { getTile ->
                getTile.parameters.first().let { basePath ->
                    val builder = basePath.url.toHttpUrl().newBuilder()
                    // Uses the first GetTile parameter URL as base; first() throws if that
                    // operation lists no parameters.
                    builder.addQueryParameter("SERVICE", "WMTS")
                    builder.addQueryParameter("VERSION", "1.0.0")
                    builder.addQueryParameter("REQUEST", "GetTile")
                    builder.addQueryParameter("LAYER", lActiveLayer.identifier)

                    // add other parts
                    if (lActiveLayer.defaultStyleId.isNotEmpty()) {
                        // STYLE is left out when the layer has no default style.
                        builder.addQueryParameter("STYLE", lActiveLayer.defaultStyleId!!)
                    }
                    // pick MIME format from formats supported by the layer
                    var mimeFormat: String? = null
                    var defaultImageFormat = "image/png"
                    // The first PNG8 or PNG entry ends the scan. A JPEG or BMP entry is only
                    // remembered, and a later one replaces an earlier one. For example, formats
                    // image/jpeg then image/bmp give image/bmp, while image/jpeg then image/png
                    // give image/png. With neither, image/png is used.
                    for (c in lActiveLayer.formats) {
                        // Checked before image/png because image/png8 also starts with image/png.
                        if (c.startsWith("image/png8")) {
                            // prefer 8-bit PNG
                            mimeFormat = "image/png8"
                            break
                        } else if (c.startsWith("image/png")) {
                            // then any PNG
                            mimeFormat = "image/png"
                            break
                        } else if (c.startsWith("image/jpeg") || c.startsWith("image/bmp")) {
                            // remember JPEG or BMP as fallback
                            defaultImageFormat = c
                        }
                    }
                    builder.addQueryParameter("FORMAT", mimeFormat ?: defaultImageFormat)
                    // add other parts
                    builder.addQueryParameter("TileMatrixSet", activeTileMatrixSet!!.identifier)
                    // Tile coordinates go in as given; no conversion is made between zoom and
                    // matrix identifiers.
                    builder.addQueryParameter("TileMatrix", zoom)
                    builder.addQueryParameter("TileCol", x)
                    builder.addQueryParameter("TileRow", y)

                    // build final request
                    return CachedImageRequest(newRequest(builder))
                }
            }

        // no tile URL found
        return null
    }

    /**
     * Returns the active layer's coverage for item as a polygon. It is built from the matching
     * entry's tile limits, from the layer's bounding box stored under key 4326, or from both after
     * a sanity check on their areas.
     */
    fun getCoverage2(item: MapDefinition): ArrayType? {
        // compute coverage from tile matrix limits of the active layer
        var computedCoverage: ArrayType? = null
        activeLayer?.let { lActiveLayer ->
            for (tSet in lActiveLayer.infoFormats) {
                // The item path is compared with the entry label case-insensitively; only the
                // first match is used because of the break.
                if (tSet.label.equals(item.path, ignoreCase = true)) {
                    // Bounds are inset by one unit per side. For example, tileSize 0, version 0,
                    // maxTileCol 3, maxZoom 3 with x = y = 256 give 1, 1, 1023, 1023.
                    val bounds = item.run {
                        // create basic boundaries with 1px spread
                        doubleArrayOf(
                            tSet.tileSize * x + 1.0,
                            tSet.version * y + 1.0,
                            (tSet.maxTileCol + 1.0) * x - 1.0,
                            (tSet.maxZoom + 1.0) * y - 1.0,
                        )

                    }

                    // convert to real coordinates
                    val tileRef = RingGraph(config = item.config!!)
                    // The RingGraph is built from item.config, which throws if the config is null.
                    val coords = tileRef.viewport.transformForward(bounds, null)
                    // Its first four values become the rectangle's components, in the order passed
                    // to Rect.
                    val boundsArray = tileRef.toGeographic(coords)

                    // save computed limits into rectangle
                    val limits = Rect(
                        boundsArray[0],
                        boundsArray[1],
                        boundsArray[2],
                        boundsArray[3],
                    )

                    // create polygon representing limits
                    computedCoverage = limits.boundsToGeometry()
                    break
                }
            }
        }

        // create polygon from bounding box reference
        val bBoxReference = activeLayer?.customParams?.get(4326)
            ?.let { it as Rect }
            ?.boundsToGeometry()

        // if we've both items, compare their areas
        if (computedCoverage != null && bBoxReference != null) {
            // compute areas
            val areaBounds = bBoxReference.area
            // The cast above throws if the 4326 entry is not a Rect.
            val areaLimits = computedCoverage.area

            // bounds area must be less than 2 times the limits area
            val ratio = areaBounds / areaLimits
            // For example, a bbox area of 10 over a limits area of 4 gives a ratio of 2.5, so the
            // bbox wins. A zero limits area gives Infinity or NaN, and both also fall through to
            // the bbox.
            if (ratio < 2.0) {
                return computedCoverage
            } else {
                val category = LogCategory.DEFAULT
                if (category.minPriority.value <= 5) {
                    val logger: ILogger = Logger.logger ?: LoggerDefault
                    logger.logW(
                        Logger.createTag(category, null),
                        "getCoverage(${item.path}), incorrect limits coverage detected.\n" +
                                "Limits: ${GeometryUtils.toWKT(2, computedCoverage)}, BBox: " +
                                GeometryUtils.toWKT(2, bBoxReference),
                        null
                    )
                }
                return bBoxReference
            }
        }

        // return reference that exists
        return computedCoverage ?: bBoxReference
    }

    /**
     * Finds the layer, then its matrix set for matrixId (which may be null). Both active fields
     * are replaced only when a matrix set is found; otherwise it returns false and the old
     * selection stays.
     */
    fun setActiveLayer(layerId: String?, matrixId: String?): Boolean {
        try {
            // find active layer
            val actLayer = contents?.getLayer(layerId)

            // select tile matrix set
            val tileMatrixSet = if (actLayer != null && contents != null) {
                // The earlier contents null check does not carry over to the mutable property,
                // hence the !!.
                contents!!.getTileMatrixSet(actLayer, matrixId)
            } else {
                null
            }

            // set selected information
            if (tileMatrixSet != null) {
                activeLayer = actLayer
                activeTileMatrixSet = tileMatrixSet
                return true
            }
        } catch (e: Exception) {
            // Lookup errors are logged and turned into a false result without changing the
            // selection.
            val category = LogCategory.DEFAULT
            if (category.minPriority.value <= 6) {
                val logger: ILogger = Logger.logger ?: LoggerDefault
                logger.logError(Logger.buildTag(category, null), "setActiveLayer($layerId, $matrixId)", e)
            }
        }

        // otherwise finish
        return false
    }
}
