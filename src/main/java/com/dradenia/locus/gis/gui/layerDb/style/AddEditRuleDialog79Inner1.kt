package com.dradenia.locus.gis.gui.layerDb.style

import androidx.compose.runtime.MutableState

/** Increases the number held as text by one; text that is not a number counts as 0. */
internal fun incrementer(state: MutableState<String>): () -> Unit = {
    state.value = ((state.value.toIntOrNull() ?: 0) + 1).toString()
}
