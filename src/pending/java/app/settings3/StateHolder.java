package app.settings3;

import java.util.ArrayList;

import app.actions5.ActionRegistry;

public abstract class StateHolder {

    public static final ArrayList items = new ArrayList();
    public static boolean enabled;

    /**
     * Returns early on an unchanged value, so updateActionState fires only on real changes.
     */
    public static void setEnabled(boolean on) {
        if (on == enabled) return;
        enabled = on;
        ActionRegistry.INSTANCE.updateActionState(10023L, false);
    }
}
