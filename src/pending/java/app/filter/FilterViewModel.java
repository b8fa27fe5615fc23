/*
 * Holds the state of the filter dialog for one layer and turns it into a result. The constructor
 * requires a request key in the saved state and looks up the active project's layer by the saved
 * location. It seeds the enabled flag from that layer's current filter. submit works in two steps:
 * the first call only sets pending. A later call, once a condition is selected, sends a SetResult
 * carrying a new Filter built from the flag and that condition.
 */
package app.filter;

import androidx.lifecycle.SavedStateHandle;

import com.dradenia.android.library.androidCore.settings.values.PrefLong;
import com.dradenia.locus.gis.project.layers.Filter;
import com.dradenia.locus.gis.project.layers.LayerDb;
import com.dradenia.locus.gis.project.layers.styles.sld.condition.Condition;

import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.Objects;

import app.project2.ProjectsManager;

import app.dialog.EventViewModel;

public final class FilterViewModel extends EventViewModel {

    public final String requestKey;
    public final LayerDb layer;
    public final MutableStateFlow filterFlag;
    public final MutableStateFlow pending;
    public final MutableStateFlow selectedCondition;

    public FilterViewModel(SavedStateHandle savedStateHandle) {
        super();

        Object requestKey = savedStateHandle.get("request_key");
        // A missing request key fails here with a NullPointerException instead of leaving the view
        // model without a key.
        Objects.requireNonNull(requestKey);
        this.requestKey = (String) requestKey;

        PrefLong chain = ProjectsManager.lastActiveProject;
        LayerDb dataModel = ProjectsManager.getInstance().getActiveProject().getLayerDb((String) savedStateHandle.get("location"));
        this.layer = dataModel;
        this.filterFlag = StateFlowKt.MutableStateFlow(dataModel.getFilter().enabled);
        this.pending = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        this.selectedCondition = StateFlowKt.MutableStateFlow(null);
    }

    public final void submit() {
        MutableStateFlow pendingState = pending;
        if(!((Boolean) pendingState.getValue()).booleanValue()) {
            pendingState.setValue(Boolean.TRUE);
        } else {
            Condition currentSelectedCondition = (Condition) selectedCondition.getValue();
            // With pending already set but no condition chosen, submit returns without sending
            // anything.
            if(currentSelectedCondition != null) {
                boolean isEnabled = ((Boolean) filterFlag.getValue()).booleanValue();
                Filter activeFilter = new Filter();
                activeFilter.enabled = isEnabled;
                activeFilter.condition = currentSelectedCondition;
                sendAction(new SetResult(activeFilter));
            }
        }
    }

}
