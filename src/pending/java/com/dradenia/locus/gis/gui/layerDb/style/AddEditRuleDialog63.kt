/*
 * Maps an icon entry to a LabeledContent. The content is a composable lambda that draws the
 * entry's icon through AddEditRuleDialog63Anon3, and the label is the text resolved from
 * entry.write().
 */
package com.dradenia.locus.gis.gui.layerDb.style

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import shared.IconOptions
import shared.LabeledContent
import kotlin.jvm.internal.Lambda
import shared.LambdaFactory
import shared.TextResources
import androidx.compose.runtime.Composer

internal class AddEditRuleDialog63 internal constructor() : Lambda<LabeledContent>(1), Function1<IconOptions.Entry, LabeledContent> {
    override fun invoke(p1: IconOptions.Entry): LabeledContent {
        return read(p1)
    }

    fun read(entry: IconOptions.Entry): LabeledContent {
        // Each call builds a new tracked lambda around entry. The class holds no state, so the
        // single companion instance can serve every call.
        val content = androidx.compose.runtime.internal.composableLambdaInstance(-1006862969, true, AddEditRuleDialog63Anon3(entry)) as Function2<Composer, Int, Any>
        val s = TextResources.text(entry.write())
        return LabeledContent(content, s, false, 4, null)
    }

    companion object {
        @JvmField
        val instance = AddEditRuleDialog63()
    }
}
