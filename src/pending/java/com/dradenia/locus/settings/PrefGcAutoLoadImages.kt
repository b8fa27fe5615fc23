/*
 * List preference for automatic image loading with three choices, stored as "0", "1" and "2".
 * getEntries, getDescriptions and getEntryValues return arrays in the same order, so index i of
 * each array describes the same choice.
 */
package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefList
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.common.ResourceStrings
import app.ui.Utils

/**
 * Setup for GC setting with auto load images.
 */
class PrefGcAutoLoadImages(titleId: Int, descriptionId: Int, key: String, defaultValue: String,
        settings: y8_2? = null, settingsValue: Int = 0) : PrefList(titleId, descriptionId, key, defaultValue, settings,
        settingsValue) {

    override fun getEntries(): Array<CharSequence> {
        val noDownload = ResourceStrings.getString(R.string.pref_gc_auto_load_images_mode_1)
        // The second label is built by Utils.nameOf from the mode_2 resource and the first label,
        // not read directly from a resource.
        val allPhotos = Utils.nameOf(R.string.pref_gc_auto_load_images_mode_2, noDownload)
        val thumbsOnly = ResourceStrings.getString(R.string.pref_gc_auto_load_images_mode_3)
        return arrayOf(noDownload, allPhotos, thumbsOnly)
    }

    override fun getDescriptions(): Array<CharSequence> {
        val mode1Desc = ResourceStrings.getString(R.string.pref_gc_auto_load_images_mode_1_desc)
        // The mode_2 description is built the same way, from its resource and the mode_1
        // description.
        val mode2Desc = Utils.nameOf(R.string.pref_gc_auto_load_images_mode_2_desc, mode1Desc)
        val mode3Desc = ResourceStrings.getString(R.string.pref_gc_auto_load_images_mode_3_desc)
        return arrayOf(mode1Desc, mode2Desc, mode3Desc)
    }

    override fun getEntryValues(): Array<CharSequence> {
        // Values are positional: mode_1 is "0", mode_2 is "1" and mode_3 is "2". Reordering any
        // one of the three arrays changes which mode a stored value stands for.
        return arrayOf("0", "1", "2")
    }
}
