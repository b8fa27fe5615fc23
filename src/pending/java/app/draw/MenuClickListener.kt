package app.draw

/**
 * The name under which PrefMapIconPack's icon-pack dialog sets its floating menu's click listener:
 * ArityLambda kind 7 takes that dialog and its FloatingActionMenu and handles the menu actions
 * (custom cursors, store).
 */
typealias MenuClickListener = ArityLambda
