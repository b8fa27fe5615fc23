/*
 * Models one node of a WMS layer tree. writeOwsInfo fills name, title, CRS codes, bounding boxes
 * and styles from a capabilities XML stream, and it recurses into nested Layer elements, each
 * linked back through parent with depth one higher. CRS support is inherited from ancestors
 * through hasCrs and collectCrs in information mode, while bounding boxes, legend images and layer
 * names are gathered from descendants. The shared enabled flag is set for the subtree by
 * updateVisibility and then read by refreshEnabled, addToList, getBoundingBox and getLayerNames.
 * readObject and writeObject keep a versioned binary form in a fixed field order, and storeLayer2
 * writes only the enabled flags.
 */
package com.dradenia.locus.maps.services.wms.objects

import android.text.SpannableStringBuilder
import android.text.TextUtils
import app.binary.ByteArrayWriter
import app.common.ResourceStrings
import geometry.GeoRect as CacheDirRequest
import app.gis.GisUtils
import app.listitem.ListItemParams
import app.sensor.listener.XmlStreamReader
import app.sensor.listener.attribute
import app.sensor.listener.forEachChildWith
import app.sensor.listener.parseUntil
import app.dispatch.ComposableLambda2
import app.parse.ValueParser
import java.lang.Double.parseDouble
import app.spannable.appendStyledText
import app.support4.DelegatingHandler
import app.text.SpanUtils
import app.util8.ObjectReader
import app.util8.ObjectWriter
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.maps.services.AServiceObject
import wms.WmsProvider

/**
 * Basic data for each layer.
 */
