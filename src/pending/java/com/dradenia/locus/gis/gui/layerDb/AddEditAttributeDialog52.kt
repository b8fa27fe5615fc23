package com.dradenia.locus.gis.gui.layerDb

import o.InvalidModuleExceptionKt
import androidx.compose.runtime.MutableState

/**
 * Stores the selected value into the given state.
 */
internal class AddEditAttributeDialog52(private val colors: MutableState<InvalidModuleExceptionKt>) : (InvalidModuleExceptionKt) -> Unit {

    override fun invoke(it: InvalidModuleExceptionKt) {
        // Hands the value to the state holder as is; nothing is validated before storing.
        AddEditAttributeDialog.write(colors, it)
    }
}
