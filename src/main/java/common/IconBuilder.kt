package common

/**
 * Builder of tinted, sized icons ([app.colors.IconBuilder]).
 */
typealias IconBuilder = app.colors.IconBuilder
