package com.dradenia.locus.gis.gui.layerDb

import o.getDrawingCache
import o.zzeo
import o.zzfo
import o.zzgw

/**
 * Supplies the creation extras from the given producer, otherwise the default
 * ones of the owner when it provides them, otherwise empty extras.
 */
class AddEditAttributeDialog64(private val animation: (() -> zzgw?)?,
                               private val cache: getDrawingCache) : () -> zzgw {
    override fun invoke(): zzgw {
        // Order: the producer first, then the owner's defaults if it is a zzfo, then the empty
        // zzgw.read; a null from the producer falls through.
        return animation?.invoke()
            ?: (zzeo.write(cache) as? zzfo)?.getDefaultViewModelCreationExtras()
            ?: zzgw.read
    }
}
