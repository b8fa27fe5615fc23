/*
 * Restart callback that re-runs one composable of the fragment, picked by id: 0 is TopBar, 1 is
 * SideSelector, 2 is LinesCountField, and any other id is OffsetDistanceField. The composer comes
 * in as the first argument, and the second argument is unused. Each branch passes flags computed
 * by updateChangedFlags from 1. The constructor's middle argument is not stored, so only the third
 * argument selects the composable.
 */
package app.parallellines;

import kotlin.jvm.functions.Function2;


import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ValueChangeHandler implements Function2 {
    public final int id;
    public final ParallelLinesFragment fragment;

    public ValueChangeHandler(ParallelLinesFragment parallelLinesFragment, int i, int i2) {
        this.id = i2;
        this.fragment = parallelLinesFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.id) {
            case 0:
                Composer composer = (Composer) obj;
                int y = RecomposeScopeImplKt.updateChangedFlags(1);
                this.fragment.TopBar(y, composer);
                return unit;
            case 1:
                Composer composer2 = (Composer) obj;
                int y2 = RecomposeScopeImplKt.updateChangedFlags(1);
                this.fragment.SideSelector(y2, composer2);
                return unit;
            case 2:
                Composer composer3 = (Composer) obj;
                int y3 = RecomposeScopeImplKt.updateChangedFlags(1);
                this.fragment.LinesCountField(y3, composer3);
                return unit;
            default:
                Composer composer4 = (Composer) obj;
                int y4 = RecomposeScopeImplKt.updateChangedFlags(1);
                this.fragment.OffsetDistanceField(y4, composer4);
                return unit;
        }
    }
}
