package common

/** The name under which StyleFragment imports the app theme and its colors. */
typealias AppTheme = theme.AppTheme
