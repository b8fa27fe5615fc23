package app.filemanager2

/**
 * The name under which ScreenCallback kind 24 reads the page whose list it sets up:
 * PageIntroFragment, the page that passes itself there (RecyclerCallbacks(24, itemList, this))
 * and whose storage-access hint AppNameHintAction fills (PageAction(page, 1)).
 */
typealias StoragePage = PageIntroFragment
