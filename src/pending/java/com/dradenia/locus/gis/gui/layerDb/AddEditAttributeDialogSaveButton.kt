/*
 * Renders a button labelled save. Its click passes the holder's value to the dialog editor through
 * AddEditAttributeDialogSaveValueAction.
 */
package com.dradenia.locus.gis.gui.layerDb

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.dradenia.locus.core.gis.R as RCore

/**
 * Visual representation and behavior for save button.
 */
internal class AddEditAttributeDialogSaveButton(
    private val dialog: AddEditAttributeDialog,
    private val holder: AttributeHolder
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // Unlike the confirm button, the label is fixed and no enabled flag is passed, so the
        // button does not follow any saving state.
        PopUpDialogButtonExt(
            stringRes = StringResource(
                textRes = RCore.string.save
            ),
            onClick = AddEditAttributeDialogSaveValueAction(
                dialog = dialog,
                holder = holder
            )
        )
    }
}
