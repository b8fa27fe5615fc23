/*
 * Wraps a list of context menu components, with a shared empty instance and a multi-line toString.
 */
package app.textmenu;


import kotlin.collections.CollectionsKt;
import java.util.List;

import kotlin.collections.EmptyList;

import app.format.StringFormatter;


public final class TextContextMenuData {
    public static final TextContextMenuData empty = new TextContextMenuData(kotlin.collections.CollectionsKt.emptyList());
    /** Same as empty. */
    public static final TextContextMenuData EMPTY = empty;
    public final List components;

    public TextContextMenuData(List components) {
        this.components = components;
    }

    @Override
    public String toString() {
      // Components are joined with a newline and tab between them; limit -1 means no truncation,
      // so the "..." marker never appears.
      return StringFormatter.wrap(')', "TextContextMenuData(components=", CollectionsKt.joinToString(this.components, "\n\t", "", "", -1, "...", null));
    }
}
