/*
 * A one-argument callback that hands the picked ModalityCompanion.read, with state, to
 * AddEditAttributeDialog.read.
 */
package com.dradenia.locus.gis.gui.layerDb

import o.ModalityCompanion
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1
import androidx.compose.runtime.MutableState

/**
 * Stores the picked item into the given state.
 */
internal class AddEditAttributeDialogReadAction(
        private val state: MutableState<ModalityCompanion.read>
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        // A null or differently typed argument throws here, so nothing reaches state.
        read(p1 as ModalityCompanion.read)
        return Unit
    }

    fun read(option: ModalityCompanion.read) {
        AddEditAttributeDialog.read(state, option)
    }
}
