package app.ui7;

/**
 * All three branches draw the same StyledButton and differ only in the number given to c1.o6_2.
 * Index 0 uses 27, index 1 uses 26, and any other value uses 28.
 */
public final class ChipContent implements i50.n_2 {

    public final int index;
    public final ButtonVariant variant;

    public final StyledText label;

    public final boolean selectedFlag;

    public final c1.g0_2 iconSlot;

    public final i50.a_2 onDismiss;

    public ChipContent(ButtonVariant variant, StyledText label, boolean selected, c1.g0_2 icon, i50.a_2 onDismiss, int index) {
        this.index = index;
        this.variant = variant;
        this.label = label;
        this.selectedFlag = selected;
        this.iconSlot = icon;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object composable, Object changed) {
        k1.h0_2 composer;
        int intValue = (Integer) changed;
        switch (this.index) {
            case 0:
                composer = (k1.h0_2) composable;
                if (composer.O(intValue & 1, (intValue & 3) != 2)) {
                    boolean dismissChanged = composer.f(this.onDismiss);
                    Object onClick = composer.L();
                    // The click wrapper is rebuilt when f(onDismiss) reports a change or L()
                    // returns k1.k.a. A replaced onDismiss therefore gets a fresh wrapper rather
                    // than the stored one.
                    if (dismissChanged || onClick == k1.k.a) {
                        onClick = new c1.o6_2(27, this.onDismiss);
                        composer.h0(onClick);
                    }
                    ComposablesKt.StyledButton(this.variant, null, this.label, null, false, this.selectedFlag, this.iconSlot, 0.0f, 0, null, (i50.a_2) onClick, composer, 0, 0, 922);
                } else {
                    composer.R();
                }
                return s40.z_2.a;
            case 1:
                composer = (k1.h0_2) composable;
                if (composer.O(intValue & 1, (intValue & 3) != 2)) {
                    boolean dismissChanged = composer.f(this.onDismiss);
                    Object onClick = composer.L();
                    if (dismissChanged || onClick == k1.k.a) {
                        onClick = new c1.o6_2(26, this.onDismiss);
                        composer.h0(onClick);
                    }
                    // Same call as the other branches. Keep the fixed arguments and defaults word
                    // 922 identical across all three cases.
                    ComposablesKt.StyledButton(this.variant, null, this.label, null, false, this.selectedFlag, this.iconSlot, 0.0f, 0, null, (i50.a_2) onClick, composer, 0, 0, 922);
                } else {
                    composer.R();
                }
                return s40.z_2.a;
            default:
                composer = (k1.h0_2) composable;
                if (composer.O(intValue & 1, (intValue & 3) != 2)) {
                    boolean dismissChanged = composer.f(this.onDismiss);
                    Object onClick = composer.L();
                    if (dismissChanged || onClick == k1.k.a) {
                        onClick = new c1.o6_2(28, this.onDismiss);
                        composer.h0(onClick);
                    }
                    ComposablesKt.StyledButton(this.variant, null, this.label, null, false, this.selectedFlag, this.iconSlot, 0.0f, 0, null, (i50.a_2) onClick, composer, 0, 0, 922);
                } else {
                    composer.R();
                }
                return s40.z_2.a;
        }
    }
}
