package app.device

/** The name under which AppFormatter imports BuildFlags. */
typealias BuildFlags = app.system.BuildFlags
