package com.dradenia.locus.gis.gui.layerDb

import o.ModuleCapability
import o.setFastScrollStyle
import o.setLayoutAnimationListener

/**
 * Maps a capability to its displayed text.
 */
internal object AddEditAttributeDialogCharSequenceMapper :
        setFastScrollStyle<Any?>(1), setLayoutAnimationListener<Any?, Any?> {

    /**
     * Throws if write() returns null or a non-CharSequence. No toString() conversion is attempted.
     */
    fun toCharSequence(option: ModuleCapability): CharSequence = option.write() as CharSequence

    override fun invoke(p1: Any?): Any? {
        return toCharSequence(p1 as ModuleCapability)
    }
}
