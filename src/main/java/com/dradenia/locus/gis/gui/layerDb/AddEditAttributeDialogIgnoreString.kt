package com.dradenia.locus.gis.gui.layerDb

/**
 * Callback that ignores the given string.
 */
internal object AddEditAttributeDialogIgnoreString : (String) -> Unit {
    /**
     * A single shared instance for callbacks that must accept a string but discard it.
     */
    override fun invoke(value: String) {
        // nothing to do with the value
    }
}
