package components

import app.ui7.FlaggedSource

/** An entry of an app menu (icon, label, flags, action), as [FlaggedSource] holds it (the name ToleranceScreens imports). */
typealias MenuItem = FlaggedSource
