/*
 * Draws the graphic of one SymbolChoice, captured at construction, as an icon. render passes
 * v.bar_() as the image source and sizes it on the base modifier with Login.fromValue(24.0f). It
 * is the only icon lambda here that passes a size modifier, which is why its flags add 3072 to
 * IconSource.Graphic.FLAGS.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import kotlin.jvm.functions.Function2
import androidx.compose.runtime.isTraceInProgress
import shared.IconSource
import shared.IconView
import kotlin.jvm.internal.Lambda
import shared.Login
import shared.SizeModifiers
import shared.SymbolChoice
import shared.ViewModifier

import androidx.compose.runtime.Composer as ComposeContext
import kotlin.Unit as VoidResult

internal class AddEditRuleDialog66Anon3(private val v: SymbolChoice) : Lambda<VoidResult>(2), Function2<ComposeContext, Int, VoidResult> {
    override fun invoke(p1: ComposeContext, p2: Int): VoidResult {
        render(p1, p2)
        return VoidResult
    }

    fun render(composer: ComposeContext, changed: Int) {
        // draw unless nothing changed and skipping is allowed
        if ((changed and 11) != 2 || !composer.skipping) {
            isTraceInProgress()
            IconView.read(IconSource.Graphic(v.bar_(), null, null, 6, null), null, null, SizeModifiers.withSize(ViewModifier.BASE, Login.fromValue(24.0f)), composer, IconSource.Graphic.FLAGS or 3072, 6)
            isTraceInProgress()
            return
        }
        composer.skipToGroupEnd()
    }
}
