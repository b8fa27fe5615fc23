/*
 * Initialises the item view model from an optional StoreScreenState. Labels are copied in order
 * into the model's own list, and a non-empty selection is wrapped in LoadSuccess and stored in the
 * filters holder. A null state leaves every collection empty and the holder untouched.
 */
package app.store.ui2;

import com.dradenia.locus.api.v2.server.data.StoreDataLabel;

import app.dialog.EventViewModel;
import app.state.LoadSuccess;
import app.store.ui.StoreScreenState;

import forms.FormStateHolder;

import java.util.ArrayList;
import java.util.HashMap;

public final class StoreItemViewModel extends EventViewModel {
    public final FormStateHolder filters;
    public final HashMap labelsByKey;
    public final HashMap extras;
    public final ArrayList labels;

    public StoreItemViewModel(StoreScreenState state) {
        this.filters = new FormStateHolder();
        this.labelsByKey = new HashMap<>();
        this.extras = new HashMap<>();
        this.labels = new ArrayList<>();
        if (state != null) {
            ArrayList stateLabels = state.labels;
            if (stateLabels != null) {
                // The labels are added to a new list, so later changes to the state's list do not
                // affect this one.
                for (StoreDataLabel storeDataLabel : (ArrayList<StoreDataLabel>) stateLabels) {
                    this.labels.add(storeDataLabel);
                }
            }
        }
        if (state != null) {
            ArrayList selected = state.selectedItems;
            if (selected != null) {
                // an empty selection is treated as no selection
                if (selected.isEmpty()) {
                    selected = null;
                }
                if (selected != null) {
                    this.filters.setStateValue(new LoadSuccess(selected, null));
                }
            }
        }
    }
}
