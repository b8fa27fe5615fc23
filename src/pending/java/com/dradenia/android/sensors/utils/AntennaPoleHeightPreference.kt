package com.dradenia.android.sensors.utils

/** The name under which ServiceFactory imports PrefAntennaPoleHeight. */
internal typealias AntennaPoleHeightPreference = com.dradenia.android.sensors.utils.PrefAntennaPoleHeight
