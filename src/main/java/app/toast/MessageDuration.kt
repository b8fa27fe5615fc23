package app.toast

/** How long a toast stays, under the name RootsStateHandler uses ([ToastDuration]). */
typealias MessageDuration = ToastDuration
