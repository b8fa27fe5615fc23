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

import androidx.compose.runtime.Composer

/**
 * Icon slot for one symbol choice, captured at construction.
 */
internal class AddEditRuleDialog66Anon3(private val v: SymbolChoice) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int): Unit {
        render(p1, p2)
        return Unit
    }

    fun render(composer: Composer, changed: Int) {
        // draw unless nothing changed and skipping is allowed
        if ((changed and 11) != 2 || !composer.skipping) {
            isTraceInProgress()
            // The graphic from bar_() is forced to size 24 via Login.fromValue. The resource icons
            // in the sibling slots pass no size modifier.
            IconView.read(IconSource.Graphic(v.bar_(), null, null, 6, null), null, null, SizeModifiers.withSize(ViewModifier.BASE, Login.fromValue(24.0f)), composer, IconSource.Graphic.FLAGS or 3072, 6)
            isTraceInProgress()
            return
        }
        composer.skipToGroupEnd()
    }
}
