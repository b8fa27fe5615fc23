package app.kmlimport

/** The name under which ComposeSlotLambda imports ColorPickerHost. */
typealias KmlImportContext = app.wire.ColorPickerHost
