package app.layers2

/**
 * The name under which AddEditRuleFragment renders the area style section: the polygon style editor
 * (fill color, stroke pattern, stroke width, units and stroke color).
 */
typealias AreaStyleSection = PolygonStyleEditor
