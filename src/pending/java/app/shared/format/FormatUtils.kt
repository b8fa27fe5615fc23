package app.shared.format

/** The name under which BaseGeoImporter imports AppUtils. */
typealias FormatUtils = app.util9.AppUtils
