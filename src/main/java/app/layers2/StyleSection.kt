package app.layers2

/**
 * The name under which AddEditRuleFragment types its style section: the per-geometry style editor
 * (PointStyleEditor, LineStyleViewModel or PolygonStyleEditor, as StyleViewModelFactory picks it).
 */
typealias StyleSection = StyleEditor
