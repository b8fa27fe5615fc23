/*
 * Calls ConditionEditors.EnumerationSummary again with the view model, flow, label, items and
 * editability captured at construction, taking the Composer from the first argument.
 */
package app.dashboard.ui;

import java.util.List;

import forms.ValidatedStateFlow;
import app.ui7.StyledText;

import kotlin.jvm.functions.Function2;


import kotlin.Unit;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Recomposition entry of the enumeration summary.
 */
public final class ListEditorContent implements Function2 {

    public final ConditionEditors conditionEditors;

    public final ConditionFilterViewModel conditionFilterViewModel;

    public final ValidatedStateFlow validatedStateFlow;

    public final StyledText labelSpec;

    public final List items;

    public final boolean isEditable;

    /**
     * The changed argument is not stored; invoke uses a fixed flag value instead.
     */
    public ListEditorContent(ConditionEditors conditionEditors, ConditionFilterViewModel conditionFilterViewModel, ValidatedStateFlow validatedStateFlow, StyledText labelSpec, List items, boolean isEditable, int changed) {
        this.conditionEditors = conditionEditors;
        this.conditionFilterViewModel = conditionFilterViewModel;
        this.validatedStateFlow = validatedStateFlow;
        this.labelSpec = labelSpec;
        this.items = items;
        this.isEditable = isEditable;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // 197185 is 197184, the value EnumerationEditor passes to EnumerationSummary, with the
        // lowest bit set.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(197185);
        this.conditionEditors.EnumerationSummary(this.conditionFilterViewModel, this.validatedStateFlow, this.labelSpec, this.items, this.isEditable, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
