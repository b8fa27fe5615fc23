/*
 * Renders a button labelled next. Its click writes the holder's value into the dialog editor
 * through AddEditAttributeDialogSetValueAction.
 */
package com.dradenia.locus.gis.gui.layerDb

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.dradenia.locus.core.gis.R as RCore

/**
 * Visual representation and behavior for next button.
 */
internal class AddEditAttributeDialogNextButton(
    private val dialog: AddEditAttributeDialog,
    private val holder: AttributeHolder
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // The click makes the same editor.setValue call as the save and confirm actions, so only
        // the label differs.
        PopUpDialogButtonExt(
            stringRes = StringResource(
                textRes = RCore.string.next
            ),
            onClick = AddEditAttributeDialogSetValueAction(
                dialog = dialog,
                holder = holder,
            )
        )
    }
}
