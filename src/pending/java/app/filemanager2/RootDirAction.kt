package app.filemanager2

/**
 * The name under which ClickDispatcher kind 13 builds the actions of a root row's menu: mode 0
 * asks to select the root, mode 1 shows its storage info, as AppRootDirs.showItemMenu builds them.
 */
typealias RootDirAction = CorrectionSource
