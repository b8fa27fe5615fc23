package com.dradenia.locus.gis.gui.layerDb

import androidx.compose.runtime.Composable

/**
 * Construct a content for an initial item of the dialog.
 */
internal class AddEditAttributeDialogItemContent(
    private val provider: ItemProvider,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // provider.item() is called again on every recomposition, not cached.
        DialogItem(
            params = ItemParams(
                item = provider.item()
            )
        )
    }
}
