/*
 * Composable label for a single tab. Unless the recomposition can be skipped, it draws the held
 * UiText.Resource through TextViews.Text. OptionTabsRow creates one of these for each tab title.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import androidx.compose.runtime.Composer
import o.TextViews
import o.UiText

internal class OptionLabelRow(
        val parcelizer: UiText.Resource
) : (Composer, Int) -> Unit {
    override fun invoke(localComposer: Composer, localKey: Int) {
        // skip when recomposition brings no changes
        if ((localKey and 0xb) == 2 && localComposer.skipping) {
            localComposer.skipToGroupEnd()
            return
        }
        TextViews.Text(parcelizer, 0L, 0L, null, null, 0L, null, 0L, 0, 0, null, null, localComposer, UiText.Resource.`$stable`, 0, 4094)
    }
}
