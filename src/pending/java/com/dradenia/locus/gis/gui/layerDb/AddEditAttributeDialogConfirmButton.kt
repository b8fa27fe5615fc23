/*
 * Renders the dialog's confirm button. Its label follows the saving, type and attribute states,
 * and its click writes the holder's value into the dialog editor through
 * AddEditAttributeDialogConfirmValueAction.
 */
package com.dradenia.locus.gis.gui.layerDb

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.dradenia.locus.gis.data.Attribute
import com.dradenia.locus.core.gis.R as RCore

/**
 * Visual representation and behavior for confirm button.
 */
internal class AddEditAttributeDialogConfirmButton(
    private val isSaveState: State<Boolean>,
    private val typeState: State<Type>,
    private val attributeState: State<Attribute?>,
    private val dialog: AddEditAttributeDialog,
    private val holder: AttributeHolder
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        PopUpDialogButtonExt(
            stringRes = StringResource(
                textRes = when {
                    // Saving is checked first, so while saving the label is loading, the button is
                    // disabled and the attribute is not read. Otherwise the attribute must be
                    // non-null or the !! throws, and a current type that differs from its stored
                    // type shows convert.
                    StateUtils.isTrue(isSaveState) -> RCore.string.loading
                    AddEditAttributeDialog.currentType(typeState) != AddEditAttributeDialog.attributeOf(
                        attributeState
                    )!!.type -> RCore.string.convert

                    else -> RCore.string.save
                }
            ),
            onClick = AddEditAttributeDialogConfirmValueAction(
                dialog = dialog,
                holder = holder
            ),
            enabled = !StateUtils.isTrue(isSaveState)
        )
    }
}
