package app.kml2

import app.ui7.FlaggedSource

/** An entry of an app menu (icon, label, flags, action), as [FlaggedSource] holds it. */
typealias MenuItem = FlaggedSource
