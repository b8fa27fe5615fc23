/*
 * Turns a clicked built-in icon item into a SourceIcon and hands it to the dispatcher. Mode 0 tags
 * it CORE_POINTS and any other mode GARMIN. The item's tag must be a non-null String holding the
 * bare icon name, otherwise a NullPointerException or ClassCastException is thrown.
 */
package app.icons;

import app.ActionDispatcher;
import app.listitem.ItemActionListener;
import app.listitem.ListItemParams;

public final class IconClickHandler implements ItemActionListener {

    public final int mode; // 0 - POI icons, otherwise Garmin icons
    public final ActionDispatcher callback;

    public IconClickHandler(ActionDispatcher actionDispatcher, int mode) {
        this.mode=mode;
        callback = actionDispatcher;
    }

    @Override
    public final void onItemAction(IconAdapter adapter, ListItemParams item) {
        int mode = this.mode;
        ActionDispatcher callback = this.callback;
        if (mode == 0) {
            IconGroup group = IconGroup.CORE_POINTS;
            Object tag = item.tag;
            // Fails fast with NullPointerException when the item has no tag.
            tag.getClass();
            String name = (String) tag;
            callback.invoke(new SourceIcon(group, name));
        } else {
            IconGroup group = IconGroup.GARMIN;
            Object tag = item.tag;
            tag.getClass();
            String name = (String) tag;
            callback.invoke(new SourceIcon(group, name));
        }
    }
}
