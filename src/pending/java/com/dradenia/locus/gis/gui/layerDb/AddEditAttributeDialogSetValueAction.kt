package com.dradenia.locus.gis.gui.layerDb

/**
 * Set value of [AttributeHolder] in the dialog editor.
 */
internal class AddEditAttributeDialogSetValueAction(
    private val dialog: AddEditAttributeDialog,
    private val holder: AttributeHolder
) : (() -> Unit) {
    override fun invoke() = write()

    /**
     * Pass value of [holder] to the editor of [dialog].
     */
    private fun write() {
        // holder.value is read when the action runs, not when it is built, so later changes to the
        // holder are what gets written.
        dialog.editor().setValue(holder.value)
    }
}
