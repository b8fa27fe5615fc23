package common;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * One row of a list dialog: its id (the index or code the caller gets back when the row is
 * chosen), a title, an optional subtitle, an icon (a Bitmap, a Drawable or a drawable resource id)
 * and whether the row is the selected one.
 */
public class ListItem {

    // --- gnss: members called by ListPreferenceEx (settings) ---

    private final long id;
    private CharSequence title;
    private CharSequence subtitle;
    private Object icon;
    private boolean selected;

    public ListItem(int id) {
        this.id = id;
    }

    /** Id given at creation; ListPreferenceEx uses the entry index. */
    public long getId() {
        return id;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    /** Icon as a drawable resource id (LabelInfoView). */
    public void setIconRes(int iconRes) {
        this.icon = iconRes;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
