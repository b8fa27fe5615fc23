package app.layers2

/**
 * The name under which AddEditRuleFragment renders the point style section: the point style editor
 * (shape, size, units, color, stroke width and stroke color; SectionLambda hands it to the fragment).
 */
typealias PointStyleSection = PointStyleEditor
