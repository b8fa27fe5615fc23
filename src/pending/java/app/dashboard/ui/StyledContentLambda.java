/*
 * Supplies three-argument composable content. Kinds 0 and 1 render a decimal TextValueEditor for
 * one of two ConditionFilterViewModel flows, and any other kind turns a Modifier into one with a
 * cached draw callback. The holder slot is the view model for kinds 0 and 1 and a Function0 for
 * the rest. The first argument is a scope for kinds 0 and 1 and the Modifier to extend otherwise.
 */
package app.dashboard.ui;

import app.dispatch.f2_2;
import app.dispatch.g2_2;

import com.dradenia.gis.t4gis.R;

import forms.ValidatedStateFlow;


import kotlin.Unit;

import app.ui7.DecimalKeyboardType;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;

public final class StyledContentLambda implements kotlin.jvm.functions.Function3 {
    public final int kind;
    public final Object holder;
    public final boolean enabled;

    public StyledContentLambda(Object holder, boolean enabled, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.enabled = enabled;
    }

    /**
     * Kinds 0 and 1 return Unit, while the default kind returns the built Modifier, so the caller
     * must treat the result according to the kind.
     */
    @Override
    public final Object invoke(Object scopeArg, Object rawComposer, Object rawChanged) {
        ValidatedStateFlow validatedStateFlow;
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                ConditionFilterViewModel viewModel = (ConditionFilterViewModel) this.holder;
                x.w_2 scope = (x.w_2) scopeArg;
                Composer composer = (Composer) rawComposer;
                ((Integer) rawChanged).getClass();
                // The scope is only null-checked; the editor does not receive it.
                scope.getClass();
                validatedStateFlow = viewModel.doubleEqualFlow;
                ConditionEditors.INSTANCE.TextValueEditor(validatedStateFlow, new DecimalKeyboardType(null, null, 7), R.string.value, this.enabled, null, composer, 196616, 16);
                return unit;
            }
            case 1: {
                ConditionFilterViewModel viewModel = (ConditionFilterViewModel) this.holder;
                x.w_2 scope = (x.w_2) scopeArg;
                Composer composer = (Composer) rawComposer;
                ((Integer) rawChanged).getClass();
                scope.getClass();
                // Same editor as kind 0, bound to the not-equal flow instead.
                validatedStateFlow = viewModel.doubleNotEqualFlow;
                ConditionEditors.INSTANCE.TextValueEditor(validatedStateFlow, new DecimalKeyboardType(null, null, 7), R.string.value, this.enabled, null, composer, 196616, 16);
                return unit;
            }
            default: {
                kotlin.jvm.functions.Function0 onDraw = (kotlin.jvm.functions.Function0) this.holder;
                Modifier layoutModifier = (Modifier) scopeArg;
                Composer composer = (Composer) rawComposer;
                ((Integer) rawChanged).getClass();
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // This replace group is closed by endReplaceGroup below, and nothing in between
                // returns early, so the start and end always pair up.
                composerImpl.startReplaceGroup(-196777734);
                long handleColor = ((f2_2) composerImpl.consume(g2_2.a)).a;
                // Plain | rather than || makes every changed call run on each pass, so each
                // input's remembered comparison stays current.
                boolean inputsChanged = composerImpl.changed(handleColor) | composerImpl.changed(onDraw);
                boolean enabled = this.enabled;
                boolean anyChanged = inputsChanged | composerImpl.changed(enabled);
                Object cached = composerImpl.rememberedValue();
                // recreate the draw callback when any of its inputs changed or nothing is remembered yet
                if (anyChanged || cached == Composer.Companion.getEmpty()) {
                    cached = new a1.i_2(handleColor, onDraw, enabled);
                    composerImpl.updateRememberedValue(cached);
                }
                // The callback, remembered or newly made, is handed to drawWithCache on the
                // incoming Modifier.
                Modifier result = androidx.compose.ui.draw.DrawModifierKt.drawWithCache(layoutModifier, (kotlin.jvm.functions.Function1) cached);
                composerImpl.endReplaceGroup();
                return result;
            }
        }
    }
}
