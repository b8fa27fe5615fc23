package app.map.view

import android.graphics.PorterDuff
import app.map.layer2.TileLayer

/** Display parameters of one layer, kept while a screenshot draws the layers with others. */
class LayerParamsBackup(val transparency: Int, val colorFilter: PorterDuff.Mode?, val inverted: Boolean)

/** Sets the opacity (0 to 100), blend mode and inversion of the layer's paints. */
fun TileLayer.setDisplayParams(transparency: Int, colorFilter: PorterDuff.Mode?, inverted: Boolean) =
    layerComposer.setOpacityAndMode(transparency, colorFilter, inverted)
