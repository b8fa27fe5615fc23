package app.core

/** The name under which MultiTypeHolder imports ServerCallback. */
typealias DownloadCallback = app.core.ServerCallback
