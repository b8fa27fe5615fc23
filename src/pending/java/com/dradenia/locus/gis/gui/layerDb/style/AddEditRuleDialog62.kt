/*
 * Draws the icon of the entry held in an IconOptions.Entry state. render reads the entry through
 * AddEditRuleDialog.write on each pass and uses its iconRes as the drawable, so the icon follows
 * whatever entry the state holds when render runs. When the changed flags mask to 2 and skipping
 * is allowed, the earlier output is kept.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import kotlin.jvm.functions.Function2
import shared.AsFcmRegistrationRequest
import shared.IconOptions
import shared.IconSource
import shared.IconView
import kotlin.jvm.internal.Lambda

import androidx.compose.runtime.Composer as ComposeContext
import androidx.compose.runtime.MutableState
import kotlin.Unit as VoidResult

internal class AddEditRuleDialog62(private val write: MutableState<IconOptions.Entry>) : Lambda<VoidResult>(2), Function2<ComposeContext, Int, VoidResult> {
    override fun invoke(p1: ComposeContext, p2: Int): VoidResult {
        render(p1, p2)
        return VoidResult
    }

    fun render(composer: ComposeContext, changed: Int) {
        // nothing changed and skipping is allowed: keep the previous output
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            AsFcmRegistrationRequest.markTrace()
            IconView.read(IconSource.Resource(AddEditRuleDialog.write(write).iconRes(), null, null, 6, null), null, null, null, composer, IconSource.Resource.FLAGS, 14)
            AsFcmRegistrationRequest.markTrace()
        }
    }
}
