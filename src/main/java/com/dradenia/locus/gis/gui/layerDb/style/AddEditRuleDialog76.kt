/*
 * Returns a callback that replaces the held text value with each value it receives.
 */
package com.dradenia.locus.gis.gui.layerDb.style

import androidx.compose.runtime.MutableState
import common.RuleValue

internal fun textValueSetter(state: MutableState<RuleValue.Text>): (RuleValue.Text) -> Unit = { value ->
    state.value = value
}
