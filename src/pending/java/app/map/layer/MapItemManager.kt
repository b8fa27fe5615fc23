package app.map.layer

import android.graphics.Canvas
import app.map.points.IconCache
import app.map.points.MapPaints
import app.map.view.MapContent
import app.map3.MapTransform
import app.map3.ZoomValue
import app.mapmanager.SortComparator
import app.veldevan.IntArrayList
import app.selection.RouteLayer
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import app.map.layer.MapItemFilter as DownloadQueue
import geo.projection.GeometryConverter
import org.locationtech.jts.geom.Polygon as ArrayType
import org.locationtech.jts.geom.Coordinate
import org.locationtech.jts.geom.GeometryFactory
import mapitem.MapItemTree
import app.geocache.GeocacheIcons
import locus.api.objects.geoData.Point
import kotlin.math.abs
import kotlin.Pair as Pair2
import app.map.layer.LocationOverlay as CurrentLocationItem

/**
 * Object to prepare and draw all registered [MapItem] objects.
 * Outer manager should provide active [MapContent] extension at
 * given moment through [setActiveMapContent].
 */
class MapItemManager {

    /**
     * Arrays with item's keys and values.
     */
    private val idSet = IntArrayList()
    /**
     * Parallel to idSet: items[i] belongs to idSet[i], which holds the hash of its key. Every add
     * and remove must change both lists at the same index. Two keys with equal hashCode share one
     * identity here, so adding the second removes the first.
     */
    val items = ArrayList<MapItem>()

    /**
     * Copy of items prepared for drawing.
     */
    private var itemArray: Array<MapItem>? = null

    /**
     * Robust state container to be modified during rendering processing.
     * Set on [beforeDraw].
     */
    @get:JvmName("getState")
    internal lateinit var state: MapItemManagerState

    /**
     * Extension representing currently active map content. This is set in view's
     * beforeDraw event, so it's ready for all drawing operation.
     */
    var activeMapContent: MapContent? = null

    init {
        addItem("MAP_CURRENT_LOCATION_BASIC", CurrentLocationItem(), 4)
        addItem("MAP_CURRENT_LOCATION_EXTRA", CurrentLocationExtraItem(), 26)
        addItem("MAP_ITEM_BASIC_POINTS", PointLayer(-65536), 18)
        resetItems(true)
    }

