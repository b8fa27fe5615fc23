/*
 * A one-argument callback that hands a picked
 * Modality.MediaBrowserCompatCustomActionResultReceiver, together with state, to
 * AddEditAttributeDialog.RemoteActionCompatParcelizer.
 */
package com.dradenia.locus.gis.gui.layerDb

import o.Modality
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1
import androidx.compose.runtime.MutableState

/**
 * Stores the picked item into the given state.
 */
internal class AddEditAttributeDialogWriter(
        private val state: MutableState<Modality.MediaBrowserCompatCustomActionResultReceiver>
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    fun write(option: Modality.MediaBrowserCompatCustomActionResultReceiver) {
        AddEditAttributeDialog.RemoteActionCompatParcelizer(state, option)
    }

    override fun invoke(p1: Any?): Any? {
        // Null or any other argument type throws at this cast, and nothing reaches state.
        write(p1 as Modality.MediaBrowserCompatCustomActionResultReceiver)
        return Unit
    }
}
