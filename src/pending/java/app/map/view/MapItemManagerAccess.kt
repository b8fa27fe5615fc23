package app.map.view

import android.graphics.Canvas
import app.map.layer.MapItemManager
import app.map.layer.RenderStyle
import app.map3.MapTransform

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
