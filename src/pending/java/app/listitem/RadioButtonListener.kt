package app.listitem

/**
 * The name under which RootsStateHandler makes the listener of the root directories' radio group on
 * the move-root page (RadioButtonListener(12, fragment, rootCurr)): app.listitem.ClickDispatcher
 * kind 12, which casts the same two captured values (the DirPickerFragment, that is the
 * MoveRootFragment, and the current RootDir), takes the clicked button's DirTarget tag as the
 * selected target and opens it.
 */
typealias RadioButtonListener = ClickDispatcher
