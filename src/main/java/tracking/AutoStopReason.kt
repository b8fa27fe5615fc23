package tracking

/** Why guidance stops, under the name ServiceFactory uses ([app.navigation3.PositionMode]). */
typealias AutoStopReason = app.navigation3.PositionMode
