package com.dradenia.locus.gis.gui.layerDb

import o.drawableHotspotChanged
import o.setFastScrollStyle
import o.setLayoutAnimationListener

/**
 * Accepts a text value and ignores it.
 */
internal object AddEditAttributeDialogNoopString :
        setFastScrollStyle<Any?>(1), setLayoutAnimationListener<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        write(p1 as String)
        return drawableHotspotChanged.INSTANCE
    }

    /**
     * The empty body drops the text. invoke still throws for a non-String argument.
     */
    fun write(value: String) {}
}
