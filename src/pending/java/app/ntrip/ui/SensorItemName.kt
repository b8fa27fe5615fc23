package app.ntrip.ui

import app.listitem.ListItemParams

/** Text shown for a sensor item in the NTRIP screens: its title (the sensor's name). */
internal val ListItemParams.name: String
    get() = title?.toString().orEmpty()
