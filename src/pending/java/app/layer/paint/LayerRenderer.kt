/*
 * Draws one project layer on the map and answers taps and snapping against its items. Loading runs
 * in a coroutine that startRenderJob launches from initContent or after a pan. drawContent draws
 * the current drawItems on a canvas shifted by the map offset. Each GeometryDrawer is built with
 * this class as its renderer. The drawPoint, drawLine and drawPolygon callbacks pick symbolizers
 * from the layer's style mode, its filter and the item's attribute values. Style appliers stay in
 * symbolCache across frames and are rescaled in drawContent, while reset cancels loading and drops
 * the loaded items.
 */
package app.layer.paint

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import androidx.collection.LruCache
import androidx.core.graphics.withTranslation
import app.colors.ColorUtils
import app.common.ResourceUtils
import app.geometry.ArrayType
import app.geometry.ComposedType
import org.locationtech.jts.geom.Geometry as Geometry2
import app.gis.data.DbItemCollection
import app.location2.LocationConsumer
import app.geocache.GeocacheIcons
import app.map.layer.MapItem
import app.map.layer.RepaintReason
import app.map.points.GeometryDrawer
import app.map.points.GeometryRenderer
import app.map.points.LabelRenderer
import app.map.points.LabelTarget
import app.map.points.SnapFinder
import app.map3.MapTransform
import app.veldevan.LongArrayList
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.project.Project
import com.dradenia.locus.gis.project.layers.LayerDb
import com.dradenia.locus.gis.project.layers.StyleMode
import com.dradenia.locus.gis.project.layers.styles.sld.LineSymbolizer
import com.dradenia.locus.gis.project.layers.styles.sld.PointSymbolizer
import com.dradenia.locus.gis.project.layers.styles.sld.PolygonSymbolizer
import com.dradenia.locus.gis.project.layers.styles.sld.condition.Condition
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import style.renderer.LineStyleApplier
import style.renderer.PointStyleApplier
import style.renderer.PolygonStyleApplier
import style.renderer.StyleApplier

/**
 * Map item rendering a custom GIS layer.
 */
