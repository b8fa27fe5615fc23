package app.tracking

/** How an executed action is tracked, under the name DispatchLambda uses ([app.action.ActionId]). */
typealias TrackingMode = app.action.ActionId
