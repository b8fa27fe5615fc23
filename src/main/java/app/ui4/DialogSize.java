/*
 * Two dialog sizes, each with a width in widthDp: 600 for MODAL, 640 for NORMAL.
 */
package app.ui4;

public enum DialogSize {
    MODAL(600f),
    NORMAL(640f);

    public final float widthDp;

    DialogSize(float widthDp) {
        this.widthDp = widthDp;
    }
}
