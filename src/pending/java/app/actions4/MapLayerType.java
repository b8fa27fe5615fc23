/*
 * Defines the map overlay entry of the new-layer choices as the shared constant MAP. It passes
 * NewLayerType a label and description, the map icon, an ActionSwitch, a MenuActionLambda and true
 * as the final flag. Equality depends only on the type, so every MapLayerType equals every other
 * and all share the fixed hash code.
 */
package app.actions4;

import com.dradenia.gis.t4gis.R;

import app.ui7.StyledText;
import app.ui7.MenuActionLambda;
import app.ui7.ResourceImage;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function1;

public final class MapLayerType extends NewLayerType {

    public static final MapLayerType MAP = new MapLayerType(
        new StyledText(R.string.new_layer_map_overlay, new StyledText[0], 0L, 252),
        new StyledText(R.string.new_layer_map_overlay_desc, new StyledText[0], 0L, 252),
        new ResourceImage(R.drawable.ic_map, null, 6),
        new ActionSwitch(1),
        new MenuActionLambda(22),
        true);

    public MapLayerType(StyledText labelSpec, StyledText labelSpec2, ResourceImage resourceImage,
                        Function1 function1,
                        Function2 function2,
                        boolean z) {
        super(labelSpec, labelSpec2, resourceImage, function1, function2, z);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // The fields are never compared, so labels or icons cannot make two instances unequal.
        if (!(o instanceof MapLayerType)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return -71235375;
    }

    @Override
    public final String toString() {
        return "Map";
    }
}
