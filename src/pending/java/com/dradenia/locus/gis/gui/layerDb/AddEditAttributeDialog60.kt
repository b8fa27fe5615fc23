package com.dradenia.locus.gis.gui.layerDb

import o.zzgr

/**
 * Supplies the [zzgr] created by the given producer.
 */
class AddEditAttributeDialog60(private val animation: () -> zzgr) : () -> zzgr {

    /**
     * Calls the producer every time; results are not kept between calls.
     */
    override fun invoke(): zzgr = animation.invoke()
}
