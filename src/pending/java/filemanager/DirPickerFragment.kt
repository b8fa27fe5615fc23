package filemanager

/**
 * The name under which the list click dispatcher (ClickDispatcher kinds 12 and 13) takes the
 * move-root screen: kind 13 builds the select / more info menu of a root row from it and a
 * DirSelectionViewItem, as AppRootDirs.showItemMenu does for MoveRootFragment.
 */
typealias DirPickerFragment = app.filemanager2.MoveRootFragment
