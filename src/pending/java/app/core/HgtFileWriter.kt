package app.core

/** The name under which MultiTypeHolder imports ServerHelper. */
typealias HgtFileWriter = app.core.ServerHelper
