package app.validation

/** The name under which ExportTask imports LayerFeatureWriter. */
typealias GeometryValidator = app.data.LayerFeatureWriter
