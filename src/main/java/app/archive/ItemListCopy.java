/*
 * Keeps the ArrayList passed to its constructor and returns that same list from the overridden
 * getRows.
 */
package app.archive;

import app.support2.MapUtils;

import java.util.ArrayList;
import java.util.List;

public final class ItemListCopy extends MapUtils {

    public final ArrayList items;

    public ItemListCopy(ArrayList items) {
        this.items = items;
    }

    @Override
    public final List getRows() {
        return items;
    }

}
