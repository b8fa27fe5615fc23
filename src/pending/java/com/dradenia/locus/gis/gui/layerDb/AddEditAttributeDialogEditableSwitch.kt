/*
 * Shows the "is editable" switch, checked from the shared state through
 * AddEditAttributeDialog.isEditable.
 */
package com.dradenia.locus.gis.gui.layerDb

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * Visual representation and behavior for state switch "is editable".
 */
internal class AddEditAttributeDialogEditableSwitch(
    private val state: MutableState<Boolean>
): @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // No change callback is passed here; AddEditAttributeDialogToggleEditable flips a state of
        // this type.
        SwitchButton(
            isChecked = AddEditAttributeDialog.isEditable(state),
            onCheckedChange = null
        )
    }
}
