package com.dradenia.locus.settings

import com.dradenia.android.library.androidCore.settings.values.PrefList

/**
 * Source of reverse geocoding (address of a location): the same stored choice of engine as the
 * address search ([Prefs.miscOptionLazy]).
 */
val Prefs.reverseGeocodingSource: Lazy<PrefMiscSearchEngine>
    get() = lazy { miscOptionLazy.value as PrefMiscSearchEngine }

/** The stored entry value of a list preference as a number. */
fun PrefList.getSelectedValue(): Int = selectedValue()
