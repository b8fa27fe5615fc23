package app.maps

/**
 * The name under which BackupUiUpdater (kind 4) holds the task that loads the online map to set:
 * app.map.MapLoadTask, the task (an app.util5.AppUtils, as TaskProgressDialog.setTaskInfo and
 * BackgroundTask take it) that loads an online map by its index and hands the check result and the
 * map to its callback; the branch shows it under the dialog tag DIALOG_TAG_SET_ONLINE_MAP.
 */
typealias TaskHandleHolder = app.map.MapLoadTask
