/*
 * Defines the DGN import entry of the new-layer choices as the shared constant DGN. It hands
 * NewLayerType a label and description from resources, the import icon, a FunctionSwitch, a
 * MenuActionLambda and true as the final flag. Equality depends on type alone, so every
 * DgnLayerType equals every other and all share one fixed hash code.
 */
package app.actions4;

import com.dradenia.gis.t4gis.R;

import app.FunctionSwitch;
import app.ui7.StyledText;
import app.ui7.MenuActionLambda;
import app.ui7.ResourceImage;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function1;

public final class DgnLayerType extends NewLayerType {

    public static final DgnLayerType DGN = new DgnLayerType(
        new StyledText(R.string.import_dgn_file, new StyledText[0], 0L, 252),
        new StyledText(R.string.import_dgn_file_desc, new StyledText[0], 0L, 252),
        new ResourceImage(R.drawable.ic_import, null, 6),
        new FunctionSwitch(28),
        new MenuActionLambda(19),
        true);

    public DgnLayerType(StyledText labelSpec, StyledText labelSpec2, ResourceImage resourceImage, Function1 function1, Function2 function2, boolean z) {
        super(labelSpec, labelSpec2, resourceImage, function1, function2, z);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The fields are never compared, which is what lets the constant hash code stay consistent
        // with equals.
        if (!(obj instanceof DgnLayerType)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -71243840;
    }

    @Override
    public final String toString() {
        return "Dgn";
    }
}
