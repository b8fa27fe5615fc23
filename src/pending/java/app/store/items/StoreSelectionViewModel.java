/*
 * Keeps the items, the current selection and a derived UI state of a selection screen as state
 * flows. Construction seeds both item flows with the same initial value, shares uiState in the
 * view model's scope and starts a reload at once. Selection changes go through toggleSelection,
 * which acts only on items that pass AppUtils.hasPremiumLabel.
 */
package app.store.items;


import app.dialog.EventViewModel;
import app.util5.AppUtils;

import app.async2.o2_2;

import com.dradenia.locus.api.v2.server.data.StoreDataItem;

import flows.StoreSelectionViewModel4;

import forms.FormStateHolder;

import kotlinx.coroutines.Dispatchers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import jobs.StoreSelectionViewModel5;

import k80.l1_2;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

import app.collections2.u_2;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;

public final class StoreSelectionViewModel extends EventViewModel {
    /**
     * Switched to its loading display at the start of every reload.
     */
    public final FormStateHolder loadingState = new FormStateHolder();
    public final MutableStateFlow storeItems;
    public final MutableStateFlow<List<StoreDataItem>> selectedItems;
    public final FormStateHolder pendingState;
    public final StateFlow uiState;

    public StoreSelectionViewModel() {
        u_2 list = u_2.a;
        this.storeItems = StateFlowKt.MutableStateFlow(list);
        this.selectedItems = StateFlowKt.MutableStateFlow(list);
        this.pendingState = new FormStateHolder();
        k80.c_2 actions = k80.o_2.i(new o2_2(2, null, 5));
        // WhileSubscribed(0, Long.MAX_VALUE) stops the upstream as soon as the last collector
        // leaves but keeps the last value, and list is what collectors see before the first
        // emission.
        this.uiState = FlowKt.stateIn(new StoreSelectionViewModel4(actions, 5), ViewModelKt.getViewModelScope(this), kotlinx.coroutines.flow.SharingStarted.Companion.WhileSubscribed(0L, Long.MAX_VALUE), list);
        // Called last because reload reads loadingState and storeItems, both set by this point.
        reload();
    }

    /**
     * Sets the item's membership in selectedItems to isSelected by replacing the flow value with a
     * new list.
     */
    public final void toggleSelection(StoreDataItem item, boolean isSelected) {
        // Items that fail this check are ignored in both directions, so this method never adds or
        // removes them.
        if (AppUtils.hasPremiumLabel(item)) {
            MutableStateFlow mutableStateFlow = this.selectedItems;
            if (!isSelected) {
                ArrayList list = t40.n_2.q1((Iterable) mutableStateFlow.getValue(), item);
                mutableStateFlow.setValue(list);
                return;
            }
            // The contains check keeps an item from being added twice.
            if (!((List) mutableStateFlow.getValue()).contains(item)) {
                ArrayList list = t40.n_2.v1((Collection) mutableStateFlow.getValue(), item);
                mutableStateFlow.setValue(list);
            }
        }
    }

    /**
     * Flips the selection of the item: a selected item is deselected, any other one selected.
     */
    public final void toggleSelection(StoreDataItem item) {
        // Because the two-argument form ignores items failing hasPremiumLabel, toggling such an
        // item does nothing.
        toggleSelection(item, !this.selectedItems.getValue().contains(item));
    }

    public final void reload() {
        FormStateHolder.showLoading$default(this.loadingState, 0, null, null, null, 15);
        // The list is emptied before the coroutine starts, so collectors see no old items while it
        // runs.
        this.storeItems.setValue(kotlin.collections.CollectionsKt.emptyList());
        kotlinx.coroutines.CoroutineScope scope = ViewModelKt.getViewModelScope(this);
        kotlinx.coroutines.CoroutineDispatcher dispatchers = Dispatchers.getDefault();
        // The work runs on the IO dispatcher in viewModelScope, so it is cancelled when the view
        // model is cleared.
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new StoreSelectionViewModel5(1, this, null));
    }
}
