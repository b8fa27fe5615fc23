/*
 * Selection callback. Each call passes the chosen IconOptions.Entry, together with the held state,
 * to AddEditRuleDialog.setSelectedEntry, which does the storing; this class keeps no value of its
 * own.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import kotlin.jvm.functions.Function1 as Action1
import shared.IconOptions
import kotlin.jvm.internal.Lambda as LambdaBase
import androidx.compose.runtime.MutableState as StateHolder
import kotlin.Unit as VoidResult

internal class AddEditRuleDialog61(private val colors: StateHolder<IconOptions.Entry>) : LambdaBase<VoidResult>(1), Action1<IconOptions.Entry, VoidResult> {
    override fun invoke(p1: IconOptions.Entry): VoidResult {
        write(p1)
        return VoidResult
    }

    fun write(entry: IconOptions.Entry) {
        AddEditRuleDialog.setSelectedEntry(colors, entry)
    }
}
