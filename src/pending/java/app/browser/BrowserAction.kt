package app.browser

/**
 * The name under which BackupUiUpdater hands the file browser its "login required" state:
 * BrowserLambda case 5, which fills the LoadingSwitcher with the storage's name and a back button.
 */
typealias BrowserAction = BrowserLambda
