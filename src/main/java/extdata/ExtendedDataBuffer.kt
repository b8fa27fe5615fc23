package extdata

/**
 * The name under which app.layers2.ComposeSlotLambda's gx:Track parser (kind 21) creates the buffer
 * for a KML `ExtendedData` element, ExtendedDataBuffer(1): app.kml.ExtendedData, which KmlFeature
 * creates the same way (ExtendedData(1)) for the same element and fills from the reader's children.
 */
typealias ExtendedDataBuffer = app.kml.ExtendedData
