package app.map.layer

import com.dradenia.locus.settings.dialogs.PrefMapPointPopup

/** Label mode of points on the map (never, on hover, always): [PrefMapPointPopup.smallLabels]. */
internal val PrefMapPointPopup.mode: Int
    get() = smallLabels

/** The popup mode as a number, the same value as [mode]. */
internal val PrefMapPointPopup.intValue: Int
    get() = smallLabels
