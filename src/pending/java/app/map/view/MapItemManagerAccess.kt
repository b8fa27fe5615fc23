package app.map.view

import android.graphics.Canvas
import app.map.layer.MapItemManager
import app.map.layer.RenderStyle
import app.map3.MapCamera
import app.map3.MapTransform
import com.google.android.gms.internal.firebase_auth_api.y8_2

/*
 * The names under which MapContent drives its item manager; each one calls the MapItemManager
 * method that does it.
 */

/** Resets every item (and the icon cache) so it is prepared again on the next draw. */
fun MapItemManager.invalidate(resetIcons: Boolean) = resetItems(resetIcons)

/** The sorted draw levels of all items. */
fun MapItemManager.getLayerIds(): IntArray = getIds()

/** Prepares the items for drawing [content] through [transform]; false when nothing is drawn. */
fun MapItemManager.prepareDraw(content: MapContent, transform: MapTransform): Boolean =
    beforeDraw(content, transform)

/**
 * Draws the items of draw level [level] in [style]. Without a [transform] (items drawn through
 * the canvas matrix) the items get the transform of [content].
 */
fun MapItemManager.drawLayer(
    canvas: Canvas,
    style: RenderStyle,
    content: MapContent,
    transform: MapTransform?,
    clipLeft: Int,
    clipTop: Int,
    level: Int,
) = drawItems(canvas, style, content, transform ?: content.cooTransform, clipLeft, clipTop, level)

/** Stores the camera state in [store] under keys made from [id]. */
fun MapCamera.save(store: y8_2, id: String) = saveState(store, id)
