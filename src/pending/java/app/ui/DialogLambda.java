/*
 * Dispatches a composable (composer, change flags) call on kind, and each kind draws one dialog
 * element that uses the stored content function. Kinds 0 and 2 force a redraw through
 * AuthHost.render or ActionButton, and ignore the incoming flags beyond a null check. Kind 1 draws
 * an outlined cancel button whose click action is remembered across recompositions, and the
 * default kind draws ActionButton only when its inputs changed or skipping is off. Every branch
 * returns the shared unit value.
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.request.VoidValue;
import app.ui7.ButtonVariant;
import app.ui7.ComposablesKt;
import app.ui7.StyledText;

import com.dradenia.gis.t4gis.R;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class DialogLambda implements Function2 {
    /**
     * Chooses the invoke branch; both constructors store their width argument here.
     */
    public final int kind;
    public final Function0 content;

    public DialogLambda(int constraints, int width, Function0 content) {
        super();
        this.kind = width;
        this.content = content;
    }

    public DialogLambda(int width, Function0 content) {
        this.kind = width;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj_2) {
        VoidValue unit = VoidValue.INSTANCE;
        switch (kind) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj_2).getClass();
                AuthHost.render(RecomposeScopeImplKt.updateChangedFlags(1), content, composer);
                return unit;
            }
            case 1: {
                Composer composer = (Composer) obj;
                int flags = (Integer) obj_2;
                // Low bits equal to 2 mean the caller reports no change, and only then, if the
                // composer is skipping, is the group skipped.
                boolean changed = (flags & 3) != 2;
                int skip = 1 & flags;
                ComposerImpl impl = (ComposerImpl) composer;
                if (changed || !impl.getSkipping()) {
                    StyledText label = new StyledText(R.string.cancel, new StyledText[0], 0L, 252);
                    boolean contentChanged = impl.changed(content);
                    Object action = impl.rememberedValue();
                    // The click action wraps content in a DialogAction and is rebuilt only on
                    // first composition or when content changes, so the button keeps the same
                    // lambda otherwise.
                    if (contentChanged || action == Composer.Companion.getEmpty()) {
                        action = new DialogAction(7, content);
                        impl.updateRememberedValue(action);
                    }
                    Function0 onClick = (Function0) action;
                    ComposablesKt.StyledButton(ButtonVariant.OUTLINED, null, label, null, false, false, null,
                            0.0F, 0, null, onClick, impl, 518, 0, 1018);
                } else {
                    impl.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                Composer composer = (Composer) obj;
                ((Integer) obj_2).getClass();
                // Like kind 0, always forces ActionButton to recompose.
                ComposablesKt.ActionButton(RecomposeScopeImplKt.updateChangedFlags(1), content, composer);
                return unit;
            }
            default: {
                Composer composer = (Composer) obj;
                int flags = (Integer) obj_2;
                boolean changed = (flags & 3) != 2;
                int skip = 1 & flags;
                ComposerImpl impl = (ComposerImpl) composer;
                if (changed || !impl.getSkipping()) {
                    // Passes change flags of 0, leaving ActionButton to compare its own inputs.
                    ComposablesKt.ActionButton(0, content, impl);
                } else {
                    impl.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
