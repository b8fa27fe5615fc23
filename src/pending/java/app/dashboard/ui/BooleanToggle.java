/*
 * Calls one of five operator pickers on the stored ConditionEditors, using the view model and
 * editability captured at construction. classId picks which one, and 4 or any id outside 0 to 3
 * selects the attribute operator picker. The Composer arrives as the first argument; the second
 * argument is not read.
 */
package app.dashboard.ui;

import kotlin.jvm.functions.Function2;


import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Recomposition entry of an operator picker; {@code classId} selects the picker.
 */
public final class BooleanToggle implements Function2 {

    public final int classId;

    public final ConditionEditors conditionEditors;

    public final ConditionFilterViewModel conditionFilterViewModel;

    public final boolean isEditable;

    /**
     * The changed argument is not stored, so every invoke computes its flags from the fixed value
     * 385.
     */
    public BooleanToggle(ConditionEditors conditionEditors, ConditionFilterViewModel conditionFilterViewModel, boolean isEditable, int changed, int classId) {
        this.classId = classId;
        this.conditionEditors = conditionEditors;
        this.conditionFilterViewModel = conditionFilterViewModel;
        this.isEditable = isEditable;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        Unit unit = Unit.INSTANCE;
        // 385 is 0x181: the 0x180 that AttributeEditorBlock passes to these pickers, with the
        // lowest bit also set.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(385);
        boolean isEditable = this.isEditable;
        ConditionFilterViewModel conditionFilterViewModel = this.conditionFilterViewModel;
        ConditionEditors conditionEditors = this.conditionEditors;
        switch (this.classId) {
            case 0:
                conditionEditors.NumericComparisonSwitch(conditionFilterViewModel, isEditable, composer, updatedFlags);
                return unit;
            case 1:
                conditionEditors.EnumerationOperatorPicker(conditionFilterViewModel, isEditable, composer, updatedFlags);
                return unit;
            case 2:
                conditionEditors.StringOperatorPicker(conditionFilterViewModel, isEditable, composer, updatedFlags);
                return unit;
            case 3:
                conditionEditors.GnssQualityOperatorPicker(conditionFilterViewModel, isEditable, composer, updatedFlags);
                return unit;
            // Any id other than 0 to 3 lands here, so a new picker needs its own case before this
            // one.
            default:
                conditionEditors.AttributeOperatorPicker(conditionFilterViewModel, isEditable, composer, updatedFlags);
                return unit;
        }
    }
}
