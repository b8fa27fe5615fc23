/*
 * Menu entry backed by a TextClassification plus an integer index, keyed through the base entry,
 * with a readable toString.
 */
package app.textmenu;

import android.view.textclassifier.TextClassification;

import badge.util.CommonUtils;

public final class TextContextMenuRemoteActionItem extends TextContextMenuEntry {
    public final TextClassification textClassification;
    public final int index;

    public TextContextMenuRemoteActionItem(Object key, TextClassification textClassification, int index) {
        super(key);
        this.textClassification = textClassification;
        this.index = index;
    }

    @Override
    public String toString() {
        // The classification is appended through its own toString, while the index and the closing
        // parenthesis are passed to the helper.
        return CommonUtils.appendIntChar(new StringBuilder("TextContextMenuRemoteActionItem(key=").append(this.key)
                .append(", textClassification=").append(this.textClassification).append(", index="), this.index, ')');
    }
}
