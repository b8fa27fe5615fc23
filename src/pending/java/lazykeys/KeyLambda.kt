package lazykeys

/**
 * The name under which app.dispatch.DispatchLambda kind 7 (MainActivityGis's layer list) builds the
 * key of each row, KeyLambda(12): app.work.WorkSpecQuery, whose kind 12 gives a LayerDb's id (one of
 * the MainActivityGis list bodies beside kind 13, a source option's id).
 */
typealias KeyLambda = app.work.WorkSpecQuery
