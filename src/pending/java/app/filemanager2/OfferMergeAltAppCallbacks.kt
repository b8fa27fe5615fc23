package app.filemanager2

/**
 * Buttons of the page that offers the merge from the alternative app: mode 1 (read more) opens
 * the help screen, the others go back; see [FileManagerClickAction].
 */
typealias OfferMergeAltAppCallbacks = FileManagerClickAction
