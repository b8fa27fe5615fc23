/*
 * Draws the circle drawable as an icon whose tint comes from an Int state. invoke forwards to
 * write, which either skips to the group end or emits the icon. The tint lambda
 * AddEditRuleDialog57Anon1 receives the state itself, so the color is read when that lambda runs,
 * not when this one does.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import com.dradenia.locus.core.gis.R
import kotlin.jvm.functions.Function2
import shared.AsFcmRegistrationRequest
import shared.IconSource
import shared.IconView
import kotlin.jvm.internal.Lambda

import androidx.compose.runtime.Composer as ComposeContext
import androidx.compose.runtime.MutableState
import kotlin.Unit as VoidResult

internal class AddEditRuleDialog57(private val colors: MutableState<Int>) : Lambda<VoidResult>(2), Function2<ComposeContext, Int, VoidResult> {
    override fun invoke(p1: ComposeContext, p2: Int): VoidResult {
        write(p1, p2)
        return VoidResult
    }

    fun write(composer: ComposeContext, changed: Int) {
        // nothing changed and skipping is allowed: keep the previous output
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            AsFcmRegistrationRequest.markTrace()
            IconView.read(IconSource.Resource(R.drawable.ic_circle, AddEditRuleDialog57Anon1(colors), null, 4, null), null, null, null, composer, IconSource.Resource.FLAGS, 14)
            AsFcmRegistrationRequest.markTrace()
        }
    }
}
