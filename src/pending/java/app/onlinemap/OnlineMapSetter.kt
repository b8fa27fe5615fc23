package app.onlinemap

/**
 * The name under which BackupUiUpdater (kind 4) runs the task that sets an online map without a
 * progress dialog, OnlineMapSetter(mapTask, null).execute(): app.task4.BackgroundTask, which takes
 * the task and the progress dialog (none here) and executes the task on the thread pool, as
 * MapsForgeThemeFragment runs its task.
 */
typealias OnlineMapSetter = app.task4.BackgroundTask
