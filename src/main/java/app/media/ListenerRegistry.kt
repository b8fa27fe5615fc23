package app.media

/** The name under which DispatchingReceiver imports ListenerRegistry. */
typealias ListenerRegistry = app.install.ListenerRegistry
