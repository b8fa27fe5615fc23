/*
 * The kind of inner view a generated container holds.
 */
package app.ui8;

public enum InnerViewType {
    RECYCLER_VIEW,
    SCROLL_VIEW,
    FRAME_LAYOUT,
    LINEAR_LAYOUT,
    VIEW_PAGER
}
