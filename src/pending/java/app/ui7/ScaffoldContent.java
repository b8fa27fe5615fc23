package app.ui7;

import app.async2.j3_2;

import app.ui.p9_2;

// Composable lambda: scaffold content slot for sheet container
public final class ScaffoldContent implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function3 content;
    public final u1.c_2 header;
    public final p9_2 colors;
    public final boolean enabled;
    public final Extra onDismiss;
    public final kotlin.jvm.functions.Function2 onBack;
    public final j3_2 insets;
    public final u1.c_2 actions;
    public final u1.c_2 footer;

    public ScaffoldContent(kotlin.jvm.functions.Function3 content, u1.c_2 header, p9_2 colors, boolean enabled, Extra onDismiss, kotlin.jvm.functions.Function2 onBack, j3_2 insets, u1.c_2 actions, u1.c_2 footer, int changed) {
        this.content = content;
        this.header = header;
        this.colors = colors;
        this.enabled = enabled;
        this.onDismiss = onDismiss;
        this.onBack = onBack;
        this.insets = insets;
        this.actions = actions;
        this.footer = footer;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        k1.l_2 composer = (k1.l_2) composerArg;
        ((Integer) changedArg).getClass();
        // The flags are a fixed constant, not taken from changedArg. A null changedArg throws at
        // the getClass() call above.
        int updatedFlags = k1.r_2.y(905970097);
        // All nine fields are passed through unchanged. The changed value given to the constructor
        // is not used here.
        ComposablesKt.SheetContainer(this.content, this.header, this.colors, this.enabled, this.onDismiss, this.onBack, this.insets, this.actions, this.footer, composer, updatedFlags);
        return s40.z_2.a;
    }
}
