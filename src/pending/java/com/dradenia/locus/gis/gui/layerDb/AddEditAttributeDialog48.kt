/*
 * One-argument callback that forwards the given state and each received item, unchanged, to
 * AddEditAttributeDialog.read, and returns nothing itself.
 */
package com.dradenia.locus.gis.gui.layerDb

import o.getUnderlyingPropertyName
import androidx.compose.runtime.MutableState

/**
 * Stores the selected item into the given state.
 */
internal class AddEditAttributeDialog48(private val colors: MutableState<getUnderlyingPropertyName.read>) : (getUnderlyingPropertyName.read) -> Unit {

    override fun invoke(it: getUnderlyingPropertyName.read) {
        AddEditAttributeDialog.read(colors, it)
    }
}
