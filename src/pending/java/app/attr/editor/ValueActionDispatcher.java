/*
 * Content lambdas for AnimatedVisibility blocks of AddEditAttributeFragment. The index, fixed at
 * construction, picks one field composable, which is called with changed flags of 0 and the
 * composer it receives. Every branch still casts all three arguments, so a wrong type throws
 * ClassCastException, and a null Integer throws NullPointerException on unboxing, before the field
 * is drawn.
 */
package app.attr.editor;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.runtime.Composer;

public final class ValueActionDispatcher implements kotlin.jvm.functions.Function3 {
    /**
     * Maps the index to a field: 0 enumerations, 1 coordinate system, 2 precision, 3 default
     * number, 4 default text, 5 minimum, 6 default enum, 7 initial value, 8 required, 9 note, 10
     * unit. Every other value renders maximumField.
     */
    public final int index;
    public final AddEditAttributeFragment fragment;

    /**
     * The index has no default value, so each caller picks its branch explicitly. An index of 11,
     * or any value outside 0 to 10, ends up in maximumField.
     */
    public ValueActionDispatcher(AddEditAttributeFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (this.index) {
            case 0: {
                AnimatedVisibilityScope scope = (AnimatedVisibilityScope) p1;
                Composer composer = (Composer) p2;
                int unused = (Integer) p3;
                // A changed mask of 0 leaves every changed bit unset, so the called composable
                // works out for itself which inputs changed. These methods take the flags before
                // the composer.
                fragment.enumerationsField(0, composer);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                AnimatedVisibilityScope scope = (AnimatedVisibilityScope) p1;
                Composer composer = (Composer) p2;
                int unused = (Integer) p3;
                fragment.coordinateSystemField(0, composer);
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                AnimatedVisibilityScope scope = (AnimatedVisibilityScope) p1;
                Composer composer = (Composer) p2;
                int unused = (Integer) p3;
                fragment.precisionField(0, composer);
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                AnimatedVisibilityScope scope = (AnimatedVisibilityScope) p1;
                Composer composer = (Composer) p2;
                int unused = (Integer) p3;
                fragment.defaultNumberField(0, composer);
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                AnimatedVisibilityScope scope = (AnimatedVisibilityScope) p1;
                Composer composer = (Composer) p2;
                int unused = (Integer) p3;
                fragment.defaultTextField(0, composer);
                return kotlin.Unit.INSTANCE;
            }
            case 5: {
                AnimatedVisibilityScope scope = (AnimatedVisibilityScope) p1;
                Composer composer = (Composer) p2;
                int unused = (Integer) p3;
                fragment.minimumField(0, composer);
                return kotlin.Unit.INSTANCE;
            }
            case 6: {
                AnimatedVisibilityScope scope = (AnimatedVisibilityScope) p1;
                Composer composer = (Composer) p2;
                int unused = (Integer) p3;
                fragment.defaultEnumField(0, composer);
                return kotlin.Unit.INSTANCE;
            }
            case 7: {
                AnimatedVisibilityScope scope = (AnimatedVisibilityScope) p1;
                Composer composer = (Composer) p2;
                int unused = (Integer) p3;
                fragment.initialValueField(0, composer);
                return kotlin.Unit.INSTANCE;
            }
            case 8: {
                AnimatedVisibilityScope scope = (AnimatedVisibilityScope) p1;
                Composer composer = (Composer) p2;
                int unused = (Integer) p3;
                fragment.requiredField(0, composer);
                return kotlin.Unit.INSTANCE;
            }
            case 9: {
                AnimatedVisibilityScope scope = (AnimatedVisibilityScope) p1;
                Composer composer = (Composer) p2;
                int unused = (Integer) p3;
                fragment.noteField(0, composer);
                return kotlin.Unit.INSTANCE;
            }
            case 10: {
                AnimatedVisibilityScope scope = (AnimatedVisibilityScope) p1;
                Composer composer = (Composer) p2;
                int unused = (Integer) p3;
                fragment.unitField(0, composer);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                // Unlike the other branches, this one casts the first argument to x.w_2, so a
                // caller reaching the default branch must pass that type.
                x.w_2 scope = (x.w_2) p1;
                Composer composer = (Composer) p2;
                int unused = (Integer) p3;
                fragment.maximumField(0, composer);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
