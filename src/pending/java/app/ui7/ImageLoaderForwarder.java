/*
 * Restart lambda for ComposablesKt.drawFormattedValueField. It holds the eleven values of one call
 * and, when invoked with a Composer, repeats the call with them in the same order.
 */
package app.ui7;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.units.UnitFormatter;
import app.request.VoidValue;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ImageLoaderForwarder implements Function2 {
    public final StyledText $input;
    public final double $error;
    public final Function1 $onValueChange;
    public final UnitFormatter $source;
    public final boolean $loadImage;
    public final Function2 $content;
    public final StyledText $invalidIcon;
    public final StyledText $description;
    public final boolean $isError;
    public final boolean $imageSpec;
    public final Modifier $modifier;

    public ImageLoaderForwarder(final StyledText $input, final double $error, final Function1 $onValueChange, final UnitFormatter $source, final boolean $loadImage, final Function2 $content, final StyledText $invalidIcon, final StyledText $description, final boolean $isError, final boolean $imageSpec, final Modifier $modifier, final int n) {
        this.$input = $input;
        this.$error = $error;
        this.$onValueChange = $onValueChange;
        this.$source = $source;
        this.$loadImage = $loadImage;
        this.$content = $content;
        this.$invalidIcon = $invalidIcon;
        this.$description = $description;
        this.$isError = $isError;
        this.$imageSpec = $imageSpec;
        this.$modifier = $modifier;
    }

    @Override
    public Object invoke(final Object o, final Object o2) {
        ((Integer)o2).intValue();
        // No captured flag field exists here; the changed mask is a fixed constant passed through
        // updateChangedFlags, so every replay uses the same flags. The incoming Integer is unboxed
        // but not used, which throws on null. The result is always VoidValue.INSTANCE.
        ComposablesKt.drawFormattedValueField($input, $error, $onValueChange, $source, $loadImage, $content, $invalidIcon, $description, $isError, $imageSpec, $modifier, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(16977929));
        return VoidValue.INSTANCE;
    }
}
