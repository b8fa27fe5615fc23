/*
 * View model for the export dialog that reads its arguments from saved state and derives a list of
 * export formats from the export file state. The format list is shared as a StateFlow that starts
 * as an empty list.
 */
package app.export6;


import kotlin.collections.CollectionsKt;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelKt;

import kotlin.collections.EmptyList;
import app.dialog.EventViewModel;
import app.notify.CoroutineBlock;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.util.List;

public final class ExportViewModel extends EventViewModel {

    public final StateFlow<List<ExportFormat>> exportFileFlow;

    /**
     * Project ID.
     */
    public final long projectId;

    public final MutableStateFlow<String> exportFileState;

    public final List<String> layersIds;

    public final boolean share;

    public ExportViewModel(SavedStateHandle savedState) {
        super();
        Object value = savedState.get("project_id");
        // "project_id" and "share" are unboxed, so a missing key fails here. They are the keys
        // ShareDialogCallback puts in the fragment arguments.
        this.projectId = ((Number) value).longValue();
        value = savedState.get("layers_ids");
        this.layersIds = (List) value;
        value = savedState.get("share");
        this.share = (Boolean) value;
        this.exportFileState = StateFlowKt.MutableStateFlow(null);
        // WhileSubscribed(0, Long.MAX_VALUE) stops the upstream as soon as the last collector
        // leaves but keeps the last list indefinitely. A new collector sees that list until fresh
        // values arrive.
        this.exportFileFlow = (StateFlow) FlowKt.stateIn(
                new CoroutineBlock(8,
                        this.exportFileState,
                        this),
                ViewModelKt.getViewModelScope(this),
                SharingStarted.Companion.WhileSubscribed(0L,
                        Long.MAX_VALUE),
                CollectionsKt.emptyList());
    }
}
