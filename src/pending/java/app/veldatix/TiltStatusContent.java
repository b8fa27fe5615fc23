/*
 * Composable slot lambdas showing one part of a TiltCompensationState, chosen by kind: kind 0
 * draws the state's icon filling all available space, kind 1 shows its label, and any other kind
 * shows its text, the last two through configurableSurface. Each body is skipped only when the
 * composer permits it.
 */
package app.veldatix;

import app.gnss4.TiltCompensationState;

import app.ui7.ComposablesKt;
import app.ui7.IconSize;
import app.ui7.StatusIconKt;
import app.ui7.StyledText;


import kotlin.jvm.functions.Function2;


import kotlin.Unit;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;

public final class TiltStatusContent implements Function2 {

    public final int kind;
    public final TiltCompensationState state;

    public TiltStatusContent(TiltCompensationState tiltCompensationState, int i) {
        this.kind = i;
        this.state = tiltCompensationState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ComposerImpl composerImpl = (ComposerImpl) ((Composer) obj);
                int flags = (Integer) obj2;
                // With flags masked by 3 equal to 2 and a skipping composer, the body is skipped
                // via skipToGroupEnd; flags 3, or flags 2 without skipping, redraw the icon.
                if ((flags & 3) != 2 || !composerImpl.getSkipping()) {
                    StatusIconKt.drawAvatarImage(this.state.icon, IconSize.UNSPECIFIED, null, null, SizeKt.fillMaxSize(Modifier.Companion, 1.0f), composerImpl, 24624, 12);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                ComposerImpl composerImpl2 = (ComposerImpl) ((Composer) obj);
                int flags2 = (Integer) obj2;
                if ((flags2 & 3) != 2 || !composerImpl2.getSkipping()) {
                    // Wraps label in a StyledText with 0 as its second argument; the default
                    // branch uses the same form for text.
                    ComposablesKt.configurableSurface(new StyledText(this.state.label, 0), 0, 0, null, null, 0, null, 0, 0, false, 0, 0, null, null, null, composerImpl2, 8, 0, 32766);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                ComposerImpl composerImpl3 = (ComposerImpl) ((Composer) obj);
                int flags3 = (Integer) obj2;
                if ((flags3 & 3) != 2 || !composerImpl3.getSkipping()) {
                    ComposablesKt.configurableSurface(new StyledText(this.state.text, 0), 0, 0, null, null, 0, null, 0, 0, false, 0, 0, null, null, null, composerImpl3, 8, 0, 32766);
                } else {
                    composerImpl3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
