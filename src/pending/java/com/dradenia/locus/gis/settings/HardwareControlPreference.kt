package com.dradenia.locus.gis.settings

/** The name under which ServiceFactory imports HardwareControlPref. */
typealias HardwareControlPreference = com.dradenia.locus.gis.settings.HardwareControlPref
