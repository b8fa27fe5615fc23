/*
 * Holds the arguments of one composable call and repeats that call when invoked with a Composer.
 * classId 0 repeats ConditionEditors.TextValueEditor, and any other id repeats
 * PickerComposables.ItemPicker. The four Object slots hold different types in each branch and are
 * cast back in invoke, so the constructor must receive them in the order that branch expects.
 */
package app.dashboard.ui;

import com.google.android.gms.internal.measurement.v0_2;

import java.util.List;

import app.ui7.PickerComposables;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;


import k80.w0_2;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

/**
 * Recomposition entry of a captured composable call; {@code classId} 0 re-runs the text value
 * editor, other ids the item picker.
 */
public final class ComposeWrapper implements Function2 {

    public final int classId;

    /**
     * In branch 0 this is the ConditionEditors receiver; otherwise it is the first content lambda.
     */
    public final Object first;

    /**
     * In branch 0 this is cast to w0_2; otherwise it is the second content lambda.
     */
    public final Object second;

    /**
     * In branch 0 this is cast to v0_2; otherwise it is the item list.
     */
    public final Object third;

    /**
     * In branch 0 it fills the label position of TextValueEditor; for ItemPicker it goes in the
     * fourth position.
     */
    public final int number;

    public final boolean enabled;

    public final Object fourth;

    public final int changed;

    public final int defaults;

    public ComposeWrapper(Object first, Object second, Object third, int number, boolean enabled, Object fourth, int changed, int defaults, int classId) {
        this.classId = classId;
        this.first = first;
        this.second = second;
        this.third = third;
        this.number = number;
        this.enabled = enabled;
        this.fourth = fourth;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int classId = this.classId;
        Unit unit = Unit.INSTANCE;
        int changed = this.changed;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (classId) {
            case 0: {
                ConditionEditors conditionEditors = (ConditionEditors) first;
                w0_2 stateFlow = (w0_2) second;
                v0_2 keyboardType = (v0_2) third;
                Function2 listener = (Function2) fourth;
                Composer composer = (Composer) obj;
                // Sets the lowest bit of the saved flags before updating them; for example,
                // 0x36008 becomes 0x36009. The defaults value is passed back unchanged.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                conditionEditors.TextValueEditor(stateFlow, keyboardType, this.number, this.enabled, listener, composer, updatedFlags, this.defaults);
                return unit;
            }
            default: {
                Function3 firstContent = (Function3) first;
                Function3 secondContent = (Function3) second;
                List items = (List) third;
                Modifier modifier = (Modifier) fourth;
                Composer composer2 = (Composer) obj;
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                PickerComposables.ItemPicker(firstContent, secondContent, items, this.number, this.enabled, modifier, composer2, updatedFlags, this.defaults);
                return unit;
            }
        }
    }
}
