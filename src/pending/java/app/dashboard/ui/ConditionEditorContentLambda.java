package app.dashboard.ui;

import com.dradenia.locus.gis.project.layers.styles.sld.condition.Condition;

import app.background.DialogType;
import app.background.DialogsKt;

import app.ui.delegate.p0_2;

import java.util.List;

import k80.m1_2;

import app.request.z_2;

import widgets.LabelSpec;

/**
 * Four composable calls share one class, and the generic fields change type per kind. Each
 * constructor's field layout must match the casts in its case of invoke.
 */
public final class ConditionEditorContentLambda implements i50.n_2 {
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
     * Kind 0: items holds the list, primary the value flow, secondary onChange and extra the view
     * model.
     */
    public ConditionEditorContentLambda(ConditionEditors conditionEditors, Condition condition, List list, final boolean enabled, final m1_2 valueFlow, final i50.k onChange, ConditionFilterViewModel conditionFilterViewModel, int flags, int changedFlags) {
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
     * Kind 1: condition holds layoutModifier, items the text style, primary the field state,
     * secondary the colors and extra the content.
     */
    public ConditionEditorContentLambda(i50.a_2 onClick, a2.r_2 layoutModifier, final boolean enabled, final p0_2 textStyle, final c1.p0_2 fieldState, final c1.r0_2 fieldColors, final u1.c_2 content, int changedFlags) {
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
     * Kind 2: source holds the toggle state, condition onClick, items and primary the two values,
     * secondary layoutModifier and extra the colors.
     */
    public ConditionEditorContentLambda(i3.a_2 toggleState, i50.a_2 onClick, j2.h_2 primaryValue, j2.h_2 secondaryValue, a2.r_2 layoutModifier, boolean enabled, c1.w0_2 colors, int changedFlags) {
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
     * Kind 3: condition holds the dialog type, items the first label, primary onConfirm, secondary
     * the second label and extra onCancel.
     */
    public ConditionEditorContentLambda(i50.a_2 onDismiss, DialogType dialogType, LabelSpec labelSpec, i50.a_2 onConfirm, boolean enabled, LabelSpec secondLabelSpec, i50.a_2 onCancel, int flags, int changedFlags) {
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

    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        int kind = this.kind;
        int changedFlags = this.changedFlags;
        z_2 unit = z_2.a;
        // the kind selects which composable call this lambda forwards to
        switch (kind) {
            case 0: {
                ConditionEditors conditionEditors = (ConditionEditors) this.source;
                Condition condition = (Condition) this.condition;
                List list = (List) this.items;
                boolean enabled = this.enabled;
                m1_2 valueFlow = (m1_2) this.primary;
                i50.k onChange = (i50.k) this.secondary;
                ConditionFilterViewModel conditionFilterViewModel = (ConditionFilterViewModel) this.extra;
                k1.l_2 composer = (k1.l_2) rawComposer;
                ((Integer) rawChanged).getClass();
                // Kind 0 passes the fixed value 7 to k1.r_2.y, and the stored changedFlags go as
                // the last argument.
                int updatedFlags = k1.r_2.y(7);
                conditionEditors.ConditionEditor(condition, list, enabled, valueFlow, onChange, conditionFilterViewModel, composer, updatedFlags, this.changedFlags);
                return unit;
            }
            case 1: {
                i50.a_2 onClick = (i50.a_2) this.source;
                a2.r_2 layoutModifier = (a2.r_2) this.condition;
                p0_2 textStyle = (p0_2) this.items;
                c1.p0_2 fieldState = (c1.p0_2) this.primary;
                c1.r0_2 fieldColors = (c1.r0_2) this.secondary;
                u1.c_2 content = (u1.c_2) this.extra;
                boolean enabled = this.enabled;
                k1.l_2 composer = (k1.l_2) rawComposer;
                ((Integer) rawChanged).getClass();
                // Kinds 1 and 2 set bit 0 of changedFlags and pass no second flag argument.
                int updatedFlags = k1.r_2.y(changedFlags | 1);
                c1.j_2.k(onClick, layoutModifier, enabled, textStyle, fieldState, fieldColors, content, composer, updatedFlags);
                return unit;
            }
            case 2: {
                i3.a_2 toggleState = (i3.a_2) this.source;
                i50.a_2 onClick = (i50.a_2) this.condition;
                j2.h_2 primaryValue = (j2.h_2) this.items;
                j2.h_2 secondaryValue = (j2.h_2) this.primary;
                a2.r_2 layoutModifier = (a2.r_2) this.secondary;
                boolean enabled = this.enabled;
                c1.w0_2 colors = (c1.w0_2) this.extra;
                k1.l_2 composer = (k1.l_2) rawComposer;
                ((Integer) rawChanged).getClass();
                int updatedFlags = k1.r_2.y(changedFlags | 1);
                c1.j_2.O(toggleState, onClick, primaryValue, secondaryValue, layoutModifier, enabled, colors, composer, updatedFlags);
                return unit;
            }
            default: {
                i50.a_2 onDismiss = (i50.a_2) this.source;
                DialogType dialogType = (DialogType) this.condition;
                LabelSpec labelSpec = (LabelSpec) this.items;
                i50.a_2 onConfirm = (i50.a_2) this.primary;
                boolean enabled = this.enabled;
                LabelSpec secondLabelSpec = (LabelSpec) this.secondary;
                i50.a_2 onCancel = (i50.a_2) this.extra;
                k1.l_2 composer = (k1.l_2) rawComposer;
                ((Integer) rawChanged).getClass();
                // Like kind 0, this case passes a fixed value, 49, and sends the stored
                // changedFlags separately.
                int updatedFlags = k1.r_2.y(49);
                DialogsKt.ActionDialog(onDismiss, dialogType, labelSpec, onConfirm, enabled, secondLabelSpec, onCancel, composer, updatedFlags, this.changedFlags);
                return unit;
            }
        }
    }
}
