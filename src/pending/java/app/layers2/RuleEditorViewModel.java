/*
 * Backs the dialog that edits one style rule of a layer, or the whole symbolizer list when the
 * layer uses basic styling. The constructor reads an optional rule index from saved state, looks
 * up that rule in the layer's rule list and seeds the name and enabled flows from it. advance
 * moves a three-step wizard through stepState, checking the condition, then the symbolizers of the
 * shared StyleEditor, then the name. save builds the result, writes it into the layer's style
 * mode, posts RefreshEvent and calls refresh.
 */
package app.layers2;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelKt;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.project.layers.LayerDb;
import com.dradenia.locus.gis.project.layers.StyleMode;
import com.dradenia.locus.gis.project.layers.styles.sld.Rule;
import com.dradenia.locus.gis.project.layers.styles.sld.condition.Condition;

import app.attr.editor.LayerAttributeEditor;
import app.common.ResourceStrings;
import app.data.GeometryType;
import app.dialog.EventViewModel;
import app.ui7.StyledText;
import forms.ValidatedStateFlow;

import java.util.ArrayList;
import java.util.List;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.StateFlowKt;

public final class RuleEditorViewModel extends EventViewModel {
    /**
     * Shared with RuleViewModelFactory. Its layer supplies the style mode and receives the edited
     * one, and its listener supplies the GeometryType of a saved rule.
     */
    public final LayerAttributeEditor layerHolder;
    /**
     * Captured once at construction. save works from this value rather than reading the layer
     * again.
     */
    public final StyleMode styleMode;
    public final Rule rule;
    public final StyleEditor symbolizerStore;
    /**
     * When null, save passes the current rules and the new rule to v1. Otherwise it replaces the
     * rule at this position.
     */
    public final Integer ruleIndex;
    // wizard step: 0 condition, 1 symbolizers, 2 name
    public final kotlinx.coroutines.flow.MutableStateFlow stepState = StateFlowKt.MutableStateFlow(0);
    /**
     * Seeded with the rule's name or a default. isNameValid reads its state and writes its
     * pendingState.
     */
    public final ValidatedStateFlow nameField;
    public final kotlinx.coroutines.flow.MutableStateFlow enabledState;
    /**
     * Starts as null, even for an existing rule. advance treats a null value as an unfinished
     * condition step, and save requires a Condition here.
     */
    public final kotlinx.coroutines.flow.MutableStateFlow conditionState;
    /**
     * Set to true by advance. For an existing rule the first press only shows errors.
     */
    public final kotlinx.coroutines.flow.MutableStateFlow showErrors;

    public RuleEditorViewModel(SavedStateHandle savedStateHandle, LayerAttributeEditor layerHolder, StyleEditor symbolizerStore) {
        Rule rule;
        this.layerHolder = layerHolder;
        this.symbolizerStore = symbolizerStore;
        // A missing key yields null, which marks a new rule.
        Integer num = (Integer) savedStateHandle.get("index");
        this.ruleIndex = num;
        StyleMode styleMode = layerHolder.layer.getStyleMode();
        this.styleMode = styleMode;
        if (num != null) {
            int iIntValue = num.intValue();
            StyleMode.Rules rulesMode = styleMode instanceof StyleMode.Rules ? (StyleMode.Rules) styleMode : null;
            List<Rule> rules2;
            // get throws IndexOutOfBoundsException when the saved index lies beyond the rule list.
            // A mode other than Rules leaves rule null even when an index is given.
            rule = (rulesMode == null || (rules2 = rulesMode.getRules()) == null) ? null : rules2.get(iIntValue);
        } else {
            rule = null;
        }
        this.rule = rule;
        String name;
        if (rule == null || (name = rule.getName()) == null) {
            // A new rule's default name counts the existing rules plus one. For example, three
            // rules give the R.string.rule text followed by a space and 4. Outside rule mode the
            // default is empty.
            name = this.styleMode instanceof StyleMode.Rules ? ResourceStrings.getString(R.string.rule) + " " + (((StyleMode.Rules) this.styleMode).getRules().size() + 1) : "";
        }
        this.nameField = new ValidatedStateFlow(name, ViewModelKt.getViewModelScope(this));
        // A new rule starts enabled, and an existing rule keeps its own flag.
        this.enabledState = StateFlowKt.MutableStateFlow(this.rule != null ? rule.getEnabled() : true);
        this.conditionState = StateFlowKt.MutableStateFlow(null);
        this.showErrors = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    }

