package com.dradenia.locus.gis.gui.layerDb

import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable

/**
 * Switch of the attribute dialog's "required", "editable" and "state" rows, on when [isChecked].
 * With a null [onCheckedChange] it only shows the value; the row's own click changes it.
 */
@Composable
fun SwitchButton(isChecked: Boolean, onCheckedChange: ((Boolean) -> Unit)?) {
    Switch(checked = isChecked, onCheckedChange = onCheckedChange)
}
