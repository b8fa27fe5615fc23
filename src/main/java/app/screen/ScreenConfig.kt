package app.screen

/**
 * How a compose screen is shown in its host ([app.layout.LayoutConfig]), under the name the tool
 * fragments use.
 */
typealias ScreenConfig = app.layout.LayoutConfig
