/*
 * Used as a one-argument mapping function that returns the CharSequence given by a
 * ModuleCapability's write().
 */
package com.dradenia.locus.gis.gui.layerDb

import o.ModuleCapability
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1

/**
 * Maps a capability to its displayed text.
 */
internal object AddEditAttributeDialogTitleMapper :
        Lambda<Any?>(1), Function1<Any?, Any?> {

    fun toTitleString(capability: ModuleCapability): CharSequence {
        // Throws when write() returns null or something that is not a CharSequence.
        return capability.write() as CharSequence
    }

    override fun invoke(p1: Any?): Any? {
        return toTitleString(p1 as ModuleCapability)
    }
}
