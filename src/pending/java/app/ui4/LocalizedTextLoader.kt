package app.ui4

/**
 * ViewUtils2.setLocalizedHtmlText's name for the suspend block that loads a localized HTML text
 * into a view in its lifecycle scope: LoadTextContinuation's kind 0 (view, selectable, whether the
 * text has links, the text).
 */
typealias LocalizedTextLoader = LoadTextContinuation
