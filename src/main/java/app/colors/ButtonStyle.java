package app.colors;

import android.content.res.Resources;

/**
 * Size style of an icon or button image: the side of the (square) image and the padding around it,
 * in pixels of the screen's density.
 */
public enum ButtonStyle {
    DEFAULT(48),
    PRIMARY(48),
    TEXT(48),
    OUTLINED(48),
    PLAIN(48),
    ICON(24),
    NOTIFICATION(24),
    TOOLBAR(24),
    SEARCH(24),
    LIST_ITEM(40),
    HINT(40),
    BUTTONS_BAR(36),
    GRID(64),
    LARGE(64),
    MEDIUM(32),
    SUMMARY(32),
    NAVIGATION(32),
    /** Difficulty and terrain rating stars. */
    RATING(32),
    DIRECTION(32),
    TRACK_WAYPOINT(32),
    INLINE(20),
    STATUS(18),
    SMALL(16),
    LABEL(16),
    BADGE(12),
    /** Color swatch with an icon. */
    SWATCH(48),
    /** Icon of a floating action button. */
    FAB(24);

    /** Side of the image in dp. */
    public final int sizeDp;
    /** Side of the image in px. */
    public final int size;
    /** Width of the image view in px. */
    public final int width;
    /** Height of the image view in px. */
    public final int height;
    /** Padding around the image in px, an eighth of its side. */
    public final int padding;

    ButtonStyle(int sizeDp) {
        this.sizeDp = sizeDp;
        this.size = Math.round(sizeDp * Resources.getSystem().getDisplayMetrics().density);
        this.width = size;
        this.height = size;
        this.padding = size / 8;
    }

    public int getSize() {
        return size;
    }
}
