package app.widgets;

/**
 * Space kept above a title or body text of a dialog. Declaration order fixes each constant's ordinal().
 */
public enum TextPadding {
    /** 8 dp above the text. */
    TOP_8(8.0f),
    /** 16 dp above the text. */
    TOP_16(16.0f);

    /** Space in dp above the text. */
    public final float top;

    TextPadding(float top) {
        this.top = top;
    }
}
