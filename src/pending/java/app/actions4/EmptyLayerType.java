/*
 * Defines the entry for creating an empty layer as the shared constant EMPTY, with its own label,
 * description and the add icon, plus a FunctionSwitch, a MenuActionLambda and true as the final
 * flag. Equality checks the type only, so all EmptyLayerType objects are equal and share the fixed
 * hash code. Its text form is Default, not Empty.
 */
package app.actions4;

import com.dradenia.gis.t4gis.R;

import app.FunctionSwitch;
import app.ui7.StyledText;
import app.ui7.MenuActionLambda;
import app.ui7.ResourceImage;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function1;

public final class EmptyLayerType extends NewLayerType {

    public static final EmptyLayerType EMPTY = new EmptyLayerType(
        new StyledText(R.string.new_empty_layer, new StyledText[0], 0L, 252),
        new StyledText(R.string.new_empty_layer_desc, new StyledText[0], 0L, 252),
        new ResourceImage(R.drawable.ic_add, null, 6),
        new FunctionSwitch(27),
        new MenuActionLambda(18),
        true);

    public EmptyLayerType(StyledText labelSpec, StyledText labelSpec2, ResourceImage resourceImage, Function1 function1, Function2 function2, boolean z) {
        super(labelSpec, labelSpec2, resourceImage, function1, function2, z);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // No field is compared; the type test alone decides equality.
        if (!(obj instanceof EmptyLayerType)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -639994058;
    }

    @Override
    public final String toString() {
        return "Default";
    }
}
