package app.locus;

import app.base.LifecycleState;

public abstract class EventSwitchMap {
    // maps LifecycleState ordinals to the case numbers used in switches
    public static final int[] $SwitchMap$app$base$LifecycleState;

    static {
        int[] is = new int[LifecycleState.values().length];
        try {
            // Only ordinal 4 maps to case 1; all other states stay 0 and take the default branch.
            is[4] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$base$LifecycleState = is;
    }
}
