/*
 * Defines the DXF import entry of the new-layer choices as the shared constant DXF. It hands
 * NewLayerType a label and description from resources, the import icon, a FunctionSwitch, a
 * MenuActionLambda and true as the final flag. Any DxfLayerType equals any other, since only the
 * type is checked, and the hash code is a fixed value to match.
 */
package app.actions4;

import com.dradenia.gis.t4gis.R;

import app.FunctionSwitch;
import app.ui7.StyledText;
import app.ui7.MenuActionLambda;
import app.ui7.ResourceImage;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function1;

public final class DxfLayerType extends NewLayerType {

    public static final DxfLayerType DXF = new DxfLayerType(
        new StyledText(R.string.import_dxf_file, new StyledText[0], 0L, 252),
        new StyledText(R.string.import_dxf_file_desc, new StyledText[0], 0L, 252),
        new ResourceImage(R.drawable.ic_import, null, 6),
        new FunctionSwitch(29),
        new MenuActionLambda(20),
        true);

    public DxfLayerType(StyledText labelSpec, StyledText labelSpec2, ResourceImage resourceImage, Function1 function1, Function2 function2, boolean z) {
        super(labelSpec, labelSpec2, resourceImage, function1, function2, z);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Two DxfLayerType objects with different labels still compare equal here.
        if (!(obj instanceof DxfLayerType)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -71243321;
    }

    @Override
    public final String toString() {
        return "Dxf";
    }
}
