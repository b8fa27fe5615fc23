package com.dradenia.locus.gis.gui.layerDb

import androidx.compose.runtime.State

/** Reads of the attribute dialog's states. */
object StateUtils {

    /** Whether the flag [state] holds is set, e.g. while the attribute is being saved. */
    fun isTrue(state: State<Boolean>): Boolean = state.value
}
