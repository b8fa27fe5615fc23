/*
 * Reads a request key and an initial note from the saved state; the key stays a fixed string while
 * the note is held in a MutableStateFlow that can be updated later.
 */
package app.store.note;

import androidx.lifecycle.SavedStateHandle;

import app.dialog.EventViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;


public final class NoteRequestViewModel extends EventViewModel {
    public final String requestKey;
    public final MutableStateFlow<String> noteState;

    public NoteRequestViewModel(SavedStateHandle savedStateHandle) {
        Object key = savedStateHandle.get("request_key");
        // getClass throws NullPointerException when "request_key" is absent, and the same applies
        // to "note", so both entries must be present.
        key.getClass();
        this.requestKey = (String) key;
        Object note = savedStateHandle.get("note");
        note.getClass();
        this.noteState = StateFlowKt.MutableStateFlow((String) note);
    }
}
