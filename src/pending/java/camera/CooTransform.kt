package camera

/** The map content's coordinate transform is the [app.map3.MapTransform] of its camera. */
typealias CooTransform = app.map3.MapTransform