    /**
     * Basic mode has a single step: it saves when the StyleEditor is valid and otherwise does
     * nothing. Rule mode branches on whether a rule is being edited or added.
     */
    public final void advance() {
        boolean z = this.styleMode instanceof StyleMode.Basic;
        StyleEditor styleEditor = this.symbolizerStore;
        if (z) {
            if (styleEditor.isValid()) {
                save();
                return;
            }
            return;
        }
        Rule rule = this.rule;
        kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow = this.conditionState;
        kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow2 = this.showErrors;
        kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow3 = this.stepState;
        if (rule != null) {
            // For an existing rule, the first press only turns showErrors on and returns without
            // moving or saving.
            if (!((Boolean) mutableStateFlow2.getValue()).booleanValue()) {
                mutableStateFlow2.getClass();
                mutableStateFlow2.setValue(Boolean.TRUE);
                return;
            }
            // The checks run in step order, so the earliest failing step wins. For example, a null
            // condition together with invalid symbolizers goes to step 0, not step 1.
            if (mutableStateFlow.getValue() == null) {
                mutableStateFlow3.getClass();
                mutableStateFlow3.setValue(0);
                return;
            } else if (!styleEditor.isValid()) {
                mutableStateFlow3.getClass();
                mutableStateFlow3.setValue(1);
                return;
            } else if (!isNameValid()) {
                mutableStateFlow3.getClass();
                mutableStateFlow3.setValue(2);
                return;
            } else {
                save();
                return;
            }
        }
        // A new rule moves one step at a time. Step 1 moves on only when the symbolizers are
        // valid, step 2 saves only when the name is valid, and any other step value does nothing.
        if (((Number) mutableStateFlow3.getValue()).intValue() != 0) {
            if (((Number) mutableStateFlow3.getValue()).intValue() != 1) {
                if (((Number) mutableStateFlow3.getValue()).intValue() == 2 && isNameValid()) {
                    save();
                    return;
                }
                return;
            }
            if (styleEditor.isValid()) {
                mutableStateFlow3.getClass();
                mutableStateFlow3.setValue(2);
                return;
            }
            return;
        }
        // On step 0, the first press or a missing condition only turns showErrors on. A later
        // press with a condition set moves to step 1.
        if (!((Boolean) mutableStateFlow2.getValue()).booleanValue() || mutableStateFlow.getValue() == null) {
            mutableStateFlow2.getClass();
            mutableStateFlow2.setValue(Boolean.TRUE);
        } else {
            mutableStateFlow3.getClass();
            mutableStateFlow3.setValue(1);
        }
    }

    /** The Next/Save button of the rule dialog: moves to the next step, or saves. */
    public final void onNextClicked() {
        advance();
    }

    /** The rule being edited; null while a new rule is added. */
    public final Rule getExistingRule() {
        return rule;
    }

    /**
     * Basic mode replaces the symbolizers in place. Rule mode builds a Rule from the name,
     * condition, geometry type, symbolizers and enabled flag, then sets a copied Rules mode on the
     * layer. Any other mode calls i2.m_2.a and returns before the event and refresh.
     */
    public final void save() {
        StyleMode mode = this.styleMode;
        boolean z = mode instanceof StyleMode.Basic;
        StyleEditor styleEditor = this.symbolizerStore;
        if (z) {
            StyleMode.Basic basic = (StyleMode.Basic) mode;
            List list = styleEditor.buildSymbolizers();
            // The ArrayList constructor copies the built symbolizers into a new list before the
            // style mode receives them.
            basic.setSymbolizers(new ArrayList<>(list));
        } else {
            if (!(mode instanceof StyleMode.Rules)) {
                i2.m_2.a();
                return;
            }
            String value = (String) this.nameField.state.getValue();
            Object value1 = this.conditionState.getValue();
            // getClass throws NullPointerException when no condition was set, so in rule mode a
            // condition must be present before save is called.
            value1.getClass();
            Condition condition = (Condition) value1;
            LayerAttributeEditor layerAttributeEditor = this.layerHolder;
            GeometryType geometryType = layerAttributeEditor.listener;
            // In the same way, the editor's listener GeometryType must be non-null.
            geometryType.getClass();
            List list = styleEditor.buildSymbolizers();
            boolean enabled = (Boolean) this.enabledState.getValue();
            Rule newRule = new Rule(value, condition, geometryType, list, enabled);
            LayerDb layerDb = layerAttributeEditor.layer;
            StyleMode.Rules rules = (StyleMode.Rules) mode;
            Integer index = this.ruleIndex;
            ArrayList list1;
            if (index != null) {
                int intValue = index.intValue();
                list1 = t40.n_2.L1(rules.getRules());
                // set replaces the rule in place and keeps its position. For example, index 2 in a
                // list of five rules still leaves five rules.
                list1.set(intValue, newRule);
            } else {
                list1 = t40.n_2.v1(rules.getRules(), newRule);
            }
            layerDb.setStyleMode(rules.copy(list1));
        }
        // This runs only after the layer's style mode has been replaced, and refresh() comes last.
        org.greenrobot.eventbus.EventBus.getDefault().post(RefreshEvent.INSTANCE);
        refresh();
    }

    /**
     * Returns true only for a non-blank name, and as a side effect stores the error in
     * pendingState: a StyledText for R.string.field_cannot_be_empty when the name is blank, or
     * null otherwise. The compareAndSet loop retries until it writes over the exact value it last
     * read. For example, a name of two spaces is blank and fails.
     */
    public final boolean isNameValid() {
        StyledText emptyError = new StyledText(R.string.field_cannot_be_empty, new StyledText[0], 0L, 252);
        ValidatedStateFlow validatedStateFlow = this.nameField;
        validatedStateFlow.getClass();
        kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow = validatedStateFlow.pendingState;
        Object value2;
        StyledText error;
        do {
            value2 = mutableStateFlow.getValue();
            String name = (String) validatedStateFlow.state.getValue();
            name.getClass();
            if (StringsKt.isBlank(name)) {
                error = emptyError;
            } else {
                error = null;
            }
        } while (!mutableStateFlow.compareAndSet(value2, error));
        return error == null;
    }
}
