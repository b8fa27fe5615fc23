package app.map.view

import android.graphics.PorterDuff
import app.autozoom.PaintCache
import app.map.layer2.TileLayer

/** Display parameters of one layer, kept while a screenshot draws the layers with others. */
class LayerParamsBackup(val transparency: Int, val colorFilter: PorterDuff.Mode?, val inverted: Boolean)

/** The paints of the layer, which hold its display parameters. */
val TileLayer.params: PaintCache get() = layerComposer

/** Opacity of the layer, 0 to 100. */
val PaintCache.transparency: Int get() = opacity

/** Blend mode the layer is drawn with, or null. */
val PaintCache.colorFilter: PorterDuff.Mode? get() = colorMode

val PaintCache.inverted: Boolean get() = enabled

/** Sets the opacity (0 to 100), blend mode and inversion of the layer's paints. */
fun TileLayer.setDisplayParams(transparency: Int, colorFilter: PorterDuff.Mode?, inverted: Boolean) =
    layerComposer.setOpacityAndMode(transparency, colorFilter, inverted)
