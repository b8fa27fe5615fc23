/*
 * Runs one of three composable bodies chosen by index, each drawing a StyledButton from the stored
 * variant, label, selected flag and icon slot. Each body skips when (changed & 3) equals 2 and the
 * composer is skipping. Otherwise it remembers an onClick built around onDismiss before drawing
 * the button. The bodies differ only in the integer given to c1.o6_2 when onClick is built: 27 for
 * index 0, 26 for index 1 and 28 for any other index.
 */
package app.ui7;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ChipContent implements Function2 {

    public final int index;
    public final ButtonVariant variant;

    public final StyledText label;

    public final boolean selectedFlag;

    public final c1.g0_2 iconSlot;

    public final Function0 onDismiss;

    /**
     * index is stored first even though it is the last parameter, and it picks the branch in
     * invoke.
     */
    public ChipContent(ButtonVariant variant, StyledText label, boolean selected, c1.g0_2 icon, Function0 onDismiss, int index) {
        this.index = index;
        this.variant = variant;
        this.label = label;
        this.selectedFlag = selected;
        this.iconSlot = icon;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object composable, Object changed) {
        Composer composer;
        int intValue = (Integer) changed;
        switch (this.index) {
            case 0:
                composer = (Composer) composable;
                // Composes unless (changed & 3) equals 2 while the composer is skipping. For
                // example, changed 2 with a skipping composer skips, and changed 3 composes.
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    boolean dismissChanged = composer.changed(this.onDismiss);
                    Object onClick = composer.rememberedValue();
                    // onClick is rebuilt when onDismiss differs from the value the composer last
                    // recorded or when the slot is still empty, so a new onDismiss gets a new
                    // wrapper. Otherwise the remembered instance is reused.
                    if (dismissChanged || onClick == Composer.Companion.getEmpty()) {
                        onClick = new c1.o6_2(27, this.onDismiss);
                        composer.updateRememberedValue(onClick);
                    }
                    // Only variant, label, selectedFlag, iconSlot and onClick come from this
                    // object; every other argument, including 922 as the last flags word, is
                    // fixed.
                    ComposablesKt.StyledButton(this.variant, null, this.label, null, false, this.selectedFlag, this.iconSlot, 0.0f, 0, null, (Function0) onClick, composer, 0, 0, 922);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Same steps as case 0, but with 26 given to c1.o6_2.
            case 1:
                composer = (Composer) composable;
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    boolean dismissChanged = composer.changed(this.onDismiss);
                    Object onClick = composer.rememberedValue();
                    if (dismissChanged || onClick == Composer.Companion.getEmpty()) {
                        onClick = new c1.o6_2(26, this.onDismiss);
                        composer.updateRememberedValue(onClick);
                    }
                    ComposablesKt.StyledButton(this.variant, null, this.label, null, false, this.selectedFlag, this.iconSlot, 0.0f, 0, null, (Function0) onClick, composer, 0, 0, 922);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Same steps again, with 28, for any index other than 0 and 1.
            default:
                composer = (Composer) composable;
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    boolean dismissChanged = composer.changed(this.onDismiss);
                    Object onClick = composer.rememberedValue();
                    if (dismissChanged || onClick == Composer.Companion.getEmpty()) {
                        onClick = new c1.o6_2(28, this.onDismiss);
                        composer.updateRememberedValue(onClick);
                    }
                    ComposablesKt.StyledButton(this.variant, null, this.label, null, false, this.selectedFlag, this.iconSlot, 0.0f, 0, null, (Function0) onClick, composer, 0, 0, 922);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
