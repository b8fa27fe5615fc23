package app.utils

/** The name under which MainMenuSettings imports FragmentHelper. */
typealias JsonUtils = app.jsonutil.FragmentHelper
