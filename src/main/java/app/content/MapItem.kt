package app.content

import app.tasks.TaskReporter

/**
 * Hands a running task's progress listener to the offline map reload
 * ([app.dispatch6.OfflineMapManager.initializeWithDialog]), so the reload reports through it.
 */
class MapItem(val progressListener: TaskReporter)
