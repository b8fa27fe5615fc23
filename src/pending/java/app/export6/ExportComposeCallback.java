/*
 * Compose callback for the export fragment whose mode picks the content to emit: the name field,
 * the path field, or the main action button. The button's label depends on whether the view
 * model's share flag is set. Its click handler is cached in the composer's remembered slot.
 */
package app.export6;

import com.dradenia.gis.t4gis.R;

import app.bluetooth.DispatchFunction;
import app.request.VoidValue;
import app.ui7.ButtonVariant;
import app.ui7.ComposablesKt;
import app.ui7.StyledText;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;


public final class ExportComposeCallback implements Function2 {
    public final int mode;
    public final ExportFragment fragment;
    /**
     * The one-argument form always builds the button (mode 1).
     */
    public ExportComposeCallback(ExportFragment fragment) {
        this.mode = 1;
        this.fragment = fragment;
    }

    /**
     * Only the third argument sets the mode, and the second is not stored.
     */
    public ExportComposeCallback(ExportFragment fragment, int mode, int mode2) {
        this.mode = mode2;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.mode) {
            case 0: {
                Composer composer = (Composer) composerArg;
                // Passes updated changed flags from the constant 1 rather than reading changedArg.
                this.fragment.showNameField(composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return VoidValue.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                // Low bits equal to 2 mean skipping may be allowed, so the body runs when they
                // differ or when the composer is not skipping.
                boolean shouldRun = (changed & 3) != 2;
                int forced = 1 & changed;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (shouldRun || !composerImpl.getSkipping()) {
                    StyledText text = new StyledText(
                            (this.fragment.createViewModel().share ? R.string.share : R.string.export),
                            new StyledText[0], 0L, 252);
                    // The click handler is rebuilt only when the fragment instance differs from
                    // the last composition or nothing is remembered yet. Otherwise the cached
                    // DispatchFunction is reused, so recompositions keep the same handler
                    // instance.
                    boolean fragmentChanged = composerImpl.changed(this.fragment);
                    Object onClick = composerImpl.rememberedValue();
                    if (fragmentChanged || onClick == Composer.Companion.getEmpty()) {
                        onClick = new DispatchFunction(this.fragment, 2);
                        composerImpl.updateRememberedValue(onClick);
                    }

                    ComposablesKt.StyledButton(
                            ButtonVariant.FILLED,
                            null,
                            text,
                            null,
                            false,
                            false,
                            null,
                            0.0F,
                            0,
                            null,
                            (Function0) onClick,
                            composerImpl,
                            518,
                            0,
                            1018);
                } else {
                    // Skipping leaves the previously emitted button in place without recomposing
                    // it.
                    composerImpl.skipToGroupEnd();
                }

                return VoidValue.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                // Every mode other than 0 and 1 shows the path field.
                this.fragment.showPathField(composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return VoidValue.INSTANCE;
            }
        }
    }
}
