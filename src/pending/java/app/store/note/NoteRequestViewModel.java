package app.store.note;

import androidx.lifecycle.s0_2;

import app.dialog.EventViewModel;

import k80.o1_2;
import k80.o_2;

public final class NoteRequestViewModel extends EventViewModel {
    public final String requestKey;
    public final o1_2 noteState;

    public NoteRequestViewModel(s0_2 savedStateHandle) {
        // Both "request_key" and "note" must be in the saved state. getClass() throws
        // NullPointerException when either is absent.
        Object key = savedStateHandle.a("request_key");
        key.getClass();
        this.requestKey = (String) key;
        Object note = savedStateHandle.a("note");
        note.getClass();
        this.noteState = o_2.c(note);
    }
}
