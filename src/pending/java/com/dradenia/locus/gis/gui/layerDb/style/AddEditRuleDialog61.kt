package com.dradenia.locus.gis.gui.layerDb.style

import shared.Action1
import shared.IconOptions
import shared.LambdaBase
import shared.VoidResult
import androidx.compose.runtime.MutableState

internal class AddEditRuleDialog61(private val colors: MutableState<IconOptions.Entry>) : LambdaBase(1), Action1<IconOptions.Entry, VoidResult> {
    override fun invoke(p1: IconOptions.Entry): VoidResult {
        write(p1)
        return VoidResult.INSTANCE
    }

    fun write(entry: IconOptions.Entry) {
        // Selection callback: the chosen entry goes to setSelectedEntry with no comparison against
        // the current one.
        AddEditRuleDialog.setSelectedEntry(colors, entry)
    }
}
