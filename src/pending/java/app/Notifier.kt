package app

/**
 * Short messages shown to the user ([messages.Toaster]).
 */
typealias Notifier = messages.Toaster
