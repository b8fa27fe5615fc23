package app.actions

/** The name under which MapTaskCoroutine imports ActionRunnable. */
typealias ShowMoreAction = app.mapmanager.ActionRunnable
