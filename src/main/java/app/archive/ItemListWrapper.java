/*
 * Stores the ArrayList given at construction and hands that very list back from the overridden
 * getRows.
 */
package app.archive;

import app.support2.MapUtils;

import java.util.ArrayList;
import java.util.List;

public final class ItemListWrapper extends MapUtils {

    public final ArrayList items;

    public ItemListWrapper(ArrayList items) {
        this.items = items;
    }

    @Override
    public final List getRows() {
        return items;
    }

}
