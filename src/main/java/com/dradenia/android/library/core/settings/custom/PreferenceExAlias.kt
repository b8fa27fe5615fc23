package com.dradenia.android.library.core.settings.custom

/** The app's base preference, under the package name PrefCustom imports it by ([com.dradenia.android.library.androidCore.settings.custom.PreferenceEx]). */
typealias PreferenceEx = com.dradenia.android.library.androidCore.settings.custom.PreferenceEx
