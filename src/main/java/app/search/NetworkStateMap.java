/*
 * Fills a table indexed by State ordinal: SUCCESS maps to 1, FAILURE to 2, and every other slot
 * stays 0. Each store has its own try, so a constant missing at run time only leaves its slot at
 * 0.
 */
package app.search;

import com.dradenia.android.wsLibrary.data.network.model.State;

public abstract class NetworkStateMap {
    public static final int[] $SwitchMap$com$dradenia$android$wsLibrary$data$network$model$State;

    static {
        int[] ordinals = new int[State.values().length];
        try {
            ordinals[State.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[State.FAILURE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$dradenia$android$wsLibrary$data$network$model$State = ordinals;
    }
}
