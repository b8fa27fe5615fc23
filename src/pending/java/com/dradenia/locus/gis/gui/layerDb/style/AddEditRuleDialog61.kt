package com.dradenia.locus.gis.gui.layerDb.style

import kotlin.jvm.functions.Function1
import shared.IconOptions
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.MutableState


internal class AddEditRuleDialog61(private val colors: MutableState<IconOptions.Entry>) : Lambda<Unit>(1), Function1<IconOptions.Entry, Unit> {
    override fun invoke(p1: IconOptions.Entry): Unit {
        write(p1)
        return Unit
    }

    fun write(entry: IconOptions.Entry) {
        // Selection callback: the chosen entry goes to setSelectedEntry with no comparison against
        // the current one.
        AddEditRuleDialog.setSelectedEntry(colors, entry)
    }
}
