package app.export6;


import kotlin.collections.CollectionsKt;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelKt;

import kotlin.collections.EmptyList;
import app.dialog.EventViewModel;
import app.notify.CoroutineBlock;

import kotlinx.coroutines.flow.MutableStateFlow;
import flow.StateFlow;
import flow.StateFlows;
import flow.WhileSubscribed;

import java.util.List;

public final class ExportViewModel extends EventViewModel {

    public final StateFlow exportFileFlow;

    /**
     * Project ID.
     */
    public final long projectId;

    public final MutableStateFlow exportFileState;

    public final List layersIds;

    public final boolean share;

    /**
     * Needs the saved-state keys project_id (a Number), layers_ids and share. A missing share
     * value fails on unboxing. ShareDialogCallback writes these same keys.
     */
    public ExportViewModel(SavedStateHandle savedState) {
        super();
        Object value = savedState.get("project_id");
        this.projectId = ((Number) value).longValue();
        value = savedState.get("layers_ids");
        this.layersIds = (List) value;
        value = savedState.get("share");
        this.share = (Boolean) value;
        this.exportFileState = StateFlows.mutableStateFlow(null);
        // The exposed flow starts as an empty list until the block produces a value.
        this.exportFileFlow = StateFlows.stateIn(
                new CoroutineBlock(8,
                        this.exportFileState,
                        this),
                ViewModelKt.getViewModelScope(this),
                new WhileSubscribed(
                        Long.MAX_VALUE),
                EmptyList.emptyList());
    }
}
