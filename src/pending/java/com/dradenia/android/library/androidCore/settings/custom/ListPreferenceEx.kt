package com.dradenia.android.library.androidCore.settings.custom

/** The name under which ActionHandler imports ListPreferenceEx. */
typealias ListPreferenceEx = com.dradenia.android.library.core.settings.custom.ListPreferenceEx
