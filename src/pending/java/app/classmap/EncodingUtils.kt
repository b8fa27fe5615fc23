package app.classmap

/** The name under which LayerDbDetailsActivity imports FileUtils. */
typealias EncodingUtils = app.classmap.FileUtils
