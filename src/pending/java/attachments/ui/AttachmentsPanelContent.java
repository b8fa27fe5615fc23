package attachments.ui;

import a2.o_2;
import a2.r_2;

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

import i50.k;

import java.util.List;

import k1.h0_2;
import k1.i1_2;
import k1.l_2;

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
    public final void Content(List attachments, k onAttachmentClick, k onAttachmentLongPress,
            r_2 modifier, l_2 composer, int changed) {
        h0_2 composerImpl = (h0_2) composer;
        composerImpl.Y(-563637103);
        // Each parameter takes two bits: 4/32/256 when the composer reports it changed, 2/16/128
        // when unchanged, OR-ed onto the caller's flags.
        int flags = changed
                | (composerImpl.h(attachments) ? 4 : 2)
                | (composerImpl.h(onAttachmentClick) ? 32 : 16)
                | (composerImpl.h(onAttachmentLongPress) ? 256 : 128)
                | 0xc00;
        r_2 usedModifier;
        // The body is skipped when the flags show nothing changed and skipping is allowed. The
        // else branch then tells the composer to reuse the previous output.
        if (composerImpl.O(flags & 1, (flags & 0x493) != 1170)) {
            Context context = (Context) composerImpl.j(AndroidCompositionLocals_androidKt.b);
            j2_2 insets = q_2.g(composerImpl).l;
            s1_2 padding = u0_2.r(new k1_2(insets, t2_2.f), composerImpl, 0);
            f_2 arrangement = new f_2(2.0F, true, new e80.c_2(8));
            // The remembered item lambda is rebuilt only when the attachments, either callback
            // (0x70 for click, 0x380 for long press) or the context changes. Otherwise the cached
            // instance is reused across recompositions.
            boolean invalid = (flags & 0x380) == 256
                    | composerImpl.h(attachments)
                    | (flags & 0x70) == 32
                    | composerImpl.h(context);
            Object content = composerImpl.L();
            // k1.k.a marks an empty slot on first composition, so a lambda is always created the
            // first time.
            if (invalid || content == k1.k.a) {
                DispatchLambda lambda = new DispatchLambda(attachments, context, onAttachmentLongPress,
                        onAttachmentClick, 5);
                composerImpl.h0(lambda);
                content = lambda;
            }
            o_2 defaultModifier = o_2.b;
            t1_2.b(defaultModifier, null, padding, arrangement, null, null, false, null, (k) content,
                    composerImpl, 24582, 490);
            usedModifier = defaultModifier;
        } else {
            composerImpl.R();
            usedModifier = modifier;
        }
        // The restart scope re-runs Content with the same arguments when this group is
        // invalidated. A null scope means no restart is needed.
        i1_2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new RestartLambda(this, attachments, onAttachmentClick, onAttachmentLongPress,
                    usedModifier, changed, 3);
        }
    }
}
