/*
 * Defines the shapefile import entry of the new-layer choices as the shared constant SHP. It
 * passes NewLayerType a label and description, the import icon, an ActionSwitch, a
 * MenuActionLambda and false as the final flag. Any ShpLayerType equals any other, as only the
 * type is checked, and the hash code is a fixed value consistent with that.
 */
package app.actions4;

import com.dradenia.gis.t4gis.R;

import app.ui7.StyledText;
import app.ui7.MenuActionLambda;
import app.ui7.ResourceImage;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function1;

public final class ShpLayerType extends NewLayerType {

    public static final ShpLayerType SHP = new ShpLayerType(
        new StyledText(R.string.new_layer_import_shp, new StyledText[0], 0L, 252),
        new StyledText(R.string.new_layer_import_shp_desc, new StyledText[0], 0L, 252),
        new ResourceImage(R.drawable.ic_import, null, 6),
        new ActionSwitch(2),
        new MenuActionLambda(23),
        false);

    public ShpLayerType(StyledText labelSpec, StyledText labelSpec2, ResourceImage resourceImage,
                        Function1 function1,
                        Function2 function2,
                        boolean z) {
        super(labelSpec, labelSpec2, resourceImage, function1, function2, z);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // Equality ignores every field, so all instances are interchangeable as keys.
        if (!(o instanceof ShpLayerType)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return -71229392;
    }

    @Override
    public final String toString() {
        return "Shp";
    }
}
