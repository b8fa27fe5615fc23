package app.async2

/** The name under which ScreenContent imports the lambda that writes its argument into a state. */
typealias StateSetter = app.midpoint.StateSetter
