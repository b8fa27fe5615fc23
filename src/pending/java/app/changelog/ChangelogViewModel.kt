package app.changelog

/** The name under which MapTaskCoroutine imports StartViewModel. */
typealias ChangelogViewModel = app.license.ui.StartViewModel
