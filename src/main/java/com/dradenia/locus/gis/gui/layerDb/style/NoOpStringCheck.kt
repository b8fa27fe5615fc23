package com.dradenia.locus.gis.gui.layerDb.style

/**
 * Shared text callback that discards every value it receives.
 */
internal object NoOpStringCheck : (String) -> Unit {
    override fun invoke(it: String) {
        // the entered text is ignored
    }
}
