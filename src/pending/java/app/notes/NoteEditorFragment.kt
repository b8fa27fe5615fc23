package app.notes

/**
 * The name under which app.layout2.ScreenCallback's last kind (29, the check of the edited note
 * text) casts its first captured value: app.store.note.EditNoteFragment, the screen that
 * ComposeSwitchLambda's note editor (case 4) passes with its text state, ScreenCallback(29,
 * fragment, inputState). The branch writes the accepted text to the note state of the screen's
 * view model.
 */
typealias NoteEditorFragment = app.store.note.EditNoteFragment
