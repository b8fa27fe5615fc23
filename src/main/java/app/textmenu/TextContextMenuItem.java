/*
 * Describes one text context menu entry with a label, an icon value and a one-argument click
 * callback, keyed through the base entry.
 */
package app.textmenu;

import kotlin.jvm.functions.Function1;

import badge.util.CommonUtils;

public final class TextContextMenuItem extends TextContextMenuEntry {
    public final String label;
    public final int leadingIcon;
    public final Function1 onClick;

    public TextContextMenuItem(Object key, String label, int leadingIcon, Function1 onClick) {
        super(key);
        this.label = label;
        this.leadingIcon = leadingIcon;
        this.onClick = onClick;
    }

    @Override
    public String toString() {
        // The label is quoted in the output, while the icon value and the closing parenthesis are
        // passed to the helper.
        return CommonUtils.appendIntChar(new StringBuilder("TextContextMenuItem(key=").append(this.key)
                .append(", label=\"").append(this.label).append("\", leadingIcon="), this.leadingIcon, ')');
    }
}