class WmsCapaLayer(
    provider: WmsProvider,
    internal val parent: WmsCapaLayer?
) : AServiceObject<WmsProvider>() {

    /**
     * This init block sits above the property declarations, and Kotlin runs init blocks and
     * initializers in declaration order, so provider is set before the other fields get their
     * defaults.
     */
    init {
        this.provider = provider
    }

    constructor(provider: WmsProvider, parent: WmsCapaLayer?, type: Int, levelMin: Int, levelMax: Int, depth: Int)
            : this(provider, parent) {
        // A secondary constructor body runs after every property initializer, so these assignments
        // are not reset to 0 by the field defaults; writeOwsInfo uses this constructor for nested
        // Layer elements.
        this.type = type
        this.levelMin = levelMin
        this.levelMax = levelMax
        this.depth = depth
    }

    /** Minimal scale. */
    var minScale: Double = 0.0
    /** Maximal scale. */
    var maxScale: Double = 0.0
    /** Layer coordinates boundaries. */
    var boundingBox: CacheDirRequest? = null
    /** If this layer is enabled. */
    var enabled: Boolean = false
    /** Represent codes that are used for specific layer. */
    var name: String = ""
    /** Layer title. */
	var title: String = ""
    /** Layer description. */
	var description: String = ""
    /** Bounding boxes defined for this layer. */
	internal val boundingBoxes = ArrayList<WmsBoundingBox>()
    /** Child layers. */
	internal val childLayers = ArrayList<WmsCapaLayer>()
    /** List of available CRS for this layer. */
	internal val crsList = ArrayList<WmsCrs>()
    /** List of available styles for this layer. */
	internal val styles = ArrayList<WmsCapaLayerStyle>()
    // internal variables
	internal var type: Int = 0
	/**
	 * levelMin and levelMax are only set by the constructor and copied in and out by readObject
	 * and writeObject in this class.
	 */
	internal var levelMin: Int = 0
	internal var levelMax: Int = 0
	/**
	 * Nesting level: parent depth plus one for layers built from nested Layer elements. addToList
	 * uses it for indentation, and readObject restores it from the stream.
	 */
	@JvmField
	internal var depth: Int = 0

    /**
     * List of types that could be supported by layer.
     */
    internal companion object {

        /** Type: Experimental. */
        const val TYPE_EXPERIMENTAL = 0
        /** Type: Information. */
        const val TYPE_INFORMATION = 1
    }

	/**
	 * Duplicates are detected by EPSG code only, so a later CRS with the same code but different
	 * text is dropped and the first one added wins.
	 */
	internal fun addCrs(o: WmsCrs) {
        // check if CRS not already added
        if (findCrs(o.epsgCode.toLong()) == null) {
            this.crsList.add(o)
        }
    }

    /**
     * Appends this layer and then all its descendants depth-first, giving the same order that
     * storeLayer2 writes. visibleGroup is the parent's title as passed by the recursive call; the
     * root call can pass an empty string to skip the title check.
     */
    fun addToList(layers: ArrayList<ListItemParams>, crs: WmsCrs, visibleGroup: String) {
        // prepare title
        val titleMod = SpannableStringBuilder()
        // Two spaces per level beyond the first, e.g. depth 3 gives four spaces, then the arrow
        // icon; depth 0 gets neither.
        for (i in 0 until depth - 1) {
            titleMod.append("  ")
        }
        if (depth > 0) {
            SpanUtils.appendIconSpan(titleMod, R.drawable.ic_arrow_simple_right, 2)
        }
        var tTitle = title
        if (visibleGroup.isNotEmpty())
            // When a child's title equals its parent's, the description is shown instead, falling
            // back to the title if the description is empty.
            tTitle = if (visibleGroup == tTitle) {
                description.ifEmpty { title }
            } else {
                title
            }

        titleMod.append("  ")
        // add information icon
        if (type == TYPE_INFORMATION) {
            SpanUtils.appendIconSpan(titleMod, R.drawable.ic_info, 2)
            titleMod.append(" ")
        }
        // text
        if (depth == 0) {
            titleMod.appendStyledText(tTitle, style = 1, flags = 0)
        } else {
            titleMod.append(tTitle)
        }

        // add this item
        layers.add(ListItemParams(0L).apply {
            title = titleMod
            tag = this@WmsCapaLayer
            // Visible means the chosen CRS is declared on this layer or an ancestor. highlighted
            // calls refreshEnabled, which can switch a parent's enabled flag to true when all its
            // children are enabled.
            visible = hasCrs(crs.epsgCode.toLong())
            selected = true
            highlighted = refreshEnabled()
        })

        // add child items
        for (o in childLayers)
            // The child gets this layer's own title, not tTitle, so it compares against the
            // parent's raw title.
            o.addToList(layers, crs, title)
    }

    /**
     * Find CRS with given EPSG code.
     */
	@JvmName("findCrs")
	internal fun findCrs(epsgCode: Long): WmsCrs? = crsList.firstOrNull {
        // Linear search over this layer's own list, returning the first match; codes declared only
        // on ancestors give null here, which is why hasCrs walks up separately.
        it.epsgCode.toLong() == epsgCode
    }

    /**
     * Adds this layer's CRS entries to outCrs, skipping any already equal (same code and text).
     * TYPE_EXPERIMENTAL then walks down through all children, TYPE_INFORMATION walks up the parent
     * chain, and any other typeMode stops here.
     */
    fun collectCrs(typeMode: Int, outCrs: ArrayList<WmsCrs>) {
        // add our content
        for (o in crsList) {
            if (!outCrs.contains(o)) {
                outCrs += o
            }
        }
        // process base by type
        when (typeMode) {
            TYPE_EXPERIMENTAL -> childLayers.forEach {
                it.collectCrs(typeMode, outCrs)
            }

            TYPE_INFORMATION -> parent?.let {
                it.collectCrs(typeMode, outCrs)
            }
        }
    }

	/**
	 * One img tag per style legend URL, this layer first and then every descendant depth-first;
	 * the URL is HTML-escaped before it goes into the attribute.
	 */
	internal fun collectStyleImages(images: ArrayList<String>) {
        // add style images
        for (style in styles) {
            images += "<img src=\"${TextUtils.htmlEncode(style.legendUrl)}\">"
        }

        // process children
        for (o in childLayers) {
            o.collectStyleImages(images)
        }
    }

    /**
     * Builds the HTML shown for a layer: name and description rows, legend images of this subtree,
     * then the CRS list of this layer and its ancestors joined with commas. toString returns this
     * same text.
     */
    fun buildHtml(): String {
        return buildString {
            val htmlB = DelegatingHandler(this@buildString)

            // general section
            append("<table width=\"100%\">")
            htmlB.startTable()
            // add title
            if (title.isNotEmpty()) {
                htmlB.appendKeyValue(ResourceStrings.getString(R.string.name), TextUtils.htmlEncode(title))
            }
            // add description
            if (description.isNotEmpty()) {
                htmlB.appendKeyValue(ResourceStrings.getString(R.string.description), TextUtils.htmlEncode(description))
            }
            htmlB.endTable()

            // add style images
            val images = ArrayList<String>()
            collectStyleImages(images)
            if (images.isNotEmpty()) {
                htmlB.appendDivider(1)
                for (image in images) {
                    htmlB.appendRow(image)
                }
            }

            // add CRS section
            htmlB.appendDivider(1)
            htmlB.appendRow(ResourceStrings.getString(R.string.supported_coordinate_systems))
            val listCrs = ArrayList<WmsCrs>()
            collectCrs(TYPE_INFORMATION, listCrs)
            // sort uses WmsCrs.compareTo, which orders by EPSG code alone, e.g. 4326 then 3857
            // becomes 3857, 4326.
            listCrs.sort()
            val sCrs = buildString {
                listCrs.forEachIndexed { index, wmsCrs ->
                    if (index != 0)
                        append(", ")
                    append(TextUtils.htmlEncode(wmsCrs.text))
                }
            }
            htmlB.appendRow(sCrs)

            append("</table>")
        }
    }

    /**
     * Get bounding coordinates of this layers.
     * @param rectBase if true, only enabled layers or layers with children provide a result
     * @return rectangle of coordinates
     */
    fun getBoundingBox(rectBase: Boolean): CacheDirRequest? {
        // check if provide value or merge
        if (!rectBase || childLayers.isNotEmpty() || refreshEnabled()) {
            // use local settings
            boundingBox?.let { bb ->
                return CacheDirRequest(bb.minX, bb.minY, bb.maxX, bb.maxY)
            }

            // if is not possible, merge child values
            val listChild = ArrayList<CacheDirRequest>()
            // Reached only without an own geographic box. Each child applies the same rectBase
            // rule, so with rectBase true a disabled leaf contributes nothing.
            childLayers.forEach { l ->
                l.getBoundingBox(rectBase)?.let {
                    listChild += it
                }
            }

            // check result
            if (listChild.isNotEmpty()) {
                // The merge starts from the first child box and widens it with each later one,
                // skipping empty boxes and boxes whose min is not below max on either axis. E.g.
                // (0,0,10,10) and (5,-5,20,8) merge to (0,-5,20,10).
                val result = listChild.first()
                for (i in 1 until listChild.size) {
                    val e = listChild[i]
                    // ignore invalid
                    if (e.isEmpty()) {
                        continue
                    }
                    // check if this box crosses coordinates
                    if (e.minX >= e.maxX || e.minY >= e.maxY) {
                        continue
                    }
                    // if resulting is not valid, just override values
                    if (result.minX >= result.maxX || result.minY >= result.maxY) {
                        result.minX = e.minX
                        result.minY = e.minY
                        result.maxX = e.maxX
                        result.maxY = e.maxY
                        continue
                    }

                    // else compare values with
                    if (result.minX > e.minX)
                        result.minX = e.minX
                    if (result.minY > e.minY)
                        result.minY = e.minY
                    if (result.maxX < e.maxX)
                        result.maxX = e.maxX
                    if (result.maxY < e.maxY)
                        result.maxY = e.maxY
                }
                // return result
                return result
            }

            // try to transform defined bounding boxes
            boundingBoxes.forEach {
                // Last resort: each stored BoundingBox is passed to GisUtils.toLatLonBounds with
                // its own EPSG code, and the first non-null result is returned.
                val box = GisUtils.toLatLonBounds(
                    CacheDirRequest(it.minX, it.maxY, it.maxX, it.minY),
                    it.crs.epsgCode)
                if (box != null)
                    return box
            }
        }
        // no bounding layer found
        return null
    }

    /**
     * Get first valid style title.
     * @return style title or empty string
     */
    fun getStyleTitle(): String {
        // A title is only looked for with at least two styles; zero or one style gives an empty
        // string. If none of several styles has a title, the parent's answer is used, and the
        // parent also needs two or more styles of its own.
        if (styles.size > 1) {
            for (style in styles) {
                if (style.title.isNotEmpty()) {
                    return style.title
                }
            }
            parent?.let { return it.getStyleTitle() }
        }
        return ""
    }

    /**
     * Get comma separated names and styles of enabled layers.
     */
    fun getLayerNames(crs: WmsCrs?, visibleOnly: Boolean): Array<String> {
        // check if is valid
        if (enabled && name.isNotEmpty() && childLayers.isEmpty()) {
            // A leaf counts if it is enabled, named and childless. With visibleOnly, only
            // TYPE_INFORMATION leaves count; each also needs the given CRS on itself or an
            // ancestor, and a null crs yields empty strings.
            if (visibleOnly && type != TYPE_INFORMATION) {
                return arrayOf("", "")
            }
            return if (crs == null || !hasCrs(crs.epsgCode.toLong())) {
                arrayOf("", "")
            } else {
                arrayOf(name, getStyleTitle())
            }
        }

        // process items
        val newLayerName = arrayOf("", "")
        // A named enabled layer with children is treated as a group, so only its children are
        // asked. Index 0 collects names and index 1 style titles, kept aligned by adding a comma
        // to both at once: children returning ("a","s1") and ("b","") give ("a,b","s1,"); results
        // with an empty name are skipped.
        for (o in childLayers) {
            val result = o.getLayerNames(crs, visibleOnly)
            // append values
            if (result[0].isNotEmpty()) {
                if (newLayerName[0].isNotEmpty()) {
                    newLayerName[0] = "${newLayerName[0]},"
                    newLayerName[1] = "${newLayerName[1]},"
                }
                newLayerName[0] = "${newLayerName[0]}${result[0]}"
                newLayerName[1] = "${newLayerName[1]}${result[1]}"
            }
        }

        return newLayerName
    }

    /**
     * True when this layer or any descendant is TYPE_INFORMATION; the search stops at the first
     * match.
     */
    fun isSelectable(): Boolean {
        // information layer is always selectable
		if (type == TYPE_INFORMATION) {
            return true
        }

        // otherwise check all based values
        childLayers.forEach { i ->
            if (i.isSelectable()) {
                return true
            }
        }

        // all false, not selectable!
        return false
    }

    /**
     * Recomputes enabled bottom-up: a layer with children becomes enabled once every child reports
     * enabled, while the first child that does not makes it return false without clearing its own
     * flag. A leaf just returns the flag set by updateVisibility or the property setter.
     */
    fun refreshEnabled(): Boolean {
        // check if all children are valid
        val listChild = childLayers
        for (childLayer in listChild) {
            if (!childLayer.refreshEnabled()) {
                return false
            }
        }
        if (listChild.isNotEmpty()) {
            enabled = true
        }
        return enabled
    }

    /**
     * Checks this layer's list, then each ancestor's in turn, so a CRS declared on an outer Layer
     * element counts for every layer nested inside it.
     */
    fun hasCrs(epsgCode: Long): Boolean {
        if (findCrs(epsgCode) != null) {
            return true
        }
        if (parent != null) {
            return parent.hasCrs(epsgCode)
        }
        return false
    }

    /**
     * Fills this layer from the child elements of the current Layer element. Missing minx, miny,
     * maxx or maxy attributes and missing geographic bound elements throw through !!, as does any
     * text parseDouble rejects.
     */
    fun writeOwsInfo(reader: XmlStreamReader) {
        reader.addTagPrefix("ows")
        reader.forEachChildWith {
            when (getLocalName()) {
                "LatLonBoundingBox" -> {
                    // LatLonBoundingBox entries get a fixed EPSG:4326 CRS instead of one read from
                    // an attribute.
                    boundingBoxes += WmsBoundingBox(provider).apply {
                        minX = parseDouble(attribute("minx")!!)
                        minY = parseDouble(attribute("miny")!!)
                        maxX = parseDouble(attribute("maxx")!!)
                        maxY = parseDouble(attribute("maxy")!!)
                        crs = WmsCrs(provider).apply {
                            text = "EPSG:4326"
                            epsgCode = 4326
                        }
                    }
                }
                // WMS 1.1.1/1.3.0 Layer content; Style and Attribution are read whole, so their
                // Name/Title stay theirs. CRS and boxes that a child inherits stay on the parent:
                // hasCrs walks up, getBoundingBox merges the children.
                "Name" -> name = readText()
                "Title" -> title = readText()
                "Abstract" -> description = readText()
                "CRS", "SRS" -> readText().trim().split(Regex("\\s+")).forEach {
                    // The element text may hold several codes separated by whitespace, so
                    // "EPSG:4326 EPSG:3857" adds two entries; a code already present is skipped by
                    // addCrs.
                    addCrs(WmsCrs(provider).apply { parseCode(it) })
                }
                "EX_GeographicBoundingBox" -> HashMap<String, Double>().also { v ->
                    forEachChildWith { v[getLocalName()] = parseDouble(readText()) }
                    // Child element names serve as map keys, so all four bound names must appear
                    // or the lookup throws; this box is the one getBoundingBox prefers over all
                    // others.
                    boundingBox = CacheDirRequest(v["westBoundLongitude"]!!, v["southBoundLatitude"]!!,
                        v["eastBoundLongitude"]!!, v["northBoundLatitude"]!!)
                }
                "BoundingBox" -> boundingBoxes += WmsBoundingBox(provider).apply {
                    minX = parseDouble(attribute("minx")!!)
                    minY = parseDouble(attribute("miny")!!)
                    maxX = parseDouble(attribute("maxx")!!)
                    maxY = parseDouble(attribute("maxy")!!)
                    // CRS is tried before SRS; with neither, parseCode gets an empty string and
                    // leaves code 0 and empty text.
                    crs = WmsCrs(provider).apply { parseCode(attribute("CRS") ?: attribute("SRS") ?: "") }
                }
                "MinScaleDenominator" -> minScale = parseDouble(readText())
                "MaxScaleDenominator" -> maxScale = parseDouble(readText())
                "Style" -> styles += WmsCapaLayerStyle(provider).also { parseUntil("Style", ComposableLambda2(10, it, reader)) }
                "Attribution" -> forEachChildWith { }
                "Layer" -> childLayers += WmsCapaLayer(provider, this@WmsCapaLayer,
                    ValueParser.toIntOrDefault(0, attribute("queryable")), ValueParser.toIntOrDefault(0, attribute("opaque")),
                    ValueParser.toIntOrDefault(0, attribute("noSubsets")), depth + 1).apply { writeOwsInfo(reader) }
            }
        }
    }

    /**
     * Resets the whole subtree: with enabled false every layer is switched off, otherwise each
     * layer is switched on only if crs is non-null and found on it or an ancestor. Children
     * receive the caller's flag, not the parent's computed one.
     */
    fun updateVisibility(crs: WmsCrs?, enabled: Boolean) {
        this.enabled = false
        if (enabled) {
            this.enabled = crs != null && hasCrs(crs.epsgCode.toLong())
        }
        childLayers.forEach { o ->
            o.updateVisibility(crs, enabled)
        }
    }

	/**
	 * Writes one byte per layer, 1 or 0 for enabled, in pre-order (this layer, then each child's
	 * subtree). Errors are caught and logged rather than thrown, so the stream may hold only part
	 * of the tree.
	 */
	@JvmName("storeLayer2")
	internal fun storeLayer2(os: ByteArrayWriter) {
        try {
            // status (visible/invisible)
            os.write(if (enabled) 1 else 0)
            // store children
            for (i in childLayers.indices) {
                childLayers[i].storeLayer2(os)
            }
        } catch (e: Exception) {
            val category = LogCategory.GENERAL
            if (category.minPriority.value <= 6) {
                (Logger.instance ?: LoggerDefault)
                    .logError(Logger.createTag(category, null), "storeLayer($os)", e)
            }
        }
    }

    /**
     * readObject compares against versions up to 3 to decide whether the full CRS block and the
     * bounding-box block exist and whether invalid entries are filtered.
     */
    override fun getVersion(): Int = 3

    /**
     * Fields are read in exactly the order writeObject writes them. Child layers are created with
     * this layer as parent and read recursively, taking their depth from the stream.
     */
    override fun readObject(version: Int, or: ObjectReader) {
        // essential values
        name = or.readString()
        title = or.readString()
        description = or.readString()
        type = or.readInt()
        levelMin = or.readInt()
        levelMax = or.readInt()
        depth = or.readInt()
        minScale = or.readDouble()
        maxScale = or.readDouble()

        // bounding box
        if (or.readBoolean()) {
            // A leading flag tells whether four coordinates follow. A stored box with zero width
            // or height is dropped, so getBoundingBox falls through to the children or the
            // BoundingBox list.
            boundingBox = CacheDirRequest(
                or.readDouble(), or.readDouble(),
                or.readDouble(), or.readDouble()
            )

            // check validity of bounding box
            boundingBox?.let {
                if (it.height() == 0.0 || it.width() == 0.0) {
                    val category = LogCategory.GENERAL
                    if (category.minPriority.value <= 3) {
                        (Logger.instance ?: LoggerDefault)
                            .logDebug(Logger.buildTag(category, null), "readObject(), invalid BBox removed")
                    }
                    boundingBox = null
                }
            }
        }

        // depending children
        var size = or.readInt()
        for (i in 0 until size) {
            WmsCapaLayer(provider, this).apply {
                read(or)
                this@WmsCapaLayer.childLayers += this
            }
        }

        // supported CRS
        size = or.readInt()
        // This first CRS block holds only codes, with text rebuilt as "EPSG:" plus the code; for
        // version 1 and later it is cleared below and replaced by the full block.
        for (i in 0 until size) {
            WmsCrs(provider).apply {
                epsgCode = or.readLong().toInt()
                text = "EPSG:$epsgCode"
                crsList += this
            }
        }

        // supported styles
        size = or.readInt()
        for (i in 0 until size) {
            WmsCapaLayerStyle(provider).apply {
                read(or)
                styles += this
            }
        }

        // version 1+
        if (version >= 1) {
            // clear and load again
            crsList.clear()
            // reload data
            size = or.readInt()
            for (i in 0 until size) {
                WmsCrs(provider).apply {
                    epsgCode = or.readInt()
                    text = or.readString()
                    // depending on version, it's allowed to add "unknown" CRS. 
                    // We should allow it for old versions
                    if (version < 3) {
                        // Before version 3 only entries passing isValid are kept, which needs a
                        // known projection string and non-empty text; version 3 keeps every entry.
                        // addCrs still drops duplicate codes.
                        if (isValid()) {
                            addCrs(this)
                        }
                    } else {
                        // always allow storing CRS
                        addCrs(this)
                    }
                }
            }
        }

        // version 2+
        if (version >= 2) {
            size = or.readInt()
            for (i in 0 until size) {
                WmsBoundingBox(provider).apply {
                    read(or)
                    // depending on version, it's allowed to add "unknown" bounding boxes.
                    // We should allow it for old versions
                    if (version < 3) {
                        // Same rule for bounding boxes: before version 3 only boxes passing their
                        // isValid check are kept.
                        if (isValid()) {
                            boundingBoxes += this
                        }
                    } else {
                        // always allow storing bounding box
                        boundingBoxes += (this)
                    }
                }
            }
        }
    }

    /**
     * Sections are written in the order readObject reads them; the CRS list appears twice, first
     * as bare long codes and then as code plus text, matching both CRS blocks readObject reads.
     */
    override fun writeObject(ow: ObjectWriter) {
        // essential values
        ow.writeString(name)
        ow.writeString(title)
        ow.writeString(description)
        ow.writeInt(type)
        ow.writeInt(levelMin)
        ow.writeInt(levelMax)
        ow.writeInt(depth)
        ow.writeDouble(minScale)
        ow.writeDouble(maxScale)

        // bounding box
        boundingBox?.let {
            // A 1 or 0 flag byte marks whether the four coordinates follow; readObject reads it
            // back with readBoolean.
            ow.write(1)
            ow.writeDouble(it.minX)
            ow.writeDouble(it.minY)
            ow.writeDouble(it.maxX)
            ow.writeDouble(it.maxY)
        } ?: run {
            ow.write(0)
        }

        // child layers
        ow.writeInt(childLayers.size)
        childLayers.forEach { l ->
            l.write(ow)
        }

        // supported CRS (obsolete)
        ow.writeInt(crsList.size)
        crsList.forEach {
            ow.writeLong(it.epsgCode.toLong())
        }

        // supported styles
        ow.writeInt(styles.size)
        styles.forEach {
            it.write(ow)
        }

        // version 1
        ow.writeInt(crsList.size)
        crsList.forEach {
            ow.writeInt(it.epsgCode)
            ow.writeString(it.text)
        }

        // version 2
        ow.writeInt(boundingBoxes.size)
        boundingBoxes.forEach {
            it.write(ow)
        }
    }

    override fun toString(): String {
        return buildHtml()
    }
}
