/*
 * Flattens a menu into one list where each submenu's header is followed by its children and
 * EmptyMenuItem separators split groups, while counting entries. itemCount counts every non-header
 * entry, visibleCount the visible ones, and visibleTopLevelCount only visible items outside
 * submenus. Example: items A, S{b, c}, D give A, separator, S, b, c, separator, D with itemCount
 * 4.
 */
package app.navigation;

import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;

import text.HtmlFormatter;

public final class MenuItemList {
    public final o.k menu;
    public final ArrayList items;
    public int itemCount;
    public int visibleCount;
    public int visibleTopLevelCount;

    public MenuItemList(o.k menu) {
        this.itemCount = 0;
        this.visibleCount = 0;
        this.visibleTopLevelCount = 0;
        this.menu = menu;
        this.items = new ArrayList<>();
        rebuildItems();
    }

    public final MenuItem getItem(int position) {
        return (MenuItem) items.get(position);
    }

    public final void rebuildItems() {
        // Counters are reset with the list, so calling this again after a menu change recounts
        // from zero.
        items.clear();
        itemCount = 0;
        visibleCount = 0;
        visibleTopLevelCount = 0;

        for (int i = 0; i < menu.f.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            if (menuItem.hasSubMenu()) {
                // Add separator if needed
                if (!items.isEmpty() && !(HtmlFormatter.fromEnd(1, items) instanceof EmptyMenuItem)) {
                    // A leading separator is added only after a non-separator entry and only for a
                    // visible header.
                    if (menuItem.isVisible()) {
                        items.add(new EmptyMenuItem());
                    }
                }
                items.add(menuItem);

                // Add submenu items
                Menu subMenu = menuItem.getSubMenu();
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subItem = subMenu.getItem(j);
                    // A hidden header hides its children by changing their own visibility.
                    if (!menuItem.isVisible()) {
                        subItem.setVisible(false);
                    }
                    items.add(subItem);
                    itemCount++;
                    if (subItem.isVisible()) {
                        visibleCount++;
                    }
                }
                // Every submenu ends with a separator; the one after the last group is removed
                // below.
                items.add(new EmptyMenuItem());
            } else {
                items.add(menuItem);
                itemCount++;
                if (menuItem.isVisible()) {
                    visibleCount++;
                    visibleTopLevelCount++;
                }
            }
        }

        // Remove trailing separator
        if (!items.isEmpty() && (HtmlFormatter.fromEnd(1, items) instanceof EmptyMenuItem)) {
            items.remove(items.size() - 1);
        }
    }
}