    fun addItem(key: String, item: MapItem, level: Int) {
        try {
            // Re-adding an existing key replaces the old item. The removal takes the lock on its
            // own, before the add does.
            removeItem(key)
            synchronized(LOCK) {
                item.key = key
                item.setLevel(level)
                idSet.add(key.hashCode())
                items.add(item)
                item.reset(true)
            }
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            // error level
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logE(
                        Logger.createTag(category, null), "addItem($key, $item, $level)", e)
            }
        }
    }

    /**
     * Reset all items and mark them for reloading. Cached icons are cleared as well.
     *
     * @param resetIcons parameter passed to reset of every item
     */
    fun resetItems(resetIcons: Boolean) {
        synchronized(LOCK) {
            // Iterates over a copy, so a reset that adds or removes items does not disturb the
            // loop.
            items.toList().forEach { it.reset(resetIcons) }

            // clear cached icons
            synchronized(IconCache.lock) {
                // LOCK is taken first and IconCache.lock second. Any other path that needs both
                // locks must take them in this order, or two threads can deadlock.
                IconCache.lastIcon = null
                IconCache.iconCache.clear()
            }
            val bounds = MapItem.cachedBounds
        }
    }

    /**
     * Clear draw cache for items with pending items.
     */
    fun clearDrawCache() {
        getItemsWithData().forEach { mapItem ->
            val mapItemTree = MapItemTree.getSingleItem(mapItem)
            // update() writes back the colours that applyOpacity saved in prepareDraw.
            mapItemTree.rootGroup?.update()
            mapItemTree.mapObject = null
        }
    }

    /**
     * Prepare all required parameters and data for drawing.
     */
    fun prepareDraw(mapContent: MapContent, transform: MapTransform): Boolean {
        setActiveMapContent(mapContent)

        // re-allocate array
        itemArray = items.toTypedArray()
        // state is lateinit, so reading it before the first beforeDraw throws
        // UninitializedPropertyAccessException.
        state = MapItemManagerState(mapContent, this, transform)

        // as first move all opacity to neutral
        getItemsWithData().forEach { mapItem ->
            val mapItemTree = MapItemTree.getSingleItem(mapItem)
            mapItemTree.mapObject = mapItem
            mapItemTree.rootGroup?.applyOpacity(-1f)
        }

        val bounds = MapItem.cachedBounds

        // If a step fails, the MapItem statics assigned before it keep their new values, and the
        // rest keep the previous frame's values. The method then returns false.
        try {
            // touch paints to initialize them
            MapPaints.waypointDashEffect

            // prepare paints
            MapPaints.applyTextSize(
                    MapPaints.topLabelPaint,
                    MapPaints.bottomLabelPaint,
                    14f)
            MapPaints.titleTextPaint.textSize =
                    MapPaints.scaleToSettings(14f)
            MapPaints.applyNightMode(false)

            // set basic params for drawing
            MapItem.mapView = mapContent
            MapItem.mapContent = mapContent

            MapItem.screenWidth = (mapContent.mapNavigator.e as ZoomValue).getLevel()

            val camera = mapContent.mapCamera
            val viewWidth = camera.width
            val viewHeight = camera.height
            val mapWidth = camera.rawWidth
            val mapHeight = camera.rawHeight

            // prepare values
            val touch: Int = MapItem.touchRadius
            // The view rectangle is grown by the touch radius on every side. For a 1080x1920 view
            // and a touch radius of 20, this gives (-20, -20, 1100, 1940).
            MapItem.cachedBounds = GeocacheIcons(
                    -touch.toFloat(),
                    -touch.toFloat(),
                    (viewWidth + touch).toFloat(),
                    (viewHeight + touch).toFloat()
            )
            // Twice the larger view side. For 1080x1920 this is 3840.0.
            MapItem.mapScale = maxOf(viewWidth, viewHeight).toDouble() * 2.0

            // prepare current screen polygon
            val factory = GeometryFactory()
            val borderCoordinates = arrayOfNulls<Coordinate>(5)

            // fill viewport corners
            val tempViewport = MapItem.mapView!!.visibleArea.getGeoCorners()
            // Index 0 and index 1 are treated as opposite corners. The ring is an axis-aligned
            // rectangle built from their longitudes and latitudes, closed by repeating the first
            // point, which gives five coordinates.
            val cooFirst = tempViewport[0]
            val cooSecond = tempViewport[1]
            borderCoordinates[0] = Coordinate(cooFirst.longitude, cooFirst.latitude)  // top-left
            borderCoordinates[1] = Coordinate(cooSecond.longitude, cooFirst.latitude)  // top-right
            borderCoordinates[2] = Coordinate(cooSecond.longitude, cooSecond.latitude)  // bottom-right
            borderCoordinates[3] = Coordinate(cooFirst.longitude, cooSecond.latitude)  // bottom-left
            borderCoordinates[4] = Coordinate(cooFirst.longitude, cooFirst.latitude)  // close at top-left

            // build final polygon
            val ring = factory.createLinearRing(borderCoordinates)
            val poly = ArrayType(ring, null, factory)
            MapItem.cachedPolygon = poly

            val width = abs(tempViewport[1].longitude - tempViewport[0].longitude)
            val height = abs(tempViewport[0].latitude - tempViewport[1].latitude)

            // prepare current screen clip polygon
            val w = mapWidth.toFloat()
            val h = mapHeight.toFloat()
            // The pairs are ordered top-left, top-right, bottom-left, bottom-right. The ring below
            // takes indices 0, 2, 6, 4, so it walks the perimeter instead of crossing itself as a
            // bow-tie would.
            val values = floatArrayOf(0f, 0f, w, 0f, 0f, h, w, h)
            // Converts in place. The array now holds the raw map corners in the space that
            // transform maps from.
            transform.mapPointsFromScreen(values)

            val clipCoordinates = arrayOfNulls<Coordinate>(5)
            clipCoordinates[0] =
                    Coordinate(values[0].toDouble(), values[1].toDouble())  // top-left
            clipCoordinates[1] =
                    Coordinate(values[2].toDouble(), values[3].toDouble())  // top-right
            clipCoordinates[2] =
                    Coordinate(values[6].toDouble(), values[7].toDouble())  // bottom-right
            clipCoordinates[3] =
                    Coordinate(values[4].toDouble(), values[5].toDouble())  // bottom-left
            clipCoordinates[4] =
                    Coordinate(values[0].toDouble(), values[1].toDouble())  // close, top-left

            // build final polygon
            val clipRing = factory.createLinearRing(clipCoordinates)
            val clipPoly = ArrayType(clipRing, null, factory)
            MapItem.cachedClipPolygon = clipPoly
            return true
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            // error level
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logE(
                        Logger.createTag(category, null), "beforeDraw()", e)
            }
        }

        return false
    }

    internal fun drawItems(
            canvas: Canvas,
            renderStyle: RenderStyle,
            mapContent: MapContent,
            transform: MapTransform,
            clipLeft: Int,
            clipTop: Int,
            zoomLevel: Int
    ) {
        try {
            // check if content is still valid
            if (!mapContent.isValid()) {
                val category = LogCategory.DEFAULT
                // warning level
                if (category.minPriority.value <= 5) {
                    (Logger.logger ?: LoggerDefault).logW(
                            Logger.createTag(category, null), "drawItems(), invalid map content", null)
                }
                return
            }

            // get polygon and check validity
            val poly = MapItem.cachedPolygon ?: return

            val downloadQueue = mapContent.downloadQueue

            // ensure item array exists
            val itemArray = itemArray ?: return

            // filter items which need to be drawn
            val tempClippedItems = itemArray.filter { mapItem ->
                val sameZoom = if (mapItem is MapItemGroup) {
                    // A group passes if any of its indexSet entries equals the zoom. Each child is
                    // then checked against its own zoomLevel below.
                    mapItem.indexSet.contains(zoomLevel)
                } else {
                    mapItem.zoomLevel == zoomLevel
                }

                // check if is in our layer and part of the zoom
                sameZoom && downloadQueue.isPresent(mapItem)
            }

            if (tempClippedItems.isNotEmpty()) {
                tempClippedItems.forEach { mapItem ->
                    if (mapItem is MapItemGroup) {
                        mapItem.items.forEach { childItem ->
                            if (childItem.zoomLevel == zoomLevel) {
                                drawItem(
                                        poly, renderStyle, canvas, clipLeft, clipTop,
                                        downloadQueue, transform, childItem)
                            }
                        }
                    } else {
                        drawItem(poly, renderStyle, canvas, clipLeft, clipTop, downloadQueue, transform, mapItem)
                    }
                }
            }
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            // error level
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logE(
                        Logger.createTag(category, null), "drawItems($canvas, $zoomLevel)", e)
            }
        }
    }

    /**
     * Check if we have this item already present.
     *
     * @param id ID of item to check
     * @return `true` with items presents
     */
    fun hasItem(id: String): Boolean {
        // Matches by hash, so a different key with the same hashCode also counts as present.
        return idSet.indexOf(id.hashCode()) >= 0
    }

    /**
     * Collect sorted distinct levels of all items, including items nested in groups.
     */
    fun getLayerIds(): IntArray {
        val tempList = IntArrayList()
        val items = getItems()
        val iterator = items.iterator()
        while (iterator.hasNext()) {
            collectIds(tempList, iterator.next())
        }
        val ids = IntArray(tempList.size)
        // Copies only the used part of the backing array, which may be longer than size.
        System.arraycopy(tempList.values, 0, ids, 0, tempList.size)
        // Sorted ascending. An empty layer gives an empty array.
        return ids.sortedArray()
    }

    /**
     * Only non-group items add a level, and groups are searched recursively. Each level is added
     * once.
     */
    private fun collectIds(ids: IntArrayList, item: MapItem) {
        if (item is MapItemGroup) {
            val groupItems = item.items
            val iterator = groupItems.iterator()
            while (iterator.hasNext()) {
                collectIds(ids, iterator.next())
            }
        } else if (!ids.contains(item.zoomLevel)) {
            ids.add(item.zoomLevel)
        }
    }

    /**
     * Get an item with given ID (key).
     *
     * @param id ID of item to get
     * @return item with given ID or `null`
     */
    fun getItem(id: String): MapItem? {
        // A blank id returns null without taking the lock.
        if (id.isBlank()) {
            return null
        }
        synchronized(LOCK) {
            val idx = idSet.indexOf(id.hashCode())
            return if (idx < 0) { null } else { items[idx] }
        }
    }

    /**
     * Compute all map items for given coordinates and radius.
     *
     * @param posX X position on screen (from left).
     * @param posY Y position on screen (from top).
     * @param radius search radius in pixels.
     * @param itemFlags filter for items
     * @return computed sorted list
     */
    fun getItemsAt(
            mapContent: MapContent,
            posX: Float,
            posY: Float,
            radius: Float,
            itemFlags: RepaintReason
    ): ArrayList<MapItem> {
        // get map view
        setActiveMapContent(mapContent)

        // Radii below 1 are raised to 1, so the touch rectangle is never empty. A radius of 0 at
        // (100, 200) gives (99, 199, 101, 201).
        val touch = if (radius < 1f) { 1f } else { radius }
        val touchRect = GeocacheIcons(posX - touch, posY - touch, posX + touch, posY + touch)

        // prepare polygon for hit estimation
        val cooTransform = mapContent.cooTransform
        // The corners are listed top-left, top-right, bottom-right, bottom-left, which is
        // perimeter order for the polygon.
        val projCoords = cooTransform.screenToProj(floatArrayOf(
                touchRect.left, touchRect.top,
                touchRect.right, touchRect.top,
                touchRect.right, touchRect.bottom,
                touchRect.left, touchRect.bottom))
        val coordinates = arrayOfNulls<Coordinate>(projCoords.size / 2)
        for (i in coordinates.indices) {
            coordinates[i] = Coordinate(
                    projCoords[i * 2],   // X
                    projCoords[i * 2 + 1])   // Y
        }

        val tempPoly: ArrayType

        try {
            // build closed polygon
            val coo = coordinates[0]
            // The first coordinate is appended to close the ring, so four corners become five
            // coordinates.
            val lastCoo = arrayOfNulls<Coordinate>(coordinates.size + 1)
            System.arraycopy(coordinates, 0, lastCoo, 0, coordinates.size)
            lastCoo[coordinates.size] = coo
            tempPoly = GeometryConverter.FACTORY.createPolygon(lastCoo)
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            // error level
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logE(
                        Logger.createTag(category, null),
                        "getItemsAt($mapContent, $posX, $posY, $radius, $itemFlags)", e)
            }
            // If the hit polygon cannot be built, the result is an empty list rather than a
            // failure.
            return ArrayList()
        }

        // create selected items
        val tempList = ArrayList<MapItem>()

        // get all items and try select real value
        synchronized(LOCK) {
            for (i in items.indices) {
                val mapItem = items[i]
                // Items that report isInitialized are asked for points without the bounds test.
                if (mapItem.initialized || mapItem.isInBounds(tempPoly)) {
                    mapItem.collectPoints(tempList, touchRect, itemFlags)
                }
            }
        }

        // Results from all items are merged and then ordered by SORT_ORDER_Z.
        tempList.sortWith(SortComparator(21))
        return tempList
    }

    /**
     * Get list of all items which currently have some pending items.
     */
    fun getItemsWithData(): ArrayList<MapItem> {
        val tempList = ArrayList<MapItem>()
        val iterator = getItems().iterator()
        while (iterator.hasNext()) {
            val mapItem = iterator.next()
            val items = mapItem.pendingItems
            // Items whose pendingItems is null or empty are left out.
            if (items != null && !items.isEmpty()) {
                tempList.add(mapItem)
            }
        }
        return tempList
    }

    /**
     * Find visual map item representation of selected point ID.
     *
     * @param id     ID of point
     * @return visual representation of point
     */
    fun getPointMapItem(id: Long): Pair2<PointLayer, Point>? {
        try {
            // basic check
            if (id < 0) {
                val category = LogCategory.DEFAULT
                // debug level
                if (category.minPriority.value <= 3) {
                    (Logger.logger ?: LoggerDefault).logD(
                            Logger.buildTag(category, null), "getPointMapItem($id), invalid point ID")
                }
                return null
            }

            // loop all item collections
            getItems().forEach { mapItem ->
                val point = findPointItem(mapItem, id)
                if (point != null) {
                    return point
                }
            }
        } catch (e: Exception) {
            val category = LogCategory.DEFAULT
            // error level
            if (category.minPriority.value <= 6) {
                (Logger.logger ?: LoggerDefault).logE(
                        Logger.createTag(category, null), "getPointMapItem($id)", e)
            }
        }
        return null
    }

    /**
     * Get an item with given ID.
     *
     * @param id ID of item to find
     * @return item or `null` if not exists
     */
    fun getItemById(id: Long): TrackItem? {
        if (id < 0) {
            return null
        }
        // The whole search runs under LOCK, so items cannot change while it runs.
        synchronized(LOCK) {
            val iterator = items.iterator()
            while (iterator.hasNext()) {
                val trackItem = findItemById(iterator.next(), id)
                if (trackItem != null) {
                    return trackItem
                }
            }
            return null
        }
    }

    /** Same as [getItemById]. */
    fun findTrackItem(id: Long): TrackItem? = getItemById(id)

    /** Same as [state]. */
    fun getManagerState(): MapItemManagerState = state

    /** Same as [addItem]. */
    fun addItem2(key: String, item: MapItem, level: Int) {
        addItem(key, item, level)
    }

    /**
     * Search given map item for representation object of given point ID.
     *
     * @param mapItem  current map item
     * @param pointId ID of point to find
     * @return object representing searched ID
     */
    private fun findPointItem(mapItem: MapItem?, pointId: Long): Pair2<PointLayer, Point>? {
        if (mapItem is PointLayer) {
            // check points
            val point = mapItem.pointsById[pointId]
            if (point != null) {
                return Pair2(mapItem, point)
            }
        } else if (mapItem is TrackItem) {
            // check track points
            val point = findPointItem(mapItem.innerItem, pointId)
            if (point != null) {
                return point
            }
        } else if (mapItem is MapItemGroup) {
            // check group
            val it = mapItem.items.iterator()
            while (it.hasNext()) {
                val point = findPointItem(it.next(), pointId)
                if (point != null) {
                    return point
                }
            }
        }
        return null
    }

    /**
     * Get all map items stored in layer.
     */
    fun getItems(): List<MapItem> {
        synchronized(LOCK) {
            // A copy is returned, so callers can iterate without holding LOCK.
            return items.toList()
        }
    }

    /**
     * Remove MapItem selected by ID.
     *
     * @param id ID to remove from list
     */
    fun removeItemById(id: Int) {
        synchronized(LOCK) {
            val idx = idSet.indexOf(id)
            if (idx >= 0) {
                idSet.removeAt(idx)
                // Both lists drop the same index, which keeps them aligned. The item is cleared
                // and hidden after it leaves the lists. An unknown id changes nothing.
                val item = items.removeAt(idx)
                item.onClear()
                item.isVisible = false
            }
        }
    }

    /**
     * Remove an item with given ID.
     *
     * @param id ID of view to be removed
     */
    fun removeItem(id: String) {
        removeItemById(id.hashCode())
    }

    /**
     * Remove an item with given instance.
     *
     * @param itemInstance instance of item to be removed
     * @return `true` if item was found and removed, `false` otherwise
     */
    fun removeItemInstance(itemInstance: MapItem): Boolean {
        synchronized(LOCK) {
            for (i in 0 until idSet.size) {
                val mapItem = items[i]
                if (mapItem === itemInstance) {
                    // This re-enters LOCK, which is allowed because JVM monitors are reentrant.
                    // The method returns right after the removal, so the shifted indices are never
                    // read.
                    removeItemById(idSet[i])
                    return true
                } else if (mapItem is MapItemGroup) {
                    if (mapItem.removeChild(itemInstance)) {
                        return true
                    }
                }
            }
            return false
        }
    }

    /**
     * If given [MapContent] differs from current map content it is
     * changed and reset operation is called for all items.
     */
    fun setActiveMapContent(mapContent: MapContent?) {
        // Compared with equals. Any change, including to or from null, resets every item and
        // clears the icon cache.
        if (activeMapContent != mapContent) {
            val category = LogCategory.DEFAULT
            // debug level
            if (category.minPriority.value <= 3) {
                (Logger.logger ?: LoggerDefault).logD(
                        Logger.createTag(category, null),
                        "setActiveMapContent($mapContent), changing from $activeMapContent")
            }
            activeMapContent = mapContent
            resetItems(true)
        }
    }

    companion object {

        /**
         * Lock to handle editing of items.
         */
        private val LOCK = Any()

        /**
         * Search given map item for track item with given ID.
         *
         * @param mapItem current map item
         * @param objectId ID of track to find
         * @return object representing searched ID
         */
        private fun findItemById(mapItem: MapItem?, objectId: Long):
                TrackItem? {
            if (mapItem is TrackItem) {
                // check track
                val point = mapItem as TrackItem?
                if (point!!.track.id == objectId) {
                    return point
                }
            } else if (mapItem is MapItemGroup) {
                // check group
                val it = mapItem.items.iterator()
                while (it.hasNext()) {
                    val point = findItemById(it.next(), objectId)
                    if (point != null) {
                        return point
                    }
                }
            } else if (mapItem is RouteLayer) {
                // check routes
                val it = mapItem.routeManager.storage.routes.values.iterator()
                while (it.hasNext()) {
                    val route = it.next().routeTrack
                    if (route.id == objectId) {
                        return route as TrackItem
                    }
                }
            }
            return null
        }

        /** Same as [findItemById]: the track item of the given id in mapItem, or null. */
        @JvmStatic
        fun findTrackItem(mapItem: MapItem?, objectId: Long): TrackItem? = findItemById(mapItem, objectId)

        private fun drawItem(
                poly: ArrayType,
                renderStyle: RenderStyle,
                canvas: Canvas,
                clipLeft: Int,
                clipTop: Int,
                downloadQueue: DownloadQueue,
                transform: MapTransform,
                mapItem: MapItem
        ) {
            // check if inside border
            if (!mapItem.isInBounds(poly)) {
                return
            }

            // Only TERRAIN and PLASTIC draw anything. Any other style draws nothing and does not
            // notify the queue.
            if (renderStyle == RenderStyle.TERRAIN) {
                mapItem.draw(canvas, clipLeft, clipTop)
                downloadQueue.onPanelChanged(mapItem, renderStyle)
            } else if (renderStyle == RenderStyle.PLASTIC) {
                mapItem.drawOnMap(canvas, transform)
                downloadQueue.onPanelChanged(mapItem, renderStyle)
            }
        }
    }
}
