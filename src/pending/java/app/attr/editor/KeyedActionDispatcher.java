/*
 * A Function2 that calls statusField (index 0) or typeSelector (any other index) of
 * AddEditAttributeFragment with the composer it receives. The flags come from
 * updateChangedFlags(keyBase | 1), so a keyBase of 6 sends updateChangedFlags(7) and a keyBase of
 * 0 sends updateChangedFlags(1).
 */
package app.attr.editor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class KeyedActionDispatcher implements kotlin.jvm.functions.Function2 {
    public final int index;
    public final AddEditAttributeFragment fragment;
    public final int keyBase;

    public KeyedActionDispatcher(AddEditAttributeFragment fragment, int keyBase, int index) {
        this.index = index;
        this.fragment = fragment;
        this.keyBase = keyBase;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.index) {
            case 0: {
                Composer composer = (Composer) p1;
                int unused = (Integer) p2;
                fragment.statusField(composer, RecomposeScopeImplKt.updateChangedFlags(keyBase | 1));
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                int unused = (Integer) p2;
                fragment.typeSelector(composer, RecomposeScopeImplKt.updateChangedFlags(keyBase | 1));
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
