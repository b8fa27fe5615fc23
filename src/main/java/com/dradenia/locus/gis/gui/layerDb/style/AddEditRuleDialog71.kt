/*
 * Returns a callback that overwrites the held string with each text it receives.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import androidx.compose.runtime.MutableState

internal fun textSetter(state: MutableState<String>): (String) -> Unit = { text ->
    state.value = text
}
