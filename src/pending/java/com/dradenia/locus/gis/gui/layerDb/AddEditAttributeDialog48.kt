package com.dradenia.locus.gis.gui.layerDb

import o.getDefaultSystemBarsColors
import o.getUnderlyingPropertyName

/**
 * Stores the selected item into the given state.
 */
internal class AddEditAttributeDialog48(private val colors: getDefaultSystemBarsColors<getUnderlyingPropertyName.read>) : (getUnderlyingPropertyName.read) -> Unit {

    /**
     * Passes the item and the state holder on unchanged; the item is not checked here.
     */
    override fun invoke(it: getUnderlyingPropertyName.read) {
        AddEditAttributeDialog.read(colors, it)
    }
}
