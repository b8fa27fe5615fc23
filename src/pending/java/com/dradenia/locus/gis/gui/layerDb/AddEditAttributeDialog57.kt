package com.dradenia.locus.gis.gui.layerDb

import o.getDrawingCache
import o.getKey
import o.zzeo

/**
 * Supplies the view model store of the owner.
 */
class AddEditAttributeDialog57(private val cache: getDrawingCache) : () -> getKey {

    /**
     * Looks up the owner's store on every call; it is never cached here.
     */
    override fun invoke(): getKey = zzeo.write(cache).getViewModelStore()
}
