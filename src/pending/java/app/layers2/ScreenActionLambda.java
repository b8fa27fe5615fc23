/*
 * Restart lambda that re-invokes a section composable of AddEditRuleFragment with the captured
 * LineStyleViewModel: kind 0 calls FillSection and any other kind calls PolygonSection.
 */
package app.layers2;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ScreenActionLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final LineStyleViewModel viewModel;
    public final AddEditRuleFragment fragment;
    public final int changed;

    public ScreenActionLambda(AddEditRuleFragment addEditRuleFragment, LineStyleViewModel lineStyleViewModel, int i, int i2) {
        this.kind = i2;
        this.fragment = addEditRuleFragment;
        this.viewModel = lineStyleViewModel;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        int changed = this.changed;
        LineStyleViewModel lineStyleViewModel = this.viewModel;
        AddEditRuleFragment addEditRuleFragment = this.fragment;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (kind) {
            case 0:
                // Bit 0 is set on the captured mask before updateChangedFlags, as Compose restart
                // lambdas do to force the call to run.
                addEditRuleFragment.FillSection(lineStyleViewModel, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            default:
                addEditRuleFragment.PolygonSection(lineStyleViewModel, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
        }
    }
}
