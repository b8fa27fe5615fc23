/*
 * A composable content lambda that draws one of two host sections, picked by index. Index 0 calls
 * drawMainMenu and any other index calls drawSettingsSection, each with onDone, the scope
 * argument, the first padding and the shared int state. Before drawing, it works out Compose's
 * changed flags for the scope argument and the first padding, asking the composer when the caller
 * left them uncertain. It then skips to the group end when nothing relevant changed and the
 * composer allows skipping.
 */
package app.menu;

import app.html.HtmlFormatter;
import app.ui.Utils;


import kotlin.Unit;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableIntState;

public final class ComposeContent implements kotlin.jvm.functions.Function5 {
    public final int index;
    public final MainMenuFragment host;
    public final kotlin.jvm.functions.Function0 onDone;
    public final MutableIntState state;

    public ComposeContent(MainMenuFragment host, kotlin.jvm.functions.Function0 onDone, MutableIntState state, int index) {
        this.index = index;
        this.host = host;
        this.onDone = onDone;
        this.state = state;
    }

    @Override
    public final Object invoke(Object scopeArg, Object firstArg, Object secondArg, Object composerArg, Object changedArg) {
        int kind = this.index;
        Unit unit = Unit.INSTANCE;
        // Plain constants used in the flag arithmetic below.
        boolean defaultFalse = false;
        int sixteen = 16;
        int two = 2;
        switch (kind) {
            case 0:
                {
                    a0.v2_2 transformEffect = (a0.v2_2) scopeArg;
                    PaddingValues layoutA = (PaddingValues) firstArg;
                    PaddingValues layoutB = (PaddingValues) secondArg;
                    Composer composer = (Composer) composerArg;
                    int changed = HtmlFormatter.requireValue((Integer) changedArg, transformEffect, layoutA, layoutB);
                    int flags;
                    // Bits 1 to 2 at zero mean the caller did not know whether the scope argument
                    // changed, so the composer is asked: 4 marks it changed, 2 marks it the same.
                    if ((changed & 6) == 0) {
                        flags = (((ComposerImpl) composer).changed(transformEffect) ? 4 : two) | changed;
                    } else {
                        flags = changed;
                    }
                    // The same for the first padding in bits 4 to 5: 32 marks it changed, 16 the
                    // same.
                    if ((changed & 0x30) == 0) {
                        flags |= ((ComposerImpl) composer).changed(layoutA) ? 32 : sixteen;
                    }
                    // Skips drawing when the inputs have not changed
                    boolean shouldRecompose = (flags & 0x413) != 1042 ? true : defaultFalse;
                    // The mask 0x413 keeps bits 0, 1, 4 and 10, and drawing is skipped only when
                    // they equal 1042, which is 2 + 16 + 1024; for example, flags of 1042 with a
                    // skipping composer reach skipToGroupEnd.
                    int skipBit = flags & 1;
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (shouldRecompose || !impl.getSkipping()) {
                        // Shifting by 3 and masking with 0x3f0 moves the two argument flag groups
                        // into bits 4 to 9, so a "same" 2 becomes 16 and a "same" 16 becomes 128,
                        // matching the second and third parameter slots of the callee.
                        this.host.drawMainMenu(this.onDone, transformEffect, layoutA, this.state, impl, flags << 3 & 0x3f0);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    // Same flag logic as index 0, with the first argument cast to i0.w_2 and
                    // drawSettingsSection as the target.
                    i0.w_2 colors = (i0.w_2) scopeArg;
                    PaddingValues layoutA = (PaddingValues) firstArg;
                    PaddingValues layoutB = (PaddingValues) secondArg;
                    Composer composer = (Composer) composerArg;
                    int changed = Utils.requireValue((Integer) changedArg, colors, layoutA, layoutB);
                    int flags;
                    if ((changed & 6) == 0) {
                        flags = (((ComposerImpl) composer).changed(colors) ? 4 : two) | changed;
                    } else {
                        flags = changed;
                    }
                    if ((changed & 0x30) == 0) {
                        flags |= ((ComposerImpl) composer).changed(layoutA) ? 32 : sixteen;
                    }
                    boolean shouldRecompose = (flags & 0x413) != 1042 ? true : defaultFalse;
                    int skipBit = flags & 1;
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (shouldRecompose || !impl.getSkipping()) {
                        this.host.drawSettingsSection(this.onDone, colors, layoutA, this.state, impl, flags << 3 & 0x3f0);
                    } else {
                        impl.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
