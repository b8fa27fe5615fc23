package common

/**
 * The name under which LabelInfoView imports the app's formatter of distances, speeds, altitudes,
 * durations and numbers: [app.common.AppFormatter], as app.format.UnitsFormatter names it too.
 */
typealias UnitsFormatter = app.common.AppFormatter
