/*
 * Two static one-element lists built once at class load, holding a ListItem of kind PRIMARY and of
 * kind SECONDARY, each with a null second argument.
 */
package app.ui.compose;

import app.gis.GisUtils;
import app.lambda.ItemKind;
import app.lambda.ListItem;

import java.util.List;

public abstract class PresetLists {
    public static final List primaryItems;
    public static final List secondaryItems;

    static {
        primaryItems = GisUtils.singletonList(new ListItem(ItemKind.PRIMARY, null));
        secondaryItems = GisUtils.singletonList(new ListItem(ItemKind.SECONDARY, null));
    }
}
