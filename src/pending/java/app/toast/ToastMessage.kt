package app.toast

/** A toast with its level, duration and text, under the name RootsStateHandler uses ([ToastPresenter]). */
typealias ToastMessage = ToastPresenter
