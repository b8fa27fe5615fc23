package handlers

/**
 * The child handler of a KML gx:Track element: [app.layers2.ComposeSlotLambda] of kind 21, with the
 * track's times as payload and the parse context as extra.
 */
typealias GxTrackHandler = app.layers2.ComposeSlotLambda
