/*
 * Maps a SymbolChoice to a LabeledContent. The content is a tracked composable lambda that draws
 * the choice's graphic through AddEditRuleDialog66Anon3, and the label text comes from
 * v.labelRes().
 */
package com.dradenia.locus.gis.gui.layerDb.style

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import shared.LabeledContent
import kotlin.jvm.internal.Lambda
import shared.LambdaFactory
import shared.SymbolChoice
import shared.TextResources
import androidx.compose.runtime.Composer

internal class AddEditRuleDialog66 internal constructor() : Lambda<LabeledContent>(1), Function1<SymbolChoice, LabeledContent> {
    override fun invoke(p1: SymbolChoice): LabeledContent {
        return read(p1)
    }

    fun read(v: SymbolChoice): LabeledContent {
        // A fresh lambda is built around v on every call, while the companion keeps one shared,
        // stateless instance of this mapper.
        val content = androidx.compose.runtime.internal.composableLambdaInstance(337013067, true, AddEditRuleDialog66Anon3(v)) as Function2<Composer, Int, Any>
        val s = TextResources.text(v.labelRes())
        return LabeledContent(content, s, false, 4, null)
    }

    companion object {
        @JvmField
        val instance = AddEditRuleDialog66()
    }
}
