/*
 * Composes a panel from three composable lambdas and a remembered action. The header, body and
 * footer lambdas are built from the captured layout values and state, and the action is tied to
 * the state. All of these go, together with the state's source, to AuthHost.panel. When Compose
 * reports nothing changed and the composer is skipping, it returns without composing.
 */
package app.ui;

import app.gis.actions.StateAction;
import app.request.VoidValue;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import graphics.Shape;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class PanelContentLambda implements Function2 {
    public final ColumnUtil state;
    public final ComposableLambda content;
    public final float startPadding;
    public final float endPadding;
    public final boolean enabled;
    public final Shape shape;
    public final long primaryColor;
    public final long secondaryColor;
    public final float elevation;
    public final Function2 onClick;
    public final ComposableLambda icon;
    public final Function3 onChange;

    public PanelContentLambda(ColumnUtil state, ComposableLambda content, float startPadding, float endPadding, boolean enabled, androidx.compose.ui.graphics.Shape shape, long primaryColor, long secondaryColor, float elevation, Function2 onClick, ComposableLambda icon, Function3 onChange) {
        this.state = state;
        this.content = content;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.enabled = enabled;
        this.shape = shape;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.elevation = elevation;
        this.onClick = onClick;
        this.icon = icon;
        this.onChange = onChange;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer $composer = (Composer) p0;
        int $changed = ((Number) p1).intValue();
        boolean $dirty;
        // Bits 0-1 equal to 2 mean not forced and unchanged; any other value, including 0, makes
        // the body run.
        if (($changed & 3) != 2) {
            $dirty = true;
        } else {
            $dirty = false;
        }
        ComposerImpl composerImpl = (ComposerImpl) $composer;
        if (!($dirty || !composerImpl.getSkipping())) {
            composerImpl.skipToGroupEnd();
            return VoidValue.INSTANCE;
        }
        ColumnUtil state = this.state;
        ChartDataSource panner = state.source;

        // The header gets the content lambda and start padding, the body gets the remaining
        // styling values plus onClick and icon, and the footer gets onChange and the state. Each
        // is remembered under its own fixed key, so recomposition keeps the same instance.
        ComposableLambda header = ComposableLambdaKt.composableLambda(composerImpl, -519581786, true, new DensityFormat(content, this.startPadding));
        ComposableLambda body = ComposableLambdaKt.composableLambda(composerImpl, -815624571, true, new LocationUpdateTask(state, startPadding, endPadding, enabled, shape, primaryColor, secondaryColor, elevation, onClick, icon));
        ComposableLambda footer = ComposableLambdaKt.composableLambda(composerImpl, -1111667356, true, new ChunkIndex(0, onChange, state));
        // the action is remembered and only recreated when the state object changes
        boolean stateChanged = composerImpl.changed(state);
        Object action = composerImpl.rememberedValue();
        // The empty sentinel covers the first composition, when nothing has been remembered yet.
        if (stateChanged || action == Composer.Companion.getEmpty()) {
            action = new StateAction(state, 1);
            composerImpl.updateRememberedValue(action);
        }
        // The state's source, read before the lambdas are built, is the last data argument; 3504
        // is passed as this call's change mask.
        AuthHost.panel(
                header,
                body,
                footer,
                (Function0) action,
                panner,
                composerImpl,
                3504
        );
        return VoidValue.INSTANCE;
    }
}
