package com.dradenia.locus.gis.gui.layerDb

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui7.ButtonVariant
import app.ui7.ComposablesKt
import app.ui7.LabelSpec

/** Caption of a [PopUpDialogButtonExt]: the string resource [textRes]. */
fun StringResource(@StringRes textRes: Int): LabelSpec = LabelSpec(textRes)

/**
 * The button at the foot of the attribute dialog (next, save, convert), as wide as the dialog;
 * a tap calls [onClick] unless the button is not [enabled].
 */
@Composable
fun PopUpDialogButtonExt(stringRes: LabelSpec, onClick: () -> Unit, enabled: Boolean = true) {
    ComposablesKt.StyledButton(
        variant = ButtonVariant.FILLED,
        label = stringRes,
        enabled = enabled,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        onClick = onClick,
    )
}
