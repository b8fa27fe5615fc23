package app.map.layer2

/**
 * The name under which ExportTask draws each filled layer of the project into the map of an
 * export (GeoLayerRenderer(project, layer), added to the map content as a MapItem):
 * app.layer.paint.LayerRenderer, the map item that renders one GIS layer (LayerDb), which the
 * layer itself makes for the main map (LayerDb: LayerRenderer(project, this)).
 */
typealias GeoLayerRenderer = app.layer.paint.LayerRenderer
