package com.dradenia.locus.gis.gui.layerDb

/**
 * Set value of [holder] in [dialog].
 */
internal class AddEditAttributeDialogSaveValueAction(
    private val dialog: AddEditAttributeDialog,
    private val holder: AttributeHolder
) : (() -> Unit) {
    override fun invoke() = write()

    /**
     * Set value in [dialog].
     */
    private fun write() {
        // This is the same write as the set and confirm actions; the value is read at click time.
        dialog.editor().setValue(holder.value)
    }
}
