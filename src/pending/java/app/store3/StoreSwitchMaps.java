/*
 * Holds a lookup table indexed by ItemAction ordinal, in which only DOWNLOAD maps to 1 and every
 * other action stays 0.
 */
package app.store3;

import storemodel.StoreItemState;

public abstract class StoreSwitchMaps {

    public static final int[] $SwitchMap$storedetail$ItemAction;

    static {
        // Sized from values(), so every ItemAction ordinal is a valid index and unmapped entries
        // default to 0.
        int[] itemActionMap = new int[ItemAction.values().length];
        try {
            // index 1 is the ordinal of ItemAction.DOWNLOAD
            itemActionMap[1] = 1;
        } catch (NoSuchFieldError e) {
            // ignoring
        }
        $SwitchMap$storedetail$ItemAction = itemActionMap;
        // this mapping is built but not stored
        int[] stateMap = new int[StoreItemState.values().length];
        try {
            stateMap[0] = 1;
        } catch (NoSuchFieldError e) {
            // ignoring
        }
        try {
            stateMap[1] = 2;
        } catch (NoSuchFieldError e) {
            // ignoring
        }
        try {
            stateMap[2] = 3;
        } catch (NoSuchFieldError e) {
            // ignoring
        }
    }
}
