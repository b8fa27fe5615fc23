/*
 * Stateless mapper that turns a SelectableValue.Entry into an OptionItem whose title is the
 * entry's value formatted by ValueFormatter.toText.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import o.OptionItem
import o.SelectableValue
import o.ValueFormatter

internal object RuleToViewItem : (SelectableValue.Entry) -> OptionItem {
    override fun invoke(entry: SelectableValue.Entry): OptionItem = OptionItem(title = ValueFormatter.toText(entry.value))
}
