package app.geo4

/** The name under which ViewUtils imports IntentHelper. */
typealias IntentHelper = app.intent2.IntentHelper
