/*
 * Draws the icon of one IconOptions.Entry, captured at construction. render uses entry.iconRes()
 * as the drawable each time it draws and passes no tint or size.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import kotlin.jvm.functions.Function2
import androidx.compose.runtime.isTraceInProgress
import shared.IconOptions
import shared.IconSource
import shared.IconView
import kotlin.jvm.internal.Lambda

import androidx.compose.runtime.Composer as ComposeContext
import kotlin.Unit as VoidResult

internal class AddEditRuleDialog63Anon3(private val entry: IconOptions.Entry) : Lambda<VoidResult>(2), Function2<ComposeContext, Int, VoidResult> {

    fun render(composer: ComposeContext, changed: Int) {
        // draw unless nothing changed and skipping is allowed
        if ((changed and 11) != 2 || !composer.skipping) {
            isTraceInProgress()
            IconView.read(IconSource.Resource(entry.iconRes(), null, null, 6, null), null, null, null, composer, IconSource.Resource.FLAGS, 14)
            isTraceInProgress()
            return
        }
        composer.skipToGroupEnd()
    }

    override fun invoke(p1: ComposeContext, p2: Int): VoidResult {
        render(p1, p2)
        return VoidResult
    }
}
