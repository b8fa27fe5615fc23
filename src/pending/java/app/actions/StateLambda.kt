package app.actions

/**
 * The name under which app.layers2.ComposeSlotLambda builds the "remove licence" button's action
 * over the dialog's visibility state, StateLambda(dialogVisible, 26): app.locus.LockedStateAction,
 * whose kind 26 sets the state to true (shows the dialog).
 */
typealias StateLambda = app.locus.LockedStateAction
