/*
 * Builds the slots of a text field row and passes them, together with the text of the captured
 * TextFieldValue, to c1.y7_2.a.d. invoke receives a composable lambda, which becomes the second
 * argument of that call, along with a Composer and a changed mask. The title and subtitle slots
 * are wrapped as ContentLambda tags 20 and 21, and a single icon slot is chosen from the captured
 * values in a fixed priority. Each optional slot sits in a replace group whose key differs per
 * branch, so the composer can tell which branch was taken.
 */
package app.ui7;

import app.gallery.ContentLambda;
import com.google.android.gms.internal.measurement.v0_2;
import kotlin.text.StringsKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.text.input.VisualTransformation;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.TextFieldColors;

public final class ListItemLambda implements kotlin.jvm.functions.Function3 {
    public final TextFieldValue modifier;
    public final StyledText title;
    public final StyledText subtitle;
    public final kotlin.jvm.functions.Function2 icon;
    public final kotlin.jvm.functions.Function0 onClick;
    public final StyledText trailing;
    public final v0_2 colors;
    public final boolean enabled;
    public final boolean selected;
    public final VisualTransformation visualTransformation;
    public final MutableInteractionSource interactionSource;
    public final TextFieldColors textFieldColors;
    /**
     * Handed to the icon lambda only when colors is a PasswordFieldConfig.
     */
    public final MutableState sizing;

    public ListItemLambda(TextFieldValue correctionSource, StyledText styledText, StyledText styledText2, kotlin.jvm.functions.Function2 function2, kotlin.jvm.functions.Function0 function0, StyledText styledText3, v0_2 v0_22, boolean z, boolean z2, VisualTransformation visualTransformation, MutableInteractionSource interactionSource, TextFieldColors textFieldColors, MutableState mutableState) {
        this.modifier = correctionSource;
        this.title = styledText;
        this.subtitle = styledText2;
        this.icon = function2;
        this.onClick = function0;
        this.trailing = styledText3;
        this.colors = v0_22;
        this.enabled = z;
        this.selected = z2;
        this.visualTransformation = visualTransformation;
        this.interactionSource = interactionSource;
        this.textFieldColors = textFieldColors;
        this.sizing = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        kotlin.jvm.functions.Function2 function2 = (kotlin.jvm.functions.Function2) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Integer) obj3).intValue();
        function2.getClass();
        boolean z = true;
        // If the bits under mask 6 are clear, function2 is compared with the previous instance: 4
        // is OR-ed in when it changed and 2 when it did not.
        if ((intValue & 6) == 0) {
            intValue |= ((ComposerImpl) composer).changedInstance(function2) ? 4 : 2;
        }
        // Mask 19 keeps bit 16 and the low two bits, and a result of 18 means skip. For example,
        // 16 with an unchanged function2 becomes 18, so drawing is skipped if the composer is
        // skipping, while 0 becomes 2 and always draws.
        if ((intValue & 19) == 18) {
            z = false;
        }
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (z || !composerImpl.getSkipping()) {
            String text = modifier.getText();
            // A blank title is not shown.
            StyledText shownTitle = title;
            // title itself is dereferenced here, so it must be non-null even though the slot may
            // end up empty.
            if (StringsKt.isBlank(shownTitle.value.getText())) {
                shownTitle = null;
            }
            ComposableLambda titleContent;
            if (shownTitle == null) {
                composerImpl.startReplaceGroup(2041541740);
                composerImpl.endReplaceGroup();
                titleContent = null;
            } else {
                composerImpl.startReplaceGroup(2041541741);
                titleContent = ComposableLambdaKt.composableLambda(composerImpl, -1684498194, true, new ContentLambda(20, shownTitle));
                composerImpl.endReplaceGroup();
            }
            ComposableLambda subtitleContent;
            // Unlike the title, the subtitle is dropped only when it is null; a blank subtitle is
            // still shown.
            if (subtitle == null) {
                composerImpl.startReplaceGroup(2041603244);
                composerImpl.endReplaceGroup();
                subtitleContent = null;
            } else {
                composerImpl.startReplaceGroup(2041603245);
                subtitleContent = ComposableLambdaKt.composableLambda(composerImpl, 1892385132, true, new ContentLambda(21, subtitle));
                composerImpl.endReplaceGroup();
            }
            ComposableLambda iconContent = null;
            // Priority order: a custom icon wins, then onClick selects the shared iconSlot, then
            // trailing text selects highlightStyle, then a PasswordFieldConfig colors value gets a
            // lambda over sizing. Otherwise the slot stays null.
            if (icon != null) {
                composerImpl.startReplaceGroup(2041736762);
                iconContent = ComposableLambdaKt.composableLambda(composerImpl, 568000395, true, new c1.la_2(icon, 4, (byte) 0));
                composerImpl.endReplaceGroup();
            } else if (onClick != null) {
                composerImpl.startReplaceGroup(2042141343);
                composerImpl.endReplaceGroup();
                iconContent = ComposablesKt.iconSlot;
            } else if (trailing != null) {
                composerImpl.startReplaceGroup(2042539197);
                composerImpl.endReplaceGroup();
                iconContent = ComposablesKt.highlightStyle;
            } else if (colors instanceof PasswordFieldConfig) {
                composerImpl.startReplaceGroup(2042975615);
                iconContent = ComposableLambdaKt.composableLambda(composerImpl, -1504442940, true, new c1.d_2(sizing, 10));
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(2043507357);
                composerImpl.endReplaceGroup();
            }
            // The second flag is true only when colors.c() returns 1, and trailing != null sets
            // another flag. The second padding value is 16.0f when enabled and 0 otherwise. The
            // last mask moves bits 1 to 3 of intValue into bits 4 to 6: for example, intValue 4
            // gives 32, and 32 | 196608 = 196640.
            c1.y7_2.a.d(text, function2, selected, colors.c() == 1, visualTransformation, interactionSource, trailing != null, subtitleContent, titleContent, iconContent, null, textFieldColors, app.tasks.ModifierHelpers.paddingValues(0.0f, enabled ? 16.0f : 0.0f, 0.0f, 0.0f), ComposableLambdaKt.composableLambda(composerImpl, -1420890131, true, new c1.y4(6, trailing, interactionSource, textFieldColors, selected)), composerImpl, (intValue << 3) & 112 | 196608, 14155776, 14848);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
