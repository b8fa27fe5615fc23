/*
 * Row content that shows a check indicator for the current value of a Boolean state. invoke
 * forwards to render, which reads the state through AddEditRuleDialog.read each time it draws.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import shared.Action3
import shared.AsFcmRegistrationRequest
import shared.CheckIndicator
import kotlin.jvm.internal.Lambda
import shared.RowArea

import androidx.compose.runtime.Composer as ComposeContext
import androidx.compose.runtime.MutableState

internal class AddEditRuleDialog59(private val read: MutableState<Boolean>) : Lambda<Unit>(3), kotlin.jvm.functions.Function3<RowArea, ComposeContext, Int, Unit> {
    override fun invoke(p1: RowArea, p2: ComposeContext, p3: Int): Unit {
        render(p1, p2, p3)
        return Unit
    }

    fun render(row: RowArea, composer: ComposeContext, changed: Int) {
        // draw unless nothing changed and skipping is allowed
        if ((changed and 81) != 16 || !composer.skipping) {
            AsFcmRegistrationRequest.markTrace()
            CheckIndicator.show(AddEditRuleDialog.read(read), null, false, null, composer, 48, 12)
            AsFcmRegistrationRequest.markTrace()
            return
        }
        composer.skipToGroupEnd()
    }
}
