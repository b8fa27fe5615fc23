package components

/** The name under which ToleranceScreens imports the app's shared widgets in their composer form (iconButton, ...). */
typealias Widgets = app.widgets.Widgets
