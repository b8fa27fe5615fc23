package app.notify

/** The name under which AppHelpers imports ToastPresenter. */
typealias ToastBuilder = app.toast.ToastPresenter
