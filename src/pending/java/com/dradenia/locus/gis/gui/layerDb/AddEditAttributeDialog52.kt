package com.dradenia.locus.gis.gui.layerDb

import o.InvalidModuleExceptionKt
import o.getDefaultSystemBarsColors

/**
 * Stores the selected value into the given state.
 */
internal class AddEditAttributeDialog52(private val colors: getDefaultSystemBarsColors<InvalidModuleExceptionKt>) : (InvalidModuleExceptionKt) -> Unit {

    override fun invoke(it: InvalidModuleExceptionKt) {
        // Hands the value to the state holder as is; nothing is validated before storing.
        AddEditAttributeDialog.write(colors, it)
    }
}
