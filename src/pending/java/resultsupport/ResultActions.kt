package resultsupport

/**
 * The name under which app.filemanager2.PageActionCallback fills its result when no storage volume
 * holds the alternative app's directory it is to merge from, ResultActions(28):
 * app.actions.ActionDispatcher kind 28, which gives the result the merge illustration, the
 * file_manager_merge_from_info_01 title and the "problem detecting the directory" message with
 * the alternative app's name.
 */
typealias ResultActions = app.actions.ActionDispatcher
