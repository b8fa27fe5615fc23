package app.browser

/** The name under which ScreenCallback imports FileBrowserViewModel. */
typealias FileBrowserController = app.browser.FileBrowserViewModel
