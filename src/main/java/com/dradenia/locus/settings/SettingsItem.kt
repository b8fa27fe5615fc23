package com.dradenia.locus.settings

/** The name under which TaskContinuation imports SettingsEntry. */
typealias SettingsItem = com.dradenia.locus.settings.SettingsEntry
