package lazylayout

/** The name under which AudioFocusController imports the measured item of a lazy layout. */
typealias MeasuredItem = app.compose.lambda.MeasuredItem
