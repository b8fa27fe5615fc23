package app.map.screen;

import app.request.z_2;

/**
 * Sort option callback. Index 0 applies the default order, 1 sorts by distance and any other index
 * sorts by time, always through the fragment's sortItems.
 */
public final class MapSettingsAction implements i50.a_2 {

    public final MapItemsSelectedFragment holder;
    public final int index;

    public MapSettingsAction(MapItemsSelectedFragment mapSelectItemFragment, int i) {
        this.index = i;
        this.holder = mapSelectItemFragment;
    }

    @Override
    public final Object invoke() {
        z_2 voidValue;
        switch (this.index) {
            case 0:
                this.holder.sortItems(this.holder.sortDefault);
                voidValue = z_2.a;
                return voidValue;
            case 1:
                this.holder.sortItems(this.holder.sortByDistance);
                voidValue = z_2.a;
                return voidValue;
            default:
                this.holder.sortItems(this.holder.sortByTime);
                voidValue = z_2.a;
                return voidValue;
        }
    }
}