class LayerRenderer(val project: Project, val layer: LayerDb) : MapItem(), GeometryRenderer,
    CoroutineScope {
    /**
     * Explicit item ids, used instead of the tapped area when set.
     */
    var region: LongArrayList? = null

    /**
     * Cleared by reset together with items.
     */
    var tapPoint: ArrayType? = null

    /**
     * Passed unchanged to every drawer in drawContent; being lateinit, it must be assigned before
     * drawContent reaches its drawing loop, or that read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cooCanvasLocal: FloatArray

    /**
     * Basic items in array.
     */
    var items: DbItemCollection? = null

    /**
     * Basic items internal count.
     */
    var itemCount = 0

    /**
     * Render job.
     */
    var renderJob: Job? = null

    /**
     * Drawers of all loaded geometries.
     */
    var drawItems: List<GeometryDrawer> = emptyList()

    /**
     * Labels keyed by item id; a draw callback shows one only for an item id that ended up with at
     * least one style applier.
     */
    var overlays: Map<Long, LabelDrawItem> = mapOf()

    /**
     * Paints used to draw labels.
     */
    val labelPainter = LayerPaints(layer)

    /**
     * Maps each symbolizer to its style applier for all three geometry kinds, hence the Any types
     * and the safe casts on read; at most 100 entries are kept, the least recently used is dropped
     * first, and a dropped applier is rebuilt on its next use.
     */
    val symbolCache: LruCache<Any, Any> = LruCache(100)

    /**
     * Job context.
     */
    override val coroutineContext: CoroutineContext
        get() = Job() + Dispatchers.Main

    override fun onClear() {
        coroutineContext.cancel()
    }

    /**
     * Only the render job, tap point and items are cleared; drawItems, overlays, itemCount and
     * symbolCache keep their values until something replaces them, and the full flag reaches only
     * the superclass.
     */
    override fun reset(full: Boolean) {
        super.reset(full)

        // Cancelled before the reference is dropped, so no launched load is left running without a
        // handle.
        renderJob?.cancel()
        renderJob = null

        tapPoint = null
        items = null
    }

    /**
     * A reload starts only when the move has finished with a nonzero offset; a move that ends at
     * offset 0,0 leaves the current drawing as it is.
     */
    override fun applyMove(dx: Float, dy: Float, moved: Boolean) {
        if (moved && (offset[0] != 0f || offset[1] != 0f)) {
            startRenderJob()
        }
    }

    /**
     * Flattens a geometry into drawers for its simple parts. startIndex counts vertices, so parts
     * of 4 and 3 vertices starting at 10 get drawers at 10 and 14. Each part takes the composed
     * geometry's parent before the recursion, so nested composed parts pass that same parent
     * further down. The advanced index stays local, and the caller sees only the drawers added to
     * list.
     */
    fun addDrawers(list: ArrayList<GeometryDrawer>, geometry: Geometry2, startIndex: Int) {
        var startIndex = startIndex
        if (geometry is ComposedType) {
            for (i in geometry.parts.indices) {
                val geom = geometry.parts[i]
                geom.parent = geometry.parent
                addDrawers(list, geom, startIndex)
                startIndex += geom.vertexCount()
            }
            // composed geometry is drawn only through its parts
            return
        }
        // Only non-composed geometries reach this point, each getting one drawer built with this
        // renderer and its first vertex index.
        list.add(GeometryDrawer(geometry, this, startIndex))
    }

    /**
     * Same as [addDrawers], for a list the caller holds untyped; it receives only GeometryDrawers.
     */
    @Suppress("UNCHECKED_CAST")
    fun addItemToDraw(list: ArrayList<Any>, geometry: Geometry2, startIndex: Int) {
        addDrawers(list as ArrayList<GeometryDrawer>, geometry, startIndex)
    }

    /**
     * Gather all current attribute ids from layer filter and style rules
     */
    fun getAttributeIds(): List<String> {
        // buildSet drops duplicates and keeps first-insertion order, so a filter on "a" and
        // enabled rules on "a" and "b" give ["a", "b"]. A disabled filter or disabled rule adds
        // nothing, and in Basic mode only the filter can contribute.
        val allAttributeIds = buildSet {
            if (layer.filter.enabled) {
                add(layer.filter.condition.attributeId)
            }
            for (rule in (layer.styleMode as? StyleMode.Rules)?.rules ?: emptyList()) {
                if (rule.enabled) {
                    add(rule.condition.attributeId)
                }
            }
        }
        return allAttributeIds.toList()
    }

    /**
     * Read fresh on each call, so every draw callback and drawContent use the scale as it is at
     * that moment.
     */
    fun getScale(): Float {
        return mapView.mapNavigator.scaleCalculator.getScale()
    }

    /**
     * The value is null when no items are loaded, the id is unknown or the attribute is missing;
     * condition.isMet alone decides what a null means.
     */
    fun matchesCondition(condition: Condition, id: Long): Boolean {
        val value: Any? = items?.items?.get(id)?.extraAttributesValues?.get(condition.attributeId)
        return condition.isMet(value)
    }

    /**
     * Cancels any earlier job first, so at most one job launched here is referenced at a time. It
     * returns false without launching when the navigator reports isInitialized. Otherwise it
     * launches LoadDataCoroutine with cachedPolygon, screenWidth and the scale read at launch
     * time, and returns true.
     */
    fun startRenderJob(): Boolean {
        renderJob?.cancel()
        if (mapView.mapNavigator.isInitialized) return false

        renderJob = launch(
            block = LoadDataCoroutine(this, mapView, cachedPolygon, screenWidth, getScale())
        )

        return true
    }

    override fun drawPoint(canvas: Canvas, x: Float, y: Float, tag: Any?) {
        // A tag that is not an Int gives a null id, so only the branches below that ignore item
        // attributes can apply.
        val itemId = (tag as? Int)?.toLong()
        val mapScale = getScale()
        // When this flag is false the layer filter is not checked below, while rule conditions
        // still are.
        val supportFilters = ResourceUtils.getBoolean(R.bool.param_support_map_filters, true)

        // Without an id, Basic mode takes all its symbolizers and Rules mode takes the first
        // rule's, enabled or not. With an id, a failed layer filter empties the result. Rules mode
        // also drops disabled rules and rules whose condition the item fails, then joins the rest.
        // Example: enabled rule A, met, with one point symbolizer; disabled rule B; enabled rule
        // C, unmet; the result holds only A's symbolizer.
        val symbolizers = if (itemId == null && layer.styleMode is StyleMode.Basic) {
            (layer.styleMode as? StyleMode.Basic)?.symbolizers
        } else if (itemId == null && layer.styleMode is StyleMode.Rules) {
            (layer.styleMode as? StyleMode.Rules)?.rules?.let { rules -> rules.firstOrNull() }?.symbolizers
        } else if (itemId != null && layer.styleMode is StyleMode.Basic) {
            (layer.styleMode as? StyleMode.Basic)?.let { basicStyle ->
                basicStyle.symbolizers?.filter { symbolizer ->
                    if (supportFilters && layer.filter.enabled && !matchesCondition(layer.filter.condition, itemId))
                        return@filter false
                    return@filter true
                }
            }
        } else if (itemId != null && layer.styleMode is StyleMode.Rules) {
            (layer.styleMode as? StyleMode.Rules)?.rules?.let { rules ->
                rules.filter { rule ->
                    if (supportFilters && layer.filter.enabled && !matchesCondition(layer.filter.condition, itemId))
                        return@filter false
                    return@filter true
                }.filter { rule -> rule.enabled }.toList()
                    .mapNotNull { rule -> rule.symbolizers.takeIf { matchesCondition(rule.condition, itemId) } }.flatten()
            }
        } else {
            null
        }
        symbolizers?.let { completeSymbolizers ->
            if (itemId == null) {
                for (symbolizer in completeSymbolizers) {
                    when (val halfSymbolizer = symbolizer.copy) {
                        is PointSymbolizer -> {
                            halfSymbolizer.graphic.let { graphic ->
                                graphic.opacity /= 2F
                                PointSymbolizer(graphic)
                            }
                        }

                        is LineSymbolizer -> {
                            halfSymbolizer.stroke.let { stroke ->
                                stroke.color = ColorUtils.setAlphaComponent(stroke.color, stroke.color.ushr(24) / 2)
                                LineSymbolizer(stroke)
                            }
                        }

                        is PolygonSymbolizer -> {
                            halfSymbolizer.fill.let { fill ->
                                fill.color = ColorUtils.setAlphaComponent(fill.color, fill.color.ushr(24) / 2)
                                val stroke = halfSymbolizer.stroke.let { stroke ->
                                    stroke.color = ColorUtils.setAlphaComponent(stroke.color, stroke.color.ushr(24) / 2)
                                    stroke
                                }
                                PolygonSymbolizer(fill, stroke)
                            }
                        }
                    }
                }
            }

            // Only point symbolizers get appliers here. A cache hit is reused with no new apply
            // call, because drawContent reapplies the current scale to every cached applier before
            // drawing.
            completeSymbolizers.asSequence().filterIsInstance<PointSymbolizer>().map { symbolizer ->
                val renderer = (symbolCache.get(symbolizer) as? PointStyleApplier) ?: run {
                    PointStyleApplier().also {
                        it.symbolizer = symbolizer
                        it.apply(mapScale)
                        symbolCache.put(symbolizer, it)
                    }
                }
                renderer
            }.toList().toTypedArray()
        }
            .also { pointStyle -> layer.painter.drawPoints(canvas, x, y, pointStyle) }.also {
                // A label is drawn only for a known item that kept at least one applier, so an
                // item dropped by the filter or the rules also loses its label; a null array from
                // the final else branch is still handed to drawPoints.
                if (!it.isNullOrEmpty() && itemId != null) {
                    val label = overlays[itemId]
                    label?.drawLabel(canvas)
                }
            }
    }

    /**
     * Chooses symbolizers exactly as drawPoint does, but builds appliers only for line symbolizers
     * and passes them to drawLines with the path.
     */
    override fun drawLine(canvas: Canvas, path: Path, tag: Any?) {
        val itemId = (tag as? Int)?.toLong()
        val mapScale = getScale()
        val supportFilters = ResourceUtils.getBoolean(R.bool.param_support_map_filters, true)

        val symbolizers = if (itemId == null && layer.styleMode is StyleMode.Basic) {
            (layer.styleMode as? StyleMode.Basic)?.symbolizers
        } else if (itemId == null && layer.styleMode is StyleMode.Rules) {
            (layer.styleMode as? StyleMode.Rules)?.rules?.let { rules -> rules.firstOrNull() }?.symbolizers
        } else if (itemId != null && layer.styleMode is StyleMode.Basic) {
            (layer.styleMode as? StyleMode.Basic)?.let { basicStyle ->
                basicStyle.symbolizers?.filter { symbolizer ->
                    if (supportFilters && layer.filter.enabled && !matchesCondition(layer.filter.condition, itemId))
                        return@filter false
                    return@filter true
                }
            }
        } else if (itemId != null && layer.styleMode is StyleMode.Rules) {
            (layer.styleMode as? StyleMode.Rules)?.rules?.let { rules ->
                rules.filter { rule ->
                    if (supportFilters && layer.filter.enabled && !matchesCondition(layer.filter.condition, itemId))
                        return@filter false
                    return@filter true
                }.filter { rule -> rule.enabled }.toList()
                    .mapNotNull { rule -> rule.symbolizers.takeIf { matchesCondition(rule.condition, itemId) } }.flatten()
            }
        } else {
            null
        }
        symbolizers?.let { completeSymbolizers ->
            if (itemId == null) {
                for (symbolizer in completeSymbolizers) {
                    when (val halfSymbolizer = symbolizer.copy) {
                        is PointSymbolizer -> {
                            halfSymbolizer.graphic.let { graphic ->
                                graphic.opacity /= 2F
                                PointSymbolizer(graphic)
                            }
                        }

                        is LineSymbolizer -> {
                            halfSymbolizer.stroke.let { stroke ->
                                stroke.color = ColorUtils.setAlphaComponent(stroke.color, stroke.color.ushr(24) / 2)
                                LineSymbolizer(stroke)
                            }
                        }

                        is PolygonSymbolizer -> {
                            halfSymbolizer.fill.let { fill ->
                                fill.color = ColorUtils.setAlphaComponent(fill.color, fill.color.ushr(24) / 2)
                                val stroke = halfSymbolizer.stroke.let { stroke ->
                                    stroke.color = ColorUtils.setAlphaComponent(stroke.color, stroke.color.ushr(24) / 2)
                                    stroke
                                }
                                PolygonSymbolizer(fill, stroke)
                            }
                        }
                    }
                }
            }

            // Line appliers share symbolCache with point and polygon appliers, keyed by the
            // symbolizer object itself.
            completeSymbolizers.asSequence().filterIsInstance<LineSymbolizer>().map { symbolizer ->
                val renderer = (symbolCache.get(symbolizer) as? LineStyleApplier) ?: run {
                    LineStyleApplier().also {
                        it.symbolizer = symbolizer
                        it.apply(mapScale)
                        symbolCache.put(symbolizer, it)
                    }
                }
                renderer
            }.toList().toTypedArray()
        }
            .also { lineStyle -> layer.painter.drawLines(canvas, path, lineStyle) }.also {
                if (!it.isNullOrEmpty() && itemId != null) {
                    val label = overlays[itemId]
                    label?.drawLabel(canvas)
                }
            }
    }

    /**
     * Chooses symbolizers exactly as drawPoint does; only polygon symbolizers get appliers, and
     * list goes to drawPolygons together with path.
     */
    override fun drawPolygon(canvas: Canvas, path: Path, list: ArrayList<Path>, tag: Any?) {
        val itemId = (tag as? Int)?.toLong()
        val mapScale = getScale()
        val supportFilters = ResourceUtils.getBoolean(R.bool.param_support_map_filters, true)

        val symbolizers = if (itemId == null && layer.styleMode is StyleMode.Basic) {
            (layer.styleMode as? StyleMode.Basic)?.symbolizers
        } else if (itemId == null && layer.styleMode is StyleMode.Rules) {
            (layer.styleMode as? StyleMode.Rules)?.rules?.let { rules -> rules.firstOrNull() }?.symbolizers
        } else if (itemId != null && layer.styleMode is StyleMode.Basic) {
            (layer.styleMode as? StyleMode.Basic)?.let { basicStyle ->
                basicStyle.symbolizers?.filter { symbolizer ->
                    if (supportFilters && layer.filter.enabled && !matchesCondition(layer.filter.condition, itemId))
                        return@filter false
                    return@filter true
                }
            }
        } else if (itemId != null && layer.styleMode is StyleMode.Rules) {
            (layer.styleMode as? StyleMode.Rules)?.rules?.let { rules ->
                rules.filter { rule ->
                    if (supportFilters && layer.filter.enabled && !matchesCondition(layer.filter.condition, itemId))
                        return@filter false
                    return@filter true
                }.filter { rule -> rule.enabled }.toList()
                    .mapNotNull { rule -> rule.symbolizers.takeIf { matchesCondition(rule.condition, itemId) } }.flatten()
            }
        } else {
            null
        }
        symbolizers?.let { completeSymbolizers ->
            if (itemId == null) {
                for (symbolizer in completeSymbolizers) {
                    when (val halfSymbolizer = symbolizer.copy) {
                        is PointSymbolizer -> {
                            halfSymbolizer.graphic.let { graphic ->
                                graphic.opacity /= 2F
                                PointSymbolizer(graphic)
                            }
                        }

                        is LineSymbolizer -> {
                            halfSymbolizer.stroke.let { stroke ->
                                stroke.color = ColorUtils.setAlphaComponent(stroke.color, stroke.color.ushr(24) / 2)
                                LineSymbolizer(stroke)
                            }
                        }

                        is PolygonSymbolizer -> {
                            halfSymbolizer.fill.let { fill ->
                                fill.color = ColorUtils.setAlphaComponent(fill.color, fill.color.ushr(24) / 2)
                                val stroke = halfSymbolizer.stroke.let { stroke ->
                                    stroke.color = ColorUtils.setAlphaComponent(stroke.color, stroke.color.ushr(24) / 2)
                                    stroke
                                }
                                PolygonSymbolizer(fill, stroke)
                            }
                        }
                    }
                }
            }

            completeSymbolizers.asSequence().filterIsInstance<PolygonSymbolizer>().map { symbolizer ->
                val renderer = (symbolCache.get(symbolizer) as? PolygonStyleApplier) ?: run {
                    PolygonStyleApplier().also {
                        it.symbolizer = symbolizer
                        it.apply(mapScale)
                        symbolCache.put(symbolizer, it)
                    }
                }
                renderer
            }.toList().toTypedArray()
        }
            .also { polygonStyle -> layer.painter.drawPolygons(canvas, path, list, polygonStyle) }.also {
                if (!it.isNullOrEmpty() && itemId != null) {
                    val label = overlays[itemId]
                    label?.drawLabel(canvas)
                }
            }
    }

    /**
     * The checks run in order, so an oversized load returns before the empty check and only posts
     * a message. Oversized means more than 20000 counted items or more than 250000 total items.
     */
    override fun drawContent(canvas: Canvas, mapWidth: Int, mapHeight: Int) {
        // check number of elements to draw
        if (itemCount > 20000 || (items?.totalCount() ?: 0) > 250000) {
            // too many items - show warning and not draw anything
            LabelRenderer.tooManyLabels = true
            LabelRenderer.messages.add(ResourceUtils.getString(R.string.too_many_items_to_draw))
            return
        }
        if ((items == null) || (items!!.items.size == 0)) {
            // nothing to draw
            return
        }
        // This warning does not stop drawing; it is posted when a label attribute is set and more
        // than 200 items are loaded.
        if (items != null && layer.labels.attributeId.length > 0 && items!!.items.size > 200) {
            LabelRenderer.tooManyLabels = true
            LabelRenderer.messages.add(ResourceUtils.getString(R.string.too_many_labels_to_draw))
        }
        val mapPainter = this
        // Everything below is shifted by the current pan offset, so content drawn from the last
        // load follows the map until applyMove starts a new load.
        canvas.withTranslation(offset[0], offset[1]) {
            mapPainter.labelPainter.layer.preparePaintForLabels(
                mapPainter.labelPainter.fillPaint,
                mapPainter.labelPainter.strokePaint,
                mapPainter.labelPainter.backgroundPaint
            )
            // Cached appliers may have been built at another zoom, so each is reapplied with the
            // current scale before any drawer runs; snapshot copies the entries, so the loop does
            // not walk the live cache while draw callbacks add to it.
            for (styleApplier in mapPainter.symbolCache.snapshot().values) {
                (styleApplier as StyleApplier).apply(mapPainter.getScale())
            }
            for (drawItem in mapPainter.drawItems) {
                // Drawers get zero extra offset because the canvas translation already carries the
                // pan.
                drawItem.drawGeometry2(canvas, mapPainter.cooCanvasLocal, 0f, 0f)
            }
        }
    }

    override fun drawWithTransform(canvas: Canvas, transform: MapTransform) {
        // drawing with transformation is not supported
    }

    /**
     * Offers the geometry of every loaded item to the snap finder; before items is set this does
     * nothing.
     */
    override fun collectItems(collector: SnapFinder) {
        items?.items?.values?.forEach { dbItem -> collector.findNearest(dbItem.geometry) }
    }

    override fun collectPointsImpl(list: ArrayList<Any>, location: GeocacheIcons, reason: RepaintReason) {
        // Acts only on a user tap on an unlocked layer; any other reason leaves list untouched.
        if (reason == RepaintReason.USER_TAP && !layer.isLocked()) {
            val extraItemList = boundsToPolygon(location)
            // An explicit region selects items by id and ignores the tapped area; both lookups ask
            // only for the attributes named by the filter and the style rules.
            val itemList = region?.let { region ->
                project.getItemsByIds(layer, region, getAttributeIds())
            } ?: run {
                val gatheredItems = project.getItemsInArea(layer, extraItemList, true, getAttributeIds())
                // In-progress selection states that cross the tap polygon are added to the
                // gathered items as DbItems of this layer; map runs here only for that side
                // effect.
                layer.getSelectionStatesInProgress(project).filter { selectionState ->
                    extraItemList.intersects(selectionState.geometry)
                }.map { selectionState ->
                    gatheredItems.add(selectionState.toDbItem(layer.id))
                }
                gatheredItems
            }
            // Every gathered item becomes a LabelTarget at maxLevel, but only when the collection
            // reports that not all of its items are complete.
            if (!itemList.allComplete()) {
                itemList.items.values.forEach { dbItem ->
                    list.add(LabelTarget(maxLevel, dbItem, this))
                }
            }
        }
    }

    override fun initContent(): Boolean {
        // Content counts as started only when startRenderJob actually launched a job.
        return startRenderJob()
    }

    companion object {

        const val STATE_INITIAL = 0
    }
}
