/*
 * Composable content that chooses a drawable from the list read out of options and draws it
 * through zztfzza.read. The add drawable is used for an empty list and the edit drawable for any
 * other list. invoke casts the Composer and flags and calls content.
 */
package com.dradenia.locus.gis.gui.layerDb

import o.ModuleCapability
import o.setButtonsClickListener
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function2
import o.zztf
import o.zztfzza
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress

/**
 * Draws an "add" icon while no capabilities are set, an "edit" icon otherwise.
 */
internal class AddEditAttributeDialogIconResource(
        listener: setButtonsClickListener<out List<ModuleCapability>>
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * An unchecked cast narrows the out-projected listener so the AddEditAttributeDialog list
     * reader accepts it.
     */
    @Suppress("UNCHECKED_CAST")
    private val options: setButtonsClickListener<List<ModuleCapability>> =
            listener as setButtonsClickListener<List<ModuleCapability>>

    fun content(composer: Composer, changed: Int) {
        // nothing changed, skip this group
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        isTraceInProgress()
        // Example: an empty list selects ic_add, and a list with one capability selects ic_edit.
        // The list is read again on every call, so the icon follows the current options.
        val iconRes = when {
            AddEditAttributeDialog.MediaBrowserCompatItemReceiver(options).isEmpty() -> com.dradenia.locus.core.gis.R.drawable.ic_add
            else -> com.dradenia.locus.core.gis.R.drawable.ic_edit
        }
        zztfzza.read(zztf.MediaBrowserCompatItemReceiver(iconRes, null, null, 6, null), null, null, null, composer,
                zztf.MediaBrowserCompatItemReceiver.RemoteActionCompatParcelizer_4, 14)
        isTraceInProgress()
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Throws if p1 is not a Composer or p2 is not a Number.
        content(p1 as Composer, (p2 as Number).toInt())
        return Unit
    }
}
