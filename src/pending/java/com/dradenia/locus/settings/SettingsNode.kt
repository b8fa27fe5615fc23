package com.dradenia.locus.settings

/** A section of the settings tree, under the name the settings page filler (DispatchLambda kind 15) uses. */
typealias SettingsNode = SettingsSection
