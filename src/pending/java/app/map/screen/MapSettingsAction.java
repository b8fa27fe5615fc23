/*
 * No-argument action that re-sorts a MapItemsSelectedFragment's items. Index 0 uses its
 * sortDefault, index 1 uses sortByDistance, and any other index uses sortByTime, each passed to
 * the fragment's sortItems.
 */
package app.map.screen;

import kotlin.Unit;

public final class MapSettingsAction implements kotlin.jvm.functions.Function0 {

    public final MapItemsSelectedFragment holder;
    public final int index;

    /**
     * Index picks the sort applied later by invoke; every value above 1 falls through to the time
     * sort.
     */
    public MapSettingsAction(MapItemsSelectedFragment mapSelectItemFragment, int i) {
        this.index = i;
        this.holder = mapSelectItemFragment;
    }

    @Override
    public final Object invoke() {
        Unit voidValue;
        switch (this.index) {
            case 0:
                this.holder.sortItems(this.holder.sortDefault);
                voidValue = Unit.INSTANCE;
                return voidValue;
            case 1:
                this.holder.sortItems(this.holder.sortByDistance);
                voidValue = Unit.INSTANCE;
                return voidValue;
            default:
                this.holder.sortItems(this.holder.sortByTime);
                voidValue = Unit.INSTANCE;
                return voidValue;
        }
    }
}
