package app.dialogs2;

import androidx.annotation.NonNull;

import app.format.StringFormatter;

/**
 * Plain mutable holder for the visible page. Fields are public and not validated.
 */
public final class PageVisibleState {

    /**
     * Identifier of the visible page.
     */
    public String pageId;

    /**
     * Scroll position of the visible page.
     */
    public float pageScroll;

    /**
     * Scale of the visible page.
     */
    public float pageScale;

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public final String toString() {
        String pageId = this.pageId;
        float pageScroll = this.pageScroll;
        float pageScale = this.pageScale;
        return StringFormatter.appendWithSuffix(new StringBuilder("PageVisible [pageId: ").append(pageId)
                .append(", pageScroll: ").append(pageScroll)
                .append(", pageScale: "), pageScale, "]");
    }
}
