package app.graphics

/** The name under which NoGoSettingsFragment imports the size style of its icons (IconStyle.DEFAULT). */
typealias IconStyle = app.colors.ButtonStyle
