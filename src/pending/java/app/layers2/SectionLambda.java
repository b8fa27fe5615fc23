package app.layers2;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Restart lambda that re-invokes a composable of AddEditRuleFragment with the captured
 * PointStyleEditor: kind 0 calls ShapeField and any other kind calls LineSection.
 */
public final class SectionLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final AddEditRuleFragment fragment;
    public final int changed;
    public final PointStyleEditor editor;

    public SectionLambda(AddEditRuleFragment addEditRuleFragment, PointStyleEditor pointStyleEditor, int i, int i2) {
        this.kind = i2;
        this.fragment = addEditRuleFragment;
        this.editor = pointStyleEditor;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        int changed = this.changed;
        PointStyleEditor pointStyleEditor = this.editor;
        AddEditRuleFragment addEditRuleFragment = this.fragment;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (kind) {
            case 0:
                // Setting bit 0 before updateChangedFlags marks the re-invocation as forced.
                addEditRuleFragment.ShapeField(pointStyleEditor, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
            default:
                addEditRuleFragment.LineSection(pointStyleEditor, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return unit;
        }
    }
}
