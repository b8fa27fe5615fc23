package app.store.items;

import androidx.lifecycle.v0_2;

import app.dialog.EventViewModel;
import app.util5.AppUtils;

import app.async2.o2_2;

import com.dradenia.locus.api.v2.server.data.StoreDataItem;

import flows.StoreSelectionViewModel4;

import forms.FormStateHolder;

import h80.e0_2;
import h80.p0_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import jobs.StoreSelectionViewModel5;

import k80.l1_2;
import k80.o1_2;
import k80.y0_2;

import app.collections2.u_2;

public final class StoreSelectionViewModel extends EventViewModel {
    public final FormStateHolder loadingState = new FormStateHolder();
    public final o1_2 storeItems;
    public final o1_2 selectedItems;
    public final FormStateHolder pendingState;
    public final y0_2 uiState;

    public StoreSelectionViewModel() {
        u_2 list = u_2.a;
        this.storeItems = k80.o_2.c(list);
        this.selectedItems = k80.o_2.c(list);
        this.pendingState = new FormStateHolder();
        k80.c_2 actions = k80.o_2.i(new o2_2(2, null, 5));
        this.uiState = k80.o_2.y(new StoreSelectionViewModel4(actions, 5), v0_2.h(this), new l1_2(Long.MAX_VALUE), list);
        // Called last, so loadingState and storeItems are already assigned when reload uses them.
        reload();
    }

    public final void toggleSelection(StoreDataItem item, boolean isSelected) {
        // Items without the premium label are ignored in both directions, so selectedItems only
        // ever gains labeled items.
        if (AppUtils.hasPremiumLabel(item)) {
            o1_2 mutableStateFlow = this.selectedItems;
            if (!isSelected) {
                ArrayList list = t40.n_2.q1((Iterable) mutableStateFlow.getValue(), item);
                mutableStateFlow.n(null, list);
                return;
            }
            // This contains check keeps a selected item from being added twice when toggled on
            // repeatedly.
            if (!((List) mutableStateFlow.getValue()).contains(item)) {
                ArrayList list = t40.n_2.v1((Collection) mutableStateFlow.getValue(), item);
                mutableStateFlow.n(null, list);
            }
        }
    }

    public final void reload() {
        FormStateHolder.showLoading$default(this.loadingState, 0, null, null, null, 15);
        // The list is emptied before the background load starts, so the old entries are gone
        // before the new load begins.
        this.storeItems.n(null, u_2.a);
        s6.a_2 scope = v0_2.h(this);
        o80.e_2 dispatchers = p0_2.a;
        e0_2.B(scope, o80.d_2.c, null, new StoreSelectionViewModel5(1, this, null), 2);
    }
}
