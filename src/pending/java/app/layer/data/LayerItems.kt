package app.layer.data

/** The name under which PreparedData imports DbItemsCollection: the items that LayerRenderer holds beside cooCanvasLocal and itemCount. */
typealias LayerItems = app.attribute.DbItemsCollection
