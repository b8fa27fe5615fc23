package app.notify

/** The name under which DispatchingLambda imports ToastPresenter. */
typealias NotifyMessage = app.toast.ToastPresenter
