package com.dradenia.locus.settings

/** The name under which Prefs builds its MiscPrefFactory preferences. */
typealias LazyPrefBuilder = MiscPrefFactory
