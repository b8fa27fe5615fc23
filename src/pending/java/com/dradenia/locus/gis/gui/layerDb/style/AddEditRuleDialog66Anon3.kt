package com.dradenia.locus.gis.gui.layerDb.style

import shared.Action2
import shared.AsFcmRegistrationRequest
import shared.IconSource
import shared.IconView
import shared.LambdaBase
import shared.Login
import shared.SizeModifiers
import shared.SymbolChoice
import shared.ViewModifier
import shared.VoidResult
import androidx.compose.runtime.Composer

/**
 * Icon slot for one symbol choice, captured at construction.
 */
internal class AddEditRuleDialog66Anon3(private val v: SymbolChoice) : LambdaBase(2), Action2<Composer, Int, VoidResult> {
    override fun invoke(p1: Composer, p2: Int): VoidResult {
        render(p1, p2)
        return VoidResult.INSTANCE
    }

    fun render(composer: Composer, changed: Int) {
        // draw unless nothing changed and skipping is allowed
        if ((changed and 11) != 2 || !composer.skipping) {
            AsFcmRegistrationRequest.markTrace()
            // The graphic from bar_() is forced to size 24 via Login.fromValue. The resource icons
            // in the sibling slots pass no size modifier.
            IconView.read(IconSource.Graphic(v.bar_(), null, null, 6, null), null, null, SizeModifiers.withSize(ViewModifier.BASE, Login.fromValue(24.0f)), composer, IconSource.Graphic.FLAGS or 3072, 6)
            AsFcmRegistrationRequest.markTrace()
            return
        }
        composer.skipToGroupEnd()
    }
}
