/*
 * Shared restart block for two composable calls: kind 0 replays c1.j_2.s, and any other kind
 * replays ExportOptionsKt.OptionsContent. The four Object slots are cast back to the chosen call's
 * parameter types, so the constructor's arguments must match the kind or invoke fails with
 * ClassCastException.
 */
package app.ui;

import app.export7.ExportOptionsKt;
import app.export7.ProjectExportViewModel;
import java.util.List;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

public final class DispatchingLambda implements kotlin.jvm.functions.Function2 {
    /**
     * 0 selects the first call; every other value selects OptionsContent.
     */
    public final int kind;
    public final Object first;
    /**
     * Passed unchanged as the second argument of whichever call runs.
     */
    public final long value;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int changed;

    public DispatchingLambda(Object first, long value, Object second, Object third, Object fourth, int changed, int kind) {
        this.kind = kind;
        this.first = first;
        this.value = value;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                kotlin.jvm.functions.Function0 onAction = (kotlin.jvm.functions.Function0)this.first;
                c1.c7_2 style = (c1.c7_2)this.second;
                y.d_2 animation = (y.d_2)this.third;
                ComposableLambda content = (ComposableLambda)this.fourth;
                Composer composer = (Composer)object;
                ((Integer)object2).intValue();
                // Bit 0 forces the replay to recompose rather than skip.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                c1.j_2.s(onAction, this.value, style, animation, content, composer, flags);
                return unit;
            }
            default: {
                // Slot order for this call is padding, list, callback, view model; the long goes
                // between padding and list in the call.
                a0.v2_2 padding = (a0.v2_2)this.first;
                List list = (List)this.second;
                kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1)this.third;
                ProjectExportViewModel viewModel = (ProjectExportViewModel)this.fourth;
                Composer composer = (Composer)object;
                ((Integer)object2).intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ExportOptionsKt.OptionsContent(padding, this.value, list, callback, viewModel, composer, flags);
                return unit;
            }
        }
    }
}
