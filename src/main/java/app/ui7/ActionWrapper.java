/*
 * Captures the ten arguments of one SearchHeader call and replays them later as a Function2 of
 * composer and changed. The constructor only stores the values, and invoke hands them back in the
 * same order together with the composer it is given.
 */
package app.ui7;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ActionWrapper implements kotlin.jvm.functions.Function2 {

    public final AlertLevel alertLevel;

    public final boolean dismissible;

    public final kotlin.jvm.functions.Function0 onAction;

    public final StyledText title;

    public final StyledText message;

    public final boolean visible;

    public final float spacing;

    public final Modifier modifier;

    /**
     * startIndex and endIndex are flag words for the replayed call rather than positions, and
     * nothing here uses them to index anything.
     */
    public final int startIndex;

    public final int endIndex;

    public ActionWrapper(AlertLevel alertLevel, boolean dismissible, kotlin.jvm.functions.Function0 onAction, StyledText title, StyledText message, boolean visible, float spacing, Modifier modifier, int startIndex, int endIndex) {
        this.alertLevel = alertLevel;
        this.dismissible = dismissible;
        this.onAction = onAction;
        this.title = title;
        this.message = message;
        this.visible = visible;
        this.spacing = spacing;
        this.modifier = modifier;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    /**
     * Ignores changed and replays the stored arguments into SearchHeader. startIndex, with bit 1
     * forced on, becomes the flags word through updateChangedFlags. endIndex is passed untouched as the last
     * argument.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        // Example: a startIndex of 4 goes into updateChangedFlags as 5, and a startIndex of 5
        // stays 5.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.startIndex | 1);
        ComposablesKt.SearchHeader(this.alertLevel, this.dismissible, this.onAction, this.title, this.message, this.visible, this.spacing, this.modifier, (Composer) composer, changedFlags, this.endIndex);
        return kotlin.Unit.INSTANCE;
    }
}
