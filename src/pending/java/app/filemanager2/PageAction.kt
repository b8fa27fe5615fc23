package app.filemanager2

/**
 * The name under which ScreenCallback kind 24 fills the hint it adds to the intro page's list when
 * storage access is restricted and not granted (HintViews.addHint(..., PageAction(page, 1))):
 * AppNameHintAction, whose modes other than 0 fill that ColoredHintView with the storage manager
 * text (the app name in it) and the grant-permission button.
 */
typealias PageAction = AppNameHintAction
