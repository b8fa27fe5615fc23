package com.dradenia.locus.gis.gui.layerDb

import o.AsFcmRegistrationRequest
import o.CombineContinuationsWorker
import o.getCodeCacheDir
import o.getDefaultSystemBarsColors
import o.getUnderlyingPropertyName
import o.setButtonsClickListener
import kotlin.jvm.functions.Function3
import o.setDeviceName
import kotlin.jvm.internal.Lambda

/**
 * Footer content driven by the given flag and selection states.
 */
internal class AddEditAttributeDialogFooter(
        private val state: getDefaultSystemBarsColors<Boolean>,
        listener: setButtonsClickListener<out getUnderlyingPropertyName>
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    /**
     * This cast is unchecked. The out-projected listener is treated as invariant, and nothing
     * checks the held type here.
     */
    @Suppress("UNCHECKED_CAST")
    private val selection: setButtonsClickListener<getUnderlyingPropertyName> =
            listener as setButtonsClickListener<getUnderlyingPropertyName>

    /**
     * Arguments must be getCodeCacheDir, setDeviceName and a Number, in that order. Otherwise a
     * cast throws.
     */
    override fun write(p1: Any?, p2: Any?, p3: Any?): Any? {
        content(p1 as getCodeCacheDir, p2 as setDeviceName, (p3 as Number).toInt())
        return Unit
    }

    fun content(scope: getCodeCacheDir, composer: setDeviceName, changed: Int) {
        // nothing changed, skip this group
        if ((changed and 0x51) == 16 && composer.addContentView()) {
            composer.createFullyDrawnExecutor()
            return
        }
        AsFcmRegistrationRequest.MediaDescriptionCompat()
        // The first argument is the flag read from state. The fourth is true exactly when
        // selection currently holds null.
        CombineContinuationsWorker.RemoteActionCompatParcelizer(AddEditAttributeDialog.MediaBrowserCompatSearchResultReceiver(state),
                null, null,
                AddEditAttributeDialog.MediaBrowserCompatSearchResultReceiver(selection) == null, null,
                null, composer, 48, 52)
        AsFcmRegistrationRequest.MediaDescriptionCompat()
    }
}
