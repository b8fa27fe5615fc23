package app.textmenu;

/**
 * One component of a text context menu (an item or a remote-action item). The key identifies the
 * component; subclasses print it in their toString.
 */
public abstract class TextContextMenuEntry {
    public final Object key;

    public TextContextMenuEntry(Object key) {
        this.key = key;
    }
}
