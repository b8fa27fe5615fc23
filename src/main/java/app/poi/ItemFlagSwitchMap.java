package app.poi;

/**
 * Switch map over the kinds of a store item flag, by ordinal (codes 1 undefined, 2 public transport,
 * 3 refreshments, 4 with children, as StoreDataItem reads them): the branch each kind takes when the
 * item detail sets the flag chips, 1 public transport, 2 refreshments, 3 children friendly; 0 none.
 */
public final class ItemFlagSwitchMap {

    public static final int[] MAPPING = {0, 1, 2, 3};

    private ItemFlagSwitchMap() {
    }
}
