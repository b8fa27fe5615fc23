package app.notes

/**
 * The name under which app.layout2.ScreenCallback's kind 29 casts the view model of the note
 * editor screen (NoteEditorFragment, that is app.store.note.EditNoteFragment) before it sets the
 * note text: app.store.note.NoteRequestViewModel, the view model that screen holds, whose note
 * state the editor shows and edits.
 */
typealias NoteEditorModel = app.store.note.NoteRequestViewModel
