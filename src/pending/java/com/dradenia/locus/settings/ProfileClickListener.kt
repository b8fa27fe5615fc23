package com.dradenia.locus.settings

/** The name under which AppHelpers imports PreferenceActionHandler. */
internal typealias ProfileClickListener = com.dradenia.locus.settings.PreferenceActionHandler
