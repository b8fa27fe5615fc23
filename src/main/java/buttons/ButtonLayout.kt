package buttons

/** The name under which DrawCanvasActivity imports widgets.ButtonSpec. */
typealias ButtonLayout = widgets.ButtonSpec
