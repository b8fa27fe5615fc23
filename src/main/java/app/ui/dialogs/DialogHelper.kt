package app.ui.dialogs

/** The name under which ActionDispatcher imports FragmentHelper. */
typealias DialogHelper = app.helper.FragmentHelper
