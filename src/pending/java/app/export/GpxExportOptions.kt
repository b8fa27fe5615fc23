package app.export

/** The name under which TaskBroadcastHandler imports MultiHandler. */
typealias GpxExportOptions = app.export.MultiHandler
