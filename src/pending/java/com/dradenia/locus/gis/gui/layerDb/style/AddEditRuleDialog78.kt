package com.dradenia.locus.gis.gui.layerDb.style

import common.DropdownEntry
import common.RuleValue
import common.ValueFormatter

/** Builds a text-only dropdown entry for a text value. */
internal val textValueEntry: (RuleValue.Text) -> DropdownEntry = { item ->
    DropdownEntry(text = ValueFormatter.format(item.name))
}
