/*
 * Passes the holder's value to the dialog editor when invoked.
 */
package com.dradenia.locus.gis.gui.layerDb

/**
 * Write value.
 */
internal class AddEditAttributeDialogConfirmValueAction(
    private val dialog: AddEditAttributeDialog,
    private val holder: AttributeHolder
) : (() -> Unit) {
    override fun invoke() = write()

    private fun write() {
        // holder.value is read when the click happens, so the editor gets the latest value.
        dialog.editor().setValue(
            value = holder.value
        )
    }
}
