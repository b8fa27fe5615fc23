/*
 * Hosts Compose content inside a given Window and reports that window through
 * DialogWindowProvider. The content lambda lives in a snapshot MutableState that starts as
 * DefaultContent.DefaultContent. Replacing its value makes Content read and run the new lambda on
 * the next recomposition. Whether a composition is created on attach follows the public
 * shouldCreateComposition flag, which is false until a caller sets it.
 */
package app.ui;

import android.content.Context;
import android.view.Window;

import androidx.compose.ui.platform.AbstractComposeView;

import common.RecomposeLambda;
import androidx.compose.runtime.ScopeUpdateScope;
import composition.SnapshotState;
import androidx.compose.ui.window.DialogWindowProvider;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public final class WindowComposeView extends AbstractComposeView implements DialogWindowProvider {

    public final Window window;
    public final MutableState contentState;

    public boolean shouldCreateComposition;

    public WindowComposeView(Context context, Window window){
        super(context);
        this.window = window;
        // With structural equality, setting an equal lambda does not invalidate readers of
        // contentState.
        contentState = SnapshotStateKt.mutableStateOf(DefaultContent.DefaultContent, SnapshotStateKt.structuralEqualityPolicy());
    }

    @Override
    public final void Content(Composer composer, int changedFlags) {
        ComposerImpl c = (ComposerImpl) composer;
        c.startRestartGroup(576708319);
        // The flags get 4 when the composer sees this view as changed and 2 otherwise. Low bits
        // equal to 2 together with a skipping composer let the whole group be skipped.
        final int fc0 = (c.changed(this) ? 4 : 2) | changedFlags;
        if ((fc0 & 3) != 2 || !c.getSkipping()) {
            ((Function2) ((SnapshotState) contentState).getValue())
                    .invoke(c, 0);
        } else c.skipToGroupEnd();
        ScopeUpdateScope s = c.endRestartGroup();
        // endRestartGroup returns null when no restart is needed. The registered lambda re-enters
        // Content with the original flags and the lowest bit set.
        if (s != null) s.updateScope((c2, i) -> {
            Content(c2, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
            return kotlin.Unit.INSTANCE;
        });
    }

    @Override
    public final Window getWindow() {
        return window;
    }

    @Override
    public final boolean getShouldCreateCompositionOnAttachedToWindow() {
        return shouldCreateComposition;
    }
}
