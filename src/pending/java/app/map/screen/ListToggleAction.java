/*
 * No-argument action that marks every entry in a list as selected (index 0) or unselected (any
 * other index) through OnlineMapsVisibilityFragment.setAllSelected, passing the RecyclerView along
 * with the list.
 */
package app.map.screen;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.Unit;

public final class ListToggleAction implements kotlin.jvm.functions.Function0 {
    /**
     * RecyclerView handed to setAllSelected together with the list; both branches of invoke use
     * the same pair.
     */
    public final RecyclerView hideAll;
    public final int index;
    public final ArrayList list;

    public ListToggleAction(ArrayList arrayList, OnlineMapsVisibilityFragment mapOnlineFileFragment, RecyclerView recyclerView, int i) {
        this.index = i;
        this.list = arrayList;
        this.hideAll = recyclerView;
    }

    @Override
    public final Object invoke() {
        Unit voidValue;
        switch (this.index) {
            case 0:
                OnlineMapsVisibilityFragment.setAllSelected(this.list, this.hideAll, true);
                voidValue = Unit.INSTANCE;
                return voidValue;
            default:
                OnlineMapsVisibilityFragment.setAllSelected(this.list, this.hideAll, false);
                voidValue = Unit.INSTANCE;
                return voidValue;
        }
    }
}
