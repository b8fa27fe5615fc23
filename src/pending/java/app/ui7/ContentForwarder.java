/*
 * Restart lambda for ComposablesKt.SearchField. It captures every argument of one call together
 * with its three flag words, and when Compose invokes it with a Composer it repeats that exact
 * call. Nothing is recomputed, and the captured values go back in their original order.
 */
package app.ui7;

import app.forms.FormLoader;
import kotlin.jvm.functions.Function2;
import app.request.VoidValue;
import app.ui.SearchColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ContentForwarder implements Function2 {
    public final StyledText $selection;
    public final FormLoader $item;
    public final boolean $placeholderText;
    public final StyledText $expandedContent;
    public final Function2 $compactContent;
    public final StyledText $collapsedContent;
    public final com.google.android.gms.internal.measurement.v0_2 $expandedTextStyle;
    public final SearchColors $collapsedTextStyle;
    public final boolean $expanded;
    public final boolean $showTextFieldBorder;
    public final boolean $showPlaceholder;
    public final Modifier $textFieldModifier;
    public final Modifier $expandedTextFieldModifier;
    /**
     * $changed, $changed1 and $default are the change and default bitmasks of the captured call,
     * and only $changed gets the force bit added on replay.
     */
    public final int $changed;
    public final int $changed1;
    public final int $default;

    public ContentForwarder(final StyledText $selection, final FormLoader $item, final boolean $placeholderText, final StyledText $expandedContent, final Function2 $compactContent, final StyledText $collapsedContent, final com.google.android.gms.internal.measurement.v0_2 $expandedTextStyle, final SearchColors $collapsedTextStyle, final boolean $expanded, final boolean $showTextFieldBorder, final boolean $showPlaceholder, final Modifier $textFieldModifier, final Modifier $expandedTextFieldModifier, final int $changed, final int $changed1, final int $default) {
        this.$selection = $selection;
        this.$item = $item;
        this.$placeholderText = $placeholderText;
        this.$expandedContent = $expandedContent;
        this.$compactContent = $compactContent;
        this.$collapsedContent = $collapsedContent;
        this.$expandedTextStyle = $expandedTextStyle;
        this.$collapsedTextStyle = $collapsedTextStyle;
        this.$expanded = $expanded;
        this.$showTextFieldBorder = $showTextFieldBorder;
        this.$showPlaceholder = $showPlaceholder;
        this.$textFieldModifier = $textFieldModifier;
        this.$expandedTextFieldModifier = $expandedTextFieldModifier;
        this.$changed = $changed;
        this.$changed1 = $changed1;
        this.$default = $default;
    }

    @Override
    public Object invoke(final Object o, final Object o2) {
        ((Integer)o2).intValue();
        // The second argument is only unboxed, so a null or non-Integer value throws, and its
        // value is not used. ORing 1 into $changed sets Compose's force bit so the restarted
        // SearchField is not skipped. $changed1 only goes through updateChangedFlags, and $default
        // is forwarded as is.
        ComposablesKt.SearchField($selection, $item, $placeholderText, $expandedContent, $compactContent, $collapsedContent, $expandedTextStyle, $collapsedTextStyle, $expanded, $showTextFieldBorder, $showPlaceholder, $textFieldModifier, $expandedTextFieldModifier, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 0x1), RecomposeScopeImplKt.updateChangedFlags(this.$changed1), this.$default);
        // The function result is always VoidValue.INSTANCE.
        return VoidValue.INSTANCE;
    }
}
