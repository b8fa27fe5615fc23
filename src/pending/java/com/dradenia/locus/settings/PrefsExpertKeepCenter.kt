package com.dradenia.locus.settings

/** Keep-center preference: holding the map center while navigating (see [Prefs.holdMapCenter]). */
val PrefsExpert.Companion.KEEP_CENTER: PrefHoldMapCenter
    get() = Prefs.holdMapCenter
