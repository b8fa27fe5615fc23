/*
 * Draws one text button of the filter dialog, with its label taken from string resources. Each
 * branch reads change flags from the second argument and skips recomposition when they report no
 * change and the composer allows skipping. The click handler is kept in the composer's remembered
 * slot and rebuilt only when the dialog fragment changes. This way each recomposition passes the
 * same handler object.
 */
package app.filter;

import app.callback.LambdaAction;

import com.dradenia.gis.t4gis.R;

import app.request.VoidValue;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.tasks.ReceiverCallAction;


import support.BoundReference;

import app.ui7.ButtonVariant;
import app.ui7.ComposablesKt;
import app.ui7.StyledText;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import kotlin.reflect.KFunction;

// Buttons of the filter dialog: mode 0 is "save", any other mode is "close".
public final class FilterDialogButtons implements Function2 {

    public final int mode;
    public final FilterSettingsFragment dialog;

    public FilterDialogButtons(FilterSettingsFragment fragment, int mode) {
        this.mode = mode;
        this.dialog = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        VoidValue unit = VoidValue.INSTANCE;
        switch (mode) {
            case 0: {
                int intValue = ((Integer) obj2).intValue();
                // Here the flags are masked with 3, keeping bits 0 and 1, and only a result of 2
                // counts as unchanged. For example, flags 6 give 2 and may skip, while 7 gives 3
                // and recomposes.
                boolean changed = (intValue & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) obj;
                if (changed || !composerImpl.getSkipping()) {
                    StyledText styledText = new StyledText(R.string.save, new StyledText[0], 0L, 252);
                    final FilterSettingsFragment dialog = this.dialog;
                    boolean hasChanged = composerImpl.changed(dialog);
                    Object remembered = composerImpl.rememberedValue();
                    if (hasChanged || remembered == Composer.Companion.getEmpty()) {
                        remembered = new LambdaAction(dialog, 25);
                        composerImpl.updateRememberedValue(remembered);
                    }
                    ComposablesKt.StyledButton(ButtonVariant.TEXT, null, styledText, null, false, false, null, 0.0f, 0, null, (Function0) remembered, composerImpl, 518, 0, 1018);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                int intValue = ((Integer) obj2).intValue();
                boolean changed = (intValue & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) obj;
                if (changed || !composerImpl.getSkipping()) {
                    StyledText styledText = new StyledText(R.string.close, new StyledText[0], 0L, 252);
                    final FilterSettingsFragment dialog = this.dialog;
                    boolean hasChanged = composerImpl.changed(dialog);
                    Object remembered = composerImpl.rememberedValue();
                    if (hasChanged || remembered == Composer.Companion.getEmpty()) {
                        // The close handler is built as a reference to the dialog's dismiss
                        // method, named by "dismiss" and the JVM signature dismiss()V for a
                        // no-argument void method.
                        ReceiverCallAction dismissAction = new ReceiverCallAction(0, dialog, FilterSettingsFragment.class, "dismiss", "dismiss()V", 0, 18);
                        composerImpl.updateRememberedValue(dismissAction);
                        remembered = dismissAction;
                    }
                    // The remembered value is cast through KFunction to Function0 because
                    // StyledButton takes its click handler as a Function0.
                    Function0 onClick = (Function0) (KFunction) remembered;
                    ComposablesKt.StyledButton(ButtonVariant.TEXT, null, styledText, null, false, false, null, 0.0f, 0, null, onClick, composerImpl, 518, 0, 1018);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
