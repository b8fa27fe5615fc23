package com.dradenia.locus.gis.gui.layerDb

import o.setItemChecked

/**
 * Reference to the dismiss method of the dialog.
 */
internal class AddEditAttributeDialogDismiss(receiver: Any) : setItemChecked(0, receiver, (AddEditAttributeDialog::class.java), "dismiss", "dismiss()V", 0), () -> Unit {
    /**
     * The held value is cast to the dialog; a value of another type fails here with
     * ClassCastException.
     */
    override fun invoke() {
        (MediaBrowserCompatSearchResultReceiver as AddEditAttributeDialog).MediaDescriptionCompat()
    }
}
