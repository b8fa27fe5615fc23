/*
 * Captures the arguments of one of four composable calls and replays that call when invoked with a
 * Composer and a changed value: a condition editor, two c1.j_2 calls, and an action dialog. Each
 * constructor fixes kind and spreads its arguments over the shared Object slots; invoke casts the
 * slots back according to kind and forwards them. Slot meaning differs per kind, so the field
 * names fit only some kinds. For example, condition holds a Modifier for kind 1, a Function0 for
 * kind 2 and a DialogType for kind 3.
 */
package app.dashboard.ui;

import com.dradenia.locus.gis.project.layers.styles.sld.condition.Condition;

import app.background.DialogType;
import app.background.DialogsKt;

import app.ui.delegate.p0_2;

import java.util.List;

import kotlinx.coroutines.flow.StateFlow;

import kotlin.Unit;

import app.ui7.StyledText;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

public final class ConditionEditorContentLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final Object source;
    public final Object condition;
    public final Object items;
    public final boolean enabled;
    public final int changedFlags;
    public final Object primary;
    public final Object secondary;
    public final Object extra;

    /**
     * Kind 0 keeps changedFlags to pass as ConditionEditor's final argument; the value adjusted at
     * invoke comes from a constant instead.
     */
    public ConditionEditorContentLambda(ConditionEditors conditionEditors, Condition condition, List list, final boolean enabled, final StateFlow valueFlow, final kotlin.jvm.functions.Function1 onChange, ConditionFilterViewModel conditionFilterViewModel, int flags, int changedFlags) {
        this.kind = 0;
        this.source = conditionEditors;
        this.condition = condition;
        this.items = list;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.primary = valueFlow;
        this.secondary = onChange;
        this.extra = conditionFilterViewModel;
    }

    /**
     * Kind 1 carries a single flags value, and its changedFlags is the one adjusted at invoke.
     */
    public ConditionEditorContentLambda(kotlin.jvm.functions.Function0 onClick, Modifier layoutModifier, final boolean enabled, final p0_2 textStyle, final c1.p0_2 fieldState, final c1.r0_2 fieldColors, final ComposableLambda content, int changedFlags) {
        this.kind = 1;
        this.source = onClick;
        this.enabled = enabled;
        this.items = textStyle;
        this.primary = fieldState;
        this.secondary = fieldColors;
        this.extra = content;
        this.condition = layoutModifier;
        this.changedFlags = changedFlags;
    }

    /**
     * Kind 2 puts its click handler in condition rather than in source, where kind 1 keeps it; a
     * toggle state takes source instead.
     */
    public ConditionEditorContentLambda(i3.a_2 toggleState, kotlin.jvm.functions.Function0 onClick, j2.h_2 primaryValue, j2.h_2 secondaryValue, Modifier layoutModifier, boolean enabled, c1.w0_2 colors, int changedFlags) {
        this.kind = 2;
        this.source = toggleState;
        this.condition = onClick;
        this.items = primaryValue;
        this.primary = secondaryValue;
        this.secondary = layoutModifier;
        this.enabled = enabled;
        this.extra = colors;
        this.changedFlags = changedFlags;
    }

    /**
     * Kind 3 keeps onDismiss in source, onConfirm in primary and onCancel in extra, with the two
     * label specs in items and secondary.
     */
    public ConditionEditorContentLambda(kotlin.jvm.functions.Function0 onDismiss, DialogType dialogType, StyledText labelSpec, kotlin.jvm.functions.Function0 onConfirm, boolean enabled, StyledText secondLabelSpec, kotlin.jvm.functions.Function0 onCancel, int flags, int changedFlags) {
        this.kind = 3;
        this.source = onDismiss;
        this.condition = dialogType;
        this.items = labelSpec;
        this.primary = onConfirm;
        this.enabled = enabled;
        this.secondary = secondLabelSpec;
        this.extra = onCancel;
        this.changedFlags = changedFlags;
    }

    /**
     * Returns Unit for every kind; the composer forwarded is the one passed in, and no value from
     * the called composable is returned.
     */
    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        int kind = this.kind;
        int changedFlags = this.changedFlags;
        Unit unit = Unit.INSTANCE;
        // the kind selects which composable call this lambda forwards to
        switch (kind) {
            case 0: {
                // Kind 0 calls ConditionEditor on the captured ConditionEditors instance, so that
                // instance must be non-null when the lambda runs.
                ConditionEditors conditionEditors = (ConditionEditors) this.source;
                Condition condition = (Condition) this.condition;
                List list = (List) this.items;
                boolean enabled = this.enabled;
                StateFlow valueFlow = (StateFlow) this.primary;
                kotlin.jvm.functions.Function1 onChange = (kotlin.jvm.functions.Function1) this.secondary;
                ConditionFilterViewModel conditionFilterViewModel = (ConditionFilterViewModel) this.extra;
                // The changed value passed in is cast to Integer and null-checked, but otherwise
                // ignored.
                Composer composer = (Composer) rawComposer;
                ((Integer) rawChanged).getClass();
                // Kind 0 feeds updateChangedFlags a fixed 7 instead of a captured value, so every
                // invocation passes the same adjusted flags to ConditionEditor regardless of how
                // the lambda was built.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(7);
                conditionEditors.ConditionEditor(condition, list, enabled, valueFlow, onChange, conditionFilterViewModel, composer, updatedFlags, this.changedFlags);
                return unit;
            }
            case 1: {
                kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0) this.source;
                Modifier layoutModifier = (Modifier) this.condition;
                p0_2 textStyle = (p0_2) this.items;
                c1.p0_2 fieldState = (c1.p0_2) this.primary;
                c1.r0_2 fieldColors = (c1.r0_2) this.secondary;
                ComposableLambda content = (ComposableLambda) this.extra;
                boolean enabled = this.enabled;
                Composer composer = (Composer) rawComposer;
                ((Integer) rawChanged).getClass();
                // Kinds 1 and 2 set the low bit of the captured changedFlags before
                // updateChangedFlags and pass no second flags value.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                c1.j_2.k(onClick, layoutModifier, enabled, textStyle, fieldState, fieldColors, content, composer, updatedFlags);
                return unit;
            }
            case 2: {
                i3.a_2 toggleState = (i3.a_2) this.source;
                kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0) this.condition;
                j2.h_2 primaryValue = (j2.h_2) this.items;
                j2.h_2 secondaryValue = (j2.h_2) this.primary;
                Modifier layoutModifier = (Modifier) this.secondary;
                boolean enabled = this.enabled;
                c1.w0_2 colors = (c1.w0_2) this.extra;
                Composer composer = (Composer) rawComposer;
                ((Integer) rawChanged).getClass();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                c1.j_2.O(toggleState, onClick, primaryValue, secondaryValue, layoutModifier, enabled, colors, composer, updatedFlags);
                return unit;
            }
            // Any kind other than 0, 1 or 2 runs here; only the kind 3 constructor fills the slots
            // with the types cast below.
            default: {
                kotlin.jvm.functions.Function0 onDismiss = (kotlin.jvm.functions.Function0) this.source;
                DialogType dialogType = (DialogType) this.condition;
                StyledText labelSpec = (StyledText) this.items;
                kotlin.jvm.functions.Function0 onConfirm = (kotlin.jvm.functions.Function0) this.primary;
                boolean enabled = this.enabled;
                StyledText secondLabelSpec = (StyledText) this.secondary;
                kotlin.jvm.functions.Function0 onCancel = (kotlin.jvm.functions.Function0) this.extra;
                Composer composer = (Composer) rawComposer;
                ((Integer) rawChanged).getClass();
                // As in kind 0, the adjusted value comes from a constant, 49, while the captured
                // changedFlags goes in as ActionDialog's last argument.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(49);
                DialogsKt.ActionDialog(onDismiss, dialogType, labelSpec, onConfirm, enabled, secondLabelSpec, onCancel, composer, updatedFlags, this.changedFlags);
                return unit;
            }
        }
    }
}
