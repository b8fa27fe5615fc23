/*
 * Fixed set of four point flags, each pairing a display string resource with an icon drawable
 * resource.
 */
package app.poi;

import com.dradenia.gis.t4gis.R;

public enum ItemFlag {
    CHILDREN_FRIENDLY(R.string.item_flag_children_friendly, R.drawable.ic_symbol_children_friendly),
    DRINKING_WATER(R.string.item_flag_drinking_water, R.drawable.ic_symbol_drinking_water),
    PUBLIC_TRANSPORT(R.string.item_flag_public_transport, R.drawable.ic_type_public_transport),
    REFRESHMENTS(R.string.item_flag_refreshments, R.drawable.ic_symbol_refreshment);

    /**
     * Resource ids from R, resolved by callers against the app's resources.
     */
    public final int stringRes;
    public final int iconRes;

    private ItemFlag(int stringRes, int iconRes) {
        this.stringRes = stringRes;
        this.iconRes = iconRes;
    }
}
