package com.dradenia.locus.gis.gui.layerDb.style

import androidx.compose.ui.graphics.Color
import common.DropdownEntry
import common.RuleValue

/** Builds a dropdown entry for an icon value, drawn in the given color. */
internal fun iconValueEntry(color: Color): (RuleValue.Icon) -> DropdownEntry = { item ->
    DropdownEntry(
        icon = { RuleValueIcon(item, color) },
        text = item.name,
    )
}
