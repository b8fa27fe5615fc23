/*
 * Captures the arguments of one showStatusBadge call, including four Function2 content slots and a
 * Function3 layoutOrientation, and replays them as a Function2 of composer and changed. invoke
 * ignores changed and rebuilds the flag words from the stored fields, so every replay passes the
 * same values in the same order.
 */
package app.ui7;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ButtonGroupContent implements kotlin.jvm.functions.Function2 {

    public final AlertLevel alertLevel;

    public final boolean dismissible;

    public final kotlin.jvm.functions.Function2 leadingContent;

    public final kotlin.jvm.functions.Function2 titleContent;

    public final kotlin.jvm.functions.Function2 messageContent;

    public final boolean visible;

    public final kotlin.jvm.functions.Function2 actionContent;

    public final float elevation;

    public final kotlin.jvm.functions.Function3 layoutOrientation;

    public final Modifier modifier;

    /**
     * startIndex and endIndex are flag words for showStatusBadge rather than positions. The first
     * feeds updateChangedFlags and the second is passed as it is.
     */
    public final int startIndex;

    public final int endIndex;

    public ButtonGroupContent(AlertLevel alertLevel, boolean dismissible, kotlin.jvm.functions.Function2 leadingContent, kotlin.jvm.functions.Function2 titleContent, kotlin.jvm.functions.Function2 messageContent, boolean visible, kotlin.jvm.functions.Function2 actionContent, float elevation, kotlin.jvm.functions.Function3 layoutOrientation, Modifier modifier, int startIndex, int endIndex) {
        this.alertLevel = alertLevel;
        this.dismissible = dismissible;
        this.leadingContent = leadingContent;
        this.titleContent = titleContent;
        this.messageContent = messageContent;
        this.visible = visible;
        this.actionContent = actionContent;
        this.elevation = elevation;
        this.layoutOrientation = layoutOrientation;
        this.modifier = modifier;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The lowest bit is set before updateChangedFlags, so a startIndex of 0 goes in as 1 and
        // one of 6 goes in as 7.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.startIndex | 1);
        ComposablesKt.showStatusBadge(this.alertLevel, this.dismissible, this.leadingContent, this.titleContent, this.messageContent, this.visible, this.actionContent, this.elevation, this.layoutOrientation, this.modifier, (Composer) composer, changedFlags, this.endIndex);
        return kotlin.Unit.INSTANCE;
    }
}
