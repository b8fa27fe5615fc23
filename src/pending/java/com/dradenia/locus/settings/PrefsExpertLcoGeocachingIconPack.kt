/*
 * Lists icon packs for geocaches. It scans the installed icon files and keeps a pack if any icon
 * name starts with a geocaching prefix. Both entry methods rebuild that filtered list on each call
 * and put a default item first, so label i and value i refer to the same pack. A change trims the
 * bitmap cache.
 */
package com.dradenia.locus.settings

import cache.BitmapCache
import com.dradenia.android.library.androidCore.settings.values.PrefList
import com.dradenia.gis.t4gis.R
import com.google.android.gms.internal.firebase_auth_api.y8_2
import app.common.ResourceStrings
import app.icons.ZippedIcons2
import app.util.android.AndroidUtils

/**
 * Setting for icon pack used for geocaches, default = no additional pack used.
 * 
 */
class PrefsExpertLcoGeocachingIconPack(titleId: Int, summaryId: Int, key: String, defaultValue: String,
                                       store: y8_2,
                                       flags: Int) : PrefList(titleId, summaryId, key, defaultValue, store, flags) {

    /**
     * Example: a pack holding "flag_red" and "diff_3" passes when it reaches "diff_3". A pack with
     * only "flag_red" is dropped, and an empty pack never enters the loop and is dropped too.
     */
    private fun filterIconPacks(): ArrayList<ZippedIcons2> {
        // get list of all icons
        val iconPacks = AndroidUtils.listIconFiles(0)
        val iconTypes = listOf("type_", "special_", "terr_", "diff_")

        var iconsFiltered = mutableListOf<ZippedIcons2>()
        for (cIconPack in iconPacks) {
            // pack is valid only if it contains at least one geocaching icon
            var isIconPack = false
            for (i in 0 until cIconPack.getIconCount()) {
                val cIconName = cIconPack.getIconName(i)
                for (cIconType in iconTypes) {
                    if (cIconName.startsWith(cIconType)) {
                        isIconPack = true
                        break
                    }
                }
                // Stops scanning a pack as soon as one match is found.
                if (isIconPack)
                    break
            }

            if (isIconPack)
                iconsFiltered.add(cIconPack)
        }

        // Pack order follows the list returned by listIconFiles.
        return ArrayList(iconsFiltered)

    }

    override fun getEntries(): Array<CharSequence> {
        val filteredIconPacks = filterIconPacks()

        // fill with data
        val data = mutableListOf<CharSequence>()
        // add default item
        data.add(ResourceStrings.getString(R.string.defaul))
        // add other items
        for (cIconPack in filteredIconPacks) {
            data.add(cIconPack.sourceName)
        }
        return data.toTypedArray()
    }

    override fun getEntryValues(): Array<CharSequence> {
        val filteredIconPacks = filterIconPacks()
        val data = mutableListOf<CharSequence>()
        // add default item
        data.add("")
        // add other items
        for (cIconPack in filteredIconPacks) {
            // The stored value is the pack's file name, while the label shown is its sourceName.
            data.add(cIconPack.file.name)
        }
        return data.toTypedArray()
    }

    override fun onChanged() {
        BitmapCache.trim(-1)
    }
}
