/*
 * Used as a one-argument mapping function: turns a ModuleCapability into the CharSequence returned
 * by its write().
 */
package com.dradenia.locus.gis.gui.layerDb

import o.ModuleCapability
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1

/**
 * Maps a capability to its displayed text.
 */
internal object AddEditAttributeDialogCharSequenceMapper :
        Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Throws if write() returns null or something that is not a CharSequence.
     */
    fun toCharSequence(option: ModuleCapability): CharSequence = option.write() as CharSequence

    override fun invoke(p1: Any?): Any? {
        return toCharSequence(p1 as ModuleCapability)
    }
}
