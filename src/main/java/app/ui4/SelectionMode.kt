package app.ui4

/** How the text of a focused field is selected, under the name the speed dialog uses. */
typealias SelectionMode = FocusSelection
