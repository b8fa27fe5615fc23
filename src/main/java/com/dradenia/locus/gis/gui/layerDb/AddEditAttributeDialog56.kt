/*
 * Holds one fragment and returns that same instance on every call.
 */
package com.dradenia.locus.gis.gui.layerDb

import androidx.fragment.app.Fragment

/**
 * Supplies the given fragment.
 */
class AddEditAttributeDialog56(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment = fragment

}
