package app.gis.data

/** The name under which LayerRenderer imports DbItemsCollection. */
typealias DbItemCollection = app.attribute.DbItemsCollection
