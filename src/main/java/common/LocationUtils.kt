package common

/** The name under which LabelInfoView imports the location checks of the map labels. */
typealias LocationUtils = geo.LocationUtils
