package app.screen

/** The name under which CrashReportScreen imports LayoutConfig. */
typealias ScreenLayout = app.layout.LayoutConfig
