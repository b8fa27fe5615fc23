package core

/**
 * Colors of the current theme, as color ints ([app.colors.ColorPalette]).
 */
typealias ColorPalette = app.colors.ColorPalette
