package attachments.ui;

import app.dialog.EventViewModel;

import k80.h_2;
import k80.o1_2;
import k80.o_2;

/**
 * Holds observable screen state. A null pending action or error means none is present.
 */
public final class AttachmentsViewModel extends EventViewModel {

    // State of main attachments screen
    public final o1_2 state = o_2.c(h_2.a);

    // State of current action
    public final o1_2 pendingAction = o_2.c(null);

    // State of error message
    public final o1_2 errorMessage = o_2.c(null);
}
