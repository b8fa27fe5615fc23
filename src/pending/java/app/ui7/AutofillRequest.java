/*
 * Composable row content that optionally draws a leading slot and then styled text. It is invoked
 * with a scope, the composer and a changed mask. The kind only selects which set of group keys is
 * used, because all three branches run the same steps. First the optional content lambda is drawn,
 * followed by an 8.0f spacer. Then a text style is resolved, either the captured one or the
 * composition's current text style. Finally configurableSurface is called with the theme and that
 * style. Each optional step sits in its own replace group so the slot table stays aligned whether
 * or not the step ran.
 */
package app.ui7;

import app.ui.kb_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

public final class AutofillRequest implements kotlin.jvm.functions.Function3 {
    public final int kind;
    public final kotlin.jvm.functions.Function2 content;
    public final StyledText theme;
    /**
     * May be null, in which case each invocation reads the text style from the composition
     * instead.
     */
    public final j3.r0_2 textStyle;

    public AutofillRequest(kotlin.jvm.functions.Function2 function2, StyledText styledText, androidx.compose.ui.text.TextStyle textStyle, int i) {
        this.kind = i;
        this.content = function2;
        this.theme = styledText;
        this.textStyle = textStyle;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int i = this.kind;
        kotlin.Unit voidValue = kotlin.Unit.INSTANCE;
        j3.r0_2 textStyle = this.textStyle;
        kotlin.jvm.functions.Function2 function2 = this.content;
        g0.c2_2 scope = (g0.c2_2) obj;
        Composer composer = (Composer) obj2;
        int intValue = (Integer) obj3;
        // Only checks that the scope argument is non-null. Nothing else from the scope is used.
        scope.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        switch (i) {
            case 0:
                // Skipping is allowed only when the masked bits equal exactly 16 and the composer
                // reports it may skip. For example, a mask of 16 can skip, while 17 (force bit
                // set) or 0 always redraws.
                if ((intValue & 17) != 16 || !composerImpl.getSkipping()) {
                    if (function2 == null) {
                        // An empty group is still opened and closed when there is no leading
                        // content, so the following groups keep the same position in both cases.
                        composerImpl.startReplaceGroup(-1587364880);
                        composerImpl.endReplaceGroup();
                    } else {
                        composerImpl.startReplaceGroup(-1587364879);
                        // The leading content is called with a changed mask of 0, so it gets no
                        // stability hints from here.
                        function2.invoke(composerImpl, 0);
                        ComposablesKt.weightedRowSpacer(8.0f, composerImpl);
                        composerImpl.endReplaceGroup();
                    }
                    u3.k kVar = new u3.k(3);
                    // Fall back to the style provided by the composition when none was given
                    if (textStyle == null) {
                        composerImpl.startReplaceGroup(-328289879);
                        // Only the local variable is reassigned. The field stays null, so later
                        // invocations look the style up again.
                        textStyle = (androidx.compose.ui.text.TextStyle) composerImpl.consume(androidx.compose.material3.TextKt.getLocalTextStyle());
                    } else {
                        composerImpl.startReplaceGroup(-328290747);
                    }
                    // Both branches opened a group with different keys, and this single end closes
                    // whichever one was started.
                    composerImpl.endReplaceGroup();
                    ComposablesKt.configurableSurface(this.theme, 0L, 0L, null, null, 0L, kVar, 0L, 2, false, 1, 0, null, textStyle, null, composerImpl, 100663296, 0, 23230);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                break;
            // Same steps as kind 0. Only the group keys differ, and they must stay distinct from
            // the other kinds' keys.
            case 1:
                if ((intValue & 17) != 16 || !composerImpl.getSkipping()) {
                    if (function2 == null) {
                        composerImpl.startReplaceGroup(-1295774821);
                        composerImpl.endReplaceGroup();
                    } else {
                        composerImpl.startReplaceGroup(-1295774820);
                        function2.invoke(composerImpl, 0);
                        ComposablesKt.weightedRowSpacer(8.0f, composerImpl);
                        composerImpl.endReplaceGroup();
                    }
                    u3.k kVar = new u3.k(3);
                    if (textStyle == null) {
                        composerImpl.startReplaceGroup(1897873566);
                        textStyle = (androidx.compose.ui.text.TextStyle) composerImpl.consume(androidx.compose.material3.TextKt.getLocalTextStyle());
                    } else {
                        composerImpl.startReplaceGroup(1897872698);
                    }
                    composerImpl.endReplaceGroup();
                    ComposablesKt.configurableSurface(this.theme, 0L, 0L, null, null, 0L, kVar, 0L, 2, false, 1, 0, null, textStyle, null, composerImpl, 100663296, 0, 23230);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                break;
            // Any kind other than 0 and 1 lands here, again with its own group keys.
            default:
                if ((intValue & 17) != 16 || !composerImpl.getSkipping()) {
                    if (function2 == null) {
                        composerImpl.startReplaceGroup(547240197);
                        composerImpl.endReplaceGroup();
                    } else {
                        composerImpl.startReplaceGroup(547240198);
                        function2.invoke(composerImpl, 0);
                        ComposablesKt.weightedRowSpacer(8.0f, composerImpl);
                        composerImpl.endReplaceGroup();
                    }
                    u3.k kVar = new u3.k(3);
                    if (textStyle == null) {
                        composerImpl.startReplaceGroup(-1644904972);
                        textStyle = (androidx.compose.ui.text.TextStyle) composerImpl.consume(androidx.compose.material3.TextKt.getLocalTextStyle());
                    } else {
                        composerImpl.startReplaceGroup(-1644905840);
                    }
                    composerImpl.endReplaceGroup();
                    ComposablesKt.configurableSurface(this.theme, 0L, 0L, null, null, 0L, kVar, 0L, 2, false, 1, 0, null, textStyle, null, composerImpl, 100663296, 0, 23230);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                break;
        }
        return voidValue;
    }
}
