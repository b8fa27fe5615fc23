package app.toast

/** Level (colours and placement) of a toast, under the name RootsStateHandler uses ([NotificationLevel]). */
typealias MessageLevel = NotificationLevel
