/*
 * Calls one condition editor section on the stored ConditionEditors, using the view model,
 * editability and change flags captured at construction. classId picks among eight sections, and 7
 * or any id outside 0 to 6 selects the double comparisons. The Composer is the first argument; the
 * second argument is not read.
 */
package app.dashboard.ui;

import kotlin.jvm.functions.Function2;


import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Recomposition entry of a condition editor section; {@code classId} selects the section.
 */
public final class FieldToggle implements Function2 {

    public final int classId;

    public final ConditionEditors conditionEditors;

    public final ConditionFilterViewModel conditionFilterViewModel;

    public final boolean isEditable;

    /**
     * Flags of the call being repeated; unlike BooleanToggle, this class keeps them and builds the
     * update from them.
     */
    public final int changed;

    public FieldToggle(ConditionEditors conditionEditors, ConditionFilterViewModel conditionFilterViewModel, boolean isEditable, int changed, int classId) {
        this.classId = classId;
        this.conditionEditors = conditionEditors;
        this.conditionFilterViewModel = conditionFilterViewModel;
        this.isEditable = isEditable;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int classId = this.classId;
        Unit unit = Unit.INSTANCE;
        // Sets the lowest bit of the saved flags before the update; for example, saved flags 0
        // become 1 and 4 become 5.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        boolean isEditable = this.isEditable;
        ConditionFilterViewModel conditionFilterViewModel = this.conditionFilterViewModel;
        ConditionEditors conditionEditors = this.conditionEditors;
        Composer composer = (Composer) obj;
        switch (classId) {
            case 0:
                conditionEditors.GnssQualityComparisons(conditionFilterViewModel, isEditable, composer, updatedFlags);
                return unit;
            case 1:
                conditionEditors.BooleanEditor(conditionFilterViewModel, isEditable, composer, updatedFlags);
                return unit;
            case 2:
                conditionEditors.EnumerationComparisons(conditionFilterViewModel, isEditable, composer, updatedFlags);
                return unit;
            case 3:
                conditionEditors.StringComparisons(conditionFilterViewModel, isEditable, composer, updatedFlags);
                return unit;
            case 4:
                conditionEditors.AttributePicker(conditionFilterViewModel, isEditable, composer, updatedFlags);
                return unit;
            case 5:
                conditionEditors.IntegerComparisons(conditionFilterViewModel, isEditable, composer, updatedFlags);
                return unit;
            case 6:
                conditionEditors.DateComparisons(conditionFilterViewModel, isEditable, composer, updatedFlags);
                return unit;
            // Every id outside 0 to 6 reaches the double comparisons, so a new section needs its
            // own case placed before this one.
            default:
                conditionEditors.DoubleComparisons(conditionFilterViewModel, isEditable, composer, updatedFlags);
                return unit;
        }
    }
}
