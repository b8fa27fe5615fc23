package messages

/** A message shown to the user about a result: the app's [app.log.ResultInfo] under the name screens use. */
typealias UiMessage = app.log.ResultInfo

/** Kind of a [UiMessage] (info, warning, error, ...): its [app.log.LogLevel]. */
typealias MessageType = app.log.LogLevel
