/*
 * Wraps one untyped ArrayList, keeping the same instance passed in.
 */
package app.gdal;

import java.util.ArrayList;

import app.util9.AppUtils;

public final class ItemList extends AppUtils {

    public final ArrayList items;

    public ItemList(ArrayList items) {
        this.items = items;
    }
}
