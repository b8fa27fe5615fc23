/*
 * Compose entry point that lays out the attachments panel with inset-based padding and 8-unit
 * spacing. It passes a remembered content lambda built from the attachments, context and both
 * callbacks. Change flags decide whether to recompose or skip, and a restart lambda re-invokes
 * Content with the same arguments when its scope is invalidated.
 */
package attachments.ui;


import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.compose.RestartLambda;
import app.mapmanager.DispatchLambda;

import g0.f_2;
import g0.j2_2;
import g0.k1_2;
import g0.q_2;
import g0.s1_2;
import g0.t2_2;

import app.support2.t1_2;

import app.ui4.u0_2;

import kotlin.jvm.functions.Function1;

import java.util.List;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import androidx.compose.ui.Modifier;


public final class AttachmentsPanelContent {
    public static final AttachmentsPanelContent INSTANCE = new AttachmentsPanelContent();

    /**
     * Composable for a dynamic panel content.
     *
     * @param attachments List of attachments to display in panel.
     * @param onAttachmentClick Callback, when user press on one of attachments.
     * @param onAttachmentLongPress Callback, when user long press on one of attachments.
     * @param modifier Main container modifier.
     */
    public final void Content(List attachments, Function1 onAttachmentClick, Function1 onAttachmentLongPress,
            Modifier modifier, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-563637103);
        // Each parameter gets one bit: changed (4, 32, 256) or unchanged (2, 16, 128); 0xc00 marks
        // the modifier slot as static.
        int flags = changed
                | (composerImpl.changedInstance(attachments) ? 4 : 2)
                | (composerImpl.changedInstance(onAttachmentClick) ? 32 : 16)
                | (composerImpl.changedInstance(onAttachmentLongPress) ? 256 : 128)
                | 0xc00;
        Modifier usedModifier;
        // With all three unchanged, flags are 2|16|128|0xc00 = 3218, and masking with 0x493 gives
        // 1170, so the body is skipped if the composer allows it. A changed list sets 4 instead of
        // 2, giving 1168, which recomposes.
        if ((flags & 0x493) != 1170 || !composerImpl.getSkipping()) {
            Context context = (Context) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            j2_2 insets = q_2.g(composerImpl).l;
            s1_2 padding = u0_2.r(new k1_2(insets, t2_2.f), composerImpl, 0);
            f_2 arrangement = new f_2(2.0F, true, new e80.c_2(8));
            // Non-short-circuit | makes every changedInstance call run, so the composer records
            // each value. The lambda is rebuilt when the long-press bit (256), the click bit (32),
            // the list or the context changed.
            boolean invalid = (flags & 0x380) == 256
                    | composerImpl.changedInstance(attachments)
                    | (flags & 0x70) == 32
                    | composerImpl.changedInstance(context);
            Object content = composerImpl.rememberedValue();
            // On first composition the remembered slot holds the Empty sentinel, so the lambda is
            // always created then.
            if (invalid || content == Composer.Companion.getEmpty()) {
                DispatchLambda lambda = new DispatchLambda(attachments, context, onAttachmentLongPress,
                        onAttachmentClick, 5);
                composerImpl.updateRememberedValue(lambda);
                content = lambda;
            }
            Modifier.Companion defaultModifier = Modifier.Companion;
            t1_2.b(defaultModifier, null, padding, arrangement, null, null, false, null, (Function1) content,
                    composerImpl, 24582, 490);
            // This modifier is what the restart lambda passes on a later recomposition.
            usedModifier = defaultModifier;
        } else {
            composerImpl.skipToGroupEnd();
            usedModifier = modifier;
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // changed|1 sets the force bit, which the 0x493 mask includes, so the restarted call
            // never takes the skip branch.
            scope.updateScope((c, i) -> { Content(attachments, onAttachmentClick, onAttachmentLongPress,
                    usedModifier, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1)); return Unit.INSTANCE; });
        }
    }
}
