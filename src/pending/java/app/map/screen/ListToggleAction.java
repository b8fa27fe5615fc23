package app.map.screen;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.request.z_2;

/**
 * Index 0 marks every entry in the list as selected and any other index clears them. The fragment
 * argument is not stored, only the list and the view.
 */
public final class ListToggleAction implements i50.a_2 {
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
        z_2 voidValue;
        switch (this.index) {
            case 0:
                OnlineMapsVisibilityFragment.setAllSelected(this.list, this.hideAll, true);
                voidValue = z_2.a;
                return voidValue;
            default:
                OnlineMapsVisibilityFragment.setAllSelected(this.list, this.hideAll, false);
                voidValue = z_2.a;
                return voidValue;
        }
    }
}
