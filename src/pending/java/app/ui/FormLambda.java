/*
 * Captures the nine arguments of ScreenFooter.showForm and replays that call with the composer
 * passed to invoke, returning VoidValue.INSTANCE. All fields are final, so each instance replays
 * the same arguments every time.
 */
package app.ui;

import app.request.VoidValue;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class FormLambda implements Function2 {
    public final Modifier modifier;
    public final boolean checked;
    public final boolean enabled;
    public final boolean visible;
    public final String text;
    public final Function0 onClick;
    public final Function0 onConfirm;
    public final Function0 onDismiss;
    public final ListState listState;

    public FormLambda(Modifier layoutModifier, boolean checked, boolean enabled, boolean visible, String text, Function0 onClick, Function0 onConfirm, Function0 onDismiss, ListState listState, int changed) {
        this.modifier = layoutModifier;
        this.checked = checked;
        this.enabled = enabled;
        this.visible = visible;
        this.text = text;
        this.onClick = onClick;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.listState = listState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The flags are always updateChangedFlags(7), which sets the three lowest bits before
        // mapping. They do not depend on the changed value given to the constructor or to invoke.
        ScreenFooter.showForm(this.modifier, this.checked, this.enabled, this.visible, this.text, this.onClick, this.onConfirm, this.onDismiss, this.listState, composer, RecomposeScopeImplKt.updateChangedFlags(7));
        return VoidValue.INSTANCE;
    }
}
