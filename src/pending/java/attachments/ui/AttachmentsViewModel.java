package attachments.ui;

import app.dialog.EventViewModel;

import k80.h_2;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Holds observable screen state. A null pending action or error means none is present.
 */
public final class AttachmentsViewModel extends EventViewModel {

    // State of main attachments screen
    public final MutableStateFlow state = StateFlowKt.MutableStateFlow(h_2.a);

    // State of current action
    public final MutableStateFlow pendingAction = StateFlowKt.MutableStateFlow(null);

    // State of error message
    public final MutableStateFlow errorMessage = StateFlowKt.MutableStateFlow(null);
}
