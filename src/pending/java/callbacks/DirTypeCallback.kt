package callbacks

/**
 * The name under which app.backup.MaintenanceTask.CLEAN_NON_PERSISTENT_CACHE hands the cache file
 * helper a callback for each app.contentprovider.DirType, DirTypeCallback(dirType, 10):
 * app.callback.LambdaAction, whose kind 10 reads its target as a DirType and gives that type's
 * directory (CacheFileHelper.getDirectory).
 */
typealias DirTypeCallback = app.callback.LambdaAction
